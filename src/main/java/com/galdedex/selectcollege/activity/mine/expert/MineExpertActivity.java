package com.galdedex.selectcollege.activity.mine.expert;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.mine.expert.ExpertChatFragment;
import com.galdedex.selectcollege.fragment.mine.expert.ExpertMineFragment;
import com.galdedex.selectcollege.fragment.mine.expert.ExpertOrderFragment;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我是专家主页
 *
 */
public class MineExpertActivity extends BaseActivity implements IUnReadMessageObserver {
    @BindView(R.id.ll_me_bottom)
    LinearLayout llMeBottom;
    @BindView(R.id.fl_me_content)
    FrameLayout flMeContent;
    @BindView(R.id.tv_me_mine_num)
    TextView tvMeMineNum;
    @BindView(R.id.fl_me_mine)
    FrameLayout flMeMine;
    @BindView(R.id.tv_me_expert_num)
    TextView tvMeExpertNum;
    @BindView(R.id.fl_me_expert)
    FrameLayout rlMeExpert;
    @BindView(R.id.tv_me_order_num)
    TextView tvMeOrderNum;
    @BindView(R.id.fl_me_order)
    FrameLayout rlMeOrder;
    private UserModel mUserModel;
    private boolean mExpertType;//是否是专家 false是用户
    private final int EXPERT_LIST_TYPE = 0, EXPERT_ORDER_TYPE = 1, EXPERT_MINE_TYPE = 2;
    private static final String TAG_LIST = "list";
    private static final String TAG_ORDER = "order";
    private static final String TAG_MINE = "mine";
    private String mFragmentTag = TAG_LIST;
    private Map<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    private int mCurrentType = 0;

    @Override
    protected void initTitleBar() {
        mUserModel = MainApp.getUserModel();
        mExpertType = mUserModel.isExpertType();
        rlBaseTitle.setVisibility(mExpertType ? View.GONE : View.VISIBLE);
        tvBaseCenterTitle.setText("我的咨询");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_mine_expert;
    }

    @Override
    protected void initData() {
        llMeBottom.setVisibility(mExpertType ? View.VISIBLE : View.GONE);
        if (!isAppCrash()) {
            switchTab(mExpertType ? EXPERT_LIST_TYPE : EXPERT_ORDER_TYPE);
        }
        setRongConnect();
        EventBus.getDefault().register(this);
    }

    private void setRongConnect() {
        RongConnect rongConnect = new RongConnect();
        String rongToken = WzhSpUtil.getSp().getString("rongToken", "");
        rongConnect.connect(false, rongToken, MainApp.getUserId_2(), null);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentType", mCurrentType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentType = savedInstanceState.getInt("currentType");
        mUserModel = MainApp.getUserModel();
        if (isAppCrash()) {
            switchTab(mCurrentType);
        }
    }

    @OnClick({R.id.fl_me_expert, R.id.fl_me_mine, R.id.fl_me_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_me_expert:
                if (mCurrentType != EXPERT_LIST_TYPE) {
                    switchTab(EXPERT_LIST_TYPE);
                }
                break;
            case R.id.fl_me_order:
                if (mCurrentType != EXPERT_ORDER_TYPE) {
                    switchTab(EXPERT_ORDER_TYPE);
                }
                break;
            case R.id.fl_me_mine:
                if (mCurrentType != EXPERT_MINE_TYPE) {
                    switchTab(EXPERT_MINE_TYPE);
                }
                break;
        }
    }

    @Subscribe
    public void refreshMsgCountModel(MsgCountModel msgCountModel) {
        mMineCount = msgCountModel.getMineCount();
        WzhAppUtil.setNotifyNum(tvMeMineNum, mMineCount);
    }

    private int mMineCount;

    private void switchTab(int expertType) {
        if (mExpertType) {
            loadMsgCount();
        }
        mCurrentType = expertType;
        rlMeExpert.setSelected(expertType == EXPERT_LIST_TYPE);
        rlMeOrder.setSelected(expertType == EXPERT_ORDER_TYPE);
        flMeMine.setSelected(expertType == EXPERT_MINE_TYPE);
        Fragment baseFragment = mFragmentHashMap.get(expertType);
        switch (expertType) {
            case EXPERT_LIST_TYPE:
                mFragmentTag = TAG_LIST;
                break;
            case EXPERT_ORDER_TYPE:
                mFragmentTag = TAG_ORDER;
                break;
            case EXPERT_MINE_TYPE:
                mFragmentTag = TAG_MINE;
                break;
        }
        if (isAppCrash()) {
            baseFragment = getSupportFragmentManager().findFragmentByTag(mFragmentTag);
        }
        if (baseFragment == null) {
            switch (expertType) {
                case EXPERT_LIST_TYPE:
                    baseFragment = new ExpertChatFragment();
                    break;
                case EXPERT_ORDER_TYPE:
                    baseFragment = new ExpertOrderFragment();
                    break;
                case EXPERT_MINE_TYPE:
                    baseFragment = new ExpertMineFragment();
                    Bundle mineBundle = new Bundle();
                    mineBundle.putInt("mineCount", mMineCount);
                    baseFragment.setArguments(mineBundle);
                    break;
            }
        }
        mFragmentHashMap.put(expertType, baseFragment);
        showFragment(mFragmentHashMap, R.id.fl_me_content, baseFragment, mFragmentTag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mExpertType && keyCode == KeyEvent.KEYCODE_BACK) {
            return exitApp(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCountChanged(int i) {
        WzhAppUtil.setNotifyNum(tvMeExpertNum, i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        EventBus.getDefault().unregister(this);
    }

    private void loadMsgCount() {
        if (!TextUtils.isEmpty(MainApp.getUserId_2())) {
            Map<String, String> params = new HashMap<>();
            CommonUtil.putUserIdWithToken(params);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/userApiController/getMsgCount", params, new WzhRequestCallback<MsgCountModel>() {
                @Override
                public void onResponse(MsgCountModel msgCountModel) {
                    EventBus.getDefault().post(msgCountModel);
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
