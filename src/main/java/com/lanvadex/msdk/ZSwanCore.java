/*
 * The SDK's entry point for the game: one instance, which starts the channel platform and passes
 * the game's calls and its Activity's lifecycle on to it, and shows the SDK's float icon.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanravan.sgtf.qmxb.R;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.ZsConfig;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.ZSResultListener;
import com.lanvadex.msdk.api.sdk.Play800;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;

public class ZSwanCore {
    /**
     * The one instance is made when the class loads; getInstance always returns it.
     */
    private static final ZSwanCore instance = new ZSwanCore();

    /**
     * Set only by init, and showFolatcent runs on it, so init must come first.
     */
    private Activity activity;
    /**
     * Made in init, and every method below that forwards a call reads it, lifecycle ones included,
     * so none of them may run before init.
     */
    private ZsPlatform platform;
    private ImageView floatView;

    public static ZSwanCore getInstance() {
        return instance;
    }

    /**
     * Starts the platform for the game's Activity; isexit comes from the SDK configuration, and
     * the result reaches the listener's InitCallback.
     */
    public void init(Activity activity, String gameId, TgPlatFormListener listener) {
        this.activity = activity;
        // Play800 is a ZsPlatform, so building it runs ZsPlatform's only constructor, which
        // replaces the static context, init data, listener and request manager shared by every
        // platform.
        platform = new Play800(activity, new InitBeanmayi(gameId), listener);
        // ZsConfig reads its asset inside its constructor and answers before returning, so initSdk
        // has already run when init returns.
        new ZsConfig(activity, new ZSResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // parseBoolean gives true only for "true" in any case; a missing isexit key (null)
                // or any other text gives false.
                platform.initSdk(Boolean.parseBoolean(bundle.getString("isexit")));
            }

            @Override
            public void onFailture(String s) {
                // A config that can't be read starts the platform as if isexit were false.
                platform.initSdk(false);
            }
        });
    }

    public void login(Activity activity) {
        platform.login();
    }

    public void pay(Activity activity, HashMap<String, String> gameInfo) {
        platform.pay(activity, gameInfo);
    }

    public void changeAccount(Activity activity) {
        platform.changeAccount1(activity);
    }

    /**
     * ZsPlatform's zhuxiao clears LoginInfomayi's account; a platform may add its own channel
     * sign-out on top.
     */
    public void zhuxiao(Activity activity) {
        platform.zhuxiao(activity);
    }

    public void sendInfoAboutGame(String methodName, HashMap<String, String> roleInfo) {
        platform.sendInfoAboutGame(methodName, roleInfo);
    }

    public void exitGame(Activity activity) {
        platform.exitGame(activity);
    }

    /**
     * Shows the SDK's float icon in the top corner of the game's Activity, once.
     */
    public void showFolatcent() {
        // The view has to be added on the UI thread. The null check also runs there, so repeated
        // calls add only one icon.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatView == null) {
                    floatView = new ImageView(activity);
                    floatView.setImageResource(R.drawable.tg_hxmayi_float_btg);
                    // addContentView puts the icon in the content frame after AppActivity's root,
                    // so it is drawn above the game.
                    activity.addContentView(floatView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.START));
                }
            }
        });
    }

    /**
     * Takes the float icon away again.
     */
    public void tgreleaseResource(Activity activity) {
        // Clearing the field after removal lets a later showFolatcent build and add a new icon.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Each lifecycle call goes to the platform; ZsPlatform's defaults do nothing unless the
     * platform overrides them.
     */
    public void onStart() {
        platform.onStart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        platform.onSaveInstanceState(outState);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
