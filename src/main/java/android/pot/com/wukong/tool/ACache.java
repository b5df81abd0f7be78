/*
 * File-backed cache with one file per key under an ACache folder in the app cache directory. Each
 * file holds a long expiry time in milliseconds followed by the serialized value, where 0 means no
 * expiry. Every put overwrites the file through write, and every read goes through getAsObject,
 * which deletes an expired file when it is read.
 */
package android.pot.com.wukong.tool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的文件缓存：每个键一个文件，放在应用缓存目录的 ACache 下；可给条目设置有效秒数，过期即删除。
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    /** saveTime 为有效秒数。 */
    public void put(String key, String value, int saveTime) {
        // Expiry is now plus saveTime seconds; for example saveTime 60 stores now + 60000 ms, and
        // the 1000L keeps the multiplication in long.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            // An expiry of 0 marks entries stored without a time limit, which never expire here.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private void write(String key, Serializable value, long expiry) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    private File file(String key) {
        // Files are named by the key's hashCode, so two keys with the same hash share one file.
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
