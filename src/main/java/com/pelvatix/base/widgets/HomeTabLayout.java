/*
 * Wraps a support-library TabLayout, inflated from enhance_tab_layout, as a bottom tab bar. Each
 * tab's custom view holds a text view and an icon view. Style values are read from
 * EnhanceTabLayout attributes at construction and kept in fields. On each tab selection an
 * internal listener recolors every tab's text, swaps its icon between focused and unfocused
 * drawables by matching the tab's trimmed title, and reports the selected index to
 * HomeTabListener. setupWithViewPager adds HomeTabPagerSyncListener, which moves the pager and
 * restyles the views in customViewList, including their text size.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面底部tab栏
 */
public class HomeTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private List<String> titles;
    private List<View> customViewList;

    /**
     * Only the internal selection listener calls this listener, with the selected index and at
     * most once per selection; passing null turns the callback off.
     */
    public void setListener(HomeTabListener listener) {
        this.listener = listener;
    }

    private HomeTabListener listener;
    public interface HomeTabListener{
        void onPositionSelected(int position);
    }

    /**
     * These style fields are set only by readAttributes during construction;
     * HomeTabPagerSyncListener reads the colors and both text sizes directly from them.
     */
    private int indicatorColor;
    private int textColor;
    private int selectTextColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int textSize;
    private int unSelectTextSize;
    private int tabMode;

    public HomeTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = ta.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor, context.getResources().getColor(R.color.colorAccent));
        textColor = ta.getColor(R.styleable.EnhanceTabLayout_tabTextColor, Color.parseColor("#666666"));
        selectTextColor = ta.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor, context.getResources().getColor(R.color.colorAccent));
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight, 1);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth, 0);
        // Sizes are read in pixels and applied as pixels; the default is 10dp.
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textSize = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabTextSize, defaultTextSize);
        unSelectTextSize = ta.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabUnSelectTextSize, defaultTextSize);
        // 1 is the default and selects fixed mode at the setTabMode call in init; any other value
        // gives scrollable mode.
        tabMode = ta.getInt(R.styleable.EnhanceTabLayout_tab_Mode, 1);
        ta.recycle();
    }


    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read before the TabLayout is configured, since the setTabMode call
        // below depends on tabMode.
        readAttributes(context, attrs);
        titles = new ArrayList<>();
        customViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout must contain a TabLayout with id enhance_tab_view, or the assignment below fails.
        View view = inflater.inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is restyled on each selection, so the previously selected tab is reset
                // here rather than in onTabUnselected, which is left empty.
                for (int i = 0;i<tabLayout.getTabCount();i++){
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    // A tab without a custom view ends the whole loop, so tabs after it keep their
                    // old colors and icons, and the listener is not called if the selected tab
                    // comes later.
                    if (null == customView){
                        return;
                    }
                    TextView textView = customView.findViewById(R.id.tab_item_tv);
                    // The icon is chosen by the trimmed title text; a title matching none of the
                    // four names still has its text color changed but keeps whatever icon it
                    // already shows.
                    String tabName = textView.getText().toString().trim();
                    ImageView imageView = customView.findViewById(R.id.tab_item_iv);
                    if (i == tab.getPosition()){
                        textView.setTextColor(selectTextColor);
                        if (tabName.equals("首页")){
                            imageView.setImageResource(R.drawable.icon_home);
                        }else if (tabName.equals("账单")){
                            imageView.setImageResource(R.drawable.icon_bill_focus);
                        }else if (tabName.equals("服务商城")){
                            imageView.setImageResource(R.drawable.icon_service_focus);
                        }else if (tabName.equals("我的")){
                            imageView.setImageResource(R.drawable.icon_account_focus);
                        }
                        if (listener != null)
                            listener.onPositionSelected(tab.getPosition());
                    }else {
                        textView.setTextColor(textColor);
                        if (tabName.equals("首页")){
                            imageView.setImageResource(R.drawable.icon_home_unfocus);
                        }else if (tabName.equals("账单")){
                            imageView.setImageResource(R.drawable.icon_bill_unfocus);
                        }else if (tabName.equals("服务商城")){
                            imageView.setImageResource(R.drawable.icon_service_unfocus);
                        }else if (tabName.equals("我的")){
                            imageView.setImageResource(R.drawable.icon_account_unfocus);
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
        });
    }

    /**
     * Returns the live list rather than a copy, so views a caller adds to it are the ones
     * HomeTabPagerSyncListener restyles.
     */
    public List<View> getCustomViewList(){
        return customViewList;
    }

    /**
     * Adds a second selection listener beside the one registered in init, so selecting a tab both
     * styles the tabs and moves the pager; this wiring only drives the pager from tabs, not the
     * reverse.
     */
    public void setupWithViewPager(ViewPager pager) {
        tabLayout.addOnTabSelectedListener(new HomeTabPagerSyncListener(pager, this));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * Holds the pager strongly and the layout through a WeakReference, so this listener alone does
     * not keep the layout reachable.
     */
    public static class HomeTabPagerSyncListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager pager;
        private final WeakReference<HomeTabLayout> layoutRef;
        public HomeTabPagerSyncListener(ViewPager pager,HomeTabLayout homeTabLayout) {
            this.pager = pager;
            this.layoutRef = new WeakReference(homeTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager is moved first, so it follows the tab even when the layout has already
            // been collected and nothing is restyled.
            pager.setCurrentItem(tab.getPosition());
            HomeTabLayout homeTabLayout = layoutRef.get();
            if (null != homeTabLayout){
                List<View> customViewList = homeTabLayout.getCustomViewList();
                // With an empty list nothing is restyled; customViewList is created in init and
                // has no setter, so the null check does not trigger for this class.
                if (customViewList == null || customViewList.size() == 0){
                    return ;
                }
                // List index i is compared with the tab position, so entry i must be the custom
                // view of tab i for the right tab to be highlighted.
                for (int i = 0;i<customViewList.size();i++){
                    View customView = customViewList.get(i);
                    if (null == customView){
                        return;
                    }
                    TextView textView = customView.findViewById(R.id.tab_item_tv);
                    String tabName = textView.getText().toString().trim();
                    ImageView imageView = customView.findViewById(R.id.tab_item_iv);
                    if (i == tab.getPosition()){
                        textView.setTextColor(homeTabLayout.selectTextColor);
                        // Sizes are applied in raw pixels because textSize and unSelectTextSize
                        // hold pixel values; with the 10dp default on a 3.0-density screen both
                        // are 30 px, so the size only changes when the two attributes differ.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeTabLayout.textSize);
                        if (tabName.equals("首页")){
                            imageView.setImageResource(R.drawable.icon_home);
                        }else if (tabName.equals("账单")){
                            imageView.setImageResource(R.drawable.icon_bill_focus);
                        }else if (tabName.equals("服务商城")){
                            imageView.setImageResource(R.drawable.icon_service_focus);
                        }else if (tabName.equals("我的")){
                            imageView.setImageResource(R.drawable.icon_account_focus);
                        }
                    }else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeTabLayout.unSelectTextSize);
                        textView.setTextColor(homeTabLayout.textColor);
                        if (tabName.equals("首页")){
                            imageView.setImageResource(R.drawable.icon_home_unfocus);
                        }else if (tabName.equals("账单")){
                            imageView.setImageResource(R.drawable.icon_bill_unfocus);
                        }else if (tabName.equals("服务商城")){
                            imageView.setImageResource(R.drawable.icon_service_unfocus);
                        }else if (tabName.equals("我的")){
                            imageView.setImageResource(R.drawable.icon_account_unfocus);
                        }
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
}
