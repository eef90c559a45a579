/*
 * Adds no behavior of its own: each constructor hands its arguments straight to XListView, which
 * sets up the header, footer and scroll handling.
 */
package com.pelvatix.order.ui.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list that NewCustomDragListView builds on: an XListView.
 */
public class NewXListView extends XListView {

    public NewXListView(Context context) {
        super(context);
    }

    public NewXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
