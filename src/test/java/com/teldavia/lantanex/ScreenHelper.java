/*
 * Gives every screen test the same start and the same tools: startServer runs before each test,
 * tests then open activities and press their views, and waitFor lets replies from request threads
 * reach the main thread before toasts, dialogs or started intents are read. Tests that need a
 * session call login first, which goes through the real login screen. The readers look only at the
 * latest toast, dialog or intent Robolectric recorded.
 */
package com.teldavia.lantanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belreto.common.util.LantanexSharedPreferences;
import com.rensarix.bravet.ui.activity.HomePageActivity;
import com.rensarix.bravet.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.OrderServer;

/**
 * Base of the screen tests: the stand-in order server in this JVM, fresh data and no saved user for
 * each test, and waiting on the main looper while requests run on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenHelper {
    protected OrderServer server;

    @Before
    public void startServer() {
        // Before anything loads ApiClient, which reads the server's address once.
        server = OrderServer.startForTests();
        // Restores the server's starting data, so decisions submitted in one test are not seen by
        // the next.
        server.reset();
        LantanexSharedPreferences preferences = LantanexSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Every test starts logged out and without saved cookies, and must call login itself.
        preferences.setUser(null);
        preferences.setAutoLogin(false);
        preferences.cleanCookieStore();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main looper so far; the condition is checked after each
            // pass, so waitFor(() -> true) is just one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The pause lets request threads make progress between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Logs in through the login screen, which stores the user and its session cookie. */
    protected static void login(String usercode, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.editUserName)).setText(usercode);
        ((TextView) login.findViewById(R.id.editPassWord)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The home page starting marks the end of login.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the latest toast, also of those that CommonUtil shows in a view of its own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built around its own TextView has no text of its own, so the text is read from
        // that view.
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The title of the latest dialog that is showing (a SweetAlertDialog), or null. */
    protected static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog remains the latest one, so isShowing is checked; tests wait for null
        // to see a dialog close.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Assumes a SweetAlertDialog, whose layout holds title_text.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /** Waits for the activity to start another screen and returns its intent. */
    protected static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the next call waits for a new
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Drags the list up, as a finger does, until its last row shows; scrolling then stops there. */
    protected static void scrollToEnd(ListView list) {
        // Repeats the drag until the last row shows; a list whose last row already shows still
        // gets one drag.
        do {
            // All events share one down time. Ten moves 100 ms apart carry the finger from 90% to
            // 10% of the height (for a 1000 px list, 900 to 100 px in steps of 80), and the up
            // comes a second after the last move, at the same spot.
            long t = SystemClock.uptimeMillis();
            int x = list.getWidth() / 2;
            int top = list.getHeight() / 10;
            int bottom = list.getHeight() * 9 / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                        bottom - (bottom - top) * i / 10, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, top, 0));
            // One pass so the list lays out before its last visible position is read.
            waitFor(() -> true);
        } while (list.getLastVisiblePosition() < list.getCount() - 1);
    }
}
