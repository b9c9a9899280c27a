/*
 * Tests the search screen as text is typed into its field. Each text change brings a list of
 * matching codes of mixed kinds. Each row opens the screen for its kind: an order opens the order
 * details, a send-install or transfer code opens its detail screen, and a product opens its spec
 * screen and closes the search. A burst of fast keys checks that only the last text's matches
 * remain on the list.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;
import com.teldavia.lantanex.bean.SearchItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends ScreenHelper {
    /** Clicks row i as a tap does and returns the code the row shows and the screen it opened. */
    private static Intent click(SearchActivity search, ListView list, int i, String code) {
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(code, ((TextView) row.findViewById(R.id.text)).getText().toString());
        list.performItemClick(row, i, list.getAdapter().getItemId(i));
        return started(search);
    }

    @Test
    public void listsMatchesAsOneTypesAndOpensEachByType() {
        login("dealer01", "dealer123");
        SearchActivity search = open(SearchActivity.class);
        EditText field = search.findViewById(R.id.searchContent);
        ListView list = search.findViewById(R.id.search_list);

        // "0001" matches one code of each kind, listed in the order order, send-install and
        // transfer.
        field.setText("0001");
        waitFor(() -> list.getAdapter().getCount() == 3);
        Intent order = click(search, list, 0, "PO240001");
        assertEquals(MyOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("PO240001", order.getStringExtra("code"));
        Intent sendInstall = click(search, list, 1, "SZ240001");
        assertEquals(SongZhuangDanDetailsActivity.class.getName(), sendInstall.getComponent().getClassName());
        assertEquals("SZ240001", sendInstall.getStringExtra("id"));
        Intent transfer = click(search, list, 2, "DB240001");
        assertEquals(DiaoBoDanDetailsActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("DB240001", transfer.getStringExtra("id"));

        // Keys typed faster than the answers come: each answer shows only its own matches.
        for (String typed : new String[] {"S", "SZ", "SZ2", "SZ24"}) {
            field.setText(typed);
        }
        // Six rows must arrive, then another full second passes so that any late answer to an
        // earlier key has landed. A stale answer would leave extra or wrong codes in the list read
        // below.
        waitFor(() -> list.getAdapter().getCount() >= 6);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are read through the adapter's SearchItem objects rather than their views.
            codes.add(((SearchItem) list.getAdapter().getItem(i)).code);
        }
        assertEquals("[SZ240001, SZ240002, SZ240003, SZ240004, SZ240005, SZ240006]", codes.toString());

        // A new text replaces the list; a product opens its spec and closes the search.
        field.setText("LX1");
        waitFor(() -> list.getAdapter().getCount() == 2);
        // "LX1" gives two products, and row 1 is LX1002.
        Intent product = click(search, list, 1, "LX1002");
        assertEquals(GuiGeCanShuActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("LX1002", product.getStringExtra("id"));
        assertTrue(search.isFinishing());
    }
}
