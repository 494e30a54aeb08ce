/*
 * Hosts a set of fragments in a ViewPager with a TabLayout, and replaces each tab with a MyTabItem
 * custom view. initData finds the views and asks the subclass for fragments and titles.
 * setFragment then builds the adapter, styles each tab and adds a page listener that keeps every
 * MyTabItem's selected state and the shared index field in step with the current page. The style
 * setters only store values that setFragment reads, so they must be called before it runs.
 * setTabIndicatorColor needs tabLayout, which initData assigns.
 */
package com.galdedex.selectcollege.base;

import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.MyTabItem;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：集成ViewPager和TabLayout
 */
public abstract class BasePagesFragmentActivity extends BaseActivity {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    private ViewPagerStateTwoAdapter adapter;
    protected List<String> listTitle;
    protected List<Fragment> list;
    //是否有下划线
    private boolean isShowLine = true;
    //是否铺满整行
    private int TAB_MODE = 1;
    //字体颜色
    private int selectTextColor = 0;
    private int unSelectTextColor = 0;
    //背景颜色
    private int selectBackgroundColor = 0;
    private int unSelectBackgroundColor = 0;

    protected List<MyTabItem> tabItemList;

    //显示类型,1：有下划线，0：无下划线，2：无下划线，用别的item显示选中样式
    private int showType = 1;

    protected View v_line;
    protected View v_line2;

    @Override
    protected int viewId() {
        return R.layout.activity_viewpager_tab;
    }

    @Override
    protected void initData() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        v_line = findViewById(R.id.v_line);
        v_line2 = findViewById(R.id.v_line2);

        // Both lists must be filled before setFragment. listTitle is read by tab position, so it
        // needs at least as many entries as there are tabs.
        list = initFragments();
        listTitle = initFragmentsTitle();
        setFragment();
    }

    public void setFragment() {
        adapter = new ViewPagerStateTwoAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TAB_MODE);
        tabLayout.setupWithViewPager(viewPager);

        // Type 0 matches neither branch, so the indicator keeps its current height.
        if (showType == 1) {
            tabLayout.setSelectedTabIndicatorHeight(WzhUiUtil.dip2px(getAppContext(), 1));
        } else if (showType == 2) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        //如果要自定义tab样式
        tabItemList = new ArrayList<>();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // In fixed mode the screen width is split evenly between the tabs. For example, a 1080 px
        // screen with 3 fragments gives each tab 360 px.
        int proportion = list.size();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            MyTabItem mMyTabItem = new MyTabItem(getAppContext(), listTitle.get(i), showType);
            tabItemList.add(mMyTabItem);
            tab.setCustomView(tabItemList.get(i).getTabView());       //自定义tab的view

            if (TAB_MODE == TabLayout.MODE_FIXED) {
                tabItemList.get(i).setViewWidth(width / proportion, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                tabItemList.get(i).setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (selectBackgroundColor != 0 && unSelectBackgroundColor != 0) {
                tabItemList.get(i).setSelectBackgroundColor(selectBackgroundColor, unSelectBackgroundColor);
            }
            if (selectTextColor != 0 && unSelectTextColor != 0) {
                tabItemList.get(i).setSelectTextColor(selectTextColor, unSelectTextColor);
            }
            tabItemList.get(i).setShowLine(isShowLine());

            // The pager starts on page 0 before any onPageSelected call, so the first tab is
            // marked selected by hand here.
            if (i == 0 && tabItemList.get(0) != null) {
                tabItemList.get(0).setSelectStatic(true);
            } else if (tabItemList.get(i) != null) {
                tabItemList.get(i).setSelectStatic(false);
            }
        }
        // If reflection fails, the error is only printed, and the tabs keep their default padding
        // and width.
        try {
            tabIndicator();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //添加页面改变监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the current page for setMessageCount.
                index = position;
                for (int i = 0; i < tabItemList.size(); i++) {
                    if (position == i) {
                        tabItemList.get(i).setSelectStatic(true);
                    } else {
                        tabItemList.get(i).setSelectStatic(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置默认页面
        if (fistCurPage() < list.size()) {
            viewPager.setCurrentItem(fistCurPage());
        }
    }

    protected abstract int fistCurPage();

    protected abstract List<Fragment> initFragments();

    protected abstract List<String> initFragmentsTitle();


    /**
     * Changed only by the page listener and starts at 0, matching the first page.
     */
    protected int index = 0;

    public void setMessageCount(int count) {
        // index must be greater than 0, so the first tab never gets a count. For example, index 2
        // with 3 tabs updates the third tab.
        if (index > 0 && index < tabItemList.size()) {
            tabItemList.get(index).setMessageCount(count);
        }
    }

    /*
    * 下划线属性设置
    */
    private void tabIndicator() throws NoSuchFieldException, IllegalAccessException {
        //"mTabStrip"得采用反射才能获得，不能直接调用mTabLayout.mTabStrip
        Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
        // Reads TabLayout's private mTabStrip field. getDeclaredField throws NoSuchFieldException
        // if the TabLayout class in use has no field of that name.
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes each tab child take an equal share of the strip, with
            // padding and margins removed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(0, 0, 0, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 设置item类型
     *
     * @param type 1：有下划线，0：无下划线，2：无下划线，用别的item显示选中样式
     * @return 设置的类型
     */
    public int setItemShowType(int type) {
        // The assignment expression both stores and returns the type. It takes effect only when
        // setFragment runs afterwards.
        return showType = type;
    }

    //设置TabLayout的显示模式，TabLayout.MODE_SCROLLABLE    TabLayout.MODE_FIXED
    public void setTabMode(int tabMode) {
        // Read only by setFragment, so it must be called before setFragment to have any effect.
        TAB_MODE = tabMode;
    }

    //指示器颜色
    public void setTabIndicatorColor(@ColorInt int tabIndicatorColor) {
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
    }

    //setSelectTextColor选中文字，未选中文字
    public void setSelectTextColor(@ColorInt int selectTextColor, @ColorInt int unSelectTextColor) {
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }

    public void setSelectBackgroundColor(@ColorInt int selectBackgroundColor, @ColorInt int unSelectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
        this.unSelectBackgroundColor = unSelectBackgroundColor;
    }


    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }
}
