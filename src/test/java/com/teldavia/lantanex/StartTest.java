/*
 * Checks the start of the app: the welcome screen opens the login screen after its delay and not
 * before, backing out during the delay starts nothing, and a dealer can log in to the home page.
 */
package com.teldavia.lantanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensarix.bravet.ui.activity.LoginActivity;
import com.rensarix.bravet.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends ScreenHelper {
    @Test
    public void welcomeOpensLoginAfterTwoSeconds() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // 1900 ms of looper time, then 200 more, bracket the delay between 1900 and 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        // The destroyed activity must start nothing when its delayed task comes due.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(welcome.get()).peekNextStartedActivity());
    }

    @Test
    public void loginAsDealerReachesHomePage() {
        login("dealer01", "dealer123");
    }
}
