/*
 * Exercises two local stores on the Robolectric application context: RecordDB for recorded audio
 * books, and DubShowDB for saved dubs, reached through its getInstance. Each test writes rows,
 * reads them back as a list or a cursor, deletes by one key, and checks what remains.
 */
package cn.dorreza.library.db;

import android.content.Context;
import android.database.Cursor;

import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.model.DubShowLocallBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a recording with a fixed length of 42 and one file path. The path is the key that
     * deleteAudioBook removes by.
     */
    private static AudioBook recording(String title, String path) {
        AudioBook book = new AudioBook();
        book.setAudioTitle(title);
        book.setAudioTime(42);
        book.setAudioUrlList(new ArrayList<>(Collections.singletonList(path)));
        return book;
    }

    /** My Audio lists the kept recordings newest first; RecordManager drops a sent one by its file. */
    @Test
    public void recordingsListNewestFirstAndGoByTheirFile() {
        RecordDB db = new RecordDB(app);
        db.saveAudioBook(recording("第一次读", "/records/1.mp3"));
        db.saveAudioBook(recording("第二次读", "/records/2.mp3"));
        // The recording saved second comes back first, because the list is newest first.
        assertEquals("第二次读", db.getAudioBookList().get(0).getAudioTitle());
        assertEquals("/records/2.mp3", db.getAudioBookList().get(0).getAudioUrlList().get(0));

        // Deleting by path removes only the row with that file, leaving the first recording.
        db.deleteAudioBook("/records/2.mp3");
        assertEquals(1, db.getAudioBookList().size());
        assertEquals("第一次读", db.getAudioBookList().get(0).getAudioTitle());
    }

    /** The local dubbing list finds a saved dub by video and user; before any dub is saved it gets no cursor, and stops. */
    @Test
    public void aDubIsFoundByVideoAndUserUntilItIsDeleted() {
        // Before any dub is saved the query returns null, not an empty cursor.
        assertNull(DubShowDB.getInstance(app).queryVideoAndLine(7, "100"));

        DubShowLocallBean dub = new DubShowLocallBean();
        dub.setUserId("100");
        dub.setVideoId(7);
        dub.setTitle("小猪佩奇");
        DubShowDB.getInstance(app).saveDubLocalShow(dub);
        Cursor found = DubShowDB.getInstance(app).queryVideoAndLine(7, "100");
        // The row is found by both video id and user id; the same video under user 101 gives an
        // empty cursor.
        assertEquals(1, found.getCount());
        found.moveToFirst();
        assertEquals("小猪佩奇", found.getString(found.getColumnIndex("title")));
        found.close();
        assertEquals(0, DubShowDB.getInstance(app).queryVideoAndLine(7, "101").getCount());

        // The delete takes the user first and the video second, the reverse order of the query's
        // arguments.
        DubShowDB.getInstance(app).deleteDubShowLocal("100", 7);
        assertEquals(0, DubShowDB.getInstance(app).queryVideoAndLine(7, "100").getCount());
    }

    /** A saved dub goes by its video's address, and a dub of another video stays. */
    @Test
    public void aDubGoesByItsVideoAddress() {
        DubShowLocallBean dub = new DubShowLocallBean();
        dub.setUserId("100");
        dub.setVideoId(7);
        dub.setVideoUrl("/videos/7.mp4");
        DubShowDB.getInstance(app).saveDubLocalShow(dub);
        // The same bean is saved again with another video id and address, so there are now two
        // rows for user 100.
        dub.setVideoId(8);
        dub.setVideoUrl("/videos/8.mp4");
        DubShowDB.getInstance(app).saveDubLocalShow(dub);

        // Here deleteAudioBook matches the video address, so only the dub of video 7 goes.
        DubShowDB.getInstance(app).deleteAudioBook("/videos/7.mp4");
        assertEquals(0, DubShowDB.getInstance(app).queryVideoAndLine(7, "100").getCount());
        assertEquals(1, DubShowDB.getInstance(app).queryVideoAndLine(8, "100").getCount());
    }
}
