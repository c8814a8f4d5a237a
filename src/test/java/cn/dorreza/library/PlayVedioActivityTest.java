package cn.dorreza.library;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The live lecture (opened only by the old recommend page, which no screen shows: started here with the lecture that it reads). */
@RunWith(RobolectricTestRunner.class)
public class PlayVedioActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void aMessageSentInTheChatShows() throws Exception {
        host.login("13800000001", "abc123");
        host.open(PlayVedioActivity.class, new Intent().putExtra("Sysno", "2901"), 1500);
        host.click("tvChat", 300);
        host.type("send", "老师好");
        ((TextView) host.view("send")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.settle(500);
        assertTrue(host.texts().stream().anyMatch(text -> text.endsWith("：老师好")));
    }
}
