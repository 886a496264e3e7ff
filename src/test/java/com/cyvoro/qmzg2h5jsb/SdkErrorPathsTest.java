package com.cyvoro.qmzg2h5jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.KeyEvent;

import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.sdk.Play800;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The ways the features fail, and what the page or the player gets then. */
public class SdkErrorPathsTest extends GamePageTest {

    /**
     * The platform field is private, so reflection pulls out the Play800 that init built, and the
     * test can feed it login results directly.
     */
    @Test
    public void loginRefusedOrUnreadableReachesThePageAsFailed() throws Exception {
        Field field = ZSwanCore.class.getDeclaredField("platform");
        field.setAccessible(true);
        Play800 platform = (Play800) field.get(ZSwanCore.getInstance());

        // An empty uid and token for a guest login must reach the page as a failed
        // MayiLoginCallback.
        platform.loginToMy("", "", "Guest", 1);
        idle();
        assertFalse(pageGot("MayiLoginCallback").getBoolean("result"));

        page("login");
        // The reply is not JSON, so loginGetCallBack clears its bundle and sends result 2 to
        // LoginCallback, because type is 1; with no uid left, the page gets the text "null" as
        // uid.
        platform.loginGetCallBack("<html>502 Bad Gateway</html>", 1);
        idle();
        JSONObject unreadable = pageGot("MayiLoginCallback");
        assertFalse(unreadable.getBoolean("result"));
        assertEquals("null", unreadable.getString("uid"));
    }

    @Test
    public void payWithBadJsonOrRefusedMoneyPaysNothing() throws Exception {
        page("login");
        String login = pageGot();
        // The first order is cut off before its closing brace, and the second has text as money.
        // Neither may run a script, so the last script is still the login callback.
        page("pay", "{\"orderId\":\"g-1\"");
        page("pay", "{\"orderId\":\"g-1\",\"money\":\"six\"}");
        assertEquals(login, pageGot());

        // A money of 0 is refused with a message naming the value, and no log line beginning "pay"
        // may reach the channel.
        page("pay", "{\"orderId\":\"g-1\",\"money\":0}");
        JSONObject refused = pageGot("MayiPayCallback");
        assertFalse(refused.getBoolean("status"));
        assertEquals("money must be a positive number: 0", refused.getString("info"));
        for (String got : channelGot()) {
            assertFalse(got, got.startsWith("pay"));
        }
    }

    /**
     * Native graphics mode lets Bitmap.compress write a real PNG, so the first share has a file
     * that decodes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOfAnImageThatCannotBeDecodedFails() throws Exception {
        File png = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page("Share", "{\"type\":2,\"uri\":\"" + png.getPath() + "\"}");
        assertEquals("window.ShareCallBack(true)", pageGot());

        page("Share", "{\"type\":2,\"uri\":\"/no/such/image.png\"}");
        assertEquals("window.ShareCallBack(false)", pageGot());
    }

    /**
     * Share lacks uri and JumpApp lacks back_uri. A null last script means no script ran in the
     * page during the whole test, and no activity was started.
     */
    @Test
    public void shareOrJumpMissingAKeyDoesNothing() {
        page("Share", "{\"type\":1}");
        page("JumpApp", "{\"type\":1,\"uri\":\"https://example.com\"}");
        assertNull(pageGot());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Without init and initCallBack, ShowAd answers with status false and operate 99.
     */
    @Test
    public void adsShownBeforeTheyAreReadyFail() {
        page("ShowAd");
        assertEquals("window.ShowAdCallBack('{\"status\":false,\"operate\":99}')", pageGot());
    }

    /**
     * READ_PHONE_STATE is not granted here, so getIMEI hands the page an empty string.
     */
    @Test
    public void imeiWithoutThePermissionIsEmpty() {
        assertEquals("", page("getIMEI"));
    }

    /**
     * The back key opens the exit dialog. The negative button must close it and leave the process
     * alive.
     */
    @Test
    public void exitCancelledAtTheDialogKeepsTheGame() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
