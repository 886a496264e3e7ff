/*
 * Stand-in for the channel SDK (sign-in, billing, share, events), which can't be had here. It
 * signs in a guest, kept until the account is destroyed; it answers every payment unpaid; it
 * shares a link or an image; it logs the role reports, events and lifecycle calls it gets; and it
 * keeps the game's account listener, so that a run can raise the channel's account events.
 */
package com.wx.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXChannelBindEmailListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXShareContent;
import com.wx.platform.model.WXUser;

import java.util.HashMap;
import java.util.UUID;

public class WXCommPlatform {
    private static final String TAG = "WXCommPlatform";
    private static final WXCommPlatform instance = new WXCommPlatform();

    /**
     * The stand-in answers every payment unpaid; only a test sets this to have it paid.
     */
    public boolean paid;
    /**
     * The game's account listener, through which the channel tells of its account events.
     */
    public WXAccountListener accountListener;
    private String guestUid;
    private boolean signedIn;

    public static WXCommPlatform getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, WXInitListener listener) {
        Log.i(TAG, "onCreate");
        listener.onInitSuccess();
    }

    public void addAccountListener(WXAccountListener listener) {
        accountListener = listener;
    }

    public void login(Activity activity, WXLoginListener listener) {
        if (guestUid == null) {
            guestUid = UUID.randomUUID().toString();
        }
        signedIn = true;
        listener.onLoginSuccess(new WXUser(guestUid, UUID.randomUUID().toString(), "Guest", "guest"));
    }

    public void logout(Activity activity, WXLogoutListener listener) {
        if (signedIn) {
            signedIn = false;
            listener.onLogoutSuccess();
        } else {
            listener.onLogoutFailure("not signed in");
        }
    }

    public void pay(Activity activity, WXPayInfo info, WXPayListener listener) {
        Log.i(TAG, "pay " + info);
        if (paid) {
            listener.onPaySuccess(info.getOrderId());
        } else {
            listener.onPayFailure(info.getOrderId(), "not paid");
        }
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        Log.i(TAG, "submitRoleData " + data);
    }

    public void postEvent(Activity activity, String name, HashMap<String, Object> extraInfo) {
        Log.i(TAG, "postEvent " + name + " " + extraInfo);
    }

    public void share(Activity activity, WXShareContent content, WXShareListener listener) {
        if (content != null && (!TextUtils.isEmpty(content.getContentUrl()) || content.getBitmap() != null)) {
            listener.onShareSuccess();
        } else {
            listener.onShareFailure(0, "nothing to share");
        }
    }

    public void channelBindEmail(Activity activity, WXChannelBindEmailListener listener) {
        if (signedIn) {
            listener.channelBindEmailSuccess();
        } else {
            listener.channelBindEmailFail("not signed in");
        }
    }

    /**
     * Drops the guest account; the channel then tells the game that it is signed out.
     */
    public void destroyAccount() {
        guestUid = null;
        signedIn = false;
        if (accountListener != null) {
            accountListener.onAccountLogout();
        }
    }

    /**
     * The channel has no exit screen of its own: the game asks the player.
     */
    public void exit(Activity activity, WXExitListener listener) {
        listener.onGameExit();
    }

    public void rateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent.getAction());
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
