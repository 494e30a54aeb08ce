/*
 * Shows the details of one profession: the model passed in the launch intent supplies only its id,
 * and the full model is fetched from the server through the WzhLoadUi helper. loadData stores the
 * result in mProfessionModel and ends loading, loadResult hands that field to checkLoadData, and
 * initSuccess reads it to fill the header and build a three-tab pager whose fragments each receive
 * the profession id and current user. The collect icon toggles the server-side collect state and
 * posts the updated model on EventBus. UserModel events for the signed-in user replace and persist
 * the user model, which later fragments and the VIP page receive.
 */
package com.galdedex.selectcollege.activity.home.profession;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.vip.VipActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.profession.ProfessionDetailFragment;
import com.galdedex.selectcollege.fragment.profession.ProfessionJobDescFragment;
import com.galdedex.selectcollege.fragment.profession.ProfessionSchoolFragment;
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
 * 专业详情页面
 */
public class ProfessionDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.tv_profession_code)
    TextView tvProfessionCode;
    @BindView(R.id.tv_profession_name)
    TextView tvProfessionName;
    @BindView(R.id.tv_profession_bachelor)
    TextView tvProfessionBachelor;
    @BindView(R.id.tv_profession_time)
    TextView tvProfessionTime;
    @BindView(R.id.tl_profession_title)
    TabLayout tlProfession;
    @BindView(R.id.vp_profession_content)
    ViewPager vpProfessionContent;
    @BindView(R.id.fl_pd_content)
    FrameLayout flPdContent;
    @BindView(R.id.iv_pd_back)
    ImageView ivPdBack;
    @BindView(R.id.iv_pd_collect)
    ImageView ivPdCollect;

    /**
     * Id read from the intent model; it is the only part of that model kept, and it is the key
     * sent when fetching details.
     */
    private String mProfessionModelId;
    /**
     * Server copy of the profession, set by loadData; stays null until a successful response, and
     * initSuccess and addCollect dereference it.
     */
    private ProfessionModel mProfessionModel;
    /**
     * Tab titles loaded in initSuccess; getCount and getPageTitle read this array, so the adapter
     * is only usable after it is set.
     */
    private String[] mProfessionTab;
    private UserModel mUserModel;
    private WzhLoadUi mWzhLoadUi;

    /**
     * Puts the model under the extra key "professionModel", the same key initData reads back.
     */
    public static void start(Context context, ProfessionModel professionModel) {
        WzhAppUtil.startActivity(context, ProfessionDetailActivity.class, null, null, new String[]{"professionModel"}, new Serializable[]{professionModel});
    }


    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("专业详情");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_profession_detail;
    }

    @Override
    protected void initData() {
        mUserModel = MainApp.getUserModel();
        // The activity must be launched with this extra, as start does; without it the cast yields
        // null and getId below fails.
        ProfessionModel professionModel = (ProfessionModel) getIntent().getSerializableExtra("professionModel");
        mProfessionModelId = professionModel.getId();
        //加载
        mWzhLoadUi = new WzhLoadUi(this);
        // Attaches the loading views inside flPdContent and registers this activity as the
        // listener for loadData, loadResult and initSuccess.
        mWzhLoadUi.addLoadView(flPdContent, this);

        // Needed for refreshUserModel to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        //数据加载
        Map<String, String> param = new HashMap<>();
        CommonUtil.putUserIdWithToken(param);
        param.put("professionId", mProfessionModelId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.selectapp.example:8080/api/professionApiController/getProfessionDesc", param, new WzhRequestCallback<ProfessionModel>() {
            @Override
            public void onResponse(ProfessionModel professionModel) {
                // Both callbacks call loadDataFinish, so loading ends on success and on error;
                // after an error the field keeps its previous value, null on the first load.
                mProfessionModel = professionModel;
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mProfessionModel);
    }

    @Override
    public void initSuccess() {
        //加载成功
        rlBaseTitle.setVisibility(View.GONE);
        ivPdCollect.setVisibility(View.VISIBLE);
        // The selected state of the icon mirrors the collect flag from the server; addCollect
        // flips both together.
        ivPdCollect.setSelected(mProfessionModel.isCollect());

        mProfessionTab = getResources().getStringArray(R.array.profession_detail_tab);
        ProfessionDetailPagerAdapter adapter = new ProfessionDetailPagerAdapter(getSupportFragmentManager());
        vpProfessionContent.setAdapter(adapter);
        // setupWithViewPager creates one tab per page from getPageTitle, which must happen before
        // setTabIcon can find the tabs with getTabAt.
        tlProfession.setupWithViewPager(vpProfessionContent);
        // Three calls for the three fragments getItem can build; profession_detail_tab needs at
        // least three entries, or mProfessionTab[position] throws.
        setTabIcon(0);
        setTabIcon(1);
        setTabIcon(2);

        tvProfessionBachelor.setText("授予学位:" + mProfessionModel.getEduName());
        tvProfessionCode.setText("专业代码:" + mProfessionModel.getCode());
        tvProfessionName.setText(mProfessionModel.getName());
        tvProfessionTime.setText("学制:" + mProfessionModel.getEduLength());
    }

    /**
     * Swaps the default tab view for a centred 10sp black TextView; position 0 gets no drawable,
     * while for example position 1 gets icon_vip2 on the right.
     */
    private void setTabIcon(int position) {
        TextView textView = new TextView(this);
        textView.setText(mProfessionTab[position]);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == 0 ? 0 : R.mipmap.icon_vip2, 0);
        textView.setTextSize(10);

        TabLayout.Tab tab = tlProfession.getTabAt(position);
        // getTabAt returns null for a position with no tab, and that case is skipped.
        if (tab != null) {
            tab.setCustomView(textView);
        }
    }


    private class ProfessionDetailPagerAdapter extends FragmentPagerAdapter {

        public ProfessionDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a fragment cached by position; only a miss creates a new one, and positions
            // other than 0 to 2 leave it null so getItem returns null.
            BaseFragment baseFragment = mProfessionDetailFragmentMap.get(position);
            if (baseFragment == null) {
                switch (position) {
                    case 0:
                        baseFragment = new ProfessionDetailFragment();
                        break;
                    case 1:
                        baseFragment = new ProfessionSchoolFragment();
                        break;
                    case 2:
                        baseFragment = new ProfessionJobDescFragment();
                        break;
                }
            }

            // Arguments are rebuilt and set on every call, cached fragments included, so each
            // holds the current mUserModel at that time.
            if (baseFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("professionId",mProfessionModel.getId());
                bundle.putSerializable("userModel", mUserModel);
                baseFragment.setArguments(bundle);
                mProfessionDetailFragmentMap.put(position, baseFragment);
            }

            return baseFragment;
        }

        @Override
        public int getCount() {
            // Page count follows the tab array length, not the three fragment cases.
            return mProfessionTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mProfessionTab[position];
        }
    }

    /**
     * Fragment cache keyed by pager position, filled by getItem.
     */
    private Map<Integer, BaseFragment> mProfessionDetailFragmentMap = new HashMap<>();


    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // Only the signed-in user's own model replaces mUserModel and is saved; events for other
        // users are ignored.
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

    @OnClick({R.id.iv_pd_back, R.id.iv_pd_collect})
    @Override
    public void onClick(View v) {
        // Only iv_pd_back and iv_pd_collect are bound to this method through @OnClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pd_back:
                onBackPressed();
                break;

            case R.id.iv_pd_collect:
                addCollect();
                break;

            case R.id.btn_vip_open:
                VipActivity.start(this, mUserModel);
                break;
        }
    }


    private void addCollect() {
        // Captured before the request so the callback flips relative to the state at click time:
        // true calls delCollect, false calls addCollect.
        final boolean collect = mProfessionModel.isCollect();

        Map<String, String> param = new HashMap<>();
        CommonUtil.putUserIdWithToken(param);
        param.put("type", "5");//专业收藏
        param.put("objectId", mProfessionModel.getId());

        // A wait dialog is shown before the request is sent.
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(collect ? "https://www.selectapp.example:8080/api/collectApiController/delCollect" : "https://www.selectapp.example:8080/api/collectApiController/addCollect", param, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                ivPdCollect.setSelected(!collect);
                // Stored as a string flag; e.g. collect true gives "0", a deselected icon and the
                // cancel toast.
                mProfessionModel.setIsCollect(collect ? "0" : "1");
                WzhUiUtil.showToast(collect ? "已取消收藏" : "收藏成功");

                // Posts the updated model so other EventBus subscribers can refresh their collect
                // state.
                EventBus.getDefault().post(mProfessionModel);
            }

            @Override
            public void onError() {

            }
        });
    }


}
