/*
 * Reads, sets and animates a view's vertical translation through one shared instance. On Honeycomb
 * and newer it uses the platform View properties and ObjectAnimator, and on older systems the
 * nineoldandroids equivalents. Each method does nothing for a null view, and the getter then
 * returns 0.
 */
package com.pelvatix.base.widgets.slidingLayout;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ViewTranslationHelper {
    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static ViewTranslationHelper instance;

    public static ViewTranslationHelper getInstance() {
        if (instance == null) {
            instance = new ViewTranslationHelper();
        }
        return instance;
    }

    public float getTranslationY(View viewHandle) {
        if (viewHandle == null)
            return 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return viewHandle.getTranslationY();
        } else {
            return ViewHelper.getTranslationY(viewHandle);
        }
    }

    public void setTranslationY(View viewHandle, float y) {
        if (viewHandle == null)
            return;

        // A running view animation is cleared first so it cannot override the value set here.
        viewHandle.clearAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewHandle.setTranslationY(y);
        } else {
            ViewHelper.setTranslationY(viewHandle, y);
        }
    }

    /**
     * Animates translationY from its current value back to 0 over duration milliseconds, for
     * example 300 for a slide back taking 0.3 seconds.
     */
    public void resetTranslationY(View view, long duration) {
        if (view == null)
            return;

        view.clearAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0);
            animator.setDuration(duration).start();
        } else {
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F}).setDuration(duration).start();
        }
    }
}
