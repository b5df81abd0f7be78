// Stand-in for Android-PickerView (com.bigkoo.pickerview): the picker's dismiss callback.
package com.bigkoo.pickerview.listener;

/** Called when a picker closes, whether picked or cancelled; o is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
