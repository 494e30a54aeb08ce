/*
 * Shows one expert's profile, price, intro and rating counts and lets the user start a
 * consultation. initData reads the expert passed in the intent, and its id drives the detail
 * request in loadData. The result is kept in mUserModel and checked by loadResult before
 * initSuccess renders it. The in-progress state comes from the intent's model and later from
 * ExpertOrderModel bus events, not from the detail response, and each event re-renders the page
 * once data exists.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.ExpertAsk;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.iv_ed_img)
    ImageView ivEdImg;
    @BindView(R.id.civ_ed_avatar)
    WzhCircleImageView civEdAvatar;
    @BindView(R.id.tv_ed_name)
    TextView tvEdName;
    @BindView(R.id.tv_ed_money)
    TextView tvEdMoney;
    @BindView(R.id.tv_ed_expert)
    TextView tvEdExpert;
    @BindView(R.id.tv_ed_intro)
    TextView tvEdIntro;
    @BindView(R.id.tv_ed_good)
    TextView tvEdGood;
    @BindView(R.id.tv_ed_middle)
    TextView tvEdMiddle;
    @BindView(R.id.tv_ed_bad)
    TextView tvEdBad;
    @BindView(R.id.tv_ed_com)
    TextView tvEdCom;
    @BindView(R.id.tv_ed_pay)
    TextView tvEdPay;
    @BindView(R.id.tv_ed_time)
    TextView tvEdTime;
    @BindView(R.id.fl_ed_content)
    FrameLayout flEdContent;

    private String mUserId;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Starts from the intent's model and is replaced by each bus event. setExpertDetail reads it
     * for the consult button.
     */
    private boolean mIsExpertIng;
    /**
     * Null until the detail request succeeds, and it stays null after an error.
     */
    private UserModel mUserModel;

    public static void start(Context context, UserModel userModel) {
        // Opens this screen through CommonUtil with the given model. initData reads it back
        // through CommonUtil.getUserModel.
        CommonUtil.goToActivityWithUserModel(context, userModel, ExpertDetailActivity.class);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("专家详情");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        UserModel userModel = CommonUtil.getUserModel(getIntent());
        if (userModel == null) {
            // Without an expert there is nothing to request, so the load view is never attached
            // and no bus registration happens. loadDataFinish is still called.
            mWzhLoadUi.loadDataFinish();
        } else {
            mIsExpertIng = userModel.isExpertIng();
            mUserId = userModel.getId();
            mWzhLoadUi.addLoadView(flEdContent, this);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The detail is fetched by expertId, with the current user's id and token added by
        // CommonUtil.
        map.put("expertId", mUserId);
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/expertApiController/getExpertDesc", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                mUserModel = userModel;
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // mUserModel is left as it was, so after a failed first load loadResult checks a
                // null model.
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        setExpertDetail();
    }

    private void setExpertDetail() {
        // The same image is used both as the header background and, through CommonUtil, as the
        // round avatar.
        WzhUiUtil.loadImage(this, mUserModel.getImage(), ivEdImg, R.drawable.default_bg);
        CommonUtil.loadAvatarImage(this, mUserModel.getImage(), civEdAvatar);
        tvEdName.setText(mUserModel.getName());
        WzhUiUtil.drawTextIcon(tvEdName, TextIconOrientation.RIGHT, mUserModel.getGenderImg2());
        // The cost is shown with a yuan suffix, so a cost of 50 becomes "50元".
        tvEdMoney.setText(mUserModel.getConsultCost() + "元");
        tvEdExpert.setText(mIsExpertIng ? "咨询中..." : "立即咨询");
        // Uses colour resources here, unlike the rounded drawables used on the list cards.
        tvEdExpert.setBackgroundResource(mIsExpertIng ? R.color.blue_text : R.color.deep_orange);
        String intro = mUserModel.getIntro();
        // Hidden when intro is null or empty, so no blank block appears.
        tvEdIntro.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
        tvEdIntro.setText(intro);
        // Each rating count is shown as a label followed by the count in brackets, so 12 good
        // ratings give "满意(12)".
        tvEdGood.setText("满意(" + mUserModel.getGoodNum() + ")");
        tvEdMiddle.setText("一般(" + mUserModel.getGeneralNum() + ")");
        tvEdBad.setText("不满意(" + mUserModel.getBadNum() + ")");
    }

    //刷新点击图标状态
    @Subscribe
    public void refreshExpertOrderModel(ExpertOrderModel expertOrderModel) {
        // The flag is stored even before the detail has loaded, so the first render after loading
        // already uses it.
        mIsExpertIng = expertOrderModel.isExpertIng();
        if (mUserModel != null) {
            setExpertDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_ed_expert)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ed_expert:
                ExpertAsk expertAsk = new ExpertAsk();
                // Passes the loaded detail model, not the one from the intent.
                expertAsk.ask(this, mUserModel);
                break;
        }
    }

}
