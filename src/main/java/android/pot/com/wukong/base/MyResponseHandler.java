/*
 * Base response callback whose subclasses must handle success, which brings a message and a JSON
 * body; the failure and progress callbacks do nothing by default.
 */
package android.pot.com.wukong.base;

import myokhttp.response.IResponseHandler;

import org.json.JSONObject;

public abstract class MyResponseHandler implements IResponseHandler {

    public abstract void onSuccess(String message, JSONObject response);

    public void onFailure(int statusCode, String error_msg) {
    }

    public void onProgress(long currentBytes, long totalBytes) {
    }

}
