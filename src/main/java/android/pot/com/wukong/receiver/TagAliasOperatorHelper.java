/*
 * Shared helper that sets or deletes the JPush alias through JPushInterface, tagging each call
 * with a sequence number from one counter.
 */
package android.pot.com.wukong.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置或删除推送别名（登录用户的 id），交给 JPush；每次操作带一个递增的序号。
 */
public class TagAliasOperatorHelper {
    private static TagAliasOperatorHelper instance;
    /**
     * Pre-incremented before each call, so the first operation uses 1 and later ones 2, 3 and so
     * on.
     */
    private int sequence;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void setJpushAlias(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), ++sequence, alias);
    }

    public void deleteJpushAlias(Context context) {
        JPushInterface.deleteAlias(context.getApplicationContext(), ++sequence);
    }
}
