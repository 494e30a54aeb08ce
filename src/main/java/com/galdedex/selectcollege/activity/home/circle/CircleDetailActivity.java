/*
 * Shows one circle post with its author, image, praise count and a comment preview, and lets the
 * user collect, praise, share, report, comment on it or befriend its author. The post passed in
 * the intent only supplies the id; the load pager calls loadData, which fetches the detail and
 * then the comments, and afterwards asks loadResult whether both succeeded before calling
 * initSuccess to build the list. The comment request needs mCircleModel, so it always runs after
 * the detail response. Each action posts to the server, mirrors the new state on the header and
 * the bottom bar, and broadcasts the changed model or consumes new comments through EventBus.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.other.ReportDialog;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子详情
 */

public class CircleDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.iv_cd_back)
    ImageView ivCdBack;
    @BindView(R.id.iv_cd_more)
    ImageView ivCdMore;
    @BindView(R.id.iv_cd_collect)
    ImageView ivCdCollect;
    @BindView(R.id.rl_cd_title)
    RelativeLayout rlCdTitle;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_cd_content)
    FrameLayout flCdContent;
    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.ll_cd_bottom)
    LinearLayout llCdBottom;
    @BindView(R.id.tv_isc_no_praise)
    TextView tvIscNoPraise;
    @BindView(R.id.tv_isc_praise)
    TextView tvIscPraise;
    @BindView(R.id.tv_isc_comment)
    TextView tvIscComment;
    @BindView(R.id.iv_isc_collect)
    ImageView ivIscCollect;
    @BindView(R.id.iv_isc_share)
    ImageView ivIscShare;
    @BindView(R.id.rl_isc_comment)
    RelativeLayout rlIscComment;
    @BindView(R.id.ll_isc_op)
    LinearLayout llIscOp;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    /**
     * This and the other header views below are created only in getCircleDetailHeadView, so they
     * stay null until initSuccess runs; setCircleDetail and showCommentUi check for that.
     */
    private LinearLayout mLl_item_hcd_no_comment;

    /**
     * Shows the loading, error or content state inside flCdContent and calls back into loadData,
     * loadResult and initSuccess of this activity.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Holds the comment list from the latest refresh; a null list there means the comment request
     * failed.
     */
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private CommentAdapter mCommentAdapter;
    private ImageView mIv_item_hcd_img;
    private TextView mTv_item_hcd_title;
    private TextView mTv_item_hcd_content;
    private TextView mTv_item_hcd_praise_num;
    private VipAvatarView mVav_item_hcd_avatar;
    private TextView mTv_item_hcd_name;
    private TextView mTv_item_hcd_date;
    private TextView mTv_item_hcd_add_friend;
    /**
     * Starts as the id of the model from the intent and is replaced by the id returned with each
     * detail response; it is sent as loopId.
     */
    private String mCircleId;
    /**
     * Stays null until the first detail response arrives, which is why every action method and
     * setCircleDetail check it first.
     */
    private CircleModel mCircleModel;

    /**
     * Entries shown in the bottom sheet opened by the more button, read from a string array
     * resource.
     */
    private String[] mReportArr;

    /**
     * Stores the model as a Serializable extra under the key "circleModel", the same key initData
     * reads back.
     */
    public static void start(Context context, CircleModel circleModel) {
        WzhAppUtil.startActivity(context, CircleDetailActivity.class, null, null,
                new String[]{"circleModel"}, new Serializable[]{circleModel});
    }

    @Override
    protected void initTitleBar() {
        // The base title bar is hidden because this layout has its own title row with back,
        // collect and more buttons.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initData() {
        tvIscNoPraise.setVisibility(View.GONE);
        // When the extra is missing, no loader is created and no request is ever made, so the
        // screen stays blank.
        CircleModel circleModel = (CircleModel) getIntent().getSerializableExtra("circleModel");
        if (circleModel != null) {
            mReportArr = getResources().getStringArray(R.array.report);
            mCircleId = circleModel.getId();
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(this);
            // Attaches the load pager to flCdContent with this activity as the listener that loads
            // data, judges the result and builds the success view.
            mWzhLoadUi.addLoadView(flCdContent, this);

            // Registration is needed for refreshCommentModel to receive comment events; onDestroy
            // undoes it.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Only the detail request starts here; its success handler chains into the comment
        // request.
        loadCircleDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // ERROR when the detail request failed (mCircleModel still null) or the comment list is
        // null; an empty comment list still counts as SUCCESS, e.g. detail loaded and comments []
        // gives SUCCESS.
        WzhLoadPagerView.LoadTaskResult result;
        if (mCircleModel == null) {
            result = WzhLoadPagerView.LoadTaskResult.ERROR;
        } else {
            List<CommentModel> commentModels = mWzhLoadNetData.getRefreshList();
            if (commentModels == null) {
                result = WzhLoadPagerView.LoadTaskResult.ERROR;
            } else {
                result = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        }
        return result;
    }

    @Override
    public void initSuccess() {
        // The user cannot collect or report their own post, so both buttons are hidden for it.
        boolean mySelf = mCircleModel.isMySelf();
        ivIscCollect.setVisibility(mySelf ? View.GONE : View.VISIBLE);
        ivCdMore.setVisibility(mySelf ? View.GONE : View.VISIBLE);

        // 没有“更多”按钮时，收藏按钮靠右垂直居中
        if (ivCdMore.getVisibility() == View.GONE) {
            // The XML layout params are replaced whole, so the collect icon loses its old position
            // rules and margins and sits at the right edge, vertically centred.
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            ivCdCollect.setLayoutParams(lp);
        }

        // The adapter wraps the list object the loader just refreshed; the header is added before
        // setAdapter so it appears above the comments.
        mCommentAdapter = new CommentAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addHeaderView(getCircleDetailHeadView());
        rvList.setAdapter(mCommentAdapter);

        // Pull to refresh reruns the full chain, detail first and then comments.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircleDetail();
            }
        });
    }

    private View getCircleDetailFootView() {
        // The footer's "more comments" text routes its click to the tv_item_fcm case of onClick,
        // which opens the full comment list.
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_comment_more, flCdContent);
        TextView tv_item_fcm = (TextView) view.findViewById(R.id.tv_item_fcm);
        tv_item_fcm.setOnClickListener(this);

        return view;
    }

    private View getCircleDetailHeadView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_circle_detail, flList);
        // These views are kept in fields so setCircleDetail can refill them after each refresh
        // without rebuilding the header.
        mVav_item_hcd_avatar = (VipAvatarView) view.findViewById(R.id.vav_item_hcd_avatar);
        mTv_item_hcd_name = (TextView) view.findViewById(R.id.tv_item_hcd_name);
        mTv_item_hcd_date = (TextView) view.findViewById(R.id.tv_item_hcd_date);
        mTv_item_hcd_add_friend = (TextView) view.findViewById(R.id.tv_item_hcd_add_friend);
        mTv_item_hcd_title = (TextView) view.findViewById(R.id.tv_item_hcd_title);
        mTv_item_hcd_content = (TextView) view.findViewById(R.id.tv_item_hcd_content);
        TextView tv_item_hcd_share = (TextView) view.findViewById(R.id.tv_item_hcd_share);
        mTv_item_hcd_praise_num = (TextView) view.findViewById(R.id.tv_item_hcd_praise_num);
        mLl_item_hcd_no_comment = (LinearLayout) view.findViewById(R.id.ll_item_hcd_no_comment);
        mIv_item_hcd_img = (ImageView) view.findViewById(R.id.iv_item_hcd_img);

        // These header ids are not in the @OnClick list, so they reach onClick only through these
        // listeners.
        mVav_item_hcd_avatar.setOnClickListener(this);
        tv_item_hcd_share.setOnClickListener(this);
        mTv_item_hcd_add_friend.setOnClickListener(this);
        mTv_item_hcd_praise_num.setOnClickListener(this);
        mIv_item_hcd_img.setOnClickListener(this);

        // mCircleModel is already loaded when the header is built, so the header is filled
        // straight away.
        setCircleDetail();

        return view;
    }

    private void setCircleDetail() {
        if (mCircleModel != null && mVav_item_hcd_avatar != null) {
            // Collect state is shown on two buttons and praise state on two views; every update
            // must set both pairs to keep them in step.
            ivCdCollect.setSelected(mCircleModel.isCollectCircle());
            ivIscCollect.setSelected(mCircleModel.isCollectCircle());

            WzhCircleImageView avatarView = mVav_item_hcd_avatar.getAvatarView();
            mVav_item_hcd_avatar.showVipStyle(mCircleModel.isVip());
            CommonUtil.loadAvatarImage(this, mCircleModel.getUserAvatar(), avatarView);
            mTv_item_hcd_name.setText(mCircleModel.getUserName());
            mTv_item_hcd_date.setText(mCircleModel.getCreateDate());
            // The add-friend button appears only when the author is neither already a friend nor
            // the current user.
            mTv_item_hcd_add_friend.setVisibility(!mCircleModel.isFriend() && !mCircleModel.isMySelf() ? View.VISIBLE : View.GONE);

            String circleImg = mCircleModel.getCircleImg();
            // The image view is hidden when the post has no image; the load call still runs with
            // default_bg as the placeholder.
            mIv_item_hcd_img.setVisibility(!TextUtils.isEmpty(circleImg) ? View.VISIBLE : View.GONE);
            WzhUiUtil.loadImage2(this, circleImg, mIv_item_hcd_img, R.drawable.default_bg);
            mTv_item_hcd_title.setText(mCircleModel.getTitle());
            mTv_item_hcd_content.setText(mCircleModel.getContent());
            mTv_item_hcd_praise_num.setSelected(mCircleModel.isPraiseCircle());
            mTv_item_hcd_praise_num.setText(String.valueOf(mCircleModel.getPraiseNum()));

            tvIscPraise.setSelected(mCircleModel.isPraiseCircle());

            showCommentUi(mCircleModel.getCommentNum());
        }
    }

    private void showCommentUi(int commentNum) {
        // Does nothing before the header exists, since the placeholder and footer belong to it.
        if (mLl_item_hcd_no_comment != null) {
            boolean hasComment = commentNum > 0;
            mLl_item_hcd_no_comment.setVisibility(hasComment ? View.GONE : View.VISIBLE);
            tvIscComment.setVisibility(!hasComment ? View.GONE : View.VISIBLE);
            // The badge on the bottom comment button shows the count; for example commentNum 3
            // hides the empty placeholder, shows the badge with 3 and adds the footer.
            WzhAppUtil.setNotifyNum2(tvIscComment, commentNum);

            // The footer count check stops a second footer being added on each refresh or new
            // comment; a footer once added is not removed when the count drops.
            if (hasComment && rvList.getFooterItemCount() < 1) {
                rvList.addFooterView(getCircleDetailFootView());
            }
        }
    }

    /**
     * 加载圈子详情
     */
    private void loadCircleDetail() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The detail endpoint takes the post id as loopId, plus the user id and token added above.
        map.put("loopId", mCircleId);
        WzhOkHttpManager.getInstance().wzhPost("https://api.campus-app.example:8080/api/loopApiController/getLoopDesc", map, new WzhRequestCallback<CircleModel>() {
            @Override
            public void onResponse(CircleModel dataResult) {
                mCircleModel = dataResult;
                // Keeps the server's id so later refreshes and actions use it.
                mCircleId = dataResult.getId();
                loadCircleComment();
            }

            @Override
            public void onError() {
                // On failure the spinner is stopped and the loader is told the load ended, so
                // loadResult runs and reports ERROR if no detail has ever loaded.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * 加载圈子评论
     */
    private void loadCircleComment() {
        if (mCircleModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Type "1" is the same value sent with the praise, collect and report requests and checked
        // in refreshCommentModel and in the comment list start call.
        map.put("type", "1");
        map.put("objectId", mCircleModel.getId());
        // Requests page 0 with a page size of 1, so the detail screen shows a single comment; the
        // footer leads to the full list.
        map.put("page", "0");
        map.put("pageSize", "1");
        WzhOkHttpManager.getInstance().wzhPost("https://api.campus-app.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
            @Override
            public void onResponse(List<CommentModel> dataResult) {
                // The list is stored before setCircleDetail runs, so the header and comment count
                // reflect the same refresh.
                mWzhLoadNetData.setRefreshList(dataResult, srlList, mCommentAdapter, false);
                setCircleDetail();
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Marks the refresh as failed and ends loading; with a null list loadResult
                // returns ERROR.
                mWzhLoadNetData.setRefreshError(srlList, mCommentAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * The false flag and the empty loadMoreData mean scrolling here never fetches further comment
     * pages.
     */
    private class CommentAdapter extends AllCommentAdapter {
        public CommentAdapter(List<CommentModel> listData) {
            super(getAppContext(), listData, false);
        }

        @Override
        protected void loadMoreData() {
        }
    }

    @Subscribe
    public void refreshCommentModel(CommentModel commentModel) {
        // Every CommentModel posted on EventBus arrives here; only type "1" is taken, inserted at
        // index 0 so the newest appears first, and the count is raised by one, e.g. 0 becomes 1,
        // which hides the placeholder and adds the footer.
        if ("1".equals(commentModel.getType())) {
            mCommentAdapter.getListData().add(0, commentModel);
            mCommentAdapter.refreshListData(mCommentAdapter.getListData());
            mCircleModel.setCommentNum(mCircleModel.getCommentNum() + 1);
            showCommentUi(mCircleModel.getCommentNum());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the ButterKnife-bound ids listed here and the header and footer ids registered by
     * hand with setOnClickListener(this).
     */
    @OnClick({R.id.iv_cd_back, R.id.iv_cd_collect, R.id.iv_cd_more, R.id.tv_fd_content,
            R.id.iv_isc_collect, R.id.tv_isc_praise, R.id.iv_isc_share, R.id.rl_isc_comment,
            R.id.iv_fd_send
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cd_back:
                onBackPressed();
                break;
            case R.id.iv_cd_collect:
            case R.id.iv_isc_collect:
                addCollect();
                break;
            case R.id.iv_cd_more:
                showMore();
                break;
            case R.id.tv_fd_content:
                // Builds a draft comment of type "1" pointing at this post and opens the publish
                // screen with it.
                CommentModel commentModel = new CommentModel();
                commentModel.setType("1");
                commentModel.setObjectId(mCircleModel.getId());
                PublishCommentActivity.start(this, false, commentModel);
                break;
            case R.id.tv_isc_praise:
            case R.id.tv_item_hcd_praise_num:
                addPraise();
                break;
            case R.id.vav_item_hcd_avatar:
                UserDetailActivity.start(this, mCircleModel.getUserId());
                break;
            case R.id.tv_item_hcd_add_friend:
                addFriend();
                break;
            case R.id.iv_isc_share:
            case R.id.tv_item_hcd_share:
                loadShareUrl();
                break;
            case R.id.iv_item_hcd_img:
                CommonUtil.goToBigImg(this, mCircleModel.getCircleImg());
                break;
            case R.id.rl_isc_comment:
            case R.id.tv_item_fcm:
                CommentListActivity.start(this, "1", mCircleModel.getId());
                break;
        }
    }

    private void addFriend() {
        if (mCircleModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", mCircleModel.getUserId());
            // The wait dialog is shown before the request; on success only a toast confirms the
            // friend request was sent.
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.campus-app.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String dataResult) {
                    WzhUiUtil.showToast("已发送好友申请");
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void addPraise() {
        if (mCircleModel != null) {
            // The state is read before the request so the response handler knows which way it
            // toggled; the same flag chooses delPraise or addPraise.
            boolean praiseCircle = mCircleModel.isPraiseCircle();
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "1");
            map.put("objectId", mCircleModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost(praiseCircle ? "https://api.campus-app.example:8080/api/praiseApiController/delPraise" : "https://api.campus-app.example:8080/api/praiseApiController/addPraise", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String dataResult) {
                    mCircleModel.setIsPraise(praiseCircle ? "0" : "1");
                    mTv_item_hcd_praise_num.setSelected(!praiseCircle);
                    tvIscPraise.setSelected(!praiseCircle);

                    // Adjusts the count by one in the direction of the toggle, e.g. not praised
                    // with 5 praises becomes praised with 6; undoing it gives 5 again.
                    mCircleModel.setPraiseNum(praiseCircle ? mCircleModel.getPraiseNum() - 1 : mCircleModel.getPraiseNum() + 1);
                    mTv_item_hcd_praise_num.setText(String.valueOf(mCircleModel.getPraiseNum()));
                    WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");

                    // Broadcasts the updated model so other EventBus subscribers can apply the
                    // same praise change.
                    EventBus.getDefault().post(mCircleModel);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void showMore() {
        // The chosen position is not passed on; every entry in the sheet opens the same report
        // dialog, whose text is then sent by reportCircle.
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(mReportArr), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                ReportDialog reportDialog = new ReportDialog();
                reportDialog.showReportDialog(CircleDetailActivity.this, new ReportDialog.OnReportListener() {
                    @Override
                    public void onReport(String content) {
                        reportCircle(content);
                    }
                });
            }
        });
    }

    private void reportCircle(String content) {
        if (mCircleModel != null) {
            // Empty report text only shows a prompt and sends nothing.
            if (TextUtils.isEmpty(content)) {
                WzhUiUtil.showToast("请选择举报的内容");
            } else {
                System.out.println("content:" + content);
                Map<String, String> map = new HashMap<>();
                CommonUtil.putUserIdWithToken(map);
                map.put("type", "1");
                map.put("objectId", mCircleModel.getId());
                map.put("content", content);
                WzhWaitDialog.showDialog(this);
                WzhOkHttpManager.getInstance().wzhPost("https://api.campus-app.example:8080/api/publicApiController/addReport", map, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String dataResult) {
                        WzhUiUtil.showToast("举报成功");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    private void loadShareUrl() {
        if (mCircleModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            WzhWaitDialog.showDialog(this);
            // The share link base comes from the server config, so it is fetched each time before
            // the share dialog opens.
            WzhOkHttpManager.getInstance().wzhPost("https://api.campus-app.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
                @Override
                public void onResponse(ConfigModel dataResult) {
                    ShareModel shareModel = new ShareModel();
                    // Link is the config base, then the post id, then "/1"; for example base "B"
                    // and id "42" give "B42/1".
                    String shareLoop = dataResult.getShareLoop() + mCircleModel.getId() + "/1";

                    boolean parentType = mCircleModel.isParentType();
                    if (parentType) {
                        // For a parent-type post the current user's phone number is appended as a
                        // query parameter.
                        shareLoop += "?sinagkjzq=1&pPhone=" + MainApp.getUserModel().getPhone();
                    }

                    shareModel.setShareTitle(mCircleModel.getTitle());
                    shareModel.setShareContent(mCircleModel.getContent());
                    // A share image is set only when the post has one.
                    if (!TextUtils.isEmpty(mCircleModel.getCircleImg())) {
                        shareModel.setShareImgPath(mCircleModel.getCircleImg());
                    }

                    // The same link is used for both share targets.
                    shareModel.setQqAndZoneTitleUrl(shareLoop);
                    shareModel.setqZoneAndWechatUrl(shareLoop);

                    ShareDialog shareDialog = new ShareDialog(CircleDetailActivity.this, shareModel);
                    shareDialog.showShareDialog();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void addCollect() {
        if (mCircleModel != null) {
            // The flag is final so the response handler can read the state from before the
            // request; it also chooses delCollect or addCollect.
            final boolean collectCircle = mCircleModel.isCollectCircle();
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "1");
            map.put("objectId", mCircleModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost(collectCircle ? "https://api.campus-app.example:8080/api/collectApiController/delCollect" : "https://api.campus-app.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String dataResult) {
                    mCircleModel.setIsCollect(collectCircle ? "0" : "1");
                    ivCdCollect.setSelected(!collectCircle);
                    ivIscCollect.setSelected(!collectCircle);
                    WzhUiUtil.showToast(collectCircle ? "已取消收藏" : "已收藏");

                    // The posted model carries delete true after an uncollect and false after a
                    // collect, letting subscribers tell removal from addition.
                    mCircleModel.setDelete(collectCircle);
                    EventBus.getDefault().post(mCircleModel);
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
