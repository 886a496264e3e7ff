/*
 * Stand-in for the SDK's account and order server, which can't be had here: it answers in
 * process. It gives each channel account one SDK uid, kept while the process lives, and a fresh
 * token at each login; it gives each payment a new order and the address where the channel is
 * to notify it.
 */
package com.lanvadex.msdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * The server's accounts: SDK uid by channel uid.
     */
    private static final HashMap<String, String> accounts = new HashMap<>();
    private static long lastOrder;

    public void loginPlatformRequst(RequestParams params, String uid, String sessionId, String nick,
                                    LoginInfomayi info, RequestCallBack callBack, InitBeanmayi init,
                                    boolean autoLogin) {
        Log.i(TAG, "login " + params);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionId)) {
            callBack.onRequestError("channel uid and session are required");
            return;
        }
        HashMap<String, String> reply = new HashMap<>();
        synchronized (accounts) {
            if (!accounts.containsKey(uid)) {
                accounts.put(uid, String.valueOf(100001 + accounts.size()));
            }
            reply.put("uid", accounts.get(uid));
        }
        reply.put("token", UUID.randomUUID().toString());
        reply.put("puid", uid);
        reply.put("account", nick);
        callBack.onRequestSuccess(new JSONObject(reply).toString());
    }

    public void statisticsOnline(boolean online, Context context, InitBeanmayi init, RequestCallBack callBack) {
        callBack.onRequestSuccess("{}");
    }

    public void payOrderRequst(RequestParams params, InitBeanmayi init, RequestCallBack callBack) {
        Log.i(TAG, "order " + params);
        String money = params.get("money");
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException | NullPointerException e) {
            Log.i(TAG, "money is no number: " + money);
        }
        if (amount == null || amount.signum() <= 0) {
            callBack.onRequestError("money must be a positive number: " + money);
            return;
        }
        String order;
        synchronized (accounts) {
            order = init.gameId + String.format("%010d", ++lastOrder);
        }
        HashMap<String, String> reply = new HashMap<>();
        reply.put("order", order);
        reply.put("receive_url", "https://localhost/pay/notify/" + order);
        callBack.onRequestSuccess(new JSONObject(reply).toString());
    }
}
