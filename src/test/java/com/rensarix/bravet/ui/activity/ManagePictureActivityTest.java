/*
 * Tests the photo screen opened with an "ImgPath" extra. The view button is shown only when a path
 * is given, and it opens the viewer with the server base URL prepended. The upload button starts a
 * content picker for images, and picked URIs are resolved through a test provider registered under
 * the "test.gallery" authority. A pick that resolves to a file path leads to a confirm dialog, an
 * upload and a result carrying the server's stored path, while cancelled, empty or pathless picks
 * upload nothing. The provider returns the static galleryFile, which must be set before picking.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ManagePictureActivityTest extends ScreenHelper {
    /**
     * The path the Gallery provider returns for every query. It is static because Robolectric
     * creates the provider from its class, so no instance can be handed to it.
     */
    private static String galleryFile;

    @Test
    public void viewsCurrentPhotoOnlyWhenThereIsOne() {
        // With no extra at all, the view button is hidden.
        ManagePictureActivity none = open(ManagePictureActivity.class);
        assertEquals(View.GONE, none.findViewById(R.id.btn_check_picture).getVisibility());

        ManagePictureActivity a = openWith("/tmpliveImg/lc240001.png");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_check_picture).getVisibility());
        a.findViewById(R.id.btn_check_picture).performClick();
        Intent viewer = started(a);
        assertEquals(TempLiveImgActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the absolute URL: the server base URL plus the stored relative path.
        assertEquals(server.baseUrl() + "/tmpliveImg/lc240001.png", viewer.getStringExtra("ImgPath"));
        // Opening the viewer also finishes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void picksFromGalleryAndUploads() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Writes a small file into the cache dir, so the path the provider returns points to a
        // real file.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        galleryFile = photo.getAbsolutePath();
        // Registers Gallery under the authority that the picked URIs use; without it the content
        // URI cannot be resolved.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");

        ManagePictureActivity a = openWith("");
        Intent pick = pick(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        // Runs pending main-thread work so that the confirm dialog raised by the result handler is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定上传图片?", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The upload runs in the background; the screen finishing marks its end.
        waitFor(a::isFinishing);
        assertEquals(ManagePictureActivity.RESULT_CODE_ONE, shadowOf(a).getResultCode());
        // The returned path comes from the upload reply, not from the local file name "photo.png".
        assertEquals("/tmpliveImg/upload1.png",
                shadowOf(a).getResultIntent().getStringExtra(ManagePictureActivity.KEY_PHOTO_PATH));
    }

    @Test
    public void cancelledOrEmptyPickUploadsNothing() {
        ManagePictureActivity a = openWith("");
        Intent pick = pick(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Null is expected because no toast was shown earlier in this test, so a cancelled pick
        // shows none.
        assertEquals(null, ShadowToast.getLatestToast());
        // RESULT_OK with no data URI gives the "error 2" toast.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("选择图片文件出错error 2", toast());
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // Image 2's row has only _display_name and no DATA column, so no file path is found and
        // the wrong-file toast appears without the confirm dialog.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/2")));
        assertEquals("选择文件不正确！", toast());
        assertEquals(null, dialogTitle());
        assertFalse(a.isFinishing());
    }

    /**
     * Opens the screen with the given ImgPath extra; the upload tests pass an empty string.
     */
    private static ManagePictureActivity openWith(String path) {
        return open(ManagePictureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ManagePictureActivity.class).putExtra("ImgPath", path));
    }

    /**
     * Clicks upload and returns the started picker intent after checking that it asks for any
     * image type through ACTION_GET_CONTENT. receiveResult needs this intent to route the result
     * back to the screen.
     */
    private static Intent pick(ManagePictureActivity a) {
        a.findViewById(R.id.btn_upload_picture).performClick();
        Intent pick = started(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    /** The gallery: image 1, stored in a file of Robolectric's temp dir; others without a file path. */
    private static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single column is DATA only for URIs ending in "/1". Any other URI gets a
            // _display_name column holding the same path, so a lookup by DATA finds nothing there.
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    uri.getPath().endsWith("/1") ? MediaStore.Images.Media.DATA : "_display_name"});
            cursor.addRow(new Object[] {galleryFile});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting stores nothing and returns no URI; delete and update below likewise change
            // no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
