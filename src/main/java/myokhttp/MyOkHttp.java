/*
 * Sends POST requests through one shared OkHttpClient and delivers all results on the main thread.
 * post and upload build a form or multipart body and hand it to send. send parses the JSON reply
 * and calls the handler's onSuccess with code, message and the whole object, or else onFailure.
 * getBitmap follows the same path but decodes the body as an image. Every request passes through
 * call, which can redirect the host, and every callback goes through runOnMain, because OkHttp
 * runs its callbacks on its own threads.
 */
package myokhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.pot.com.wukong.base.OkManagerBitmapListner;
import android.pot.com.wukong.tool.LoginTool;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import myokhttp.response.IResponseHandler;
import myokhttp.response.JsonResponseHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 OkHttp 的网络请求客户端，回调都在主线程执行。
 * 系统属性 shop.server（如 http://127.0.0.1:8080）设定时，请求改发到该地址，路径与参数不变。
 */
public class MyOkHttp {
    /**
     * Created lazily by get; synchronized so two threads cannot each create an instance.
     */
    private static MyOkHttp instance;
    /**
     * One client serves all requests, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    /**
     * 表单 POST，addSsid 为 true 时附加 ssid
     */
    public void post(Context context, String url, Map<String, String> params, boolean addSsid, JsonResponseHandler handler) {
        // Null values are dropped, and a null params map sends an empty form (see form).
        send(url, form(params, addSsid), handler);
    }

    /**
     * 以 multipart 上传参数与文件，文件字段名取 files 的键
     */
    public void upload(String url, Map<String, String> params, Map<String, File> files, JsonResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are skipped. Unlike form, this method needs a non-null params map.
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            // Each file is sent with its own file name and a generic binary content type.
            body.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        send(url, body.build(), handler);
    }

    /**
     * POST 后将返回内容解码为图片
     */
    public void getBitmap(Context context, String url, Map<String, String> params, boolean addSsid, final OkManagerBitmapListner listener) {
        call(url, form(params, addSsid)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failBitmap(listener, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The unread body is closed before failing. Status 0 is used only by onFailure,
                // for transport errors.
                if (!response.isSuccessful()) {
                    response.close();
                    failBitmap(listener, response.code(), response.message());
                    return;
                }
                byte[] bytes = response.body().bytes();
                // decodeByteArray returns null for bytes that are not an image, and that null is
                // passed on to onResponseBitmap.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseBitmap(bitmap);
                    }
                });
            }
        });
    }

    private void send(String url, RequestBody body, final JsonResponseHandler handler) {
        call(url, body).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed on both paths;
                // string() can only be called once per response.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    fail(handler, response.code(), response.message());
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(text);
                    // optInt and optString return 0 and "" for missing fields, so a reply without
                    // a code looks like code 0. For example, {"message":"ok"} gives onSuccess(0,
                    // "ok", json).
                    final int code = json.optInt("code");
                    final String message = json.optString("message");
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(code, message, json);
                        }
                    });
                } catch (JSONException e) {
                    // A non-JSON body becomes a failure that carries the successful HTTP status
                    // and the raw text.
                    fail(handler, response.code(), "fail parse jsonobject, body=" + text);
                }
            }
        });
    }

    private Call call(String url, RequestBody body) {
        String server = System.getProperty("shop.server");
        if (server != null && !server.isEmpty()) {
            // The property is read on every call, so setting it affects the next request. Only
            // scheme, host and port are swapped in. HttpUrl.get throws on a value that is not a
            // valid URL.
            HttpUrl to = HttpUrl.get(server);
            url = HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }

    private static FormBody form(Map<String, String> params, boolean addSsid) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        if (addSsid) {
            // ssid is added last, after the caller's parameters.
            form.add("ssid", LoginTool.getSsid());
        }
        return form.build();
    }

    private static void fail(final IResponseHandler handler, final int statusCode, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(statusCode, msg);
            }
        });
    }

    private static void failBitmap(final OkManagerBitmapListner listener, final int statusCode, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onResponseFailure(statusCode, msg);
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Each post creates a new Handler on the main looper; the looper's queue keeps the posts
        // in order.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
