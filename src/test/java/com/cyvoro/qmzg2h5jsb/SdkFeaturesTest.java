package com.cyvoro.qmzg2h5jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravan.sgtf.qmxb.R;
import com.wx.platform.WXCommPlatform;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** One test per feature, each started as the page or the player starts it. */
public class SdkFeaturesTest extends GamePageTest {
    /**
     * roleid is above the int range, so the report check below proves it reaches the channel
     * unchanged as 400000000215.
     */
    static final String ROLE = "{\"roleid\":400000000215,\"rolename\":\"Hero\",\"roleLevel\":100,"
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleCTime\":\"1700000000\"}";
    /**
     * money 1280.5 reaches the channel as price=128050, which is 1280.5 × 100, and the channel
     * gets the server's order id (121) rather than the game's g-1.
     */
    static final String ORDER = "{\"orderId\":\"g-1\",\"serverId\":\"1\",\"money\":1280.5,\"goods\":\"Gems\","
            + "\"roleId\":\"7\",\"roleName\":\"Hero\",\"serverName\":\"S1\"}";

    @Test
    public void loginReachesThePageWithTheSdkAccount() throws Exception {
        page("login");
        JSONObject login = pageGot("MayiLoginCallback");
        assertTrue(login.getBoolean("result"));
        assertTrue(login.getString("uid").matches("\\d+"));
        assertFalse(login.getString("token").isEmpty());
        assertFalse(login.getString("puid").isEmpty());
    }

    @Test
    public void payReachesTheChannelWithTheServersOrder() throws Exception {
        page("login");
        page("pay", ORDER);
        JSONObject unpaid = pageGot("MayiPayCallback");
        assertFalse(unpaid.getBoolean("status"));
        assertEquals("支付失败", unpaid.getString("info"));
        String pay = channelGot().get(channelGot().size() - 1);
        // The last line the channel logged must be the pay call carrying the price and order id
        // worked out from ORDER.
        assertTrue(pay, pay.startsWith("pay ") && pay.contains("price=128050") && pay.contains("orderId=121"));

        WXCommPlatform.getInstance().paid = true;
        try {
            page("pay", ORDER);
        } finally {
            WXCommPlatform.getInstance().paid = false;
        }
        assertTrue(pageGot("MayiPayCallback").getBoolean("status"));
    }

    /**
     * Login alone shows no float icon; only changeAccount adds it.
     */
    @Test
    public void changeAccountShowsTheFloatIcon() {
        page("login");
        assertNull(floatIcon());
        page("changeAccount");
        assertNotNull(floatIcon());
    }

    /**
     * After init and initCallBack, three seconds on the main looper are enough for the delayed
     * removal of the launch view. Logout must then ask the page to restart and put the launch view
     * back on the root.
     */
    @Test
    public void logoutRestartsTheGameUnderTheLaunchView() {
        page("init");
        page("initCallBack");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.mLaunchView.getParent());
        page("login");
        page("logout");
        assertEquals("window.MayiRestartCallback()", pageGot());
        assertSame(activity.mRoot, activity.mLaunchView.getParent());
    }

    /**
     * The five reports must give the typeIds 0, 1, 2, 0 in this order, so not every report
     * produces a submitRoleData line for the channel.
     */
    @Test
    public void roleReportsReachTheChannelWithTheirTypes() {
        for (String report : Arrays.asList("ReportLoginServerBefore", "ReportLoginServer",
                "ReportCreateRole", "ReportRoleLevel", "ReportEnterGameview")) {
            page(report, ROLE);
        }
        List<String> types = new ArrayList<>();
        for (String got : channelGot()) {
            if (got.startsWith("submitRoleData")) {
                assertTrue(got, got.contains("roleId=400000000215") && got.contains("roleLevel=100"));
                // The regular expression keeps only the digits after typeId=.
                types.add(got.replaceAll(".*typeId=(\\d+).*", "$1"));
            }
        }
        assertEquals(Arrays.asList("0", "1", "2", "0"), types);
    }

    /**
     * These values come from the ZSmultil asset that the test build carries.
     */
    @Test
    public void identifiersComeFromTheSdkConfig() {
        assertEquals("27", page("GetPid"));
        assertEquals("3041", page("GetCpid"));
        assertEquals("5102", page("GetKpid"));
    }

    /**
     * The test grants the permission and sets the device id on the shadow TelephonyManager, so
     * getIMEI can return it.
     */
    @Test
    public void imeiIsTheDeviceIdWithThePermission() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        assertEquals("356938035643809", page("getIMEI"));
    }

    @Test
    public void reviewOpensTheStorePage() {
        page("ReviewGame");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
    }

    /**
     * ShadowProcess records the kill instead of ending the test JVM, which lets the test assert
     * that the process was killed.
     */
    @Test
    public void exitConfirmedEndsTheProcess() {
        page("SDKExit");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void shareOfALinkSucceeds() {
        // The uri holds two links joined by '|'.
        page("Share", "{\"type\":1,\"uri\":\"https://example.com/a|https://example.com/b\"}");
        assertEquals("window.ShareCallBack(true)", pageGot());
    }

    @Test
    public void jumpOpensTheFacebookAppOrTheUrl() {
        String url = "https://www.facebook.com/h5game";
        page("JumpApp", "{\"type\":1,\"uri\":\"" + url + "\",\"back_uri\":\"\"}");
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        page("JumpApp", "{\"type\":1,\"uri\":\"\",\"back_uri\":\"\"}");
        assertEquals("http://facebook.com/", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        page("JumpApp", "{\"type\":2,\"uri\":\"" + url + "\",\"back_uri\":\"\"}");
        assertEquals("fb://facewebmodal/f?href=" + url, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void eventsReachTheChannelWithTheirExtraInfo() {
        // The nested extra_info object reaches the channel in map form, {roleLevel=100}.
        page("ReportEvent", "{\"event_name\":\"day2_login\",\"extra_info\":{\"roleLevel\":100}}");
        assertEquals("postEvent day2_login {roleLevel=100}", channelGot().get(channelGot().size() - 1));
    }

    @Test
    public void bindAccountSucceedsWhenSignedIn() {
        page("login");
        page("BindAccount");
        assertEquals("window.MayiBindAccountCallBack('{ \"status\":true}')", pageGot());
    }

    /**
     * DestroyAccount restarts the page and signs the account out, so a bind afterwards fails.
     */
    @Test
    public void destroyedAccountIsSignedOut() {
        page("login");
        page("DestroyAccount");
        assertEquals("window.MayiRestartCallback()", pageGot());
        page("BindAccount");
        assertEquals("window.MayiBindAccountCallBack('{ \"status\":false}')", pageGot());
    }

    @Test
    public void adsPlayOnceReady() throws Exception {
        page("init");
        page("initCallBack");
        // After init and initCallBack, ShowAd succeeds with operate 2.
        page("ShowAd");
        JSONObject shown = pageGot("ShowAdCallBack");
        assertTrue(shown.getBoolean("status"));
        assertEquals(2, shown.getInt("operate"));
    }

    @Test
    public void menuKeyGoesToThePage() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // KEYCODE_MENU is 82; onKeyDown sends it to OnPressKey, which passes it to the page.
        assertEquals("window.OnPressedSystemNativationKey('{ \"keyCode\":82 }')", pageGot());
    }

    /**
     * The test runs every forwarded lifecycle step. After destroy the float icon must be gone, and
     * the first word of each channel line must cover all eleven events; containsAll checks neither
     * their order nor how many times each arrived.
     */
    @Test
    public void everyLifecycleEventReachesTheChannel() {
        page("login");
        page("changeAccount");
        assertNotNull(floatIcon());
        controller.pause().stop().restart().resume()
                .newIntent(new Intent(Intent.ACTION_VIEW))
                .saveInstanceState(new Bundle())
                .configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertNull(floatIcon());
        List<String> got = new ArrayList<>();
        for (String line : channelGot()) {
            got.add(line.split(" ")[0]);
        }
        assertTrue(got.toString(), got.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop",
                "onRestart", "onNewIntent", "onSaveInstanceState", "onConfigurationChanged",
                "onActivityResult", "onRequestPermissionsResult", "onDestroy")));
    }

    @Test
    public void channelAccountEventsReachTheGame() {
        // The channel's account listener ends the session: logout restarts the page, and a
        // time-over shows a dialog that can't be cancelled.
        WXCommPlatform.getInstance().accountListener.onAccountLogout();
        assertEquals("window.MayiRestartCallback()", pageGot());
        WXCommPlatform.getInstance().accountListener.onTimeOver();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("帐号进入防沉迷状态,强制下线", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    /** The SDK's float icon over the game, or null. */
    ImageView floatIcon() {
        // Icons added with addContentView sit in the content frame beside AppActivity's root, so
        // the search looks for an ImageView made from the float drawable there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ImageView
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.tg_hxmayi_float_btg) {
                return (ImageView) child;
            }
        }
        return null;
    }
}
