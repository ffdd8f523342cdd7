/*
 * Drives the upload view end to end under Robolectric. A click on the add button opens a dialog
 * whose gallery entry starts GalleryFileActivity for a result, and a GalleryActivity built with
 * two generated JPEGs lets the second one be picked. That choice must then be the only entry in
 * the view's mapList. The entry is submitted through BaseHttp, and the URL that reaches the
 * callback is checked. Finally the picture's thumbnail opens a dialog whose delete button empties
 * mapList.
 */
package com.aldara.uploadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.BaseApplication;
import com.aldara.http.DataCallBack;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.aldara.webtools.ResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import aldara.example.aldara_libs.R;

/** A picture chosen in the gallery joins the upload view, is sent to the server, and can be deleted in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UploadTest {

    /**
     * Writes a real 40x30 RGB JPEG into the activity's cache dir through javax.imageio, so
     * imagePath names a decodable file; no other ImageInfo field is set.
     */
    private static ImageInfo picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        ImageInfo info = new ImageInfo();
        info.imagePath = f.getPath();
        return info;
    }

    @Test
    public void chosenPictureIsUploadedAndCanBeDeleted() throws Exception {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomUploadView view = new CustomUploadView(host);
        host.setContentView(view);
        view.SetConfig(host.getCacheDir().getPath(), "/" + host.getPackageName(), "/imgChache/", "", false);

        view.findViewById(R.id.tool_uploadview_addbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tool_uploadaction_gallery).performClick();
        // Takes the intent that the gallery entry started for a result and builds
        // GalleryFileActivity from it, so that activity is live when the picker confirms.
        Intent albums = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFileActivity.class.getName(), albums.getComponent().getClassName());
        GalleryFileActivity list = Robolectric.buildActivity(GalleryFileActivity.class, albums).setup().get();

        ArrayList<ImageInfo> album = new ArrayList<ImageInfo>();
        album.add(picture(host, "a.jpg"));
        album.add(picture(host, "b.jpg"));
        Intent open = new Intent(host, GalleryActivity.class);
        open.putExtra(GalleryActivity.EXTRA_IMAGE_LIST, album);
        open.putExtra("orientation", 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.tool_galleryactivity_gridview);
        // Inflates the cell for index 1 (b.jpg) straight from the adapter rather than from the
        // laid-out grid; clicking its image selects that picture.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.tool_gallery_items_image).performClick();
        gallery.findViewById(R.id.tool_galleryactivity_bt).performClick();
        assertTrue(gallery.isFinishing());
        assertTrue(list.isFinishing());

        // the caller's result (998) finds the choice in the view; its own GalleryBack adds nothing more
        view.GalleryBack();
        // One entry, holding b.jpg's path under "paths" with "isloc" equal to "0", shows the
        // second picture arrived once and only once.
        assertEquals(1, view.mapList.size());
        assertEquals(album.get(1).imagePath, view.mapList.get(0).get("paths"));
        assertEquals("0", view.mapList.get(0).get("isloc"));

        // A one-element array lets the anonymous callback hand the result back; null means the
        // reply has not come yet, which Async.await polls for.
        String[] sent = new String[1];
        BaseHttp http = new BaseHttp(host);
        view.subMit("http://server.example/Do.ashx", "@UploadImage.UserHeadPortrait", new String[] {"uid"},
                new String[] {"U0001"}, http, new DataCallBack<ResultInfo>(ResultInfo.class) {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        sent[0] = String.valueOf(result.getResult());
                    }
                });
        Async.await(() -> sent[0] != null);
        // Passing sent[0] as the message prints the actual URL on failure; the expected prefix
        // carries "U0001", the value given for "uid".
        assertTrue(sent[0], sent[0].startsWith("http://server.example/images/head_U0001_"));

        // browse: the picture opens large; deleting it there takes it out of the view
        ((ViewGroup) view.findViewById(R.id.tool_uploadview_addlayout)).getChildAt(0).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.tool_imageshow_bt_del).performClick();
        // Runs work posted to the main looper by the delete click, so the dismissal and the
        // removal happen before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!shown.isShowing());
        assertEquals(0, view.mapList.size());
    }
}
