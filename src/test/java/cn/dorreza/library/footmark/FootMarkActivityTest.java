/*
 * Drives a child's footmark list and its publish flow for a logged-in account. Before each test
 * the list for baby 501 is opened and the publish button tapped, which lands on PhotoPickActivity.
 * From the picker, select_image_button goes on to FootMarkPublishedActivity. One test picks a PNG
 * written to the cache dir, publishes it with text, and deletes it again. The other checks that
 * publishing first requires non-blank text and then a photo, with a toast for each.
 */
package cn.dorreza.library.footmark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.FFApp;
import com.brarovik.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FootMarkActivityTest {
    private AppHost host;

    /** The child's footmarks, then the publish screen, which opens the photo picker at once. */
    @Before
    public void openThePublishScreen() throws Exception {
        host = new AppHost();
        host.login("13800000001", "abc123");
        // The baby_id extra picks whose footmarks are listed.
        host.open(FootMarkActivity.class, new Intent().putExtra("baby_id", "501"), 1000);
        assertTrue(host.texts().contains("今天第一次自己读完一本书。"));
        host.click("publish_image_button", 500);
        assertTrue(host.current() instanceof PhotoPickActivity);
    }

    @Test
    public void aPublishedFootmarkShowsOnTheListUntilItIsDeleted() throws Exception {
        File photo = new File(FFApp.getInstance().getCacheDir(), "garden.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40 x 30 PNG written to the cache dir gives the picker a real file to pass on.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // as a tap on the photo in the gallery chooses it
        ((PhotoPickActivity) host.current()).selectPath(photo.getPath());
        // Moving on from the picker carries the chosen path to the publish screen.
        host.click("select_image_button", 500);
        host.type("content_edit", "在花园里读了三本书");
        host.click("publish_button", 1500);
        assertTrue(host.current() instanceof FootMarkActivity);
        assertTrue(host.texts().contains("在花园里读了三本书"));

        // the newest comes first: its delete button is the first
        host.click("foot_mark_delete", 1000);
        assertFalse(host.texts().contains("在花园里读了三本书"));
        assertTrue(host.texts().contains("今天第一次自己读完一本书。"));
    }

    @Test
    public void publishAsksForTextFirstThenForAPhoto() throws Exception {
        host.click("select_image_button", 500);
        FootMarkPublishedActivity publish = (FootMarkPublishedActivity) host.current();
        // no photo chosen: only the cell that opens the picker again
        assertEquals(1, ((GridView) publish.findViewById(R.id.photo_grid_view)).getAdapter().getCount());

        // Text of only spaces counts as empty. The text check comes before the photo check, and
        // the button stays enabled afterwards.
        host.type("content_edit", "   ");
        host.click("publish_button", 0);
        assertEquals(publish.getString(R.string.content_null_publish), host.toast());
        assertTrue(publish.findViewById(R.id.publish_button).isEnabled());

        host.type("content_edit", "今天读了绘本");
        // With text but no photo, the photo toast shows and the publish screen stays open.
        host.click("publish_button", 0);
        assertEquals(publish.getString(R.string.photo_null_publish), host.toast());
        assertFalse(publish.isFinishing());
    }
}
