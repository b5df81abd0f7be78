package android.pot.com.wukong.application;

import android.app.Application;
import android.content.Context;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.util.ImageLoadUtils;

import com.lzy.imagepicker.ImagePicker;

/**
 * 应用入口：保存全局 Context，恢复登录信息，初始化图片加载器。
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LoginTool.initUserInfo(context);
        ImageLoadUtils.INSTANCE.init(context);
        ImagePicker.getInstance().setImageLoader(ImageLoadUtils.INSTANCE);
    }

    public static Context getContext() {
        return context;
    }
}
