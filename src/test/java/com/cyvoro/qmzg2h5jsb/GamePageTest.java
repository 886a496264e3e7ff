package com.cyvoro.qmzg2h5jsb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as Android does and plays the page: calls through the bridge that
 * AppActivity exposes, and reads what reaches the page, the channel SDK and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GamePageTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /** The page calls SdkManager's method of that name; the messages it posts are handled. */
    String page(String method, String arg) {
        AppActivity.Bridge bridge = (AppActivity.Bridge) shadowOf(activity.mWebView)
                .getJavascriptInterface(AppActivity.BRIDGE_NAME);
        String result = bridge.call(method, arg);
        idle();
        return result;
    }

    String page(String method) {
        return page(method, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script that the app ran in the page. */
    String pageGot() {
        return shadowOf(activity.mWebView).getLastEvaluatedJavascript();
    }

    /** The JSON that the last script handed to window.fn. */
    JSONObject pageGot(String fn) throws JSONException {
        String js = pageGot();
        String call = "window." + fn + "('";
        assertTrue(js, js.startsWith(call) && js.endsWith("')"));
        return new JSONObject(js.substring(call.length(), js.length() - 2));
    }

    /** What the channel SDK stand-in logged that it got. */
    static List<String> channelGot() {
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXCommPlatform")) {
            got.add(item.msg);
        }
        return got;
    }
}
