/*
 * Checks the account screen, which is filled in once its profile request has set the company line.
 * It shows the logged-in user's profile, with the balance and complaint entries only for the
 * dealer, and its buttons open the article screen with a type, or the complaint list. Logging out
 * from the title bar finishes every open screen, starts login and clears the stored user, the
 * auto-login flag and the cookie store. The version check compares the package version name with
 * the server's, and either toasts that the app is current or offers an update whose download
 * starts as an install intent.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class MyAccountActivityTest extends ScreenHelper {
    /**
     * Waits until the company line has its prefix, which shows the profile reply has been applied.
     * Tests that read profile fields must open the screen through here.
     */
    private static MyAccountActivity openLoaded() {
        MyAccountActivity account = open(MyAccountActivity.class);
        TextView company = account.findViewById(R.id.user_account);
        waitFor(() -> company.getText().toString().startsWith("公司："));
        return account;
    }

    private static String text(MyAccountActivity account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the screen it started, consuming that start.
     */
    private static Intent click(MyAccountActivity account, int id) {
        account.findViewById(id).performClick();
        return started(account);
    }

    @Test
    public void showsProfileAndOpensArticlesAndComplaints() {
        login("dealer01", "dealer123");
        MyAccountActivity account = openLoaded();
        assertEquals("公司：示例经销商门店", text(account, R.id.user_account));
        // The role label in parentheses follows the user code.
        assertEquals("职务：dealer01(店长)", text(account, R.id.user_type));
        assertEquals("手机：13800000001", text(account, R.id.user_mobile_phone));
        assertEquals("联系人：张三", text(account, R.id.user));
        assertEquals("地址：滨江路 1 号", text(account, R.id.address));
        assertEquals(View.VISIBLE, account.findViewById(R.id.moneyLayout).getVisibility());
        assertEquals("现金余额：52000.00", text(account, R.id.xianjinyue));
        assertEquals(View.VISIBLE, account.findViewById(R.id.jingxiaoshang_more).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.complaint).getVisibility());

        // The three buttons share one activity and differ only by the type extra, matched with
        // types by index.
        int[] buttons = {R.id.gonggao, R.id.help, R.id.about_app};
        String[] types = {"notice", "help", "about"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(account, buttons[i]);
            assertEquals(BeiLangGongGaoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
        assertEquals(JingXiaoMoreActivity.class.getName(),
                click(account, R.id.complaint).getComponent().getClassName());

        // Only the dealer (profile role "1") sees the balance and the complaint list.
        login("sales01", "sales123");
        // The second login replaces the stored user, so a freshly opened screen shows the sales
        // profile.
        MyAccountActivity sales = openLoaded();
        assertEquals("公司：总部销售部", text(sales, R.id.user_account));
        assertEquals(View.GONE, sales.findViewById(R.id.moneyLayout).getVisibility());
        assertEquals(View.GONE, sales.findViewById(R.id.jingxiaoshang_more).getVisibility());
    }

    @Test
    public void logoutClosesEveryScreenAndForgetsTheUser() {
        login("dealer01", "dealer123");
        LantanexSharedPreferences preferences = LantanexSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Set explicitly so that the later assertion shows logout clears it.
        preferences.setAutoLogin(true);
        // An earlier screen is opened so the test can show that logout also closes screens other
        // than the one clicked.
        HomePageActivity home = open(HomePageActivity.class);
        MyAccountActivity account = openLoaded();
        ((ExTitleBar) account.findViewById(R.id.title_bar)).mRightBtn.performClick();
        assertTrue(home.isFinishing());
        assertTrue(account.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(account).getComponent().getClassName());
        assertNull(preferences.getUser());
        assertFalse(preferences.isAutoLogin());
        assertNull(preferences.getCookieStore());
    }

    @Test
    public void versionCheckOffersTheUpdateAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("dealer01", "dealer123");
        // 1.1 matches the version the server offers, whose download is update-1.1.apk, so no
        // update is offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        MyAccountActivity latest = openLoaded();
        latest.findViewById(R.id.feedback).performClick();
        waitFor(() -> "当前版本已经是最新版本".equals(toast()));

        // An older version name makes the same check offer the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        MyAccountActivity account = openLoaded();
        account.findViewById(R.id.feedback).performClick();
        waitFor(() -> "版本更新".equals(dialogTitle()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The install intent points at the downloaded file through the path of its data URI.
        Intent install = started(account);
        // The app saves the update where its code says; the file is removed again here.
        File apk = new File(install.getData().getPath());
        // The file is deleted even when an assertion fails, and its parent directory goes too if
        // that leaves it empty, so runs leave no files behind.
        try {
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            try (InputStream served = getClass().getResourceAsStream("/stubserver/files/download/update-1.1.apk")) {
                // The saved file must match, byte for byte, the resource the stub server serves.
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
            }
        } finally {
            assertTrue(apk.delete());
            String[] left = apk.getParentFile().list();
            if (left != null && left.length == 0) {
                apk.getParentFile().delete();
            }
        }
    }
}
