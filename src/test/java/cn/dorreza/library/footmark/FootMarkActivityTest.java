package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.FFApp;
import com.brarovik.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = FFApp.class)
public class FootMarkActivityTest {
    private AppHost host;

    @Before
    public void logIn() {
        host = new AppHost();
        FFApp.getInstance().initSDK();
        FFApp.getInstance().getSharePreference().setTonken(server.Server.login("13800000001", "abc123")[0]);
    }

    /** The publish screen as it stands once its picker has handed back these photos. */
    private FootMarkPublishedActivity publishWith(ArrayList<String> photos) {
        FootMarkPublishedActivity publish = Robolectric.buildActivity(FootMarkPublishedActivity.class,
                new Intent().putExtra("baby_id", "501")).setup().get();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        return publish;
    }

    @Test
    public void listsTheChildsFootmarksThenShowsAPublishedOneUntilItIsDeleted() throws Exception {
        host.open(FootMarkActivity.class, new Intent().putExtra("baby_id", "501"), 1000);
        assertTrue(host.texts().contains("今天第一次自己读完一本书。"));

        File photo = new File(FFApp.getInstance().getCacheDir(), "garden.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        FootMarkPublishedActivity publish = publishWith(photos);
        ((TextView) publish.findViewById(R.id.content_edit)).setText("在花园里读了三本书");
        publish.findViewById(R.id.publish_button).performClick();
        host.settle(1500);
        assertTrue(publish.isFinishing());
        assertTrue(host.texts().contains("在花园里读了三本书"));

        // the newest comes first: its delete button is the first
        host.click("foot_mark_delete", 1000);
        assertFalse(host.texts().contains("在花园里读了三本书"));
        assertTrue(host.texts().contains("今天第一次自己读完一本书。"));
    }

    @Test
    public void publishAsksForTextFirstThenForAPhoto() throws Exception {
        FootMarkPublishedActivity publish = publishWith(new ArrayList<String>());
        assertEquals(1, ((android.widget.GridView) publish.findViewById(R.id.photo_grid_view)).getAdapter().getCount());

        ((TextView) publish.findViewById(R.id.content_edit)).setText("   ");
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.content_null_publish), ShadowToast.getTextOfLatestToast());
        assertTrue(publish.findViewById(R.id.publish_button).isEnabled());

        ((TextView) publish.findViewById(R.id.content_edit)).setText("今天读了绘本");
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.photo_null_publish), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
