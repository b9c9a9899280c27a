package com.teldavia.lantanex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensarix.bravet.ui.activity.LoginActivity;
import com.rensarix.bravet.ui.activity.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends ScreenHelper {
    @Test
    public void welcomeOpensLoginAfterTwoSeconds() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void loginAsDealerReachesHomePage() {
        login("dealer01", "dealer123");
    }
}
