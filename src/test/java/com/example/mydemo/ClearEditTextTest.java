/*
 * Checks the ClearEditText in a fixed-format row. While the field holds text it shows a right-hand
 * drawable and uses the larger text size. Tapping that drawable empties the field and the stored
 * instance, removes the drawable and drops to the smaller size. The icon still works after the
 * list is detached and reattached, and a layout attribute can turn it off.
 */
package com.example.mydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.mydemo.activity.FixedFormatActivity;
import com.example.mydemo.bean.FixedFormatInfo;
import com.example.mydemo.view.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest extends AppTest {

    private static void tap(ClearEditText field, int x, int y) {
        // A down and an up at the same point and time make a tap. Dispatching both to the field
        // lets its own touch handling decide whether the point falls on the icon.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void clearIconEmptiesTheFieldAndItsInstance() {
        // One saved default instance gives the list a single row to find.
        new FixedFormatInfo().save();
        FixedFormatActivity list = open(FixedFormatActivity.class);
        ClearEditText url = row(list, 0).findViewById(R.id.et_url);
        // Index 2 of getCompoundDrawables is the right-hand drawable; the order is left, top,
        // right, bottom.
        assertNotNull(url.getCompoundDrawables()[2]);
        // Under the default mdpi density one dp is one pixel, so 14 and 12 are the sizes in
        // pixels.
        assertEquals(14f, url.getTextSize(), 0.01f);

        int iconWidth = url.getCompoundDrawables()[2].getIntrinsicWidth();
        // Aims at the icon's centre: start at the right edge, step back past the end padding and
        // half the icon's width, and tap at half the field's height.
        tap(url, url.getWidth() - url.getPaddingEnd() - iconWidth / 2, url.getHeight() / 2);
        assertEquals("", url.getText().toString());
        assertNull(url.getCompoundDrawables()[2]);
        assertEquals(12f, url.getTextSize(), 0.01f);
        // Saving afterwards stores the emptied url, which shows the clear reached the instance and
        // not just the view.
        choose(list, menu(list), R.id.save);
        assertEquals("", LitePal.findAll(FixedFormatInfo.class).get(0).url);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizesFollowTheScreenDensity() {
        new FixedFormatInfo().save();
        ClearEditText url = row(open(FixedFormatActivity.class), 0).findViewById(R.id.et_url);
        // At xhdpi the scale factor is 2, so 14 becomes 28 pixels and 12 becomes 24.
        assertEquals(28f, url.getTextSize(), 0.01f);
        url.setText("");
        assertEquals(24f, url.getTextSize(), 0.01f);
    }

    @Test
    public void clearIconWorksAgainAfterTheListIsDetachedAndReattached() {
        new FixedFormatInfo().save();
        FixedFormatActivity list = open(FixedFormatActivity.class);
        ViewGroup content = list.findViewById(android.R.id.content);
        View recyclerView = content.getChildAt(0);
        // Removing the list and adding it back detaches and reattaches its views. The tap below
        // checks that the clear icon still responds afterwards.
        content.removeView(recyclerView);
        content.addView(recyclerView);
        ClearEditText url = row(list, 0).findViewById(R.id.et_url);
        int iconWidth = url.getCompoundDrawables()[2].getIntrinsicWidth();
        tap(url, url.getWidth() - url.getPaddingEnd() - iconWidth / 2, url.getHeight() / 2);
        assertEquals("", url.getText().toString());
        assertNull(url.getCompoundDrawables()[2]);
    }

    @Test
    public void noClearIconWhenTheLayoutTurnsItOff() {
        FixedFormatActivity list = open(FixedFormatActivity.class);
        // The field is built directly with ctShowClearIcon set to false, so no right-hand drawable
        // appears even after text is set.
        ClearEditText field = new ClearEditText(list, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctShowClearIcon, "false").build());
        field.setText("text");
        assertNull(field.getCompoundDrawables()[2]);
    }
}
