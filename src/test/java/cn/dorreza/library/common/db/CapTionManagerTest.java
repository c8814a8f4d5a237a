/*
 * Checks that CapTionManager keeps one row per id, user and position, and that a repeat add
 * updates the row's status. Three adds for u1 at positions 0, 1 and 0 leave two rows: position 0
 * with its last status 0, and position 1 with status 1. updateOneHistoryInfo changes the status of
 * one row. delectAllData clears only the given user's rows, so the one row for u2 survives.
 */
package cn.dorreza.library.common.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CapTionManagerTest {

    @Test
    public void keepsOneRowALineAndItsLatestStatus() {
        CapTionManager manager = new CapTionManager(RuntimeEnvironment.getApplication());
        manager.addVideoInfo(7, "u1", 0, 1);
        manager.addVideoInfo(7, "u1", 1, 1);
        manager.addVideoInfo(7, "u1", 0, 0);
        manager.addVideoInfo(7, "u2", 0, 1);
        List<DbCapTion> lines = manager.getAllCalendar_HistoryInfoData(7, "u1");
        assertEquals(2, lines.size());
        for (DbCapTion line : lines) {
            assertEquals(line.getPosition() == 0 ? 0 : 1, line.getStatus());
        }
        manager.updateOneHistoryInfo(7, "u1", 1, 0);
        assertEquals(0, manager.getAllCalendar_HistoryInfoData(7, "u1").get(1).getStatus());
        manager.delectAllData(7, "u1");
        assertEquals(0, manager.getAllCalendar_HistoryInfoData(7, "u1").size());
        assertEquals(1, manager.getAllCalendar_HistoryInfoData(7, "u2").size());
    }
}
