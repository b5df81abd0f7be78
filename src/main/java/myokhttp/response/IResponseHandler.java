/*
 * Callback contract shared by the response handlers. MyOkHttp calls onFailure on the main thread,
 * with status 0 for network errors.
 */
package myokhttp.response;

/**
 * 网络请求回调的公共接口
 */
public interface IResponseHandler {

    void onFailure(int statusCode, String error_msg);

    void onProgress(long currentBytes, long totalBytes);
}
