/*
 * Wraps a String-to-String map in a Serializable holder; setMap keeps the given map reference, and
 * serializing needs that map's own class to be Serializable.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 把 Map 包起来放进 Bundle。
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
