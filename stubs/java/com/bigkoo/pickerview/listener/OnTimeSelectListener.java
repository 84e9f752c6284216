// Stand-in for Android-PickerView's OnTimeSelectListener (not served here): told the chosen date
// when the time picker is confirmed; v is the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
