// Stand-in for Android-PickerView (com.bigkoo.pickerview.TimePickerView): a date picker dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a day with Android's DatePicker. The chosen Date keeps the time of day of the
 * date given to setDate.
 */
public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder b) {
        listener = b.listener;
        datePicker = new DatePicker(b.context);
        if (b.startDate != null) datePicker.setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) datePicker.setMaxDate(b.endDate.getTimeInMillis());
        init(b.context, datePicker, b.title, b.cancelText, b.submitText, b.cancelColor, b.submitColor, b.titleBgColor);
    }

    public void setDate(Calendar calendar) {
        date.setTime(calendar.getTime());
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onSubmit(View v) {
        Calendar picked = (Calendar) date.clone();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(picked.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "", cancelText = "取消", submitText = "确定";
        private int cancelColor = 0xff000000, submitColor = 0xff000000, titleBgColor = 0xfff5f5f5;
        private Calendar startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The stand-in always shows year, month and day, the columns every caller asks for. */
        public Builder setType(boolean[] type) {
            // In the library the six flags choose among year, month, day, hour, minute and second
            // columns. Here the array is ignored, so the time of day comes only from setDate.
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
