/*
 * Wraps a TabLayout inflated from enhance_tab_layout and builds text tabs that show their
 * selection through an indicator view inside each tab's custom view. addTab creates a tab view
 * through createTabView, stores it in customViewList and appends it to the TabLayout. On each
 * selection an internal listener recolors every tab's text, makes only the selected tab's
 * indicator visible and reports the index to NewEnhanceTabListener. setupWithViewPager registers
 * NewEnhancePagerSyncListener, which moves the pager and also switches text sizes between the
 * selected and unselected values.
 */
package com.pelvatix.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvatix.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewEnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private List<String> titles;
    private List<View> customViewList;
    private NewEnhanceTabListener listener;
    private int indicatorColor;
    private int textColor;
    private int selectTextColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private Float textSize;
    private Float unSelectTextSize;
    private int tabMode;


    public NewEnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NewEnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewEnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public NewEnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = ta.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor, context.getResources().getColor(R.color.colorAccent));
        textColor = ta.getColor(R.styleable.EnhanceTabLayout_tabTextColor, Color.parseColor("#666666"));
        selectTextColor = ta.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor, context.getResources().getColor(R.color.colorAccent));
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight, 1);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth, 0);
        // Read with getFloat rather than as a dimension, so the attribute is a bare number that is
        // later applied as sp; defaults are 16 for the selected tab and 14 for the others.
        textSize = ta.getFloat(R.styleable.EnhanceTabLayout_tabTextSize, 16);
        unSelectTextSize = ta.getFloat(R.styleable.EnhanceTabLayout_tabUnSelectTextSize, 14);
        tabMode = ta.getInt(R.styleable.EnhanceTabLayout_tab_Mode, 1);
        ta.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        titles = new ArrayList<>();
        customViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        // 1, the default, gives fixed mode; any other value gives scrollable mode.
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab on each selection, so resetting the old selection happens
                // here and onTabUnselected stays empty.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    // A tab without a custom view stops the loop, leaving later tabs unstyled and
                    // skipping the listener if the selected tab lies beyond it.
                    if (customView == null) {
                        return;
                    }
                    TextView textView = customView.findViewById(R.id.tab_item_text);
                    View indicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(selectTextColor);
                        indicatorView.setVisibility(VISIBLE);
                        if (listener != null)
                            listener.onPositionSelected(tab.getPosition());
                    } else {
                        textView.setTextColor(textColor);
                        // INVISIBLE rather than GONE keeps the indicator's space, so tab contents
                        // do not shift when the selection changes.
                        indicatorView.setVisibility(INVISIBLE);
                    }
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public List<View> getCustomViewList() {
        return customViewList;
    }

    public void setupWithViewPager(ViewPager pager) {
        tabLayout.addOnTabSelectedListener(new NewEnhancePagerSyncListener(pager, this));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Every new tab view starts with textSize, the selected size; the unselected size is applied
     * only when NewEnhancePagerSyncListener handles a selection.
     */
    public void addTab(String title){
        titles.clear();
        titles.add(title);
        View customView = createTabView(this.getContext(),title, this.indicatorWidth, this.indicatorHeight, this.textSize);
        customViewList.add(customView);
        // The sync listener matches list index to tab position, so this only lines up while tabs
        // are added solely through addTab.
        tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
    }


    public static View createTabView(Context context, String tabName, int indicatorWidth, int indicatorHeight, Float textSize) {
        // Inflated without a parent, so the view is attached later through setCustomView.
        View customView = LayoutInflater.from(context).inflate(R.layout.tab_new_item_layout, null);
        TextView textView = customView.findViewById(R.id.tab_item_text);
        // The indicator is resized only for a positive width, and its height is set only then too;
        // with the 0 default both keep the sizes from tab_new_item_layout. For example, a width of
        // 24 px with the 1 px default height gives a 24 by 1 px indicator.
        if (indicatorWidth > 0) {
            View indicatorView = customView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
            layoutParams.width = indicatorWidth;
            layoutParams.height = indicatorHeight;
            indicatorView.setLayoutParams(layoutParams);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(tabName);

        return customView;
    }

    public static class NewEnhancePagerSyncListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager pager;
        private final WeakReference<NewEnhanceTabLayout> layoutRef;

        public NewEnhancePagerSyncListener(ViewPager pager, NewEnhanceTabLayout enhanceTabLayout) {
            this.pager = pager;
            // The layout is held weakly, so this listener alone does not keep it reachable; once
            // it is collected only the pager is moved.
            this.layoutRef = new WeakReference(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            pager.setCurrentItem(tab.getPosition());
            NewEnhanceTabLayout enhanceTabLayout = layoutRef.get();
            if (null != enhanceTabLayout) {
                List<View> customViewList = enhanceTabLayout.getCustomViewList();
                if (customViewList == null || customViewList.size() == 0) {
                    return;
                }
                for (int i = 0; i < customViewList.size(); i++) {
                    View customView = customViewList.get(i);
                    if (null == customView) {
                        return;
                    }
                    TextView textView = customView.findViewById(R.id.tab_item_text);
                    View indicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(enhanceTabLayout.selectTextColor);
                        // Sizes here are floats in sp, unlike HomeTabLayout's pixel sizes: 16 sp
                        // when selected and 14 sp otherwise with the defaults.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, enhanceTabLayout.textSize);
                        indicatorView.setVisibility(VISIBLE);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, enhanceTabLayout.unSelectTextSize);
                        textView.setTextColor(enhanceTabLayout.textColor);
                        indicatorView.setVisibility(INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    public void setListener(NewEnhanceTabListener listener) {
        this.listener = listener;
    }

    public interface NewEnhanceTabListener {
        void onPositionSelected(int position);
    }
}
