/*
 * Lazily built singleton that maps integer codes to message text. The first instance() call
 * creates the object and fills the shared map, so getMessage must be reached through instance(),
 * because the map stays null until then.
 */
package android.pot.com.wukong.model;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {
    private static ErrorInfo instance;
    private static Map<Integer,String> map;
    public static ErrorInfo instance(){
        if(instance == null){
            instance = new ErrorInfo();
            initMap();
        }
        return instance;
    }
    private static void initMap(){
        map = new HashMap<>();
        //登录
        map.put(2002,"密码错误");
    }

    /**
     * Returns null for any code not in the map; only 2002 is registered.
     */
    public String getMessage(int code){
        return map.get(code);
    }
}
