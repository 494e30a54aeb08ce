/*
 * Shows one school comment with its replies: the comment itself is fetched first, then its reply
 * list, and the screen is drawn from both. initData reads the comment id from the intent and, only
 * when it is non-empty, creates the net-data holder and the load wrapper over flScdContent and
 * registers for EventBus; loadData, loadResult and initSuccess are that wrapper's listener
 * callbacks. mSchoolCommentModel is the shared state: praise and dislike requests change its
 * counts and praise state, then setCommentDetail redraws the header and bottom bar from it.
 * Replies of type "7" that arrive over EventBus are put at the top of the list and raise the local
 * reply count.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.comment.CommentListActivity;
import com.galdedex.selectcollege.activity.home.comment.PublishCommentActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.PraiseModel;
import com.galdedex.selectcollege.domain.SchoolCommentModel;
import com.galdedex.selectcollege.other.CommentText;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolCommentDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.ll_isc_op)
    LinearLayout llIscOp;
    /**
     * Comment id from the intent; sent as "commentId" for the detail request and as "objectId" for
     * the reply list and for new replies.
     */
    private String mCommentId;
    private SchoolCommentModel mSchoolCommentModel;
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @BindView(R.id.fl_scd_content)
    FrameLayout flScdContent;
    @BindView(R.id.rl_fd_bottom)
    RelativeLayout rlFdBottom;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.tv_isc_comment)
    TextView tvIscComment;
    @BindView(R.id.rl_isc_comment)
    RelativeLayout rlIscComment;
    @BindView(R.id.tv_isc_praise)
    TextView tvIscPraise;
    @BindView(R.id.tv_isc_no_praise)
    TextView tvIscNoPraise;
    @BindView(R.id.iv_isc_collect)
    ImageView ivIscCollect;
    @BindView(R.id.iv_isc_share)
    ImageView ivIscShare;

    /**
     * Puts the id under the extra key "commentId", the same key initData reads back.
     */
    public static void start(Context context, String commentId) {
        WzhAppUtil.startActivity(context, SchoolCommentDetailActivity.class, new String[]{"commentId"}, new Object[]{commentId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("评价详情");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_school_comment_detail;
    }

    @Override
    protected void initData() {
        mCommentId = getIntent().getStringExtra("commentId");
        // With an empty id no loader is created and nothing is requested, so the screen never
        // loads.
        if (!TextUtils.isEmpty(mCommentId)) {
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(this);
            mWzhLoadUi.addLoadView(flScdContent, this);
            // Registration lets refreshCommentModel receive replies posted while this screen is
            // open.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        loadCommentDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // ERROR until a reply list has been stored through setRefreshList; a failed detail request
        // never reaches that step.
        return mWzhLoadNetData.getRefreshList() == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // Collect and share are hidden on this screen.
        ivIscCollect.setVisibility(View.GONE);
        ivIscShare.setVisibility(View.GONE);
        // The adapter wraps the list that is already loaded; later refreshes reach it through
        // mWzhLoadNetData.setRefreshList.
        mCommentDetailAdapter = new CommentDetailAdapter(mWzhLoadNetData.getRefreshList());
        // Building the header also calls setCommentDetail, so on the first load the header is
        // filled here from the model fetched before it.
        rvList.addHeaderView(getSchoolCommentHeadView());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mCommentDetailAdapter);
        // Pull-to-refresh re-runs both requests, detail first and then the reply list.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommentDetail();
            }
        });
    }

    /**
     * Header views, null until getSchoolCommentHeadView runs; setCommentDetail and showCommentUi
     * check for that and return early.
     */
    private VipAvatarView mVav_item_sc_avatar;
    private TextView mTv_item_sc_name;
    private TextView mTv_item_sc_content;
    private TextView mTv_item_sc_date;
    private TextView mTv_item_sc_comment;
    private TextView mTv_item_sc_no_praise;
    private TextView mTv_item_sc_praise;
    private LinearLayout mLl_item_hfc_no_comment;
    private View getSchoolCommentHeadView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_school_comment, flList);
        mVav_item_sc_avatar = view.findViewById(R.id.vav_item_sc_avatar);
        mTv_item_sc_name = view.findViewById(R.id.tv_item_sc_name);
        mTv_item_sc_content = view.findViewById(R.id.tv_item_sc_content);
        mTv_item_sc_date = view.findViewById(R.id.tv_item_sc_date);
        mTv_item_sc_comment = view.findViewById(R.id.tv_item_sc_comment);
        mTv_item_sc_no_praise = view.findViewById(R.id.tv_item_sc_no_praise);
        mTv_item_sc_praise = view.findViewById(R.id.tv_item_sc_praise);
        mLl_item_hfc_no_comment = view.findViewById(R.id.ll_item_hfc_no_comment);
        // These ids are not bound through annotations; they still reach onClick, which handles the
        // avatar and both header praise views.
        mVav_item_sc_avatar.setOnClickListener(this);
        mTv_item_sc_no_praise.setOnClickListener(this);
        mTv_item_sc_praise.setOnClickListener(this);
        setCommentDetail();
        return view;
    }

    /**
     * Footer link that opens the full reply list; onClick handles its id like the bottom-bar
     * comment button.
     */
    private View getArticleFootView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_comment_more, flList);
        TextView tv_item_fcm = view.findViewById(R.id.tv_item_fcm);
        tv_item_fcm.setOnClickListener(this);
        return view;
    }

    /**
     * Returns early without a model or before the header exists, for example when the first reply
     * list arrives before initSuccess has built the header. Header and bottom-bar praise views get
     * the same selected state so both stay in step.
     */
    private void setCommentDetail(){
        if (mSchoolCommentModel == null || mTv_item_sc_name == null) return;
        WzhCircleImageView avatarView = mVav_item_sc_avatar.getAvatarView();
        CommonUtil.loadAvatarImage(this, mSchoolCommentModel.getUserAvatar(), avatarView);
        mVav_item_sc_avatar.showVipStyle(mSchoolCommentModel.isVip());

        mTv_item_sc_name.setText(mSchoolCommentModel.getUserName());
        CommentText commentText = new CommentText(this);
        // The content is shown after the school type name and a single space.
        SpannableString span = commentText.getSpan(mSchoolCommentModel.getSchoolTypeName(), " ", mSchoolCommentModel.getContent(), null);
        mTv_item_sc_content.setText(span);

        mTv_item_sc_date.setText(mSchoolCommentModel.getCreateDate());
        boolean isBad = mSchoolCommentModel.isNoPraise();
        mTv_item_sc_no_praise.setText(String.valueOf(mSchoolCommentModel.getBadNum()));
        mTv_item_sc_no_praise.setSelected(isBad);
        tvIscNoPraise.setSelected(isBad);

        boolean isPraise = mSchoolCommentModel.isPraise();
        mTv_item_sc_praise.setText(String.valueOf(mSchoolCommentModel.getPraiseNum()));
        mTv_item_sc_praise.setSelected(isPraise);
        tvIscPraise.setSelected(isPraise);

        // Switches the empty-state view and badge to the current reply count.
        showCommentUi(mSchoolCommentModel.getCommentNum());
        //更新评论model
        EventBus.getDefault().post(mSchoolCommentModel);
    }

    /**
     * With a count above zero the "no comment" view hides, the badge shows, and a footer is added
     * only when none exists yet, so repeated calls do not stack footers. With zero the placeholder
     * shows and the badge hides, but a footer added earlier stays.
     */
    private void showCommentUi(int commentNum){
        if (mLl_item_hfc_no_comment == null) return;
        boolean hasComment = commentNum > 0;
        mLl_item_hfc_no_comment.setVisibility(hasComment ? View.GONE : View.VISIBLE);
        tvIscComment.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        WzhAppUtil.setNotifyNum2(tvIscComment, commentNum);
        if (hasComment && rvList.getFooterItemCount() < 1) {
            rvList.addFooterView(getArticleFootView());
        }
    }

    private CommentDetailAdapter mCommentDetailAdapter;
    /**
     * Reply rows; item click and load-more are empty, so this list never requests more pages.
     */
    private class CommentDetailAdapter extends WzhBaseAdapter<CommentModel> {

        public CommentDetailAdapter(List<CommentModel> listData) {
            super(listData, R.layout.item_school_detail_comment);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final CommentModel commentModel, int position) {
            VipAvatarView vav_item_sdc_avatar = holder.getView(R.id.vav_item_sdc_avatar);
            WzhCircleImageView avatarView = vav_item_sdc_avatar.getAvatarView();
            CommonUtil.loadAvatarImage(getAppContext(), commentModel.getUserAvatar(), avatarView);
            vav_item_sdc_avatar.showVipStyle(commentModel.isVip());

            holder.setText(R.id.tv_item_sdc_name, commentModel.getUserName());
            holder.setText(R.id.tv_item_sdc_date, commentModel.getCreateDate());
            String content = commentModel.getContent();
            CommentText commentText = new CommentText(getAppContext());
            String userName = commentModel.getToUserName();
            // A reply that names a target user gets an "@name" prefix; otherwise the prefix is
            // empty.
            String SPAN_TEACHER = TextUtils.isEmpty(userName) ? "" : ("@" + userName);
            SpannableString span = commentText.getSpan(SPAN_TEACHER, " ", content,
                    new CommentText.OnSpannableClickListener() {
                        @Override
                        public void firstClick() {
                            String toId = commentModel.getToId();
                            // Tapping the prefix opens that user's detail, except when the id
                            // equals the current user's id from MainApp.getUserId_2().
                            if (!toId.equals(MainApp.getUserId_2())) {
                                UserDetailActivity.start(getAppContext(), commentModel.getToId());
                            }
                        }

                        @Override
                        public void secondClick() {

                        }

                        @Override
                        public void thirdClick() {

                        }
                    });
            TextView tv_item_sdc_content = holder.getView(R.id.tv_item_sdc_content);
            tv_item_sdc_content.setText(span);
            // A highlight color of 0 removes the tap highlight, and LinkMovementMethod is what
            // lets the spans receive taps.
            tv_item_sdc_content.setHighlightColor(0);
            tv_item_sdc_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        protected void onItemClick(View view, CommentModel commentModel, int position) {
        }

        @Override
        protected void loadMoreData() {
        }
    }

    /**
     * Only type "7", the type used to request and publish replies here, is handled. The count is
     * raised locally instead of being fetched again: with commentNum 0 the new reply makes it 1,
     * so the placeholder hides and the footer is added.
     */
    @Subscribe
    public void refreshCommentModel(CommentModel commentModel){
        if ("7".equals(commentModel.getType())) {
            mCommentDetailAdapter.getListData().add(0, commentModel);
            mCommentDetailAdapter.refreshListData(mCommentDetailAdapter.getListData());
            mSchoolCommentModel.setCommentNum(mSchoolCommentModel.getCommentNum() + 1);
            showCommentUi(mSchoolCommentModel.getCommentNum());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Step one of the load; the reply list is requested only after the detail succeeds. On failure
     * the loader is told it is done and the refresh spinner stops.
     */
    private void loadCommentDetail() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("commentId", mCommentId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-guide.example:8080/api/commentApiController/getCommentDesc", map, new WzhRequestCallback<SchoolCommentModel>() {
            @Override
            public void onResponse(SchoolCommentModel schoolCommentModel) {
                // The model must be stored before the list request, because that request's
                // response calls setCommentDetail.
                mSchoolCommentModel = schoolCommentModel;
                loadSchoolCommentList();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }
        });
    }

    /**
     * Step two: page "0" with pageSize "1" for type "7" and this comment's id.
     */
    private void loadSchoolCommentList() {
        if (!TextUtils.isEmpty(mCommentId)) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "7");
            map.put("objectId", mCommentId);
            map.put("page", "0");
            map.put("pageSize", "1");
            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-guide.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
                @Override
                public void onResponse(List<CommentModel> schoolCommentModels) {
                    // Redraws the header from the newly fetched model (a no-op on the first load),
                    // stores the list, then ends the loading state.
                    setCommentDetail();
                    mWzhLoadNetData.setRefreshList(schoolCommentModels, srlList, mCommentDetailAdapter, false);
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mCommentDetailAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    /**
     * Handles both annotation-bound ids and the header and footer ids wired in code.
     */
    @Override
    @OnClick({R.id.iv_fd_send,
            R.id.tv_isc_praise,
            R.id.tv_isc_no_praise,
            R.id.rl_isc_comment, R.id.tv_fd_content})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_item_fcm:
            case R.id.rl_isc_comment:
                CommentListActivity.start(this, "7", mCommentId);
                break;
            case R.id.vav_item_sc_avatar:
                UserDetailActivity.start(this, mSchoolCommentModel.getUserId());
                break;
            case R.id.tv_isc_praise:
            case R.id.tv_item_sc_praise:
                // Like and dislike exclude each other: liking is ignored while disliked, disliking
                // is ignored while liked; each one toggles itself.
                if (!mSchoolCommentModel.isNoPraise()) {
                    addPraise();
                }
                break;
            case R.id.tv_isc_no_praise:
            case R.id.tv_item_sc_no_praise:
                if (!mSchoolCommentModel.isPraise()) {
                    addNoPraise();
                }
                break;
            case R.id.tv_fd_content:
                CommentModel commentModel = new CommentModel();
                commentModel.setType("7");
                commentModel.setObjectId(mCommentId);
                PublishCommentActivity.start(this, false, commentModel);
                break;
        }
    }

    /**
     * Sends type "6" with the comment's id, to delPraise when already praised and to addPraise
     * otherwise. On success the count moves locally: praiseNum 5 becomes 6 when adding, or 4 when
     * removing.
     */
    private void addPraise() {
        final boolean isPraise = mSchoolCommentModel.isPraise();
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "6");
        params.put("objectId", mSchoolCommentModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(isPraise ? "https://www.campus-guide.example:8080/api/praiseApiController/delPraise" : "https://www.campus-guide.example:8080/api/praiseApiController/addPraise", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                int praiseNum = mSchoolCommentModel.getPraiseNum();
                mSchoolCommentModel.setPraiseNum(isPraise ? (praiseNum - 1) : (praiseNum + 1));
                PraiseModel praiseModel = new PraiseModel();
                // A new PraiseModel replaces the model's praise state: "1" after adding, "0" after
                // removing. setCommentDetail then redraws and posts the model.
                praiseModel.setPraiseType(isPraise ? "0" : "1");
                mSchoolCommentModel.setPraise(praiseModel);
                setCommentDetail();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same toggle as addPraise, but with praiseType "-1". badNum 2 becomes 3 when adding, or 1
     * when removing, and the state becomes "-1" or "0".
     */
    private void addNoPraise() {
        final boolean noPraise = mSchoolCommentModel.isNoPraise();
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "6");
        params.put("praiseType", "-1");
        params.put("objectId", mSchoolCommentModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(noPraise ? "https://www.campus-guide.example:8080/api/praiseApiController/delPraise" : "https://www.campus-guide.example:8080/api/praiseApiController/addPraise", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                int badNum = mSchoolCommentModel.getBadNum();
                mSchoolCommentModel.setBadNum(noPraise ? (badNum - 1) : (badNum + 1));
                PraiseModel praiseModel = new PraiseModel();
                praiseModel.setPraiseType(noPraise ? "0" : "-1");
                mSchoolCommentModel.setPraise(praiseModel);
                setCommentDetail();
            }

            @Override
            public void onError() {
            }
        });
    }
}
