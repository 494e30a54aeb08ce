/*
 * Shows the pending requests as tabbed pages. Friend requests are always shown, and group join
 * requests are added only when the current user's map list is non-empty. initFragments and
 * initFragmentsTitle apply the same test, so both lists have the same length and order: index 0 is
 * friends and index 1 is groups. With a single page, the tab strip is hidden.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.base.BasePagesFragmentActivity;
import com.galdedex.selectcollege.domain.FragmentDataModel;
import com.galdedex.selectcollege.fragment.apply.FriendsApplyListFragment;
import com.galdedex.selectcollege.fragment.apply.GroupApplyListFragment;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表
 */
public class FriendsApplyListActivity extends BasePagesFragmentActivity {

    @Override
    protected void initData() {
        // The base class's setup runs first; the tab settings below are applied after it.
        super.initData();

        // A zero indicator height removes the underline beneath the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        if (MainApp.getUserModel().getMapList() != null && MainApp.getUserModel().getMapList().size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        if (MainApp.getUserModel().getMapList() != null && MainApp.getUserModel().getMapList().size() > 0) {
            // The indexes 0 and 1 match the order of the titles built in initFragmentsTitle.
            list.add(FriendsApplyListFragment.newInstance(0, new FragmentDataModel()));
            list.add(GroupApplyListFragment.newInstance(1, new FragmentDataModel()));
        } else {
            list.add(FriendsApplyListFragment.newInstance(0, new FragmentDataModel()));
        }
        return list;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        List<String> list = new ArrayList<>();

        if (MainApp.getUserModel().getMapList() != null && MainApp.getUserModel().getMapList().size() > 0) {
            list.add("好友申请");
            list.add("入群申请");
        } else {
            list.add("好友申请");
            // The tabs are hidden here as well as in initData for the single-page case.
            tabLayout.setVisibility(View.GONE);
        }

        return list;
    }

    @Override
    protected int fistCurPage() {
        // The page opens on index 0, the friend requests.
        return 0;
    }

    @Override
    protected void initTitleBar() {
        TextViewSetTextUtils.setText(tvBaseCenterTitle, "新的好友");
    }
}
