/*
 * Covers the measurement list, which shows five rows without any login. A clicked row opens
 * ManagePictureActivity with its current image path. A returned photo path empties the list, is
 * saved on the server under the row's code, and the list is then reloaded. A failed load leaves
 * the list empty, and a stop on the empty list asks for nothing.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class SongZhuangDanGuageActivityTest extends ScreenHelper {

    @Test
    public void rowOpensPictureAndReturnedPathIsSavedThenListReloads() {
        SongZhuangDanGuageActivity a = open(SongZhuangDanGuageActivity.class);
        ListView list = a.findViewById(R.id.listviewgauge);
        waitFor(() -> list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("LC240002", text(row, R.id.bianhao));
        assertEquals("预约上门", text(row, R.id.leixing));
        assertEquals("周先生", text(row, R.id.mingcheng));
        assertEquals("13700000002", text(row, R.id.shouji));

        // Row 1 has no photo yet, so ImgPath is empty.
        list.performItemClick(row, 1, 1);
        Intent picture = started(a);
        assertEquals(ManagePictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("", picture.getStringExtra("ImgPath"));

        // RESULT_CODE_ONE with a path under KEY_PHOTO_PATH is the answer that triggers the save.
        shadowOf(a).receiveResult(picture, ManagePictureActivity.RESULT_CODE_ONE,
                new Intent().putExtra(ManagePictureActivity.KEY_PHOTO_PATH, "/tmpliveImg/upload1.png"));
        // The list is cleared at once, before the save and the reload finish.
        assertEquals(0, list.getAdapter().getCount());
        // The path is stored under row 1's code, LC240002, and the reload then brings back all
        // five rows.
        waitFor(() -> "/tmpliveImg/upload1.png".equals(server.measurePhotoPath("LC240002")));
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void stopAtEndOfEmptyListAfterFailedLoadAsksNothing() {
        server.answer("getviewdataforapp", 500, "");
        SongZhuangDanGuageActivity a = open(SongZhuangDanGuageActivity.class);
        waitFor(() -> dialogTitle() == null);
        // The stop is fired by hand on the empty list; no request follows, so no error dialog
        // appears.
        a.onScrollStateChanged(a.findViewById(R.id.listviewgauge), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertNull(dialogTitle());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
