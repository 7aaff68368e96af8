/*
 * Works the fixed-format list screen through its menu, its rows and its dialogs. After each step
 * it checks what LitePal has stored, because row edits are stored without a separate save. The
 * tests cover adding, saving and deleting rows, per-row fields and the time picker, and the retry
 * interval shared with the free-format list. They also cover the end of the threads running the
 * list's code after recreation, and a start that is refused on both lists.
 */
package com.example.mydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mydemo.activity.FixedFormatActivity;
import com.example.mydemo.activity.FreeFormatActivity;
import com.example.mydemo.bean.FixedFormatInfo;
import com.example.mydemo.bean.FreeFormatInfo;
import com.example.mydemo.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixedFormatActivityTest extends AppTest {

    @Test
    public void menuAddsSavesAndDeletesCheckedInstances() {
        FixedFormatActivity list = open(FixedFormatActivity.class);
        assertEquals("五折券实例", list.getTitle().toString());
        Menu menu = menu(list);
        // Each add stores a new default instance, so the third stored row carries the default url.
        for (int i = 0; i < 3; i++) choose(list, menu, R.id.add);
        assertEquals(3, rows(list));
        assertEquals(new FixedFormatInfo().url, LitePal.findAll(FixedFormatInfo.class).get(2).url);

        ((EditText) row(list, 1).findViewById(R.id.et_url)).setText("https://kept.example/x");
        // Row 1 is saved with a distinct url so it can be recognised as the only row left after
        // rows 0 and 2 are deleted.
        choose(list, menu, R.id.save);
        assertEquals("保存成功", toast());

        // With nothing checked, delete only shows a toast and all three stored rows remain.
        choose(list, menu, R.id.delete);
        assertEquals("未有选中实例", toast());
        assertEquals(3, LitePal.findAll(FixedFormatInfo.class).size());

        ((CheckBox) row(list, 0).findViewById(R.id.check_box)).setChecked(true);
        ((CheckBox) row(list, 2).findViewById(R.id.check_box)).setChecked(true);
        choose(list, menu, R.id.delete);
        assertEquals("已删除选中的实例", toast());
        List<FixedFormatInfo> kept = LitePal.findAll(FixedFormatInfo.class);
        assertEquals(1, kept.size());
        assertEquals("https://kept.example/x", kept.get(0).url);
        // A newly opened list reads the store again and shows the one remaining row.
        assertEquals(1, rows(open(FixedFormatActivity.class)));
    }

    @Test
    public void rowFieldsCheckBoxesTimeAndLongPressDelete() {
        new FixedFormatInfo().save();
        FixedFormatActivity list = open(FixedFormatActivity.class);
        View row = row(list, 0);
        ((EditText) row.findViewById(R.id.et_cookie)).setText(" c=1 ");
        ((CheckBox) row.findViewById(R.id.check_box)).setChecked(true);
        // The cookie and checkbox changes are already stored without pressing save. The cookie is
        // trimmed, so " c=1 " is stored as "c=1".
        FixedFormatInfo stored = LitePal.findAll(FixedFormatInfo.class).get(0);
        assertEquals("c=1", stored.cookie);
        assertTrue(stored.check);

        ((CheckBox) row.findViewById(R.id.check_box_time)).setChecked(true);
        row.findViewById(R.id.tv_time).performClick();
        // The six values go to the picker columns in order, and the asserts below expect them to
        // come out as 2030.01.02 03:04:05.
        pickTime(2030, 1, 2, 3, 4, 5);
        assertEquals("2030.01.02 03:04:05", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        stored = LitePal.findAll(FixedFormatInfo.class).get(0);
        assertTrue(stored.check_time);
        assertEquals("2030.01.02 03:04:05", stored.time);
        // A second list built from storage shows the same time, which proves the time was
        // persisted and not only drawn.
        Activity reopened = open(FixedFormatActivity.class);
        assertEquals("2030.01.02 03:04:05", ((TextView) row(reopened, 0).findViewById(R.id.tv_time)).getText().toString());

        // The long press only asks for confirmation; the row leaves the list and the store after
        // confirm.
        row.performLongClick();
        confirm();
        assertEquals(0, rows(list));
        assertTrue(LitePal.findAll(FixedFormatInfo.class).isEmpty());
    }

    @Test
    public void chosenRetryIntervalIsKeptForBothLists() {
        FixedFormatActivity fixed = open(FixedFormatActivity.class);
        Menu menu = menu(fixed);
        assertEquals("重试间隔1000ms", title(menu, R.id.retry_time));
        choose(fixed, menu, R.id.retry_time);
        // Clicking item index 7 in the interval dialog picks 1500 ms, as the menu title, the toast
        // and the stored value then show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        idle();
        assertEquals("重试间隔1500ms", title(menu, R.id.retry_time));
        assertEquals("重试间隔已设为1500ms", toast());
        // The Integer default makes SPUtils read an int, so the stored value compares equal to
        // 1500.
        assertEquals(1500, SPUtils.get(fixed, "retryTime", 1000));
        assertEquals("重试间隔1500ms", title(menu(open(FixedFormatActivity.class)), R.id.retry_time));
        // The free-format list reads the same stored interval, so one choice applies to both
        // lists.
        assertEquals("重试间隔1500ms", title(menu(open(FreeFormatActivity.class)), R.id.retry_time));
    }

    @Test
    public void recreatingEitherListEndsTheOldSendLoop() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(FixedFormatActivity.class, FreeFormatActivity.class)) {
            Activity list = open(type);
            // The thread can start after setup returns, so the test polls up to 100 times at 10 ms
            // intervals before requiring at least one thread.
            List<Thread> loops = threadsIn(type);
            for (int i = 0; i < 100 && loops.isEmpty(); i++) {
                Thread.sleep(10);
                loops = threadsIn(type);
            }
            assertFalse(loops.isEmpty());
            recreate(list);
            // Each thread seen before recreation must have ended within 5 seconds of it.
            for (Thread loop : loops) {
                loop.join(5000);
                assertFalse(loop.isAlive());
            }
        }
    }

    /** The live threads running code of the given class. */
    private static List<Thread> threadsIn(Class<?> type) {
        // getAllStackTraces snapshots every live thread. A thread counts when any of its frames
        // names exactly this class; frames of nested classes carry a different name and do not
        // match.
        List<Thread> found = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(type.getName())) {
                    found.add(thread);
                    break;
                }
            }
        });
        return found;
    }

    @Test
    public void startIsRefusedOnBothListsWhileTheCheckRefuses() {
        // Both lists hold one checked instance before start is chosen. After the refusal toast,
        // the start item keeps its original title.
        FixedFormatInfo fixedInfo = new FixedFormatInfo();
        fixedInfo.check = true;
        fixedInfo.save();
        FreeFormatInfo freeInfo = FreeFormatInfo.createDefault();
        freeInfo.check = true;
        freeInfo.save();
        for (Activity list : new Activity[]{open(FixedFormatActivity.class), open(FreeFormatActivity.class)}) {
            Menu menu = menu(list);
            assertEquals("开始请求", title(menu, R.id.start));
            choose(list, menu, R.id.start);
            assertEquals("软件已失效", toast());
            assertEquals("开始请求", title(menu, R.id.start));
        }
    }
}
