// Stand-in for Android-PickerView (com.bigkoo.pickerview.OptionsPickerView): a one-list picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/** Lets the user pick one item of a list with Android's NumberPicker; reports its index. */
public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.listener = listener;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        init(context, picker, "", "取消", "确定", 0xff000000, 0xff000000, 0xfff5f5f5);
    }

    public void setPicker(List<String> items) {
        if (items.isEmpty()) return;
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
    }

    @Override
    void onSubmit(View v) {
        // Only one list exists here, so options2 and options3 are always 0, whereas the library
        // can link up to three lists.
        listener.onOptionsSelect(picker.getValue(), 0, 0, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }
}
