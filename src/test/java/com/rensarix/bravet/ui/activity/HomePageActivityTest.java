/*
 * Logs in as four users with different roles and checks every row of the home menu. Each row must
 * show the stored menu item's text, subtitle and icon, and its adapter id must match the item's
 * Segue. Clicking the row must start the matching screen with the expected extras. The ids seen
 * across all users must together cover the whole segue table, so every entry is exercised at least
 * once.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belreto.common.util.LantanexSharedPreferences;
import com.brareza.Zxing.activity.CaptureActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;
import com.teldavia.lantanex.bean.User;
import com.teltetia.lantanex.activity.check.CheckListActivity;
import com.teltetia.lantanex.activity.check.CheckOtherListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class HomePageActivityTest extends ScreenHelper {
    /** Segue: the id it maps to and the screen that row opens. */
    private static final Map<String, Object[]> SEGUES = Map.ofEntries(
            Map.entry("OrderList", new Object[] {0L, OrderActivity.class}),
            Map.entry("Examination", new Object[] {1L, DingDanShenPiActivity.class}),
            Map.entry("SendInstallSegue", new Object[] {2L, SongZhuangDanActivity.class}),
            Map.entry("TransferSegue", new Object[] {3L, DiaoBoDanActivity.class}),
            Map.entry("CustomizedSugue", new Object[] {4L, SongZhuangDanGuageActivity.class}),
            Map.entry("CSSugue", new Object[] {5L, ComplainSuggestActivity.class}),
            Map.entry("UserIDSugue", new Object[] {6L, MyAccountActivity.class}),
            Map.entry("SearchSugue", new Object[] {7L, SearchActivity.class}),
            Map.entry("SanningSugue", new Object[] {8L, CaptureActivity.class}),
            Map.entry("SQSugue", new Object[] {9L, SpecialQueryActivity.class}),
            Map.entry("DealerattributesList", new Object[] {11L, CheckOtherListActivity.class}),
            Map.entry("DealerdepositList", new Object[] {12L, CheckOtherListActivity.class}),
            Map.entry("EngineeringagreementList", new Object[] {13L, CheckOtherListActivity.class}),
            Map.entry("QuotationList", new Object[] {14L, CheckListActivity.class}));
    /**
     * Maps a menu item's Icon file name to the drawable the row's background must be created from.
     * An Icon missing here makes the int unboxing at the assertion throw.
     */
    private static final Map<String, Integer> ICONS = Map.of("order.png", R.drawable.order,
            "sendinstall.png", R.drawable.sendinstall, "transfer.png", R.drawable.transfer,
            "myuser.png", R.drawable.myuser, "serach.png", R.drawable.serach, "scaning.png", R.drawable.scanning);
    /**
     * The "type" extra that each dealer-list segue must pass to its screen.
     */
    private static final Map<String, String> DEALER_TYPES =
            Map.of("DealerattributesList", "attr", "DealerdepositList", "pay", "EngineeringagreementList", "bond");

    @Test
    public void everyMenuRowShowsItsIconAndOpensItsScreen() {
        // The scanner gets the role's code; audit01 (role I) has no scan row.
        String[][] users = {{"dealer01", "dealer123", "11"}, {"sales01", "sales123", "12"},
                {"store01", "store123", "13"}, {"audit01", "audit123", ""}};
        // Collects adapter ids across all users; since a set ignores duplicates, the final
        // comparison checks coverage rather than counts.
        TreeSet<Long> ids = new TreeSet<>();
        for (String[] user : users) {
            login(user[0], user[1]);
            // The expected rows are read back from what login stored, so they follow whatever the
            // server returned for this user.
            List<User.Baseis.Menu> menu =
                    LantanexSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getUser().user.menu;
            HomePageActivity home = open(HomePageActivity.class);
            ListView list = home.findViewById(R.id.homelistview);
            // There is one adapter row per stored menu item, in the same order.
            assertEquals(menu.size(), list.getAdapter().getCount());
            for (int i = 0; i < menu.size(); i++) {
                User.Baseis.Menu item = menu.get(i);
                View row = list.getAdapter().getView(i, null, list);
                assertEquals(item.Text, ((TextView) row.findViewById(R.id.Text)).getText().toString());
                assertEquals(item.SubTitle, ((TextView) row.findViewById(R.id.SubTitle)).getText().toString());
                // getCreatedFromResId gives the resource the row's background was created from;
                // the message names the icon file when the check fails.
                assertEquals(item.Icon, (int) ICONS.get(item.Icon),
                        shadowOf(row.findViewById(R.id.Icon).getBackground()).getCreatedFromResId());

                long id = list.getAdapter().getItemId(i);
                // The Segue is the failure message, so a mismatch names the menu entry.
                assertEquals(item.Segue, SEGUES.get(item.Segue)[0], id);
                ids.add(id);
                list.performItemClick(row, i, id);
                Intent intent = started(home);
                assertEquals(item.Segue, ((Class<?>) SEGUES.get(item.Segue)[1]).getName(),
                        intent.getComponent().getClassName());
                // Id 8 is the scanner row, and user[2] holds the expected REQUEST_CODE. audit01's
                // empty string is never parsed, because that user has no scan row.
                if (id == 8) {
                    assertEquals(Integer.parseInt(user[2]), intent.getIntExtra("REQUEST_CODE", -1));
                }
                // Only the three dealer-list segues are checked for a "type" extra; the other rows
                // are not checked for one.
                if (DEALER_TYPES.containsKey(item.Segue)) {
                    assertEquals(DEALER_TYPES.get(item.Segue), intent.getStringExtra("type"));
                }
            }
        }
        // The union over all four users must be exactly the 14 ids of SEGUES: 0 to 14 without 10.
        assertEquals(new TreeSet<>(List.of(0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 11L, 12L, 13L, 14L)), ids);
    }
}
