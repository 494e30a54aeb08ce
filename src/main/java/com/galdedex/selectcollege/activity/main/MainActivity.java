/*
 * Main screen: it hosts the tab pages in fl_main_content and switches between them from the bottom
 * bar. switchTab() is the single path for changing pages. It marks the selected tab view, shows
 * the friend title row for the two friend-circle pages, and reuses or lazily creates each page,
 * keyed in mFragmentHashMap and tagged "tab"+index. Logged-in experts are sent to another screen
 * before any of this happens. Other screens reach this one through new intents, activity results
 * and EventBus events, and these may force a tab or refresh its page.
 */
package com.galdedex.selectcollege.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.PublishFriendActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.discover.FriendCircleFragment;
import com.galdedex.selectcollege.fragment.main.HomeFragment;
import com.galdedex.selectcollege.fragment.main.InviteFragment;
import com.galdedex.selectcollege.fragment.main.MineFragment;
import com.galdedex.selectcollege.fragment.main.VolunteerFragment;
import com.galdedex.selectcollege.other.UpdateVersionDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.util.WzhAppUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：底部五个页签（首页、志愿、邀约、好友圈、我的）
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.ll_main_bottom)
    LinearLayout llMainBottom;
    @BindView(R.id.fl_main_home)
    FrameLayout flMainHome;
    @BindView(R.id.fl_main_volunteer)
    FrameLayout flMainVolunteer;
    @BindView(R.id.fl_main_invite)
    FrameLayout flMainInvite;
    @BindView(R.id.fl_main_friend)
    FrameLayout flMainFriend;
    @BindView(R.id.fl_main_mine)
    FrameLayout flMainMine;
    @BindView(R.id.tv_main_invite_count)
    TextView tvMainInviteCount;
    @BindView(R.id.v_main_friend_dot)
    View vMainFriendDot;
    @BindView(R.id.ll_main_friend_title)
    LinearLayout llMainFriendTitle;
    @BindView(R.id.tv_main_friend_circle)
    TextView tvMainFriendCircle;
    @BindView(R.id.tv_main_friend_travel)
    TextView tvMainFriendTravel;

    /**
     * Indexes 0 to 4 match positions in mTabViews; TAB_TRAVEL_AFTER has no bottom view of its own
     * and shows the friend tab as selected.
     */
    private static final int TAB_HOME = 0, TAB_VOLUNTEER = 1, TAB_INVITE = 2, TAB_FRIEND = 3, TAB_MINE = 4, TAB_TRAVEL_AFTER = 5;
    private static final String TAG_TAB = "tab";
    private View[] mTabViews;
    /**
     * Holds one page per index, filled on first visit and reused afterward; entries are never
     * removed, so switching back keeps a page's state.
     */
    private Map<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    /**
     * Starts at -1 so no real tab matches before initData's first switchTab.
     */
    private int mCurrentIndex = -1;

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Returns before mTabViews is built and before EventBus registration, so this instance
        // never handles tab clicks or events.
        if (MainApp.getUserModel() != null && CommonUtil.isExpertType()) {
            //已登录的专家: 同登录时一样进入专家工作台
            WzhAppUtil.startActivity(this, MineExpertActivity.class);
            finish();
            return;
        }
        mTabViews = new View[]{flMainHome, flMainVolunteer, flMainInvite, flMainFriend, flMainMine};
        // After the system recreates the activity, its pages come back under their tags; without
        // this lookup, switchTab would create duplicate pages over them. The loop runs to
        // TAB_TRAVEL_AFTER inclusive, so all six tags are checked.
        if (isAppCrash()) {
            // 页面被回收后重建：取回系统已恢复的页签页面
            for (int i = 0; i <= TAB_TRAVEL_AFTER; i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_TAB + i);
                if (fragment != null) {
                    mFragmentHashMap.put(i, fragment);
                }
            }
        }
        switchTab(TAB_HOME);
        EventBus.getDefault().register(this);
        new UpdateVersionDialog(this).loadUpdate();
    }

    /**
     * 页签的页面都在这里创建
     */
    private Fragment createTabFragment(int index) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Any index not listed, including TAB_HOME, falls to the default and builds a
        // HomeFragment.
        switch (index) {
            case TAB_VOLUNTEER:
                fragment = new VolunteerFragment();
                break;
            case TAB_INVITE:
                fragment = new InviteFragment();
                bundle.putInt("rongCount", 0);
                break;
            case TAB_FRIEND:
                //好友圈: 全部动态
                fragment = new FriendCircleFragment();
                // friendType 1 and 2 let one FriendCircleFragment class serve both friend pages,
                // with a separate instance stored under each index.
                bundle.putInt("friendType", 1);
                break;
            case TAB_TRAVEL_AFTER:
                //好友圈: 游后感
                fragment = new FriendCircleFragment();
                bundle.putInt("friendType", 2);
                break;
            case TAB_MINE:
                fragment = new MineFragment();
                bundle.putInt("mineCount", 0);
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.fl_main_home, R.id.fl_main_volunteer, R.id.fl_main_invite, R.id.fl_main_friend, R.id.fl_main_mine,
            R.id.tv_main_friend_circle, R.id.tv_main_friend_travel, R.id.tv_main_friend_publish})
    public void onViewClicked(View view) {
        int index = TAB_HOME;
        switch (view.getId()) {
            case R.id.fl_main_volunteer:
                index = TAB_VOLUNTEER;
                break;
            case R.id.fl_main_invite:
                index = TAB_INVITE;
                break;
            case R.id.fl_main_friend:
            // The friend bottom tab and the circle title both open TAB_FRIEND, so tapping the
            // bottom tab from the travel page lands on the circle page.
            case R.id.tv_main_friend_circle:
                index = TAB_FRIEND;
                break;
            case R.id.tv_main_friend_travel:
                index = TAB_TRAVEL_AFTER;
                break;
            case R.id.tv_main_friend_publish:
                // The publish title opens a screen for a result instead of switching tabs; request
                // code 100 is matched in onActivityResult.
                startActivityForResult(new Intent(this, PublishFriendActivity.class), 100);
                return;
            case R.id.fl_main_mine:
                index = TAB_MINE;
                break;
        }
        // Tapping the current tab does nothing, so its page is neither re-shown nor re-created.
        if (index != mCurrentIndex) {
            switchTab(index);
        }
    }

    private void switchTab(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < mTabViews.length; i++) {
            // Maps TAB_TRAVEL_AFTER to TAB_FRIEND so the friend bottom view stays selected; for
            // example, index 5 selects only mTabViews[3].
            mTabViews[i].setSelected(i == (index == TAB_TRAVEL_AFTER ? TAB_FRIEND : index));
        }
        llMainFriendTitle.setVisibility(index == TAB_FRIEND || index == TAB_TRAVEL_AFTER ? View.VISIBLE : View.GONE);
        tvMainFriendCircle.setSelected(index == TAB_FRIEND);
        tvMainFriendTravel.setSelected(index == TAB_TRAVEL_AFTER);
        // Only the circle page clears the red dot; switching to the travel page leaves the dot as
        // it is.
        if (index == TAB_FRIEND) {
            vMainFriendDot.setVisibility(View.GONE);
        }
        Fragment fragment = mFragmentHashMap.get(index);
        if (fragment == null) {
            fragment = createTabFragment(index);
        }
        // The page is put back even when found, so a newly created page is cached before it is
        // shown.
        mFragmentHashMap.put(index, fragment);
        // The tag "tab"+index is what the restore loop in initData looks up, for example "tab5"
        // for the travel page.
        showFragment(mFragmentHashMap, R.id.fl_main_content, fragment, TAG_TAB + index);
    }

    //院校库选了目标大学 (SelectSchoolActivity 带回 selectSchoolModel): 到志愿页签添加
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SelectSchoolModel selectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
        if (selectSchoolModel != null) {
            // switchTab creates and stores the volunteer page if needed, so the map lookup on the
            // next line finds it.
            switchTab(TAB_VOLUNTEER);
            ((VolunteerFragment) mFragmentHashMap.get(TAB_VOLUNTEER)).setSelectSchoolModel(selectSchoolModel);
        }
    }

    /**
     * 显示/隐藏底部页签栏
     */
    public void showTabBottom(boolean show) {
        llMainBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 邀约页签上的新消息数
     */
    public void setInviteMsgCount(int count) {
        WzhAppUtil.setNotifyNum(tvMainInviteCount, count);
    }

    /**
     * 好友圈有新动态：不在好友圈页签时显示小红点
     */
    public void setFriendNotice() {
        // Either friend page counts as being on the friend tab, so the dot appears only when
        // another tab is showing.
        vMainFriendDot.setVisibility(mCurrentIndex == TAB_FRIEND || mCurrentIndex == TAB_TRAVEL_AFTER ? View.GONE : View.VISIBLE);
    }

    //发布日记后回到好友圈并刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 from the publish button together with result code 200 triggers the
        // refresh; other results are ignored.
        if (requestCode == 100 && resultCode == 200) {
            switchTab(TAB_FRIEND);
            ((FriendCircleFragment) mFragmentHashMap.get(TAB_FRIEND)).autoLoadData();
        }
    }

    //发表游后感后刷新游后感列表
    @Subscribe
    public void refreshTravelAfter(TravelModel travelModel) {
        // Looked up without switching tabs, so the travel page is refreshed only if it has already
        // been created.
        Fragment fragment = mFragmentHashMap.get(TAB_TRAVEL_AFTER);
        if (travelModel.isPublishSuccess() && fragment != null) {
            ((FriendCircleFragment) fragment).autoLoadData();
        }
    }

    //重新登录/注册后会打开新的主页，旧的主页关闭
    @Subscribe
    public void finishMain(UserModel userModel) {
        if (userModel.isFinishMain()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exitApp decides first; when it returns true the key is consumed and the default handling
        // is skipped.
        return exitApp(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
