/*
 * Shows one school's details. It takes the SchoolModel passed in the intent, fetches the full
 * record by id through the WzhLoadUi cycle, then fills the header and a four-page tabbed pager.
 * WzhLoadUi calls loadData, which posts the request and calls loadDataFinish from both callbacks.
 * loadResult then hands mSchoolModel to checkLoadData, and initSuccess builds the tabs and header
 * from it. The collect button sends an add or delete request and posts the updated model on
 * EventBus. The activity also receives UserModel events between initData and onDestroy.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.school.SchoolAdmissionFragment;
import com.galdedex.selectcollege.fragment.school.SchoolAwardFragment;
import com.galdedex.selectcollege.fragment.school.SchoolDetailFragment;
import com.galdedex.selectcollege.fragment.school.SchoolJobFragment;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 院校详情
 */
public class SchoolDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.iv_sd_back)
    ImageView ivSdBack;
    @BindView(R.id.iv_sd_collect)
    ImageView ivSdCollect;
    @BindView(R.id.iv_sd_avatar)
    ImageView ivSdAvatar;
    @BindView(R.id.tv_sd_name)
    TextView tvSdName;
    @BindView(R.id.tv_sd_level)
    TextView tvSdLevel;
    @BindView(R.id.tl_sd_title)
    TabLayout tlSdTitle;
    @BindView(R.id.vp_sd_content)
    ViewPager vpSdContent;
    @BindView(R.id.tv_sd_985)
    TextView tvSd985;
    @BindView(R.id.tv_sd_211)
    TextView tvSd211;
    @BindView(R.id.fl_sd_content)
    FrameLayout flSdContent;

    /**
     * Created in initData; it calls back into loadData, loadResult and initSuccess through this
     * activity as its listener.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Only the id of the intent's model is kept; all shown details come from the server response
     * stored in mSchoolModel.
     */
    private String mSchoolId;
    /**
     * Null until the detail request succeeds; initSuccess, schoolCollect and the pager adapter all
     * read it.
     */
    private SchoolModel mSchoolModel;
    /**
     * Tab titles from the school_detail_tab array; its length is the pager's page count.
     */
    private String[] mSchoolTab;
    /**
     * Caches fragments by position so getItem hands back the same instance for a position it has
     * already built.
     */
    private Map<Integer, BaseFragment> mSchoolDetailFragmentMap = new HashMap<>();
    /**
     * Passed to every page fragment as an argument; replaced when EventBus delivers the user's own
     * model.
     */
    private UserModel mUserModel;

    /**
     * Stores the model as a serializable extra under "schoolModel", the key initData reads back.
     */
    public static void start(Context context, SchoolModel schoolModel) {
        WzhAppUtil.startActivity(context, SchoolDetailActivity.class, null, null,
                new String[]{"schoolModel"},
                new Serializable[]{schoolModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("院校详情");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initData() {
        mUserModel = MainApp.getUserModel();
        SchoolModel schoolModel = (SchoolModel) getIntent().getSerializableExtra("schoolModel");
        // Without the extra the screen shows a toast and closes, so no load view is attached and
        // mSchoolId stays null.
        if (schoolModel == null) {
            WzhUiUtil.showToast("学校不存在");
            finish();
        } else {
            mSchoolId = schoolModel.getId();
            mWzhLoadUi = new WzhLoadUi(this);
            // The load view lives inside flSdContent, with this activity answering the load
            // callbacks.
            mWzhLoadUi.addLoadView(flSdContent, this);

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // With no id no request is sent; loading ends at once and loadResult checks a null model.
        if (TextUtils.isEmpty(mSchoolId)) {
            mWzhLoadUi.loadDataFinish();
        } else {
            Map<String, String> map = new HashMap<>();
            // Adds the user id and token to the request parameters before the school id.
            CommonUtil.putUserIdWithToken(map);
            map.put("schoolId", mSchoolId);
            WzhOkHttpManager.getInstance().wzhPost("https://api.school-app.example:8080/api/schoolApiController/getSchoolDesc", map, new WzhRequestCallback<SchoolModel>() {
                @Override
                public void onResponse(SchoolModel schoolModel) {
                    // Stored before loadDataFinish, because loadResult reads mSchoolModel once
                    // loading ends.
                    mSchoolModel = schoolModel;

                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    // On error mSchoolModel keeps its earlier value, null on the first load, and
                    // that is what checkLoadData sees.
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mSchoolModel);
    }

    @Override
    public void initSuccess() {
        // Hides the base title bar; this screen goes back through its own ivSdBack button.
        rlBaseTitle.setVisibility(View.GONE);
        mSchoolTab = getResources().getStringArray(R.array.school_detail_tab);
        SchoolDetailPagerAdapter schoolDetailPagerAdapter = new SchoolDetailPagerAdapter(getSupportFragmentManager());
        vpSdContent.setAdapter(schoolDetailPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the tabs exist
        // only after this call and setTabIcon depends on it.
        tlSdTitle.setupWithViewPager(vpSdContent);

        // Four fixed calls, matching the four fragments in getItem; the tab array needs at least
        // four entries for them.
        setTabIcon(0);
        setTabIcon(1);
        setTabIcon(2);
        setTabIcon(3);

        WzhUiUtil.loadImage(this, mSchoolModel.getLogo(), ivSdAvatar, R.drawable.default_bg);
        tvSdName.setText(mSchoolModel.getName());

        // The selected state mirrors the collect flag, and schoolCollect flips it after a
        // successful request.
        ivSdCollect.setSelected(mSchoolModel.isCollect());

        String t985 = mSchoolModel.get985Name();
        // Each badge is hidden when its text is null or empty, and shown otherwise.
        tvSd985.setVisibility(TextUtils.isEmpty(t985) ? View.GONE : View.VISIBLE);
        tvSd985.setText(t985);

        String t211 = mSchoolModel.get211Name();
        tvSd211.setVisibility(TextUtils.isEmpty(t211) ? View.GONE : View.VISIBLE);
        tvSd211.setText(t211);

        String tSchoolLevel = mSchoolModel.getLevelName();
        tvSdLevel.setVisibility(TextUtils.isEmpty(tSchoolLevel) ? View.GONE : View.VISIBLE);
        tvSdLevel.setText(tSchoolLevel);
    }

    /**
     * Swaps tab i's default view for a small centred black label. Every tab except the first gets
     * the icon_vip2 drawable on its right: i=0 gets no drawable, i=2 gets the icon.
     */
    private void setTabIcon(int i) {
        TextView textView = new TextView(this);
        textView.setText(mSchoolTab[i]);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 0 ? 0 : R.mipmap.icon_vip2, 0);
        textView.setTextSize(10);
        TabLayout.Tab tab = tlSdTitle.getTabAt(i);
        // getTabAt gives null for an index with no tab; that tab is then left unchanged.
        if (tab != null) {
            tab.setCustomView(textView);
        }
    }

    /**
     * Ignores UserModel events for other users (isMySelf false); otherwise keeps the model and
     * saves it through MainApp.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        if (!userModel.isMySelf()) {
            return;
        }
        mUserModel = userModel;
        MainApp.saveUserModel(userModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.iv_sd_back, R.id.iv_sd_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sd_back:
                finish();
                break;
            case R.id.iv_sd_collect:
                schoolCollect();
                break;
        }
    }

    /**
     * Picks the delete request when the school is currently collected and the add request
     * otherwise. collect is captured as final so the callback sees the state from before the
     * toggle. For collect=true: delCollect is called, the icon is unselected, isCollect becomes
     * "0" and setDelete(true) is applied.
     */
    private void schoolCollect() {
        final boolean collect = mSchoolModel.isCollect();
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "4");
        map.put("objectId", mSchoolModel.getId());
        // The wait dialog is shown just before the request is posted.
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(collect ? "https://api.school-app.example:8080/api/collectApiController/delCollect" : "https://api.school-app.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                WzhUiUtil.showToast(collect ? "已取消收藏" : "已收藏");
                ivSdCollect.setSelected(!collect);

                mSchoolModel.setIsCollect(collect ? "0" : "1");
                mSchoolModel.setDelete(collect);
                // Posts the changed model so other EventBus subscribers for SchoolModel can update
                // their copies.
                EventBus.getDefault().post(mSchoolModel);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Builds the four page fragments on demand and takes its titles and count from mSchoolTab.
     */
    private class SchoolDetailPagerAdapter extends FragmentPagerAdapter {
        public SchoolDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = mSchoolDetailFragmentMap.get(position);
            if (fragment == null) {
                // Positions outside 0 to 3 leave fragment null, and null is returned.
                switch (position) {
                    case 0:
                        fragment = new SchoolDetailFragment();
                        break;
                    case 1:
                        fragment = new SchoolAwardFragment();
                        break;
                    case 2:
                        fragment = new SchoolAdmissionFragment();
                        break;
                    case 3:
                        fragment = new SchoolJobFragment();
                        break;
                }
            }
            if (fragment != null) {
                // Arguments are rebuilt on every call from the current model and user, including
                // for a cached fragment.
                Bundle bundle = new Bundle();
                bundle.putString("schoolId", mSchoolModel.getId());
                bundle.putSerializable("schoolModel", mSchoolModel);
                bundle.putSerializable("userModel", mUserModel);
                fragment.setArguments(bundle);

                mSchoolDetailFragmentMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mSchoolTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSchoolTab[position];
        }
    }
}
