/*
 * Stand-in for Android-PickerView's listener, which no registry here serves: gets the date shown
 * each time a column of the picker turns.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
