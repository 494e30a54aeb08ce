/*
 * Shows one travel invitation in detail. The header holds the organizer, images, school, date,
 * location, status, praise count and participant list, and below it come the first comment and a
 * footer that opens the full comment list. Loading is a chain started by loadData or
 * pull-to-refresh: the detail request stores mTravelModel, the participant request stores
 * mJoinModels, and a one-item comment request fills the comment list and calls setTravelDetail
 * before finishing the load UI. initSuccess builds the list and header once, and after that
 * setTravelDetail redraws the header from mTravelModel and mJoinModels whenever they change. Most
 * user actions post to the server and patch mTravelModel locally on success, and the screen
 * exchanges comments and the travel model with other screens over EventBus.
 */
package com.galdedex.selectcollege.activity.discover;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.comment.CommentListActivity;
import com.galdedex.selectcollege.activity.home.comment.PublishCommentActivity;
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.domain.JoinModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.other.ReportDialog;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own load-UI listener: loadData starts the request chain, loadResult judges it, and
 * initSuccess builds the views.
 */
public class TravelDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.iv_cd_back)
    ImageView ivCdBack;
    @BindView(R.id.iv_cd_more)
    ImageView ivCdMore;
    @BindView(R.id.iv_cd_collect)
    ImageView ivCdCollect;
    @BindView(R.id.rl_cd_title)
    RelativeLayout rlCdTitle;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_cd_content)
    FrameLayout flCdContent;
    @BindView(R.id.ll_isc_op)
    LinearLayout llIscOp;
    @BindView(R.id.iv_isc_collect)
    ImageView ivIscCollect;
    @BindView(R.id.tv_isc_no_praise)
    TextView tvIscNoPraise;
    @BindView(R.id.tv_isc_praise)
    TextView tvIscPraise;
    @BindView(R.id.iv_isc_share)
    ImageView ivIscShare;
    @BindView(R.id.rl_isc_comment)
    RelativeLayout rlIscComment;
    @BindView(R.id.tv_isc_comment)
    TextView tvIscComment;
    @BindView(R.id.rl_fd_bottom)
    RelativeLayout rlFdBottom;
    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.ll_td_publish)
    LinearLayout llTdPublish;

    /**
     * The header views below are looked up by hand in getTravelDetailHeadView instead of bound,
     * because the header is inflated separately and added to the list. They stay null until then,
     * which the null checks in setTravelDetail and showCommentUi rely on.
     */
    private VipAvatarView mVav_item_hcd_avatar;
    private TextView mTv_item_hcd_name;
    private TextView mTv_item_hcd_fq;
    private TextView mTv_item_hcd_time;
    private TextView mTv_item_hcd_time2;
    private TextView mTv_item_hcd_add_friend;
    private TextView mTv_item_hcd_content;
    private TextView mTv_item_hcd_praise_num;
    private RecyclerView mRv_item_ht_join;
    private LinearLayout mLl_item_hcd_no_comment;
    private LinearLayout mLl_item_fc_img;
    private CardView mCv_item_fc_img1;
    private CardView mCv_item_fc_img2;
    private CardView mCv_item_fc_img3;
    private ImageView mIv_item_fc_img1;
    private ImageView mIv_item_fc_img2;
    private ImageView mIv_item_fc_img3;
    /**
     * Each dialog is built on first use and then reused, so its input fields keep whatever text
     * was typed the last time it was open.
     */
    private Dialog mEditMsgDialog;
    private EditText mEt_dialog_em_name;
    private EditText mEt_dialog_em_phone;
    private Dialog mEditResumeDialog;
    private EditText mEt_dialog_resume_content;
    private Button mBtn_dialog_resume_ok;
    private TextView mTv_dialog_rd_content;
    private Dialog mResumeDialog;
    /**
     * Created by the first setTravelDetail call that gets past its guard; later calls hand it the
     * current mJoinModels instead of creating a new adapter.
     */
    private JoinAdapter mJoinAdapter;
    private TextView mTv_item_ht_join;
    private TextView mTv_item_ht_school;
    private TextView mTv_item_ht_date;
    private TextView mTv_item_ht_location;
    private TextView mTv_item_ht_status;
    private CommentAdapter mCommentAdapter;
    /**
     * Replaced on every successful detail load and patched in place by the action callbacks; the
     * header, both adapters' rows and the EventBus posts all read from it.
     */
    private TravelModel mTravelModel;
    /**
     * Holds the comment refresh list; loadResult treats a null list as a failed load.
     */
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private String[] mReportArr;
    /**
     * Starts as the intent extra and is overwritten with the id the server returns; several
     * request methods return early when it is empty.
     */
    private String mTravelId;
    /**
     * Null until the participant request succeeds; after that it is never null, because a null
     * response is replaced with an empty list.
     */
    private List<JoinModel> mJoinModels;

    /**
     * 启动该界面
     *
     * @param context
     */
    public static void start(Context context, String travelId) {
        // Passes the id under the key travelId, the same key initData reads back with
        // getStringExtra.
        WzhAppUtil.startActivity(context, TravelDetailActivity.class, new String[]{"travelId"}, new Object[]{travelId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        // The base title bar is hidden because this layout has its own title row with back, more
        // and collect icons.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_travel_detail;
    }

    @Override
    protected void initData() {
        // The report reasons come from a string-array resource and are shown by showMore in a
        // bottom dialog.
        mReportArr = getResources().getStringArray(R.array.report);
        // If the extra is missing this is null, and loadTravelDetail then returns without sending
        // any request.
        mTravelId = getIntent().getStringExtra("travelId");
        // 数据加载管理类
        mWzhLoadNetData = new WzhLoadNetData<>();
        // 全局加载管理类
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity with the load UI for the content frame, which ties the listener
        // methods below to that view.
        mWzhLoadUi.addLoadView(flCdContent, this);
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    // 加载数据
    @Override
    public void loadData() {
        // Starts the three-step chain of detail, then participants, then comments;
        // loadTravelComment is where it ends.
        loadTravelDetail();
    }

    // 加载数据结果
    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Success needs both a detail model and a comment list; if either one is missing the
        // result is ERROR.
        if (mTravelModel == null) {
            return WzhLoadPagerView.LoadTaskResult.ERROR;
        }
        List<CommentModel> commentModels = mWzhLoadNetData.getRefreshList();
        return commentModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    // 加载数据成功后调用
    @Override
    public void initSuccess() {
        // The bottom collect icon is hidden on the user's own travel, and the bottom no-praise
        // label is hidden in every case here.
        ivIscCollect.setVisibility(mTravelModel.isMySelf() ? View.GONE : View.VISIBLE);
        tvIscNoPraise.setVisibility(View.GONE);
        // The report menu is hidden on the user's own travel or a friend's travel.
        ivCdMore.setVisibility(mTravelModel.isMyOrFriend() ? View.GONE : View.VISIBLE);
        // With the more icon gone, the collect icon gets fresh layout params pinned to the
        // parent's right edge and centered vertically, so it takes the freed slot. The new params
        // replace any rules or margins from the layout file.
        if (ivCdMore.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            ivCdCollect.setLayoutParams(lp);
        }
        // The adapter starts with the comment list from the first successful load.
        mCommentAdapter = new CommentAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Building the header also calls setTravelDetail. This is the first call that fills it,
        // because calls made before the header views existed returned early.
        rvList.addHeaderView(getTravelDetailHeadView());
        rvList.setAdapter(mCommentAdapter);
        // 设置刷新监听
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTravelDetail();
            }
        });
    }

    // 返回约游详情头布局
    private View getTravelDetailHeadView() {
        // Inflated against flList; each header view is then looked up and kept in a field so
        // setTravelDetail can update it.
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_travel, flList);
        mVav_item_hcd_avatar = (VipAvatarView) view.findViewById(R.id.vav_item_hcd_avatar);
        mTv_item_hcd_name = (TextView) view.findViewById(R.id.tv_item_hcd_name);
        mTv_item_hcd_fq = (TextView) view.findViewById(R.id.tv_item_hcd_fq);
        mTv_item_hcd_time = (TextView) view.findViewById(R.id.tv_item_hcd_time);
        mTv_item_hcd_time2 = (TextView) view.findViewById(R.id.tv_item_hcd_time2);
        mTv_item_hcd_add_friend = (TextView) view.findViewById(R.id.tv_item_hcd_add_friend);
        mTv_item_hcd_content = (TextView) view.findViewById(R.id.tv_item_ht_content);
        mLl_item_fc_img = (LinearLayout) view.findViewById(R.id.ll_item_fc_img);
        mCv_item_fc_img1 = (CardView) view.findViewById(R.id.cv_item_fc_img1);
        mCv_item_fc_img2 = (CardView) view.findViewById(R.id.cv_item_fc_img2);
        mCv_item_fc_img3 = (CardView) view.findViewById(R.id.cv_item_fc_img3);
        mIv_item_fc_img1 = (ImageView) view.findViewById(R.id.iv_item_fc_img1);
        mIv_item_fc_img2 = (ImageView) view.findViewById(R.id.iv_item_fc_img2);
        mIv_item_fc_img3 = (ImageView) view.findViewById(R.id.iv_item_fc_img3);
        mTv_item_ht_school = (TextView) view.findViewById(R.id.tv_item_ht_school);
        mTv_item_ht_date = (TextView) view.findViewById(R.id.tv_item_ht_date);
        mTv_item_ht_location = (TextView) view.findViewById(R.id.tv_item_ht_location);
        mTv_item_ht_status = (TextView) view.findViewById(R.id.tv_item_ht_status);
        TextView tv_item_hcd_share = (TextView) view.findViewById(R.id.tv_item_hcd_share);
        mTv_item_hcd_praise_num = (TextView) view.findViewById(R.id.tv_item_hcd_praise_num);
        mTv_item_ht_join = (TextView) view.findViewById(R.id.tv_item_ht_join);
        mLl_item_hcd_no_comment = (LinearLayout) view.findViewById(R.id.ll_item_hcd_no_comment);
        mRv_item_ht_join = (RecyclerView) view.findViewById(R.id.rv_item_ht_join);
        // These header views send taps to this activity's onClick, where their ids are matched
        // alongside the @OnClick ids.
        tv_item_hcd_share.setOnClickListener(this);
        mTv_item_hcd_praise_num.setOnClickListener(this);
        mTv_item_ht_status.setOnClickListener(this);
        mTv_item_hcd_add_friend.setOnClickListener(this);
        mCv_item_fc_img1.setOnClickListener(this);
        mCv_item_fc_img2.setOnClickListener(this);
        mCv_item_fc_img3.setOnClickListener(this);
        // Fills the header right away from the mTravelModel and mJoinModels that are already
        // loaded.
        setTravelDetail();
        return view;
    }

    // 返回约游详情尾布局
    private View getTravelFootView() {
        // The footer's text view opens the full comment list through the tv_item_fcm case in
        // onClick; showCommentUi adds this footer at most once.
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_comment_more, flCdContent);
        TextView tv_item_fcm = (TextView) view.findViewById(R.id.tv_item_fcm);
        tv_item_fcm.setOnClickListener(this);
        return view;
    }

    // 设置约游详情
    private void setTravelDetail() {
        // Returns early when there is no model yet or the header views have not been looked up, as
        // is the case before initSuccess has built the header.
        if (mTravelModel == null || mVav_item_hcd_avatar == null) {
            return;
        }
        // 收藏
        ivCdCollect.setSelected(mTravelModel.isCollectTravel());
        // 设置头像
        WzhCircleImageView avatarView = mVav_item_hcd_avatar.getAvatarView();
        mVav_item_hcd_avatar.showVipStyle(mTravelModel.isVip());
        CommonUtil.loadAvatarImage(this, mTravelModel.getUserAvatar(), avatarView);
        // 设置用户名称
        mTv_item_hcd_name.setText(mTravelModel.getUserName());
        // The fq label appears only on the user's own travel.
        mTv_item_hcd_fq.setVisibility(mTravelModel.isMySelf() ? View.VISIBLE : View.GONE);
        // 时间
        mTv_item_hcd_time.setText(mTravelModel.getCreateDate());
        mTv_item_hcd_time2.setText(mTravelModel.getCreateDate());
        // 我和好友
        boolean myOrFriend = mTravelModel.isMyOrFriend();
        // There are two time views for two header arrangements: time2 shows on the user's own or a
        // friend's travel, and time shows otherwise. The add-friend button is hidden in the first
        // case and also when isAssist is true.
        mTv_item_hcd_time.setVisibility(myOrFriend ? View.GONE : View.VISIBLE);
        mTv_item_hcd_time2.setVisibility(myOrFriend ? View.VISIBLE : View.GONE);
        mTv_item_hcd_add_friend.setVisibility(myOrFriend || mTravelModel.isAssist() ? View.GONE : View.VISIBLE);
        // 约游图片
        List<ImgModel> imgModels = mTravelModel.getImgList();
        // The whole image row hides when the image list is empty, while each card follows its own
        // single-image field.
        boolean hasImgs = WzhFormatUtil.hasList(imgModels);
        mLl_item_fc_img.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
        String oneImg = mTravelModel.getOneImg();
        String twoImg = mTravelModel.getTwoImg();
        String threeImg = mTravelModel.getThreeImg();
        // Empty slots become INVISIBLE rather than GONE, so the remaining cards keep their place
        // in the row. For example, with only the first image set, cards two and three stay as
        // blank space.
        mCv_item_fc_img1.setVisibility(TextUtils.isEmpty(oneImg) ? View.INVISIBLE : View.VISIBLE);
        mCv_item_fc_img2.setVisibility(TextUtils.isEmpty(twoImg) ? View.INVISIBLE : View.VISIBLE);
        mCv_item_fc_img3.setVisibility(TextUtils.isEmpty(threeImg) ? View.INVISIBLE : View.VISIBLE);
        // All three slots are loaded even when their URL is empty, with default_bg as the
        // placeholder drawable.
        WzhUiUtil.loadImage(this, oneImg, mIv_item_fc_img1, R.drawable.default_bg);
        WzhUiUtil.loadImage(this, twoImg, mIv_item_fc_img2, R.drawable.default_bg);
        WzhUiUtil.loadImage(this, threeImg, mIv_item_fc_img3, R.drawable.default_bg);
        // 设置约游院校、日期、位置和状态
        mTv_item_ht_school.setText("约游院校：" + mTravelModel.getSchoolName());
        mTv_item_ht_date.setText("约游日期：" + mTravelModel.getTimeStart());
        mTv_item_ht_location.setText("我的位置：" + mTravelModel.getAddrUser());
        // The status text, background and text color all come from the model, so the status chip
        // follows the server status without any branching here.
        mTv_item_ht_status.setText(mTravelModel.getTravelStatus());
        mTv_item_ht_status.setBackgroundResource(mTravelModel.getTravelStatusBg());
        mTv_item_ht_status.setTextColor(getResources().getColor(mTravelModel.getTravelStatusColor()));
        // 约游内容
        String title = mTravelModel.getTitle();
        mTv_item_hcd_content.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTv_item_hcd_content.setText(title);
        // 点赞
        mTv_item_hcd_praise_num.setSelected(mTravelModel.isPraiseTravel());
        mTv_item_hcd_praise_num.setText(String.valueOf(mTravelModel.getPraiseNum()));
        tvIscPraise.setSelected(mTravelModel.isPraiseTravel());
        // 参与的人
        mTv_item_ht_join.setText("参与人(" + mTravelModel.getJoinNum() + ")");
        boolean hasJoinModels = WzhFormatUtil.hasList(mJoinModels);
        mRv_item_ht_join.setVisibility(hasJoinModels ? View.VISIBLE : View.GONE);
        // The participant adapter is created once and refreshed on later calls, since
        // setTravelDetail runs again after many actions.
        if (mJoinAdapter == null) {
            mJoinAdapter = new JoinAdapter(mJoinModels);
            mRv_item_ht_join.setLayoutManager(new LinearLayoutManager(this));
            mRv_item_ht_join.setAdapter(mJoinAdapter);
        } else {
            mJoinAdapter.refreshListData(mJoinModels);
        }
        // The comment state is taken from the model's comment count, not from the one-item comment
        // list.
        showCommentUi(mTravelModel.getCommentNum());
        // 发起人或参与者在状态为3或4时可发表游记
        String status = mTravelModel.getStatus();
        boolean mySelfJoin = false;
        // Scans the participant list loaded by loadTravelJoin and stops at the first row marked as
        // the user's own.
        for (JoinModel joinModel : mJoinModels) {
            if (joinModel.isMySelf()) {
                mySelfJoin = true;
                break;
            }
        }
        boolean canPublish = ("3".equals(status) || "4".equals(status)) && (mTravelModel.isMySelf() || mySelfJoin);
        llTdPublish.setVisibility(canPublish ? View.VISIBLE : View.GONE);
        // 界面更新完毕后发送约游信息
        EventBus.getDefault().post(mTravelModel);
    }

    // 显示评论
    private void showCommentUi(int commentNum) {
        // Does nothing until the header has been built.
        if (mLl_item_hcd_no_comment != null) {
            // With a count of 0, the no-comment placeholder shows and the bottom badge hides. With
            // 3, the placeholder hides, the badge shows the count through setNotifyNum2, and the
            // footer is added if there is none yet.
            boolean hasComment = commentNum > 0;
            // 没有评论
            mLl_item_hcd_no_comment.setVisibility(hasComment ? View.GONE : View.VISIBLE);
            // 有评论
            tvIscComment.setVisibility(hasComment ? View.VISIBLE : View.GONE);
            WzhAppUtil.setNotifyNum2(tvIscComment, commentNum);
            if (hasComment) {
                // Checking the footer count stops repeated calls, after each refresh or new
                // comment, from stacking footers.
                if (rvList.getFooterItemCount() < 1) {
                    rvList.addFooterView(getTravelFootView());
                }
            }
        }
    }

    // 刷新评论
    @Subscribe
    public void refreshCommentModel(CommentModel commentModel) {
        // Only comments of type "4" are taken, the same type this screen uses in its comment
        // requests; any other comment posted on the bus is ignored.
        if ("4".equals(commentModel.getType())) {
            // The new comment goes to the top of the adapter's own list, and the list is handed
            // back to refresh the rows.
            mCommentAdapter.getListData().add(0, commentModel);
            mCommentAdapter.refreshListData(mCommentAdapter.getListData());
            // 更新
            mTravelModel.setCommentNum(mTravelModel.getCommentNum() + 1);
            showCommentUi(mTravelModel.getCommentNum());
        }
    }

    // 关闭当前界面时销毁eventbus
    @Override
    protected void onDestroy() {
        // Matches the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 加载约游信息
    private void loadTravelDetail() {
        // Without an id no request is sent, and the refresh spinner and load UI are left as they
        // are.
        if (TextUtils.isEmpty(mTravelId)) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("travelId", mTravelId);
        // First step of the chain; it posts the fields added by putUserIdWithToken along with the
        // travel id.
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/getTravelDesc", map, new WzhRequestCallback<TravelModel>() {
            @Override
            public void onResponse(TravelModel travelModel) {
                // The model is stored before the next request so that loadTravelComment can read
                // its id, and mTravelId takes the server's id so later requests use it.
                mTravelModel = travelModel;
                mTravelId = travelModel.getId();
                loadTravelJoin();
            }

            @Override
            public void onError() {
                // A failure here ends the chain: the spinner stops and the load UI is told that
                // loading finished, while the model keeps its earlier value.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    // 加载约游参与者
    private void loadTravelJoin() {
        if (TextUtils.isEmpty(mTravelId)) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("travelId", mTravelId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/getJoinList", map, new WzhRequestCallback<List<JoinModel>>() {
            @Override
            public void onResponse(List<JoinModel> joinModels) {
                // A null participant response becomes an empty list, so setTravelDetail can loop
                // over it and uploadEditMsg can add to it.
                mJoinModels = joinModels == null ? new ArrayList<JoinModel>() : joinModels;
                // Comments are requested only after the participants arrive, so mJoinModels is set
                // before setTravelDetail runs.
                loadTravelComment();
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    // 加载约游评论
    private void loadTravelComment() {
        // The comment request needs the model's id, so it is skipped when there is no model.
        if (mTravelModel == null) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        // Type "4" with objectId scopes the request to this travel. Page "0" with pageSize "1"
        // asks for a single comment, the preview shown above the footer.
        map.put("type", "4");
        map.put("objectId", mTravelModel.getId());
        map.put("page", "0");
        map.put("pageSize", "1");
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
            @Override
            public void onResponse(List<CommentModel> commentModels) {
                // Stores the list and updates the spinner and adapter through the load manager; on
                // the first load the adapter is still null, because initSuccess creates it later.
                mWzhLoadNetData.setRefreshList(commentModels, srlList, mCommentAdapter, false);
                // On a reload this redraws the header. On the first load it returns early, and
                // getTravelDetailHeadView fills the header later.
                setTravelDetail();
                // Loading is marked finished only after the list and header have been updated.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // A comment failure is recorded through the load manager before loading is marked
                // finished.
                mWzhLoadNetData.setRefreshError(srlList, mCommentAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_cd_back, R.id.iv_cd_more, R.id.iv_cd_collect, R.id.iv_isc_collect, R.id.tv_isc_praise, R.id.iv_isc_share,
            R.id.rl_isc_comment, R.id.tv_fd_content, R.id.ll_td_publish, R.id.iv_fd_send})
    public void onClick(View view) {
        // The base class sees the click first. The switch below covers both the @OnClick ids and
        // the views registered with setOnClickListener(this) in the header, the footer and the
        // edit dialog.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_cd_back:
                finish();
                break;
            case R.id.iv_cd_more:
                showMore();
                break;
            // The collect icons in the top bar and the bottom bar share one handler.
            case R.id.iv_cd_collect:
            case R.id.iv_isc_collect:
                addCollect();
                break;
            case R.id.tv_item_hcd_add_friend:
                addFriend();
                break;
            case R.id.iv_isc_share:
            case R.id.tv_item_hcd_share:
                loadShareUrl();
                break;
            case R.id.tv_isc_praise:
            case R.id.tv_item_hcd_praise_num:
                addPraise();
                break;
            case R.id.rl_isc_comment:
            case R.id.tv_item_fcm:
                // Opens the full list of type "4" comments on this travel, from either the bottom
                // comment bar or the footer.
                CommentListActivity.start(this, "4", mTravelModel.getId());
                break;
            case R.id.tv_fd_content:
                // A template comment that carries only the type and the object id is handed to the
                // publish screen.
                CommentModel commentModel = new CommentModel();
                commentModel.setType("4");
                commentModel.setObjectId(mTravelModel.getId());
                PublishCommentActivity.start(this, false, commentModel);
                break;
            // What the status chip does depends on getTravelIndex; see setTravelStatus.
            case R.id.tv_item_ht_status:
                setTravelStatus();
                break;
            // Each card passes its slot index, which goToBigImg uses as the starting position in
            // the image list.
            case R.id.cv_item_fc_img1:
                goToBigImg(0);
                break;
            case R.id.cv_item_fc_img2:
                goToBigImg(1);
                break;
            case R.id.cv_item_fc_img3:
                goToBigImg(2);
                break;
            // 点击发表游记
            case R.id.ll_td_publish:
                PublishTravelArticleActivity.start(this, mTravelModel);
                break;
            // Confirm button of the edit-info dialog, wired up in showEditMsgDialog.
            case R.id.btn_dialog_em_ok:
                uploadEditMsg();
                break;
            default:
                break;
        }
    }

    // 添加朋友
    private void addFriend() {
        // Sends a friend invite to the travel's organizer, identified by getUserId.
        if (mTravelModel == null) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", mTravelModel.getUserId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                WzhUiUtil.showToast("已发送好友申请");
            }

            @Override
            public void onError() {

            }
        });
    }

    // 设置约游状态
    private void setTravelStatus() {
        // Only the indexes 1, 2 and 8 lead to an action; for any other value the tap has no
        // effect.
        int travelIndex = mTravelModel.getTravelIndex();
        switch (travelIndex) {
            case 1:
                // 点击编辑信息
                showEditMsgDialog();
                break;
            case 2:
                // 点击取消报名
                cancelTravel();
                break;
            case 8:
                // 点击停止参与
                stopJoin();
                break;
            default:
                break;
        }
    }

    /**
     * 取消约游报名
     */
    private void cancelTravel() {
        // The user's own join record on this travel; without one, or without its id, there is
        // nothing to cancel.
        final JoinModel joinModel = mTravelModel.getJoin();
        if (joinModel == null || TextUtils.isEmpty(joinModel.getId())) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("joinId", joinModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/cancelJoin", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // On success the model is reset locally: status becomes "1", the join record is
                // cleared, and joinNum goes down unless it is already 0. So 3 becomes 2, but 0
                // stays 0.
                mTravelModel.setStatus("1");
                mTravelModel.setJoin(null);
                if (mTravelModel.getJoinNum() > 0) {
                    mTravelModel.setJoinNum(mTravelModel.getJoinNum() - 1);
                }
                setTravelDetail();
                // The cancelled row is then removed from the adapter's list by matching the join
                // id. The loop breaks right after remove, so iteration does not continue over the
                // changed list.
                List<JoinModel> joinModels = mJoinAdapter.getListData();
                if (WzhFormatUtil.hasList(joinModels)) {
                    for (JoinModel j : joinModels) {
                        String id = j.getId();
                        if (id.equals(joinModel.getId())) {
                            joinModels.remove(j);
                            break;
                        }
                    }
                    mJoinAdapter.refreshListData(joinModels);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    // 停止参与
    private void stopJoin() {
        // On success this action reloads the whole detail chain instead of patching the model.
        if (TextUtils.isEmpty(mTravelId)) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("travelId", mTravelId);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/stopJoin", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                loadTravelDetail();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 显示编辑信息对话框
     */
    private void showEditMsgDialog() {
        // Built once with outside taps disabled and a width of screen width minus 80dp; later
        // calls just show it again.
        if (mEditMsgDialog == null) {
            mEditMsgDialog = new Dialog(this, R.style.DialogBlackBgStyle);
            View view = WzhUiUtil.getContentView(this, R.layout.dialog_edit_msg);
            mEditMsgDialog.setCanceledOnTouchOutside(false);
            mEditMsgDialog.setContentView(view);
            mEt_dialog_em_name = (EditText) view.findViewById(R.id.et_dialog_em_name);
            mEt_dialog_em_phone = (EditText) view.findViewById(R.id.et_dialog_em_phone);
            Button btn_dialog_em_ok = (Button) view.findViewById(R.id.btn_dialog_em_ok);
            // The confirm button goes to the btn_dialog_em_ok case in onClick, which calls
            // uploadEditMsg.
            btn_dialog_em_ok.setOnClickListener(this);
            Window window = mEditMsgDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(this, 80);
            window.setAttributes(lp);
        }
        mEditMsgDialog.show();
    }

    // 上传信息
    private void uploadEditMsg() {
        // Both fields are trimmed. An empty name stops with a prompt, and a phone that phoneError
        // rejects stops without sending a request.
        String name = WzhAppUtil.getTextTrimContent(mEt_dialog_em_name);
        String phone = WzhAppUtil.getTextTrimContent(mEt_dialog_em_phone);
        if (TextUtils.isEmpty(name)) {
            WzhUiUtil.showToast("请输入您的真实姓名");
            return;
        }
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        // travelId is added only when it is known; the request is still sent without it.
        if (!TextUtils.isEmpty(mTravelId)) {
            map.put("travelId", mTravelId);
        }
        map.put("trueName", name);
        map.put("phone", phone);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/joinTravel", map, new WzhRequestCallback<JoinModel>() {
            @Override
            public void onResponse(JoinModel joinModel) {
                // On success the returned record becomes the user's join and joinNum goes up by
                // one. The record is put first in mJoinModels before the header is redrawn and the
                // dialog closes.
                mTravelModel.setJoin(joinModel);
                mTravelModel.setJoinNum(mTravelModel.getJoinNum() + 1);
                mJoinModels.add(0, joinModel);
                setTravelDetail();
                mEditMsgDialog.dismiss();
            }

            @Override
            public void onError() {

            }
        });
    }

    // 点击查看大图
    private void goToBigImg(int position) {
        // Builds a URL list from the full image list and opens the viewer at the given slot index,
        // which is applied to that list.
        if (mTravelModel != null) {
            List<ImgModel> imgModels = mTravelModel.getImgList();
            if (WzhFormatUtil.hasList(imgModels)) {
                List<String> imgs = new ArrayList<>();
                for (ImgModel imgModel : imgModels) {
                    imgs.add(imgModel.getUrl());
                }
                CommonUtil.goToBigImg(this, position, imgs);
            }
        }
    }

    // 获取分享的url
    private void loadShareUrl() {
        // The share link starts from a value in the server config, so each share fetches the
        // config first.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                ShareModel shareModel = new ShareModel();
                // The link is the config's shareTravel value followed by the travel id and "/3";
                // for an id of 12 it ends in 12/3.
                String shareTravel = configModel.getShareTravel() + mTravelModel.getId() + "/3";
                shareModel.setShareTitle(mTravelModel.getSchoolName());
                shareModel.setShareContent("我想和你一起去看看外面的风景");
                // The share image is set only when the first image exists.
                if (!TextUtils.isEmpty(mTravelModel.getOneImg())) {
                    shareModel.setShareImgPath(mTravelModel.getOneImg());
                }
                shareModel.setQqAndZoneTitleUrl(shareTravel);
                shareModel.setqZoneAndWechatUrl(shareTravel);
                new ShareDialog(TravelDetailActivity.this, shareModel).showShareDialog();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Toggles praise: the current state picks the delete or add endpoint, and the success callback
     * flips the state based on that captured value.
     */
    private void addPraise() {
        if (mTravelModel == null) {
            return;
        }
        final boolean praiseCircle = mTravelModel.isPraiseTravel();
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "4");
        map.put("objectId", mTravelModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(praiseCircle ? "https://www.app-api.example:8080/api/praiseApiController/delPraise"
                : "https://www.app-api.example:8080/api/praiseApiController/addPraise", map
                , new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Worked case: with no praise and a count of 5, a successful add sets
                        // isPraise to "1", selects both praise views and shows 6, and removing it
                        // again shows 5. The model is then posted on EventBus.
                        mTravelModel.setIsPraise(praiseCircle ? "0" : "1");
                        mTv_item_hcd_praise_num.setSelected(!praiseCircle);
                        tvIscPraise.setSelected(!praiseCircle);
                        mTravelModel.setPraiseNum(praiseCircle ? mTravelModel.getPraiseNum() - 1 : mTravelModel.getPraiseNum() + 1);
                        mTv_item_hcd_praise_num.setText(String.valueOf(mTravelModel.getPraiseNum()));
                        WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");
                        EventBus.getDefault().post(mTravelModel);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    // 添加收藏
    private void addCollect() {
        if (mTravelModel == null) {
            return;
        }
        // Collect requests use type "3" while praise and comments use "4"; the captured state
        // chooses delCollect or addCollect.
        final boolean collectCircle = mTravelModel.isCollectTravel();
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "3");
        map.put("objectId", mTravelModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(collectCircle ? "https://www.app-api.example:8080/api/collectApiController/delCollect"
                : "https://www.app-api.example:8080/api/collectApiController/addCollect", map
                , new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // After success the flag flips and only the top collect icon is
                        // reselected. setDelete gets true when a collect was removed, and then the
                        // model is posted on EventBus.
                        mTravelModel.setIsCollect(collectCircle ? "0" : "1");
                        ivCdCollect.setSelected(!collectCircle);
                        WzhUiUtil.showToast(collectCircle ? "已取消收藏" : "已收藏");
                        mTravelModel.setDelete(collectCircle);
                        EventBus.getDefault().post(mTravelModel);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    // 举报
    private void showMore() {
        // The position of the tapped reason is not used; the report text comes from the
        // ReportDialog callback instead.
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(mReportArr), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                new ReportDialog().showReportDialog(TravelDetailActivity.this, new ReportDialog.OnReportListener() {
                    @Override
                    public void onReport(String content) {
                        reportCircle(content);
                    }
                });
            }
        });
    }

    // 举报内容
    private void reportCircle(String content) {
        if (mTravelModel == null) {
            return;
        }
        // Empty report text gets a prompt and no request; otherwise the report is sent with type
        // "3" and this travel's id.
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请选择举报的内容");
        } else {
            Map<String, String> map = new HashMap();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "3");
            map.put("objectId", mTravelModel.getId());
            map.put("content", content);
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/publicApiController/addReport", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    WzhUiUtil.showToast("已举报该内容");
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    // 显示评论指定数目的评论
    private class CommentAdapter extends AllCommentAdapter {
        /**
         * Uses the shared comment adapter with this activity's app context and passes false to the
         * base constructor.
         */
        public CommentAdapter(List<CommentModel> listData) {
            super(TravelDetailActivity.this.getAppContext(), listData, false);
        }

        /**
         * Left empty because only one preview comment is loaded here, and the footer leads to the
         * full list.
         */
        @Override
        protected void loadMoreData() {

        }
    }

    // 参与人adapter
    private class JoinAdapter extends WzhBaseAdapter<JoinModel> {
        /**
         * Rows use the item_join_man layout and are filled from the participant list.
         */
        public JoinAdapter(List<JoinModel> listData) {
            super(listData, R.layout.item_join_man);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final JoinModel joinModel, final int position) {
            holder.setImageResource(TravelDetailActivity.this.getAppContext(), R.id.civ_item_ht_join_avatar, joinModel.getUserAvatar(),
                    R.mipmap.pic_head_sculpture);
            // 参与人
            holder.setText(R.id.tv_item_ht_join_name, joinModel.getTrueName());
            // How a row looks depends on whether the viewer is the organizer (mySelf), whether the
            // row is the viewer's own (joinMySelf), whether the row was refused (resumeJoin), and
            // on showResume from the model.
            boolean showResume = mTravelModel.isShowResume();
            boolean mySelf = mTravelModel.isMySelf();
            boolean joinMySelf = joinModel.isMySelf();
            boolean resumeJoin = joinModel.isResumeJoin();
            TextView tv_item_ht_join_phone = (TextView) holder.getView(R.id.tv_item_ht_join_phone);
            String phone = joinModel.getPhone();
            // Phone numbers are masked by hidePhone unless the viewer is the organizer or the row
            // is the viewer's own, so a third user sees every number masked.
            if (!joinMySelf && !mySelf) {
                phone = WzhUiUtil.hidePhone(phone);
            }
            tv_item_ht_join_phone.setText(phone);
            LinearLayout ll_item_jm_reason = (LinearLayout) holder.getView(R.id.ll_item_jm_reason);
            // For the organizer, a refused row shows the reason link in place of the phone number.
            ll_item_jm_reason.setVisibility(resumeJoin && mySelf ? View.VISIBLE : View.GONE);
            tv_item_ht_join_phone.setVisibility(resumeJoin && mySelf ? View.GONE : View.VISIBLE);
            // 拒绝参与
            TextView tv_item_jm_refuse = (TextView) holder.getView(R.id.tv_item_jm_refuse);
            // The refuse button shows only to the organizer, only when showResume is true, and
            // only on rows that are not already refused.
            tv_item_jm_refuse.setVisibility(showResume && mySelf && !resumeJoin ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind so they capture this row's joinModel and position
            // after the view is recycled.
            tv_item_jm_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditResumeDialog(joinModel, position);
                }
            });
            ll_item_jm_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResumeReasonDialog(joinModel);
                }
            });
            // 已拒绝
            TextView tv_item_jm_already_resume = (TextView) holder.getView(R.id.tv_item_jm_already_resume);
            // The refused label shows to the organizer and to the refused participant, and tapping
            // it opens the same reason dialog.
            tv_item_jm_already_resume.setVisibility(resumeJoin && (mySelf || joinMySelf) ? View.VISIBLE : View.GONE);
            tv_item_jm_already_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResumeReasonDialog(joinModel);
                }
            });
        }

        /**
         * 显示编辑拒绝参与的原因
         */
        private void showEditResumeDialog(final JoinModel joinModel, final int position) {
            // Built once and reused, with a width of screen width minus 80dp and outside taps
            // disabled.
            if (mEditResumeDialog == null) {
                mEditResumeDialog = new Dialog(TravelDetailActivity.this, R.style.DialogBlackBgStyle);
                View view = WzhUiUtil.getContentView(TravelDetailActivity.this, R.layout.dialog_edit_resume);
                mEditResumeDialog.setCanceledOnTouchOutside(false);
                mEditResumeDialog.setContentView(view);
                mEt_dialog_resume_content = (EditText) view.findViewById(R.id.et_dialog_resume_content);
                mBtn_dialog_resume_ok = (Button) view.findViewById(R.id.btn_dialog_resume_ok);
                Window window = mEditResumeDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(TravelDetailActivity.this, 80);
                window.setAttributes(lp);
            }
            // The confirm listener is replaced on every call so it refuses the row that opened the
            // dialog, not the row from the first call.
            mBtn_dialog_resume_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeJoin(joinModel, position);
                }
            });
            mEditResumeDialog.show();
        }

        // 拒绝参与
        private void resumeJoin(final JoinModel joinModel, final int position) {
            // An empty trimmed reason gets a prompt; otherwise the reason and the join id are
            // posted.
            String resumeContent = WzhAppUtil.getTextTrimContent(mEt_dialog_resume_content);
            if (TextUtils.isEmpty(resumeContent)) {
                WzhUiUtil.showToast("请输入拒绝原因");
            } else {
                Map<String, String> map = new HashMap();
                CommonUtil.putUserIdWithToken(map);
                map.put("reason", resumeContent);
                map.put("joinId", joinModel.getId());
                WzhOkHttpManager.getInstance().wzhPost("https://www.app-api.example:8080/api/travelApiController/refuseJoin", map, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        WzhUiUtil.showToast("已拒绝该参与者");
                        // On success the row gets status "-1" and only that row is refreshed, with
                        // the model as payload. The dialog then closes and joinNum goes down,
                        // never below 0, before the header is redrawn.
                        joinModel.setStatus("-1");
                        notifyItemChanged(position, joinModel);
                        mEditResumeDialog.dismiss();
                        int joinNum = mTravelModel.getJoinNum();
                        if (joinNum > 0) {
                            mTravelModel.setJoinNum(joinNum - 1);
                        }
                        setTravelDetail();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

        // 显示理由
        private void showResumeReasonDialog(final JoinModel joinModel) {
            // Reused like the other dialogs, but narrower, at screen width minus 100dp.
            if (mResumeDialog == null) {
                mResumeDialog = new Dialog(TravelDetailActivity.this, R.style.DialogBlackBgStyle);
                View view = WzhUiUtil.getContentView(TravelDetailActivity.this, R.layout.dialog_resume_dialog);
                mResumeDialog.setContentView(view);
                mTv_dialog_rd_content = (TextView) view.findViewById(R.id.tv_dialog_rd_content);
                Window window = mResumeDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(TravelDetailActivity.this, 100);
                window.setAttributes(lp);
            }
            // The text is set on every call so the reused dialog shows the reason for the row that
            // was tapped.
            mTv_dialog_rd_content.setText(joinModel.getReason());
            mResumeDialog.show();
        }

        /**
         * No paging for participants: the whole list comes from one request in loadTravelJoin.
         */
        @Override
        protected void loadMoreData() {

        }

        /**
         * Tapping a row does nothing; only the buttons inside the row have listeners.
         */
        @Override
        protected void onItemClick(View view, JoinModel joinModel, int position) {

        }
    }

}
