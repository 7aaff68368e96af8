/*
 * Drives the free-format list and its edit screen together. A row tap or the add item starts the
 * edit screen, openStarted follows that intent, and close destroys it and resumes the list so the
 * list can be checked for what was stored. Instances are saved through LitePal before the list
 * opens, and stored data is read back with LitePal.findAll. The edit screen's own list shows the
 * instance's key-value rows: the name first, then the url, any header rows and the body.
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

import com.example.mydemo.activity.FreeFormatActivity;
import com.example.mydemo.activity.FreeFormatEditActivity;
import com.example.mydemo.bean.FreeFormatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeFormatActivityTest extends AppTest {

    /**
     * createDefault supplies three key-value rows, so a saved instance opens as three edit rows
     * unless more are added.
     */
    private static FreeFormatInfo saved(String name) {
        FreeFormatInfo info = FreeFormatInfo.createDefault();
        info.name = name;
        info.save();
        return info;
    }

    private static String name(Activity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Works only on rows the edit screen's list has bound; field selects the key box or the value
     * box of that row.
     */
    private static void type(Activity edit, int position, int field, String text) {
        ((EditText) row(edit, position).findViewById(field)).setText(text);
    }

    /** Taps the list's first row and opens the edit screen it starts. */
    private Activity editFirst(Activity list) throws Exception {
        row(list, 0).performClick();
        return openStarted(list);
    }

    @Test
    public void listCheckTapLongPressAndDeleteChecked() throws Exception {
        for (String name : new String[]{"a", "b", "c", "d"}) saved(name);
        FreeFormatActivity list = open(FreeFormatActivity.class);
        assertEquals("自定义实例", list.getTitle().toString());
        assertEquals(4, rows(list));
        // Rows are listed in save order: a, b, c, d.
        assertEquals("b", name(list, 1));

        ((CheckBox) row(list, 0).findViewById(R.id.check_box)).setChecked(true);
        // Checking a row stores its flag at once.
        assertTrue(LitePal.findAll(FreeFormatInfo.class).get(0).check);

        // Tapping row 1 edits b, and b's three default rows fill the edit list.
        row(list, 1).performClick();
        Activity edit = openStarted(list);
        assertEquals("编辑实例", edit.getTitle().toString());
        assertEquals(3, rows(edit));
        close(edit, list);

        // The long press on the last row, d, removes it once confirmed. That leaves a, b and c,
        // with a still checked.
        row(list, 3).performLongClick();
        confirm();
        assertEquals(3, rows(list));

        ((CheckBox) row(list, 2).findViewById(R.id.check_box)).setChecked(true);
        Menu menu = menu(list);
        // Delete removes the checked rows a and c, so only b remains. A second delete finds
        // nothing checked and only shows a toast.
        choose(list, menu, R.id.delete);
        assertEquals("已删除选中的实例", toast());
        assertEquals(1, rows(list));
        assertEquals("b", name(list, 0));
        choose(list, menu, R.id.delete);
        assertEquals("未有选中实例", toast());
        List<FreeFormatInfo> stored = LitePal.findAll(FreeFormatInfo.class);
        assertEquals(1, stored.size());
        assertEquals("b", stored.get(0).name);
    }

    @Test
    public void newInstanceIsSavedOnLeavingAndListed() throws Exception {
        FreeFormatActivity list = open(FreeFormatActivity.class);
        // Add opens the edit screen for a new instance; the list shows it only after the edit
        // screen is left.
        choose(list, menu(list), R.id.add);
        Activity edit = openStarted(list);
        assertEquals("新建实例", edit.getTitle().toString());
        assertEquals(3, rows(edit));
        // Back finishes the edit screen, and close then destroys it and resumes the list, which
        // now shows the default name.
        edit.onBackPressed();
        close(edit, list);
        assertEquals(1, rows(list));
        assertEquals("我是新建实例名称", name(list, 0));
        assertEquals("我是新建实例名称", LitePal.findAll(FreeFormatInfo.class).get(0).name);
    }

    @Test
    public void editedValuesAndCopyAreSavedAndListed() throws Exception {
        saved("old");
        FreeFormatActivity list = open(FreeFormatActivity.class);
        Activity edit = editFirst(list);
        Menu menu = menu(edit);
        // Add on the edit screen inserts a fourth row before the body. That puts the new key at
        // position 2 and the body value at position 3.
        choose(edit, menu, R.id.add);
        type(edit, 0, R.id.et_value, "abc");
        type(edit, 1, R.id.et_value, "http://host.example/p");
        type(edit, 2, R.id.et_key, "X-Key");
        type(edit, 3, R.id.et_value, "k=v");
        // Copy stores the edited instance plus a copy named with _copy, then finishes the edit
        // screen.
        choose(edit, menu, R.id.copy);
        assertTrue(edit.isFinishing());
        close(edit, list);

        assertEquals(2, rows(list));
        assertEquals("abc", name(list, 0));
        assertEquals("abc_copy", name(list, 1));
        List<FreeFormatInfo> stored = LitePal.findAll(FreeFormatInfo.class);
        assertEquals("abc", stored.get(0).name);
        assertEquals("http://host.example/p", stored.get(0).url);
        assertEquals("k=v", stored.get(0).body);
        // Header rows are stored as one text field, so the new key is checked by containment.
        assertTrue(stored.get(0).keyValueListStr.contains("X-Key"));
        assertEquals("abc_copy", stored.get(1).name);
        assertEquals(stored.get(0).url, stored.get(1).url);
    }

    @Test
    public void upArrowSavesEditsAndTheListRedrawsThem() throws Exception {
        saved("old");
        FreeFormatActivity list = open(FreeFormatActivity.class);
        Activity edit = editFirst(list);
        type(edit, 0, R.id.et_value, "renamed");
        // The up arrow, like back, stores the edits and finishes the screen.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
        close(edit, list);
        // The first tv_name inside the list shows the new name, so the list redrew the row after
        // it resumed.
        assertEquals("renamed", ((TextView) list.findViewById(R.id.recycler_view).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("renamed", LitePal.findAll(FreeFormatInfo.class).get(0).name);
    }

    @Test
    public void editScreenKeepsItsInstanceWhenRecreated() throws Exception {
        saved("old");
        FreeFormatActivity list = open(FreeFormatActivity.class);
        // After recreation the edit screen still edits the same stored instance. Later changes
        // update the single row instead of adding one.
        Activity edit = recreate(editFirst(list));
        assertEquals("编辑实例", edit.getTitle().toString());
        ((CheckBox) edit.findViewById(R.id.check_box_time)).setChecked(true);
        assertTrue(LitePal.findAll(FreeFormatInfo.class).get(0).check_time);
        type(edit, 0, R.id.et_value, "renamed");
        shadowOf(edit).clickMenuItem(android.R.id.home);
        close(edit, list);
        assertEquals(1, rows(list));
        assertEquals("renamed", name(list, 0));
    }

    @Test
    public void editScreenSortsRowsAndHandlesHeaderRowsAndTime() throws Exception {
        FreeFormatInfo info = FreeFormatInfo.createDefault();
        // The two rows are inserted ahead of the defaults, yet the key order below puts them
        // between url and body. So the edit screen shows rows in its own order, not in list order.
        info.keyValueList.add(0, new FreeFormatInfo.KeyValue(3, "h1", "v1"));
        info.keyValueList.add(1, new FreeFormatInfo.KeyValue(3, "h2", "v2"));
        info.save();
        FreeFormatActivity list = open(FreeFormatActivity.class);
        Activity edit = editFirst(list);
        String[] keys = {"实例名称", "url", "h1", "h2", "body"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], ((EditText) row(edit, i).findViewById(R.id.et_key)).getText().toString());
        }
        // The name row's key cannot be edited, and its delete control is hidden while still taking
        // up its space.
        assertFalse(row(edit, 0).findViewById(R.id.et_key).isEnabled());
        assertEquals(View.INVISIBLE, row(edit, 0).findViewById(R.id.tv_delete).getVisibility());

        ((CheckBox) row(edit, 2).findViewById(R.id.check_box)).setChecked(false);
        // Unchecking h1 shows a toast and stores check false for that row in the stored JSON text.
        assertEquals("取消勾选将忽略该键值对", toast());
        assertTrue(LitePal.findAll(FreeFormatInfo.class).get(0).keyValueListStr.contains("\"key\":\"h1\",\"value\":\"v1\",\"check\":false"));

        // h2 at position 3 is deleted through its delete control; then h1, now at position 2, is
        // deleted by a long press. Both need confirming, and only the three default rows remain.
        row(edit, 3).findViewById(R.id.tv_delete).performClick();
        confirm();
        row(edit, 2).performLongClick();
        confirm();
        assertEquals(3, rows(edit));
        String stored = LitePal.findAll(FreeFormatInfo.class).get(0).keyValueListStr;
        assertFalse(stored.contains("h1"));
        assertFalse(stored.contains("h2"));

        ((CheckBox) edit.findViewById(R.id.check_box_time)).setChecked(true);
        edit.findViewById(R.id.tv_time).performClick();
        // The screen and the stored instance both read 2031.12.31 23:59:58 once the picker is
        // confirmed.
        pickTime(2031, 12, 31, 23, 59, 58);
        assertEquals("2031.12.31 23:59:58", ((TextView) edit.findViewById(R.id.tv_time)).getText().toString());
        FreeFormatInfo saved = LitePal.findAll(FreeFormatInfo.class).get(0);
        assertTrue(saved.check_time);
        assertEquals("2031.12.31 23:59:58", saved.time);
    }
}
