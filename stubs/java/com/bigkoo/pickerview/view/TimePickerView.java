/*
 * Stand-in for Android-PickerView's TimePickerView, which no registry here serves: a dialog with a
 * NumberPicker column for each chosen field of the date, a 取消 and a 确定 button.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Builds a dialog with a platform NumberPicker column for each chosen date field and caps the day
 * column at the length of the chosen month. Each turn of a column sends the combined date to the
 * change listener, and confirm sends it to the select listener. Android-PickerView draws its own
 * wheel views and makes a dialog only when asked to. This stub always makes one, so getDialog
 * never returns null.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    // A month column shows 1 to 12 where Calendar counts 0 to 11.
    private static final int[] OFFSETS = {0, 1, 0, 0, 0, 0};

    private final Calendar start;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final LinearLayout contentContainer;
    private final Dialog dialog;

    public TimePickerView(Context context, boolean[] type, Calendar date, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener) {
        start = (Calendar) date.clone();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dialog.dismiss();
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onTimeSelect(getTime(), v);
            dialog.dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);

        LinearLayout columnRow = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            NumberPicker column = new NumberPicker(context);
            column.setMinValue(RANGES[i][0]);
            column.setMaxValue(RANGES[i][1]);
            column.setValue(start.get(FIELDS[i]) + OFFSETS[i]);
            column.setOnValueChangedListener((picker, oldValue, newValue) -> {
                updateDays();
                if (changeListener != null) changeListener.onTimeSelectChanged(getTime());
            });
            columnRow.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            columns[i] = column;
        }
        updateDays();

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(buttons);
        contentContainer.addView(columnRow);
        FrameLayout root = new FrameLayout(context);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
    }

    /** The day column goes as far as the chosen month has days. */
    private void updateDays() {
        if (columns[2] == null) return;
        int year = columns[0] != null ? columns[0].getValue() : start.get(Calendar.YEAR);
        int month = columns[1] != null ? columns[1].getValue() - 1 : start.get(Calendar.MONTH);
        columns[2].setMaxValue(new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The start time with each shown column's value in its field. */
    private Date getTime() {
        Calendar time = (Calendar) start.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] != null) time.set(FIELDS[i], columns[i].getValue() - OFFSETS[i]);
        }
        return time.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }
}
