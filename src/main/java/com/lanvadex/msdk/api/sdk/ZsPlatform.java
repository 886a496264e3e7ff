/*
 * The SDK side of a channel platform. A platform (Play800) fills in the hooks with its channel
 * SDK; the SDK's own part is here: the state every platform shares, asking the SDK server for
 * the account and the order, and the public entry points through which ZSwanCore reaches the
 * protected hooks.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZsPlatform {
    /**
     * The game's Activity, the game's init data and its listener, shared by every platform.
     */
    protected static Context context;
    protected static InitBeanmayi init;
    protected static TgPlatFormListener initListener;
    protected static RequestManager requestManager;
    protected static boolean upingData25g;

    public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
        ZsPlatform.context = context;
        ZsPlatform.init = init;
        initListener = listener;
        requestManager = new RequestManager();
    }

    protected abstract void polling_judge();

    protected abstract void overTimePlatfromDeal();

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle data, int tgCallbackType);

    protected abstract void initPaltform(TgPlatFormListener listener, boolean isexit);

    protected abstract void loginPaltform(RequestParams params, LoginInfomayi info, int logtype);

    protected abstract void payPaltform(RequestParams params, Context context, HashMap<String, String> gameInfo,
                                        JSONObject jsonObject);

    public abstract void changeAccount1(Context context);

    public abstract void exitGame(Context context);

    public abstract void tgpla_qq_members(HashMap<String, String> roleinfo, TgQQvipListener tgQQvipListener);

    public abstract void openLeDouUserCenter(Context context);

    /**
     * Starts the platform; its result reaches InitCallback, with isexit in the bundle.
     */
    public void initSdk(boolean isexit) {
        initPaltform(initListener, isexit);
    }

    /**
     * Signs in through the channel; the SDK server's answer reaches LoginCallback.
     */
    public void login() {
        loginPaltform(new RequestParams(), new LoginInfomayi(), 1);
    }

    /**
     * Asks the SDK server for an order for the game's goods and hands it to the channel's pay; a
     * refused order reaches payCallback(2) with the server's message as errorMessage.
     */
    public void pay(final Context context, final HashMap<String, String> gameInfo) {
        final RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : gameInfo.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        params.put("uid", LoginInfomayi.zhognshangUid);
        requestManager.payOrderRequst(params, init, new RequestCallBack() {
            @Override
            public void onRequestTimeout(String tag) {
                payFailed(tag);
            }

            @Override
            public void onRequestSuccess(String msg) {
                try {
                    payPaltform(params, context, gameInfo, new JSONObject(msg));
                } catch (JSONException e) {
                    payFailed(msg);
                }
            }

            @Override
            public void onRequestError(String msg) {
                payFailed(msg);
            }
        });
    }

    private void payFailed(String message) {
        Bundle b = new Bundle();
        b.putString("errorMessage", message);
        initListener.payCallback(2, b);
    }

    /**
     * Reads the SDK server's login reply: the SDK account becomes LoginInfomayi's, and uid, token
     * and puid go to LoginCallback (type 1) or ChangeAccountCallback (type 2); a reply that can't
     * be read reports 2 there.
     */
    public void loginGetCallBack(String msg, int type) {
        Bundle b = new Bundle();
        int result = 2;
        try {
            JSONObject reply = new JSONObject(msg);
            b.putString("uid", reply.getString("uid"));
            b.putString("token", reply.getString("token"));
            b.putString("puid", reply.getString("puid"));
            LoginInfomayi.zhognshangAccount = reply.getString("account");
            LoginInfomayi.zhognshangUid = b.getString("uid");
            LoginInfomayi.zhognshangToken = b.getString("token");
            result = 1;
        } catch (JSONException e) {
            b.clear();
        }
        if (type == 1) {
            initListener.LoginCallback(result, b);
        } else {
            initListener.ChangeAccountCallback(result, b);
        }
    }

    /**
     * Hook for the role reports; the SDK itself keeps nothing of them.
     */
    public void sendInfoAboutGame(String methodName, HashMap<String, String> roleInfo) {
    }

    /**
     * Signs the SDK account out; the platform then signs out of its channel.
     */
    public void zhuxiao(Context context) {
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        LoginInfomayi.zhognshangAccount = "";
    }

    /**
     * The Activity's lifecycle, which each platform passes on to its channel.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
