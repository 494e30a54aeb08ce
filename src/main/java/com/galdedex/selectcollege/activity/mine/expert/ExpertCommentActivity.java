package com.galdedex.selectcollege.activity.mine.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.CircleProgressView;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 我是专家：我的评价
 */
public class ExpertCommentActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.cpv_ec_bad_order)
    CircleProgressView cpvEcBadOrder;
    @BindView(R.id.cpv_ec_good_order)
    CircleProgressView cpvEcGoodOrder;
    @BindView(R.id.cpv_ec_middle_order)
    CircleProgressView cpvEcMiddleOrder;
    @BindView(R.id.fl_ec_content)
    FrameLayout flEcContent;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    private UserModel mUserModel;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的评价");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_expert_comment;
    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flEcContent, this);
    }

    @Override
    public void loadData() {
        loadExpertDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        int goodNum = Integer.parseInt(mUserModel.getGoodNum());
        int generalNum = Integer.parseInt(mUserModel.getGeneralNum());
        int badNum = Integer.parseInt(mUserModel.getBadNum());
        int totalNum = goodNum + generalNum + badNum;
        cpvEcGoodOrder.setArcProgress((int) ((goodNum * 1.0f / totalNum) * 100));
        cpvEcGoodOrder.setText(String.valueOf(goodNum));
        cpvEcMiddleOrder.setArcProgress((int) (generalNum * 1.0f / totalNum * 100));
        cpvEcMiddleOrder.setText(String.valueOf(generalNum));
        cpvEcBadOrder.setArcProgress((int) (badNum * 1.0f / totalNum * 100));
        cpvEcBadOrder.setText(String.valueOf(badNum));
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExpertDetail();
            }
        });
    }


    /**
     * 获取专家详情
     */
    private void loadExpertDetail() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/expertApiController/getExpertInfo", params, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                MainApp.saveUserModel(userModel);
                mUserModel = userModel;
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }
}
