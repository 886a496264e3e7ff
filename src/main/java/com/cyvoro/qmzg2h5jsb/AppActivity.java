/*
 * The app's one screen: the H5 game page in a WebView, under the launch view while the game
 * starts. The page reaches SdkManager through the bridge, and SdkManager answers it through
 * CallJs. Keys and the Activity's lifecycle go to the SDK.
 */
package com.cyvoro.qmzg2h5jsb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanravan.sgtf.qmxb.R;
import com.lanvadex.msdk.ZSwanCore;

import java.lang.reflect.Method;

public class AppActivity extends Activity {
    /**
     * The H5 game, which is served apart from this app.
     */
    static final String GAME_URL = "https://h5.example.com/qmzg/index.html";
    /**
     * The name under which the page finds the bridge, as window.SdkBridge.
     */
    static final String BRIDGE_NAME = "SdkBridge";

    FrameLayout mRoot;
    WebView mWebView;
    ImageView mLaunchView;
    SdkManager mSdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mRoot.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRoot);
        mLaunchView = new ImageView(this);
        mLaunchView.setImageResource(R.drawable.launch);
        mLaunchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addViewLauch();
        mWebView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        mWebView.loadUrl(GAME_URL);
        mSdkManager = new SdkManager(this);
    }

    /**
     * The page's way in: calls SdkManager's public method of that name, with no argument when arg
     * is null, else with arg, and gives back its result as text ("" for none).
     */
    class Bridge {
        @JavascriptInterface
        public String call(String name, String arg) {
            try {
                Method method = arg == null ? SdkManager.class.getMethod(name)
                        : SdkManager.class.getMethod(name, String.class);
                Object result = arg == null ? method.invoke(SdkManager.instance)
                        : method.invoke(SdkManager.instance, arg);
                return result == null ? "" : String.valueOf(result);
            } catch (ReflectiveOperationException e) {
                Log.e(SdkManager.TAG, "bridge call " + name + " failed", e);
                return "";
            }
        }
    }

    /**
     * Runs the script in the page, on the UI thread.
     */
    public void CallJs(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(js, null);
            }
        });
    }

    public void SendInitSdk(int result) {
        CallJs("window.MayiInitSdkCallback(" + result + ")");
    }

    /**
     * The launch view leaves the page after ms milliseconds.
     */
    public void SendInitView(int ms) {
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRoot.removeView(mLaunchView);
            }
        }, ms);
    }

    /**
     * Puts the launch view over the whole page, unless it is there already.
     */
    public void addViewLauch() {
        if (mLaunchView.getParent() == null) {
            mRoot.addView(mLaunchView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSdkManager.hasSdkExit()) {
            mSdkManager.Exit();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            mSdkManager.OnPressKey(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZSwanCore.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSwanCore.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSwanCore.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSwanCore.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSwanCore.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        mSdkManager.ReleaseResource();
        ZSwanCore.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSwanCore.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZSwanCore.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZSwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
