package com.kotlin.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.base.R;

/**
 * Title bar: a back button on the left that closes the hosting activity, a centred title (set in
 * code or with the titleText attribute in XML) and a text button on the right.
 */
public class HeaderBar extends FrameLayout {

    private ImageView leftView;
    private TextView titleView;
    private TextView rightView;

    public HeaderBar(Context context) {
        this(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this FrameLayout first, so the lookups below find the layout's children.
        View.inflate(context, R.layout.layout_header_bar, this);
        leftView = findViewById(R.id.mHeaderLeftIv);
        titleView = findViewById(R.id.mHeaderTitleTv);
        rightView = findViewById(R.id.mHeaderRightTv);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        // getString gives null when titleText is absent, which leaves the title empty.
        titleView.setText(ta.getString(R.styleable.HeaderBar_titleText));
        // The array goes back to the pool here and must not be read afterwards.
        ta.recycle();
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the screen when the view's context is itself an Activity;
                // a wrapped context does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public View getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
