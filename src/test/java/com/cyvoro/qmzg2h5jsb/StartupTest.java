/*
 * Starts the app from its launch intent and checks the startup path. The launch view first covers
 * the root while the web view loads the game URL. After the page's init and initCallBack calls,
 * ads report ready. The launch view is removed only once three seconds of main-looper time have
 * passed.
 */
package com.cyvoro.qmzg2h5jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends GamePageTest {

    @Override
    public void startApp() {
        // The launch intent comes from the package manager, so the test also proves that the
        // manifest's launcher entry resolves to AppActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the load of the web view
        // has already been requested.
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
    }

    @Test
    public void startsUnderTheLaunchViewAndFinishesTheHandshake() {
        assertSame(activity.mRoot, activity.mLaunchView.getParent());
        assertEquals(AppActivity.GAME_URL, shadowOf(activity.mWebView).getLastLoadedUrl());

        page("init");
        assertEquals("window.MayiInitSdkCallback(1)", pageGot());
        assertEquals("false", page("IsAdReady"));

        // Ads stay not ready after init alone; only initCallBack turns them ready.
        page("initCallBack");
        assertEquals("true", page("IsAdReady"));
        assertNotNull(activity.mLaunchView.getParent());
        // The removal of the launch view is delayed, so it is still attached until the main looper
        // is idled past three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.mLaunchView.getParent());
    }
}
