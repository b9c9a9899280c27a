/*
 * Opens the live image screen with an ImgPath extra that points at the order server. It checks
 * that the image view ends up with a decoded bitmap or, for a missing file, that a toast reports
 * the failure and no dialog shows.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TempLiveImgActivityTest extends ScreenHelper {

    @Test
    public void loadsAndShowsTheImage() {
        TempLiveImgActivity a = open(TempLiveImgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TempLiveImgActivity.class).putExtra("ImgPath", server.baseUrl() + "/tmpliveImg/lc240001.png"));
        ImageView image = a.findViewById(R.id.templiveimg);
        // Waits until the view holds a BitmapDrawable with a bitmap, since the download finishes
        // on another thread.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // The height alone identifies the served picture.
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void missingImageSaysSo() {
        open(TempLiveImgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TempLiveImgActivity.class).putExtra("ImgPath", server.baseUrl() + "/tmpliveImg/none.png"));
        waitFor(() -> "读取图片失败.".equals(toast()));
        assertNull(dialogTitle());
    }
}
