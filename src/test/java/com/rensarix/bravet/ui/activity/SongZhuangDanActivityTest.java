/*
 * Checks the send-install list. It loads a single page of six rows showing code, order number and
 * status. A stop at its last row must give the last-row toast and add nothing, and a clicked row
 * opens its details with its code.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class SongZhuangDanActivityTest extends ScreenHelper {

    @Test
    public void listsOrdersStopsAfterLastPageAndOpensDetail() {
        login("store01", "store123");
        SongZhuangDanActivity a = open(SongZhuangDanActivity.class);
        ListView list = a.findViewById(R.id.listview);
        // Six rows are one whole page, so the stop below has nothing more to load.
        waitFor(() -> list.getAdapter().getCount() == 6);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("SZ240002", text(row, R.id.bianhaozhi));
        assertEquals("PO240002", text(row, R.id.orderMoney));
        assertEquals("送装状态：已入仓", text(row, R.id.orderTracking));

        // One page of six: a stop at the last row asks for no more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已是最后一条", toast());
        assertEquals(6, list.getAdapter().getCount());

        // Row 1 opens SongZhuangDanDetailsActivity with its code under "id".
        list.performItemClick(row, 1, 1);
        Intent detail = started(a);
        assertEquals(SongZhuangDanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SZ240002", detail.getStringExtra("id"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
