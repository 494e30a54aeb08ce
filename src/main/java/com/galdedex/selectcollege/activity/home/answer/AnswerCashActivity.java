/*
 * Shows a quiz red-packet screen: the winner count, whether the user may answer or relive, their
 * total winnings, a countdown and a ranking list. Loading is a chain of POST requests: the
 * can-answer check, then the answer log, then sometimes the next red-packet time. Every successful
 * branch ends at the ranking request, which fills mRedRecordModels and so decides whether the
 * first load counts as a success. A Handler redraws the state once a second while the quiz is
 * open, and an EventBus subscription merges state posted from other screens. The buttons lead to
 * answering, a lazily fetched rules dialog, share-to-relive, or withdrawal.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.wallet.WithdrawAccountActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WithdrawActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.AnswerModel;
import com.galdedex.selectcollege.domain.AnswerRecordModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.RedRecordModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 答题现金页面
 */

public class AnswerCashActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Passes the model as the serializable extra "answerModel", which initData reads back; the
     * rest of the activity reads mAnswerModel directly.
     */
    public static void start(Context context, AnswerModel answerModel) {
        WzhAppUtil.startActivity(context, AnswerCashActivity.class, null, null, new String[]{"answerModel"}, new Serializable[]{answerModel});
    }

    @BindView(R.id.fl_ac_content)
    FrameLayout flAcContent;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.tv_ac_num)
    TextView tvAcNum;
    @BindView(R.id.ll_ac_answer)
    LinearLayout llAcAnswer;
    @BindView(R.id.tv_ac_answer)
    TextView tvAcAnswer;
    @BindView(R.id.tv_ac_rule)
    TextView tvAcRule;
    @BindView(R.id.tv_ac_hb_money)
    TextView tvAcHbMoney;
    @BindView(R.id.tv_ac_hb_record)
    TextView tvAcHbRecord;
    @BindView(R.id.tv_ac_down_time)
    TextView tvAcDownTime;
    @BindView(R.id.tv_ac_next_time)
    TextView tvAcNextTime;
    @BindView(R.id.ll_ac_over)
    LinearLayout llAcOver;
    @BindView(R.id.rv_ac_list)
    RecyclerView rvAcList;
    @BindView(R.id.ll_ac_rank)
    LinearLayout llAcRank;

    private WzhLoadUi mWzhLoadUi;
    private AnswerModel mAnswerModel;
    /**
     * Stays null until the ranking request succeeds; loadResult turns that null into ERROR.
     */
    private List<RedRecordModel> mRedRecordModels;
    /**
     * Built only in initSuccess, so a non-null adapter marks that the first load has finished;
     * onResume and loadRedRankList branch on this.
     */
    private AnswerAwardAdapter mAnswerAwardAdapter;
    /**
     * Rule text cached from the config request; empty means it still has to be fetched.
     */
    private String mRedRule;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("答题领现金");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_answer_cash;
    }

    @Override
    protected void initData() {
        mAnswerModel = (AnswerModel) getIntent().getSerializableExtra("answerModel");

        mWzhLoadUi = new WzhLoadUi(this);
        // This activity is passed as the listener, so its loadData, loadResult and initSuccess
        // overrides are the callbacks for this loader.
        mWzhLoadUi.addLoadView(flAcContent, this);

        // Registers the activity so refreshAnswerModel receives posted AnswerModel events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Starts the request chain; every branch ends by calling loadDataFinish on the loader.
        loadCanAnswer();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // An empty ranking list from the server still counts as SUCCESS; only a chain that never
        // reaches a successful ranking response gives ERROR.
        return mRedRecordModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // Draws the state panels before the list is attached.
        setAnswerDetail();

        mAnswerAwardAdapter = new AnswerAwardAdapter(mRedRecordModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        rvAcList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list scrolls together with its surrounding refresh
        // layout instead of on its own.
        rvAcList.setNestedScrollingEnabled(false);
        rvAcList.setFocusableInTouchMode(false);
        rvAcList.requestFocus();

        rvAcList.setAdapter(mAnswerAwardAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reruns the whole chain, and each branch clears the refreshing
                // indicator.
                loadData();
            }
        });
    }

    /**
     * Copies only the relive flag, the answer flag and the winner count, so the id and the dates
     * already held stay as they are.
     */
    @Subscribe
    public void refreshAnswerModel(AnswerModel answerModel) {
        //更新答题不同状态下的mAnswerModel
        mAnswerModel.setCanRelive(answerModel.isCanRelive());
        mAnswerModel.setCanAnswer(answerModel.isCanAnswer());
        mAnswerModel.setNumGet(answerModel.getNumGet());
        setAnswerDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first resume, before the initial load has built the adapter; on later
        // resumes the screen redraws and then re-checks answer state with a wait dialog shown.
        if (mAnswerAwardAdapter != null) {
            setAnswerDetail();
            WzhWaitDialog.showDialog(this);
            loadCanAnswer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pending ticks are dropped while the screen is hidden; setAnswerDetail reschedules them
        // on the next resume.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeCallbacksAndMessages(null);
        // With the handler null, network callbacks arriving after destruction still redraw but no
        // longer schedule ticks, because of the null check below.
        mHandler = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws everything from mAnswerModel and schedules the next one-second tick, so each tick
     * calls this method again through handleMessage.
     */
    private void setAnswerDetail() {
        // Does nothing while tvAcNum is null.
        if (tvAcNum != null) {
            tvAcNum.setText(mAnswerModel.getNumGet() + "人抢到");

            boolean isOver = mAnswerModel.isOver();
            if (isOver) {
                finish();
            } else {
                // The quiz counts as closed for this user only when both flags are false, e.g.
                // canAnswer=false and canRelive=false shows the over panel, hides the answer panel
                // and stops the countdown.
                boolean isSetOver = !mAnswerModel.isCanAnswer() && !mAnswerModel.isCanRelive();
                llAcOver.setVisibility(isSetOver ? View.VISIBLE : View.GONE);
                llAcAnswer.setVisibility(!isSetOver ? View.VISIBLE : View.GONE);

                tvAcNextTime.setText(mAnswerModel.getNextRedDate());
                tvAcAnswer.setVisibility(mAnswerModel.isCanAnswer() ? View.VISIBLE : View.GONE);

                float total = MainApp.getUserModel().getGetTotal();
                boolean isCanRelive = mAnswerModel.isCanRelive();
                // When the quiz is open and a relive is possible, the button invites friends on a
                // white background. Otherwise it shows the formatted total on a yellow background,
                // and the withdraw hint is added only when total is not 0.
                String money = !isSetOver && isCanRelive ? "邀请好友答题得一次复活机会" : "抢到红包:￥" + WzhFormatUtil.get2DecimalPoint(total)
                        + (total == 0 ? "" : ",去余额提现");
                tvAcHbMoney.setText(money);
                tvAcHbMoney.setBackgroundResource(!isSetOver && isCanRelive ? R.drawable.white_round_25_selector : R.drawable.yellow_25_selector);

                // Read again on every tick, so the shown countdown changes only if the model
                // computes it from the current time.
                String countDownTime = mAnswerModel.getCountDownTime();
                tvAcDownTime.setText(countDownTime);

                if (mHandler != null) {
                    // Clearing first keeps at most one tick pending, even when redraws also come
                    // from network callbacks and events.
                    mHandler.removeCallbacksAndMessages(null);
                    if (!isSetOver) {
                        mHandler.sendEmptyMessageDelayed(TIME_DOWN, 1000);
                    }
                }
            }
        }
    }

    //是否可以答题
    private void loadCanAnswer() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("redId", mAnswerModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/redApiController/getAnswerOK", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Any response other than the literal "false" allows answering, including an empty
                // string.
                mAnswerModel.setCanAnswer(!"false".equals(response));
                loadLogAnswer();
            }

            @Override
            public void onError() {
                // On a first-load failure mRedRecordModels stays null, so the loader reports
                // ERROR.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    //是否有答题记录
    private void loadLogAnswer() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("redId", mAnswerModel.getId());

        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/redApiController/getLogAnswer", params, new WzhRequestCallback<List<AnswerRecordModel>>() {
            @Override
            public void onResponse(List<AnswerRecordModel> answerRecordModels) {
                // A null or empty log means no attempt has been made yet, so only the ranking is
                // fetched.
                if (WzhFormatUtil.hasList(answerRecordModels)) {
                    int size = answerRecordModels.size();
                    // Exactly one record is a single attempt. Two or more records mean the
                    // attempts are used up: both flags are set false and the next packet time is
                    // fetched.
                    if (size == 1) {
                        AnswerRecordModel answerRecordModel = answerRecordModels.get(0);
                        boolean isAnswerRight = answerRecordModel.isSuccess();
                        // After a wrong single answer a relive is offered only when answering is
                        // not already allowed, e.g. canAnswer=false gives canRelive=true.
                        if (isAnswerRight) {
                            //过关，获取下次红包时间
                            loadNextRed();
                        } else {
                            //没有可以答题且答题记录答错，查看复活
                            mAnswerModel.setCanRelive(!mAnswerModel.isCanAnswer());
                            loadRedRankList();
                        }

                    } else {
                        //答完
                        mAnswerModel.setCanRelive(false);
                        mAnswerModel.setCanAnswer(false);
                        loadNextRed();
                    }

                } else {
                    loadRedRankList();
                }
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    //获取红包排行榜
    private void loadRedRankList() {
        Map<String, String> params = new HashMap<>();
        // No user token is sent; page 0 with pageSize 10 fetches only the first ten winners, and
        // the adapter never asks for more.
        params.put("redId", mAnswerModel.getId());
        params.put("page", "0");
        params.put("pageSize", "10");
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/redApiController/getRedGetList", params, new WzhRequestCallback<List<RedRecordModel>>() {
            @Override
            public void onResponse(List<RedRecordModel> redRecordModels) {
                mRedRecordModels = redRecordModels;
                // On the first load the adapter does not exist yet; initSuccess builds it later
                // from mRedRecordModels.
                if (mAnswerAwardAdapter != null) {
                    setAnswerDetail();
                    mAnswerAwardAdapter.refreshListData(mRedRecordModels);
                }

                // Hides the whole ranking block when the list is null or empty.
                llAcRank.setVisibility(WzhFormatUtil.hasList(redRecordModels) ? View.VISIBLE : View.GONE);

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

    //获取下一次红包时间
    private void loadNextRed() {
        // Sent with no parameters; the answer is the next red packet in general, not tied to this
        // redId.
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/redApiController/getNextRed", null, new WzhRequestCallback<AnswerModel>() {
            @Override
            public void onResponse(AnswerModel nextAnswerModel) {
                // A null response keeps the previously stored next date; the ranking is fetched
                // either way.
                if (nextAnswerModel != null) {
                    //下次红包时间
                    mAnswerModel.setNextRedDate(nextAnswerModel.getCreateDate());
                }
                loadRedRankList();
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * The only message id the handler reacts to.
     */
    private final int TIME_DOWN = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_DOWN) {
                setAnswerDetail();
            }
        }
    };

    @OnClick({R.id.tv_ac_answer, R.id.tv_ac_rule, R.id.tv_ac_hb_money, R.id.tv_ac_hb_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ac_answer:
                AnswerActivity.start(this, mAnswerModel);
                break;
            case R.id.tv_ac_rule:
                showRule();
                break;
            // The same button invites or withdraws, depending on the relive flag at click time.
            case R.id.tv_ac_hb_money:
                inviteOrWithdraw();
                break;
            case R.id.tv_ac_hb_record:
                WzhAppUtil.startActivity(this, RedRecordActivity.class);
                break;
            default:
                break;
        }
    }

    private void inviteOrWithdraw() {
        if (mAnswerModel != null) {
            // Relive available leads to sharing; otherwise a user with a bound Alipay account goes
            // straight to withdrawal, and any other user goes to the account setup screen first.
            if (mAnswerModel.isCanRelive()) {
                loadShareUrl();
            } else {
                UserModel userModel = MainApp.getUserModel();
                if (userModel.isHasAlipay()) {
                    WzhAppUtil.startActivity(getAppContext(), WithdrawActivity.class);
                } else {
                    WithdrawAccountActivity.start(this, userModel, true);
                }
            }
        }
    }

    //获取分享链接
    private void loadShareUrl() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/publicApiController/getConfig", params, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                ShareModel shareModel = new ShareModel();

                // The share link is the configured share base with this redId appended as a query,
                // e.g. redId "7" gives the base followed by "?redId=7"; both QQ and WeChat targets
                // use it.
                String shareRedUrl = configModel.getShareRed() + "?redId=" + mAnswerModel.getId();
                shareModel.setShareTitle("你敢来吗？答对5道题抢20万红包");
                shareModel.setShareContent("目前已有10000+人加入红包大军");
                shareModel.setQqAndZoneTitleUrl(shareRedUrl);
                shareModel.setqZoneAndWechatUrl(shareRedUrl);

                ShareDialog shareDialog = new ShareDialog(AnswerCashActivity.this, shareModel, new ShareDialog.OnShareSuccessListener() {
                    @Override
                    public void onShareSuccess() {
                        // Only a reported successful share logs the share with the server.
                        addShareLog();
                    }
                });
                shareDialog.showShareDialog();
            }

            @Override
            public void onError() {

            }
        });
    }

    //添加分享日志
    private void addShareLog() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("redId", mAnswerModel.getId());

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/redApiController/addLogShare", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                WzhUiUtil.showToast("已获得一次复活机会");
                // A logged share uses up the relive and grants one more answer, so the screen
                // redraws and then re-reads the answer log.
                mAnswerModel.setCanRelive(false);
                mAnswerModel.setCanAnswer(true);
                setAnswerDetail();

                loadLogAnswer();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Built on first display and reused afterwards, so its text is the rule loaded at that time.
     */
    private Dialog mRuleDialog;

    //加载规则
    private void loadRule() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/publicApiController/getConfig", params, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                //获取规则
                mRedRule = configModel.getRedRule();
                // Calls back into showRule only for a non-empty rule, so an empty rule from the
                // server ends the loop between showRule and loadRule.
                if (!TextUtils.isEmpty(mRedRule)) {
                    showRule();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //显示规则
    private void showRule() {
        // With no cached rule this fetches it first; loadRule then calls back here.
        if (TextUtils.isEmpty(mRedRule)) {
            loadRule();
        } else {
            if (mRuleDialog == null) {
                mRuleDialog = new Dialog(this, R.style.DialogBlackBgStyle);

                View ruleView = WzhUiUtil.getContentView(this, R.layout.dialog_rule);
                TextView tvRule = ruleView.findViewById(R.id.tv_dialog_red_rule);

                tvRule.setText(mRedRule);

                mRuleDialog.setContentView(ruleView);
                Window window = mRuleDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Makes the dialog 80dp narrower than the screen.
                    lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(this, 80);
                    window.setAttributes(lp);
                }
            }
            mRuleDialog.show();
        }
    }

    //领现金列表适配器
    private class AnswerAwardAdapter extends WzhBaseAdapter<RedRecordModel> {

        /**
         * Uses the shared list reference; later pages are swapped in through refreshListData.
         */
        public AnswerAwardAdapter(List<RedRecordModel> listData) {
            super(listData, R.layout.item_answer_cash);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, RedRecordModel redRecordModel, int position) {
            TextView tv_item_ac_rank = holder.getView(R.id.tv_item_ac_rank);
            // Rank is 1-based, e.g. position 0 shows "1"; positions 0 to 2 get the selected state
            // used to highlight the top three.
            tv_item_ac_rank.setText(String.valueOf(position + 1));
            boolean isFirst3 = position < 3;
            tv_item_ac_rank.setSelected(isFirst3);

            WzhCircleImageView civ_item_ac_avatar = holder.getView(R.id.civ_item_ac_avatar);
            CommonUtil.loadAvatarImage(getAppContext(), redRecordModel.getAvatar(), civ_item_ac_avatar);

            TextView tv_item_ac_name = holder.getView(R.id.tv_item_ac_name);
            tv_item_ac_name.setSelected(isFirst3);
            tv_item_ac_name.setText(redRecordModel.getNickname());

            TextView tv_item_ac_money = holder.getView(R.id.tv_item_ac_money);
            tv_item_ac_money.setSelected(isFirst3);
            // Amount is shown with a yuan sign and two decimals.
            tv_item_ac_money.setText("￥" + WzhFormatUtil.get2DecimalPoint(redRecordModel.getTotal()));
        }

        /**
         * Rows do nothing when tapped.
         */
        @Override
        protected void onItemClick(View view, RedRecordModel redRecordModel, int position) {

        }

        /**
         * Left empty because only the first page of ten rows is ever requested.
         */
        @Override
        protected void loadMoreData() {

        }
    }
}
