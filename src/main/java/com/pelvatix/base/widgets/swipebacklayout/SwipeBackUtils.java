package com.pelvatix.base.widgets.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /**
     * Hides the soft keyboard of the focused view. Does nothing when no view has focus.
     */
    public static void closeKeyboard(Activity activity) {
        // The keyboard is hidden through the focused view's window token.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
