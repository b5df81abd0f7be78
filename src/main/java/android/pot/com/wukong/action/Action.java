/*
 * Collects the app's server calls in one place. Each JSON endpoint method fixes a URL and two
 * flags, then hands the caller's params and MyResponseHandler to postRequest. The QR-code and
 * picture methods go to MyOkHttp's getBitmap instead. postRequest can first replay a cached JSON
 * reply from ACache, then posts through MyOkHttp and routes the reply by its code: 0 goes to the
 * handler's onSuccess, 1111 and 1000 open LoginActivity, and any other code is toasted and sent to
 * onFailure. The state shared between steps is the per-instance mCacheResponse, which links the
 * cache replay to the later network callback, plus the MyOkHttp client.
 */
package android.pot.com.wukong.action;

import android.content.Context;
import android.content.Intent;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.OkManagerBitmapListner;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LogTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一网络访问
 */
public class Action {
    /**
     * Reassigned on every get() call, so it holds the most recently created Action.
     */
    private static Action instance;
    /**
     * Cached reply loaded by postRequest when needCache is true. The network callback reads it
     * later to decide whether a fresh reply differs from what the handler already saw. While it is
     * null, the callback takes the plain deliver-and-store path.
     */
    private JSONObject mCacheResponse;

    /**
     * Client taken from MyOkHttp.get() when the Action is constructed. postRequest and the three
     * bitmap methods all send through it.
     */
    private MyOkHttp client = MyOkHttp.get();

    /**
     * Builds a new Action on every call instead of handing back the stored one. Each caller
     * therefore starts with its own mCacheResponse set to null.
     */
    public static Action get() {
        instance = new Action();
        return instance;
    }


    /**
     * url is both the POST target and the ACache key; params are not part of the key. params and
     * addSsid go to MyOkHttp.post as given, and needCache turns on the read-before and write-after
     * cache steps. With needCache the handler can get onSuccess twice: once from the cache during
     * this call, and once more when the network reply differs from it.
     */
    public void postRequest(final Context context, final String url, final Map<String, String> params, boolean addSsid, final MyResponseHandler iResponseHandler, final boolean needCache) {
        // The cache step runs before the request is issued, so a stored reply reaches the handler
        // inside this call, ahead of any network callback.
        if (needCache) {
            ACache aCache = ACache.get(context);
            // The null check guards only the lookup. If aCache is null, mCacheResponse keeps its
            // previous value, which is null on an instance fresh from get().
            if (aCache != null)
                mCacheResponse = aCache.getAsJSONObject(url);
            // Only a URL with a stored reply gets an early callback. On a cache miss the handler
            // hears nothing until the network answers.
            if (mCacheResponse != null) {
                // message starts null and stays null if the cached object has no readable
                // "message". The JSONException is swallowed, so handlers must accept a null
                // message here.
                String message = null;
                try {
                    message = mCacheResponse.getString("message");
                } catch (JSONException e) {
                }
                try {
                    // Prefers the "data" object. For a cached reply
                    // {"code":0,"message":"ok","data":{"list":[]}}, the handler receives ("ok",
                    // {"list":[]}).
                    iResponseHandler.onSuccess(message, mCacheResponse.getJSONObject("data"));
                } catch (JSONException e) {
                    // When "data" is missing or not an object, e.g.
                    // {"code":0,"message":"ok","data":[]}, getJSONObject throws. The whole cached
                    // reply is then passed, so handlers can receive either shape.
                    iResponseHandler.onSuccess(message, mCacheResponse);
                }
            }
        }

        // The request is sent whether or not a cached reply was just delivered. The anonymous
        // handler captures url, context, needCache and iResponseHandler, and reads the
        // mCacheResponse field only when the reply arrives.
        client.post(context, url, params, addSsid, new JsonResponseHandler() {
            // Receives the parsed reply together with its code and message. Nothing is delivered
            // to iResponseHandler before the code check below.
            @Override
            public void onSuccess(int code, String message, JSONObject response) {

                // Logs every parsed reply with its URL before the code is checked, so replies that
                // end in onFailure or a login redirect are logged too.
                LogTool.print("post_jsonObject", "url:" + url + "  response:" + response.toString());
                // Code 0 is the only success code. The cache is written only on this path, so
                // error replies never replace a stored entry.
                if (code == 0) {
                    // No cached reply on this instance: deliver the network reply at once, with
                    // the same data-or-whole-object fallback used for the replay.
                    if (mCacheResponse == null) {
                        try {
                            iResponseHandler.onSuccess(message, response.getJSONObject("data"));
                        } catch (JSONException e) {
                            iResponseHandler.onSuccess(message, response);
                        }
                        if (needCache) {
                            // Stores the whole response, not just "data", under the URL so a later
                            // replay can extract message and data from it again.
                            ACache aCache = ACache.get(context);
                            aCache.put(url, response);
                        }
                    } else {
                        // 网络数据与缓存一致时不再回调
                        JsonElement cache = new JsonPrimitive(mCacheResponse.toString());
                        JsonElement net = new JsonPrimitive(response.toString());
                        // Wrapping both serialized strings in JsonPrimitive makes equals a plain
                        // string comparison. If the network text matches the cached text exactly,
                        // the handler, which already got it from the cache, is not called again.
                        // Any difference in the serialized text counts as a change.
                        if (cache.equals(net)) {
                            // Returning here also skips the cache write, which would only store
                            // the same text again.
                            return;
                        } else {
                            try {
                                // A changed reply arrives as a second onSuccess after the cached
                                // one. Screens on cached endpoints must cope with being filled
                                // twice.
                                iResponseHandler.onSuccess(message, response.getJSONObject("data"));
                            } catch (JSONException e) {
                                iResponseHandler.onSuccess(message, response);
                            }
                            if (needCache) {
                                // Overwrites the outdated entry so the next call replays this
                                // newer reply.
                                ACache aCache = ACache.get(context);
                                aCache.put(url, response);
                            }
                        }
                    }

                } else if (code == 1111) {
                    // Code 1111 toasts the server's message, calls LoadingTool.EndLoading and
                    // starts LoginActivity from the given context. The handler gets neither
                    // onSuccess nor onFailure, so a caller waiting on it hears nothing.
                    TipToast.show(message);
                    LoadingTool.EndLoading(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (code == 1000) {     //登陆过期
                    // Code 1000 takes the same route as 1111, but shows the login_time_out string
                    // resource instead of the server message.
                    TipToast.show(context.getString(R.string.login_time_out));
                    LoadingTool.EndLoading(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Any other code, for example 2001, is toasted, loading is ended, and (code,
                    // message) goes to onFailure so the handler can branch on the server's code.
                    TipToast.show(message);
                    LoadingTool.EndLoading(context);
                    iResponseHandler.onFailure(code, message);

                }
            }

            // Failures reported by MyOkHttp land here instead of in onSuccess. No cache is read or
            // written on this path, even when needCache is true.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                LogTool.print("post_failure", statusCode + "：" + url + ":" + error_msg);
                // The handler is told first, before loading is ended and the toast is shown.
                iResponseHandler.onFailure(statusCode, error_msg);
                LoadingTool.EndLoading(context);
                // A status of 0 shows the generic net_request_error string instead of error_msg;
                // any other status shows error_msg as given.
                if (statusCode == 0)
                    TipToast.show(context.getString(R.string.net_request_error));
                else
                    TipToast.show(error_msg);
            }
        });
    }

    /**
     * 登录
     */
    public void Login(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid false and needCache false, so every attempt reaches the server and
        // the handler gets at most one callback per reply.
        String url = "https://api.example/index.php?s=wkclient/member/memberLogin";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 注册
     */
    public void register(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same false/false flags as Login. A nonzero code other than 1111 or 1000 ends in
        // onFailure after a toast.
        String url = "https://api.example/index.php?s=wkclient/member/register";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 注册协议
     */
    public void registerProtocol(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Fetched fresh on each call with addSsid false; nothing is written to ACache for this
        // URL.
        String url = "https://api.example/index.php?s=wkclient/member/registerProtocol";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 发送验证码
     */
    public void sendCode(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Never cached, so every call triggers its own server request and its own reply.
        String url = "https://api.example/index.php?s=wkclient/member/send";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 找回密码账号验证
     */
    public void findLoginPwd_1(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid false, like the member calls above it.
        String url = "https://api.example/index.php?s=wkclient/member/retrievePassword";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 找回密码修改密码
     */
    public void findLoginPwd_2(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same false/false flags. This class keeps nothing between the two recovery steps; each is
        // an independent post.
        String url = "https://api.example/index.php?s=wkclient/member/upPassword";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 首页轮播图
     */

    public void adPicture(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // One of the cached endpoints, with addSsid false. The stored reply is replayed at once,
        // and onSuccess fires again if the network text differs.
        String url = "https://api.example/index.php?s=wkclient/merchant/adPicture";
        postRequest(context, url, params, false, iResponseHandler, true);
    }

    /**
     * 添加银行卡
     */

    public void addBank(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Uses addSsid true and no cache, the flag pair used by most account and money calls
        // below.
        String url = "https://api.example/index.php?s=wkclient/bank/add";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 删除银行卡
     */

    public void deleteBank(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as addBank. A rejected delete reaches onFailure with the server's
        // code after a toast.
        String url = "https://api.example/index.php?s=wkclient/bank/delete";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 银行下拉数据
     */

    public void bankNameLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Cached with addSsid true. The list is replayed from ACache before the network reply, and
        // the entry is replaced when a code-0 reply differs.
        String url = "https://api.example/index.php?s=wkclient/bank/bankLists";
        postRequest(context, url, params, true, iResponseHandler, true);
    }

    /**
     * 银行卡列表
     */

    public void bankList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Not cached, so the list is delivered once per call from the server reply.
        String url = "https://api.example/index.php?s=wkclient/bank/bankList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 绑定易游币账号
     */

    public void bindingYunAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid true and no cache. Code 1000 opens LoginActivity instead of calling the handler.
        String url = "https://api.example/index.php?s=wkclient/member_basics/bindingYunAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家绑定易游币账号
     */

    public void merchantbindingYunAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Separate URL from bindingYunAccount but identical true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/bindingYunAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 商家积分列表
     */

    public void merchantScoreList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated post; no cache entry is read or written for this URL.
        String url = "https://api.example/index.php?s=wkclient/member_basics/merchantScoreList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分说明列表
     */

    public void explainItem(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // The handler receives "data" or, when that is not an object, the whole reply.
        String url = "https://api.example/index.php?s=wkclient/explain/item";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计
     */

    public void score(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Cached with addSsid true. This call can produce two onSuccess calls: the ACache copy
        // first, then the network reply if its text differs.
        String url = "https://api.example/index.php?s=wkclient/statistic/score";
        postRequest(context, url, params, true, iResponseHandler, true);
    }

    /**
     * 积分列表
     */

    public void scoreDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Uncached, unlike score above; each call yields at most one success callback.
        String url = "https://api.example/index.php?s=wkclient/score/detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 提现
     */

    public void withdrawCash(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Never touches ACache, so a stored reply can never stand in for the server's answer to a
        // withdrawal.
        String url = "https://api.example/index.php?s=wkclient/withdraw_cash/withdraw";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 提现记录
     */

    public void withdrawCashList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Record list with true/false flags. Codes other than 0, 1111 and 1000 are toasted and
        // passed to onFailure.
        String url = "https://api.example/index.php?s=wkclient/withdraw_cash/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 易游币
     */

    public void redPointList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Detail list posted with addSsid true and no caching.
        String url = "https://api.example/index.php?s=wkclient/redIntegral/detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物积分
     */

    public void shoppingList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as redPointList, with its own URL.
        String url = "https://api.example/index.php?s=wkclient/shopping_integral/detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 白积分
     */

    public void whitePointList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags again; the three detail lists above differ only in URL.
        String url = "https://api.example/index.php?s=wkclient/white_detail/detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 编辑个人资料
     */

    public void memberBasiceEdit(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Edit post with true/false flags; success is reported only for code 0.
        String url = "https://api.example/index.php?s=wkclient/member_basics/edit";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 个人详细信息
     */

    public void memberBasicDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Read from the server each time; no cache replay precedes the network reply.
        String url = "https://api.example/index.php?s=wkclient/member_basics/view";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 退出
     */

    public void memberLogout(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Still passes addSsid true, like the other calls made while logged in.
        String url = "https://api.example/index.php?s=wkclient/member/memberLogout";
        //退出不缓存信息
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 新闻列表
     */

    public void newsList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Cached with addSsid false. The stored list reaches the handler at once and is refreshed
        // from the network only if the serialized reply changed.
        String url = "https://api.example/index.php?s=wkclient/news/lists";
        postRequest(context, url, params, false, iResponseHandler, true);
    }

    /**
     * 新闻浏览次数
     */

    public void browseNumber(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache; each call is a separate post.
        String url = "https://api.example/index.php?s=wkclient/news/browseNumber";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 新闻详情
     */

    public void newsDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same false/false flags as browseNumber; only newsList among the news calls caches.
        String url = "https://api.example/index.php?s=wkclient/news/view";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 首次设置支付密码
     */

    public void setPayPassword(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid true, never cached.
        String url = "https://api.example/index.php?s=wkclient/password_manage/setPayPassword";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 修改支付密码
     */

    public void updatePayPassword(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as setPayPassword.
        String url = "https://api.example/index.php?s=wkclient/password_manage/updatePayPassword";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 修改会员登录密码
     */

    public void updateLoginPassword(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Code 1000 opens LoginActivity rather than calling onFailure.
        String url = "https://api.example/index.php?s=wkclient/password_manage/updateLoginPassword";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 忘记支付密码
     */

    public void retrievePayPasswordSend(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as the other password calls.
        String url = "https://api.example/index.php?s=wkclient/password_manage/retrievePayPassword";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家详情
     */

    public void merchantDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/merchant/details";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 商家列表
     */

    public void merchantList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Unlike merchantDetail, posted with addSsid false; still not cached.
        String url = "https://api.example/index.php?s=wkclient/merchant/lists";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 商家类型
     */

    public void merchantType(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid true and no cache.
        String url = "https://api.example/index.php?s=wkclient/merchant/types";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家推荐
     */

    public void merchantRecommend(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as merchantType.
        String url = "https://api.example/index.php?s=wkclient/merchant/recommend";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 生成商家二维码
     */

    public void createQRCode(final Context context, final Map<String, String> params, final OkManagerBitmapListner iResponseHandler) {
        // Bypasses postRequest: the image returns through client.getBitmap to the
        // OkManagerBitmapListner, with false as the flag argument. No cache step, code check,
        // toast or login redirect happens in this class for it.
        String url = "https://api.example/index.php?s=wkclient/merchant/createQRCode";
        client.getBitmap(context, url, params, false,
                iResponseHandler
        );

    }

    /**
     * 生成会员二维码
     */

    public void creatememberQRCode(final Context context, final Map<String, String> params, final OkManagerBitmapListner iResponseHandler) {
        // Same bitmap path as createQRCode but passes true as getBitmap's flag argument.
        String url = "https://api.example/index.php?s=wkclient/member/createQRCode";
        client.getBitmap(context, url, params, true,
                iResponseHandler
        );

    }

    /**
     * 订单列表
     */

    public void orderList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Order list with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/order/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 消费支付
     */

    public void scorePay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Never cached, so every payment call reaches the server.
        String url = "https://api.example/index.php?s=wkclient/order/scorePay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 红积分消费支付
     */

    public void orderRedScorePay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as scorePay, with its own URL.
        String url = "https://api.example/index.php?s=wkclient/order/redScorePay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 累计充值列表
     */

    public void chargeList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags; the list is fetched fresh each time.
        String url = "https://api.example/index.php?s=wkclient/charge/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 普通充值
     */

    public void chargeRegular(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Cached with addSsid true. A stored reply reaches the handler before the network one, and
        // the entry is overwritten only when a code-0 reply differs.
        String url = "https://api.example/index.php?s=wkclient/charge/regular";
        postRequest(context, url, params, true, iResponseHandler, true);
    }

    /**
     * 充值升级
     */

    public void upLevel(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Uncached with addSsid true.
        String url = "https://api.example/index.php?s=wkclient/charge/upLevel";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 充值订单保存
     */

    public void charge(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags, so no stored reply is replayed for an order save.
        String url = "https://api.example/index.php?s=wkclient/charge/charge";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 信誉积分转账
     */

    public void amountScoreToCashAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Transfer with addSsid true and no cache.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/amountScoreToCashAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 红积分转购物积分
     */

    public void redScoreToShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as the transfer above.
        String url = "https://api.example/index.php?s=wkclient/redIntegral/shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理转账
     */

    public void agentScoreToCashAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags; failures arrive through onFailure with the server code.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/agentScoreToCashAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 信誉转购物积分
     */

    public void amountScoreToShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/amountScoreToShoppingScore";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 资产转购物金额
     */

    public void cashAccountToShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Uncached authenticated post.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/cashAccountToShoppingScore";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理购物积分转账
     */

    public void agentScoreToShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags; the handler gets at most one onSuccess.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/agentScoreToShoppingScore";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 资产转购物积分
     */

    public void shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // The handler sees "data" when it is an object, otherwise the full reply.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 账户流水
     */

    public void cashRecord(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Fetched fresh on every call.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物积分转金额
     */

    public void changeShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated conversion post, not cached.
        String url = "https://api.example/index.php?s=wkclient/member/changeShoppingScore";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物积分转账
     */

    public void transferShoppingScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Each call is sent even if an identical one just succeeded, since nothing is cached.
        String url = "https://api.example/index.php?s=wkclient/shopping_integral/transfer";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 红积分转账
     */

    public void transferRedScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as transferShoppingScore.
        String url = "https://api.example/index.php?s=wkclient/redIntegral/transfer";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 搜索会员
     */

    public void searchMember(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Not cached, so searches with different params never share a stored reply.
        String url = "https://api.example/index.php?s=wkclient/member_basics/searchMember";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理列表
     */

    public void agentList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/score/agentList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理信息
     */

    public void agentview(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // View call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/agent/view";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理单位列表
     */

    public void agentlists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as agentview.
        String url = "https://api.example/index.php?s=wkclient/agent/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理分红列表
     */

    public void agentBonusList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags, at most one success callback.
        String url = "https://api.example/index.php?s=wkclient/score/agentBonusList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 分享列表
     */

    public void memberShareList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member/shareList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 公司代理转账
     */

    public void agentCompanyScoreToCashAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid true and uncached.
        String url = "https://api.example/index.php?s=wkclient/agent/agentScoreToCashAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 未读消息
     */

    public void messageUnread(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Never cached, so no replayed count reaches the handler ahead of the server's answer.
        String url = "https://api.example/index.php?s=wkclient/message/unread";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 消息中心
     */

    public void messageList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/message/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 全部已读
     */

    public void messageAllRead(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Post with true/false flags; a repeated call is sent again.
        String url = "https://api.example/index.php?s=wkclient/message/allRead";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理名片
     */

    public void cardView(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // View call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/agent/cardView";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 扫码升级
     */

    public void qrUpLevel(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Code 1111 toasts the server message and opens LoginActivity without calling the handler.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/qrUpLevel";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 升级二维码
     */

    public void qrCodeUpLevel(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Goes through postRequest and returns JSON, so it gets the usual code handling, unlike
        // the bitmap QR methods.
        String url = "https://api.example/index.php?s=wkclient/member/qrCodeUpLevel";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 城市辖区店尖字母字段
     */

    public void cityDistrictLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid true, unlike areaTypeConfig, which uses false; neither is cached.
        String url = "https://api.example/index.php?s=wkclient/area/cityDistrictLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 验证码
     */

    public void verifyPic(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache; the reply takes the JSON path, not getBitmap.
        String url = "https://api.example/index.php?s=wkclient/news/verifyPic";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 下载图片
     */

    public void dowloadPic(final Context context, final String url, final OkManagerBitmapListner iResponseHandler) {
        // Uses the caller's url unchanged, null params and false as getBitmap's flag. The listener
        // handles every outcome because postRequest is not involved.
        client.getBitmap(context, url, null, false,
                iResponseHandler
        );

    }

    /**
     * 代理佣金转充值订单
     */

    public void agentScorePreOrderAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member_pre_order_recharge_record/agentScorePreOrderAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 资产转充值订单
     */

    public void amountScoreToPreOrderAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member_pre_order_recharge_record/amountScoreToPreOrderAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 金额转充值订单
     */

    public void cashAccountToPreOrderAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as the two calls above.
        String url = "https://api.example/index.php?s=wkclient/cash_account_record/cashAccountToPreOrderAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家信誉积分转账
     */

    public void merchantScore(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/member_basics/merchantScore";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 预累计列表
     */

    public void preList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/charge/preList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 省市列表
     */

    public void provinceLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Area list with addSsid true and no cache; each level is a separate request.
        String url = "https://api.example/index.php?s=wkclient/area/provinceLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 地级市
     */

    public void cityLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as provinceLists.
        String url = "https://api.example/index.php?s=wkclient/area/cityLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 县级市
     */

    public void districtLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as cityLists.
        String url = "https://api.example/index.php?s=wkclient/area/districtLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购买产品支付
     */

    public void productpay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Payment post; never cached.
        String url = "https://api.example/index.php?s=wkclient/mall/productpay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 升级到期提醒
     */

    public void uplevelTip(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags; the reply is handled like any other JSON endpoint.
        String url = "https://api.example/index.php?s=wkclient/Message_Handling/send";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计-用户提现
     */

    public void userWithdraw(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Statistics call with true/false flags, uncached unlike score.
        String url = "https://api.example/index.php?s=wkclient/score/userWithdraw";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计-商家加盟
     */

    public void merchantWithdraw(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as userWithdraw.
        String url = "https://api.example/index.php?s=wkclient/score/merchantWithdraw";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 扫码订单列表
     */

    public void merchantOrderLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/orderLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 在线订单列表
     */

    public void merchantOrderOnlineLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as online_orderList, so both names send the same request.
        String url = "https://api.example/index.php?s=wkclient/online_order/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 添加银行卡
     */

    public void bankAdd(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/bankAdd";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家提现
     */

    public void merchantMoneyWithdraw(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Withdrawal post, never cached.
        String url = "https://api.example/index.php?s=wkclient/merchant/withdraw";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 提现记录
     */

    public void merchantWithdrawCashList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/withdrawCashLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 基础信息
     */

    public void merchantBasicInfo(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/merchant/basicInfo";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 会员地址列表
     */

    public void memberAddressList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member_address/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 会员地址添加
     */

    public void memberAddressAdd(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Add post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member_address/add";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 会员地址删除
     */

    public void memberAddressDelete(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as memberAddressAdd.
        String url = "https://api.example/index.php?s=wkclient/member_address/delete";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 会员地址修改
     */

    public void memberAddressEdit(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/member_address/edit";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 设置默认地址
     */

    public void memberAddressDefault(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags; each change is posted on its own.
        String url = "https://api.example/index.php?s=wkclient/member_address/default_address";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 加入购物车
     */

    public void cartAdd(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Cart add, uncached, so the cart calls never replay stale contents.
        String url = "https://api.example/index.php?s=wkclient/cart/add";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车删除
     */

    public void cartDelete(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags as cartAdd.
        String url = "https://api.example/index.php?s=wkclient/cart/delete";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 清空购物车
     */

    public void cartClear(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags.
        String url = "https://api.example/index.php?s=wkclient/cart/clear";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车列表
     */

    public void cartList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as cartLists.
        String url = "https://api.example/index.php?s=wkclient/cart/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车商品编辑
     */

    public void cartEdit(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as cart_edit.
        String url = "https://api.example/index.php?s=wkclient/cart/edit";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车列表
     */

    public void cartLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as cartList.
        String url = "https://api.example/index.php?s=wkclient/cart/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 商品详情
     */

    public void productView(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache, like productList.
        String url = "https://api.example/index.php?s=wkclient/product/view";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 商品列表
     */

    public void productList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid false; the list is not cached.
        String url = "https://api.example/index.php?s=wkclient/product/lists";
        postRequest(context, url, params, false, iResponseHandler, false);
    }


    /**
     * 商品选中
     */

    public void product_selected(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/cart/product_selected";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 商家选中
     */

    public void merchant_selected(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as product_selected.
        String url = "https://api.example/index.php?s=wkclient/cart/merchant_selected";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 在线订单列表
     */
    public void online_orderList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as merchantOrderOnlineLists.
        String url = "https://api.example/index.php?s=wkclient/online_order/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 创建在线订单
     */
    public void online_orderCreate(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Create post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/online_order/create";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 在线积分支付
     */

    public void online_scorePay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Payment post; never cached.
        String url = "https://api.example/index.php?s=wkclient/online_order/scorePay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 在线订单红积分支付
     */

    public void red_scorePay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as online_scorePay.
        String url = "https://api.example/index.php?s=wkclient/online_order/redScorePay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车全部选中
     */

    public void cart_all_selected(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/cart/all_selected";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物车编辑
     */

    public void cart_edit(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same URL and flags as cartEdit.
        String url = "https://api.example/index.php?s=wkclient/cart/edit";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 推荐商品
     */

    public void productRecommendLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid true, unlike productList.
        String url = "https://api.example/index.php?s=wkclient/product/recommendLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 折扣商品列表
     */

    public void productDiscountLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as productRecommendLists.
        String url = "https://api.example/index.php?s=wkclient/product/discountLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 评论列表
     */

    public void getcommentlist(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/review/getcommentlist";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 线下转帐申请记录
     */

    public void emberOfflineTransferApplylists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated list; not cached.
        String url = "https://api.example/index.php?s=wkclient/member_basics/emberOfflineTransferApplylists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 评论
     */

    public void reviewComment(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Comment post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/review/comment";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取个数
     */

    public void online_orderStatusCount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Counts come fresh from the server on each call.
        String url = "https://api.example/index.php?s=wkclient/online_order/status_count";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取商家分类列表
     */

    public void getBusinessCategoryLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache.
        String url = "https://api.example/index.php?s=wkclient/product/getBusinessCategoryLists";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 获取分类列表
     */

    public void productGetCategoryLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same false/false flags.
        String url = "https://api.example/index.php?s=wkclient/product/getCategoryLists";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 退货列表
     */

    public void online_returnLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/online_return/lists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取产品分类
     */

    public void getProductCategory(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache.
        String url = "https://api.example/index.php?s=wkclient/product/getProductCategory";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 获取产品与商家分类
     */

    public void productMerchant_products(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same false/false flags.
        String url = "https://api.example/index.php?s=wkclient/product/merchant_products";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 商城轮播图
     */

    public void productShopingCarousel(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Uses addSsid false and, unlike adPicture, no cache.
        String url = "https://api.example/index.php?s=wkclient/product/shopingCarousel";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 修改状态
     */

    public void online_orderUpdateInfo(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Update post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/online_order/updateInfo";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 订单详情
     */

    public void online_orderView(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // View call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/online_order/view";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取公司银行卡
     */
    public void getCompanyAccount(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/member_basics/getCompanyAccount";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取区域三级联动信息
     */
    public void areaTypeConfig(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false, unlike the area list calls, which pass true.
        String url = "https://api.example/index.php?s=wkclient/Area/typeConfig";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 删除商家图片
     */
    public void merChantRemoveImage(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Delete post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/Merchant/removeImage";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 检测版本
     */
    public void memberVersion(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // false/false flags, so the reply always comes from the server.
        String url = "https://api.example/index.php?s=wkclient/member/version";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 会员绑定卡列表
     */
    public void memberBindingMemberCardsLists(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member/bindingMemberCardsLists";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * ping++支付接口
     */
    public void pingPay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Payment post; never cached.
        String url = "https://api.example/index.php?s=wkclient/online_order/pingPay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获取会员最大金额
     */
    public void memberAmountMax(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/online_order/getMemberAmountMax";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 商家易游币积分
     */
    public void memberIntegral(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/integral";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 购物积分---转入转出商家
     */
    public void merchant_Detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Detail list with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/shopping_integral/merchant_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家转购物积分
     */
    public void shopping_transfer_member_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Transfer with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant_redintegral/shopping_transfer_member_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * Posts to its fixed URL with addSsid true and no cache, the same flag pair as its neighbours.
     */
    public void white_detail_merchant_detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        String url = "https://api.example/index.php?s=wkclient/white_detail/merchant_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * Same true/false flags as shopping_transfer_member_shopping, with its own URL.
     */
    public void redintegral_shopping_transfer_member_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        String url = "https://api.example/index.php?s=wkclient/merchant_redintegral/merchant_transfer_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * Same true/false flags.
     */
    public void merchant_transfer_member_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        String url = "https://api.example/index.php?s=wkclient/merchant_redintegral/merchant_transfer_member_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * Same true/false flags as merchant_Detail, with its own URL.
     */
    public void merchant_detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        String url = "https://api.example/index.php?s=wkclient/Redintegral/merchant_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家新添加银行卡
     */
    public void merchantBankAdd(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Bank add with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/Merchant/bankAdd";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家删除银行卡
     */
    public void merchantBankRemove(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as merchantBankAdd.
        String url = "https://api.example/index.php?s=wkclient/Merchant/bankDelete";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家银行卡列表
     */
    public void merchantBankList(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/merchantBankList";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 商家银行卡编辑
     */
    public void merchantBankEdit(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Edit post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/merchant/bankEdit";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 代理易游币积分
     */
    public void AgentIntegral(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/Agent/integral";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->代理积分转购物积分详情
     */
    public void shopping_integral_agent_detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Detail call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/shopping_integral/agent_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->代理转账
     */
    public void redintegralAgent_detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/Redintegral/agent_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->代理入账详情
     */
    public void white_detail_agent_detail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/white_detail/agent_detail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->易游币转账
     */
    public void redintegralManager_transfer_member_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Transfer with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/manager_redintegral/manager_transfer_member_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->转购物积分
     */
    public void redintegralManager_shopping_transfer_member_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags as the transfer above.
        String url = "https://api.example/index.php?s=wkclient/manager_redintegral/manager_shopping_transfer_member_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 积分统计--->易游币转账转购物积分
     */
    public void redintegral_manager_transfer_shopping(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same true/false flags.
        String url = "https://api.example/index.php?s=wkclient/manager_redintegral/manager_transfer_shopping";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 店铺评论
     */
    public void merchart_business_review(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // addSsid false and no cache.
        String url = "https://api.example/index.php?s=wkclient/merchant/merchart_business_review";
        postRequest(context, url, params, false, iResponseHandler, false);
    }

    /**
     * 订单店铺评论
     */
    public void businessComment(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Posted with addSsid true, unlike merchart_business_review.
        String url = "https://api.example/index.php?s=wkclient/order/businesscomment";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 店铺获取红包
     */
    public void business_packets(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/order/businesspackets";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 获取商家评论界面礼包领取状态
     */
    public void packets(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Status is read fresh on every call.
        String url = "https://api.example/index.php?s=wkclient/review/packets";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 易游币待返还积分
     */
    public void WaitingReturnRed(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Authenticated and uncached.
        String url = "https://api.example/index.php?s=wkclient/Redintegral/WaitingReturnRed";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 会员申请低额提现
     */
    public void applyamountmax(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Request post with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/member/applyamountmax";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 获得会员提现信息
     */
    public void getmemberamountmax(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Fetched fresh each time.
        String url = "https://api.example/index.php?s=wkclient/member/getmemberamountmax";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 扫一扫付款
     */
    public void orderPingPay(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Payment post; never cached.
        String url = "https://api.example/index.php?s=wkclient/order/pingPay";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 找回支付密码初次设置密码
     */

    public void agentUpdatePayPassward(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // true/false flags.
        String url = "https://api.example/index.php?s=wkclient/agent/updatePayPassward";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 找回支付密码发送验证码
     */

    public void agentSendCode(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Each call sends a new request; nothing is cached.
        String url = "https://api.example/index.php?s=wkclient/agent/sendCode";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 创客
     * 积分明细
     */

    public void creationScoreInfo(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Detail call with true/false flags.
        String url = "https://api.example/index.php?s=wkclient/Member/creationScoreInfo";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 创客
     * 白积分明细
     */

    public void creationWhiteDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/Member/creationWhiteDetail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 创客
     * 红积分明细
     */

    public void creationRedDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/Member/creationRedDetail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }

    /**
     * 转赠贡献明细
     */

    public void creationContributionDetail(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // Same flags.
        String url = "https://api.example/index.php?s=wkclient/Member/creationContributionDetail";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


    /**
     * 获取创客对会员列表
     */

    public void creationScoreintoMember(Context context, Map<String, String> params, MyResponseHandler iResponseHandler) {
        // List call with true/false flags, handled by postRequest like every JSON endpoint here.
        String url = "https://api.example/index.php?s=wkclient/Member/creationScoreintoMember";
        postRequest(context, url, params, true, iResponseHandler, false);
    }


}
