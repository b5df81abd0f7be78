/*
 * Saves a serializable object into a private SharedPreferences file as Base64 text and reads it
 * back. Write failures are logged and leave the previous value in place, while read failures
 * return null.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象以 Base64 文本存进名为 name 的 SharedPreferences，并读回。
 */
public class SaveObjectUtils {
    private final SharedPreferences preferences;

    public SaveObjectUtils(Context context, String name) {
        // MODE_PRIVATE limits the preferences file to this app; the same name always maps to the
        // same file.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** object 须实现 Serializable，否则不保存。 */
    public void setObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-serializable object anywhere in the graph throws NotSerializableException
            // here, so nothing is written.
            out.writeObject(object);
            out.close();
            // SharedPreferences holds strings, so the bytes are Base64-encoded; apply() stores the
            // value in memory at once and writes to disk in the background.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Logger.e("SaveObjectUtils", "save " + key + " failed: " + e);
        }
    }

    /** 没有保存过或读不出时返回 null。 */
    public <T> T getObject(String key, Class<T> clazz) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                // A stored object of a different type makes cast throw ClassCastException, and an
                // incompatible class change makes readObject throw; both end in the null return
                // below.
                return clazz.cast(in.readObject());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
