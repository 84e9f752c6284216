// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (not served here): told each
// position the options wheel is turned to, before any confirm.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
