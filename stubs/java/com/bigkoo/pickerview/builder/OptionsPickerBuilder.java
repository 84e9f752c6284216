// Stand-in for Android-PickerView's OptionsPickerBuilder (not served here): builds a one-wheel
// options picker. Only the first of the three levels is used by this app, so setCyclic and
// setLabels take effect for it and isRestoreItem (which concerns linked levels) changes nothing.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder extends BasePickerBuilder<OptionsPickerBuilder> {

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.cyclic = cyclic1;
        return this;
    }

    /** Unit text shown after each option. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.label = label1 == null ? "" : label1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option = option1;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
