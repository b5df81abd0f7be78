/*
 * Base for JSON response handlers: subclasses implement onSuccess, and progress reports are
 * ignored by default.
 */
package myokhttp.response;

import org.json.JSONObject;

/**
 * JSON数据响应数据处理器
 */
public abstract class JsonResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, String message, JSONObject jsonObject);

    @Override
    public void onProgress(long progress, long total) {

    }

}
