/*
 * Saves a list of City objects as one Gson JSON string in a private SharedPreferences file named
 * by the caller, and reads it back through GsonUtil.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.pot.com.wukong.ui.home.activity.citychoose.City;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表存储工具
 */
public class  ListDataSaveUtil {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSaveUtil(Context mContext ,String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName,
                mContext.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDataList(String tag, List<City> datalist) {
        // Null or empty input leaves the stored data untouched, so this method cannot empty a
        // saved list.
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // clear wipes every key in this preference file, not only tag, so each save leaves exactly
        // one entry; commit writes synchronously.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();

    }


    public List<City> getDataList(String tag) {
        List<City> datalist = new ArrayList<City>();
        // A tag never saved yields a new empty list instead of null.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        datalist = GsonUtil.getObjectList(strJson, City.class);

        return datalist;

    }
}
