/*
 * Attaches a watcher to an amount field that normalizes the text and then enables or greys out a
 * button. On each change it first repairs a leading dot or trims the fraction to four digits, then
 * checks the value against zero and an optional cap.
 */
package android.pot.com.wukong.util;

import android.pot.com.wukong.R;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 金额/积分输入框：小数点后最多 4 位；输入大于 0 且不超过上限时启用按钮并换成可点样式，否则置灰。
 */
public class EditTextUtils {

    public void afterDotFourSetBg(EditText editText, TextView button) {
        // Delegates with a null cap, so any positive amount enables the button.
        afterDotFourSetBg(editText, button, null);
    }

    /** max 为可输入的上限，null 表示不限。 */
    public void afterDotFourSetBg(final EditText editText, final TextView button, final String max) {
        // Each call adds another watcher; nothing here removes one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // Turns ".5" into "0.5". The insert fires afterTextChanged again, so returning
                    // here lets that nested call do the validation on the repaired text.
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // For "1.23456" the dot is at 1 and 7 - 1 - 1 = 5 digits follow, so the delete
                // keeps "1.2345". The delete re-enters the watcher, which then validates the
                // trimmed text.
                if (dot >= 0 && text.length() - dot - 1 > 4) {
                    s.delete(dot + 5, text.length());
                    return;
                }
                setButton(button, isValid(text, max));
            }
        });
    }

    private static boolean isValid(String text, String max) {
        try {
            // Empty text, "-" or a non-numeric max all throw NumberFormatException and count as
            // invalid. "0.0000" has signum 0 and is rejected, while with max "100" the value
            // "100.0" compares equal and is accepted.
            BigDecimal value = new BigDecimal(text);
            return value.signum() > 0 && (max == null || value.compareTo(new BigDecimal(max)) <= 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void setButton(TextView button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setBackgroundResource(R.drawable.selector_black_btn);
            button.setTextColor(ContextCompat.getColorStateList(button.getContext(), R.color.selector_gray_text));
        } else {
            button.setBackgroundResource(R.drawable.corner_gray_bg);
        }
    }
}
