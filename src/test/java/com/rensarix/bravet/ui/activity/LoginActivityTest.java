/*
 * Covers the login screen through its form. An accepted login stores the user and the auto-login
 * flag and opens the home screen. Empty fields or a wrong password raise toasts and store nothing,
 * and a status-1 reply with an unknown role opens nothing. It also checks that Enter in the
 * password field logs in only once and that the session cookie saved at login is sent by a later
 * screen's request. Each case reads its results back from the app's shared preferences instance.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;
import com.teltetia.lantanex.activity.check.CheckOtherListActivity;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginActivityTest extends ScreenHelper {
    /**
     * Returns the app-wide preferences that hold the user, the auto-login flag and the cookie
     * store.
     */
    private static LantanexSharedPreferences preferences() {
        return LantanexSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Fills in the form, clicks login and waits until the request (if any) has been answered. */
    private static LoginActivity submit(String usercode, String password, boolean autoLogin) {
        // A fresh login screen is opened on each call, so an earlier submit leaves no field text
        // behind.
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.editUserName)).setText(usercode);
        ((TextView) login.findViewById(R.id.editPassWord)).setText(password);
        ((CheckBox) login.findViewById(R.id.isAutoLogin)).setChecked(autoLogin);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> dialogTitle() == null);
        return login;
    }

    @Test
    public void acceptedLoginStoresUserAndAutoLogin() {
        // The spaces around the user code must be trimmed, since the stored usercode is "audit01".
        LoginActivity login = submit(" audit01 ", "audit123", true);
        assertEquals(HomePageActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("audit01", preferences().getUser().user.usercode);
        assertEquals("I", preferences().getUser().user.role);
        // The reply for audit01 carries five menu entries.
        assertEquals(5, preferences().getUser().user.menu.size());
        assertTrue(preferences().isAutoLogin());
    }

    @Test
    public void refusedLoginsStayOnTheLoginScreen() {
        for (String[] form : new String[][] {{"", "dealer123"}, {"dealer01", ""}}) {
            // Counting shown toasts proves that each empty-field submit raises exactly one new
            // toast, not only that the latest text matches.
            int shown = ShadowToast.shownToastCount();
            LoginActivity login = submit(form[0], form[1], false);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("请正确填写账号密码", toast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }

        LoginActivity wrong = submit("dealer01", "wrong", false);
        assertEquals("密码或账号错误", toast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A wrong password stores no user.
        assertNull(preferences().getUser());

        // An answer with status 1 but a role outside G, B, F, D and I opens nothing and stores nothing.
        LoginActivity guest = submit("guest01", "guest123", true);
        assertNull(shadowOf(guest).getNextStartedActivity());
        assertNull(preferences().getUser());
        // Auto-login was ticked in the form, yet the flag stays false because the role was
        // rejected.
        assertFalse(preferences().isAutoLogin());
    }

    @Test
    public void enterInThePasswordLogsInOnce() {
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.editUserName)).setText("dealer01");
        TextView password = login.findViewById(R.id.editPassWord);
        password.setText("dealer123");
        // Both the down and the up event of Enter are sent; a handler reacting to each of them
        // would log in twice.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Takes the first expected start of a screen; after half a second no second start may
        // follow.
        started(login);
        // A clock condition in waitFor simply lets background work run for 500 ms before the
        // check.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sessionCookieSavedAtLoginIsSentByTheNextScreen() {
        login("audit01", "audit123");
        List<Cookie> cookies = preferences().getCookieStore().getCookies();
        // Exactly one cookie, named SID, is kept from the login reply.
        assertEquals(1, cookies.size());
        assertEquals("SID", cookies.get(0).getName());

        // GetExamine carries no user: the server finds it by the restored cookie.
        CheckOtherListActivity list = open(CheckOtherListActivity.class,
                CheckOtherListActivity.getIntent(RuntimeEnvironment.getApplication(), "attr", "attr"));
        ListView rows = list.findViewById(R.id.list_view);
        // Three rows appear only if the request succeeded, which depends on the restored cookie
        // being sent.
        waitFor(() -> rows.getAdapter().getCount() == 3);
    }
}
