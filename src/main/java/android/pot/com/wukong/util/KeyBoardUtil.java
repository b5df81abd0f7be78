/*
 * Provides two soft-keyboard helpers: one focuses a view and asks for the keyboard, the other
 * installs a layout listener that scrolls a root view so a target view stays above the keyboard.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具。
 */
public class KeyBoardUtil {

    /** 让输入框获得焦点并弹出软键盘。 */
    public static void showKeyboard(final View view) {
        // A view that is not focusable would ignore requestFocus, and showSoftInput only acts on
        // the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Posting defers the request until the view has taken focus and is attached to a window.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /** 软键盘弹出时把 root 上移，使 scrollToView 露在键盘之上；收起时复位。 */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // The listener is never removed and runs on every global layout pass of root.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // The screen height below the visible frame is taken as keyboard height; a gap
                // over 100 px counts as open, so smaller gaps such as a navigation bar do not
                // trigger scrolling.
                int hidden = root.getRootView().getHeight() - rect.bottom;
                if (hidden > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // If the view's bottom sits at 1500 px in the window and the visible bottom is
                    // 1200, root scrolls 300 px further.
                    int scrollHeight = location[1] + scrollToView.getHeight() - rect.bottom;
                    if (scrollHeight > 0) {
                        root.scrollTo(0, root.getScrollY() + scrollHeight);
                    }
                } else {
                    // Any other vertical scroll on root is also reset here.
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
