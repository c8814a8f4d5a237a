/*
 * Opens the live lecture screen for Sysno 2901 after logging in. It checks that a message typed
 * into the chat and sent with the keyboard's send action appears, and that the time label reads as
 * the start date and time joined by "-" to the end time. Both expected strings are formatted in
 * the JVM's default time zone.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live lecture (opened only by the old recommend page, which no screen shows: started here with the lecture that it reads). */
@RunWith(RobolectricTestRunner.class)
public class PlayVedioActivityTest {
    /**
     * Each test gets its own host because JUnit creates a new instance for every test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void login() {
        host.login("13800000001", "abc123");
    }

    @Test
    public void aMessageSentInTheChatShows() throws Exception {
        host.open(PlayVedioActivity.class, new Intent().putExtra("Sysno", "2901"), 1500);
        // The chat pane must be opened before its send field can take text.
        host.click("tvChat", 300);
        host.type("send", "老师好");
        ((TextView) host.view("send")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.settle(500);
        // A chat line starts with its sender's name, so only the ending after the full-width colon
        // is matched.
        assertTrue(host.texts().stream().anyMatch(text -> text.endsWith("：老师好")));
    }

    @Test
    public void theLecturesHoursReadOnA24HourClock() throws Exception {
        host.open(PlayVedioActivity.class, new Intent().putExtra("Sysno", "2901"), 1500);
        // the lecture runs from 1714608000 to an hour later
        String from = new java.text.SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new java.util.Date(1714608000000L));
        // The end is shown as time only, one hour (3600000 ms) after the start.
        String to = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(1714611600000L));
        assertEquals(from + "-" + to, ((TextView) host.view("palyTime")).getText().toString());
    }
}
