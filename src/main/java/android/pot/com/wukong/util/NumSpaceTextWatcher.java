/*
 * Reformats the attached field so its characters appear in groups of four separated by single
 * spaces. Each change strips every space and rebuilds the groups.
 */
package android.pot.com.wukong.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号输入时每 4 位数字插入一个空格，如 "6222020012345678" 显示为 "6222 0200 1234 5678"。
 */
public class NumSpaceTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * True while this watcher is rewriting the text, so the nested callback from replace does
     * nothing.
     */
    private boolean formatting;

    public NumSpaceTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Only spaces are removed; any other character is kept and grouped like a digit. For
        // example, "12345" becomes "1234 5".
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Skipping identical text avoids a pointless replace and keeps the caret where the user
        // left it.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
            // After a rewrite the caret always moves to the end, even if the edit was in the
            // middle.
            editText.setSelection(s.length());
        }
    }
}
