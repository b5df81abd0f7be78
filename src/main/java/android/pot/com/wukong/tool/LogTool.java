/*
 * Offers a static print(post_params, message) method with an empty body.
 */
package android.pot.com.wukong.tool;

public class LogTool {

    public static void print(String post_params,String message){
    }
}
