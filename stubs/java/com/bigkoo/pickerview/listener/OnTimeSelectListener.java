/*
 * Stand-in for Android-PickerView's listener, which no registry here serves: gets the date confirmed
 * in the picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
