/*
 * Shows one post, either a friend-circle diary or a travel follow-up, with its author, text, up to
 * three images, praise and comment counts, and the first page of comments. initData reads the post
 * passed in the intent, keeps its id and kind, and registers with EventBus. The load view then
 * calls loadData, which fetches the post detail and then its comments; loadResult judges the
 * outcome, and initSuccess builds the header, adapter and refresh hook. mFriendCircle picks the
 * endpoints, the id key and the type codes for every request, and mFriendDiaryModel is replaced by
 * each detail response. Praise, reward and report actions go through dialogs and POST requests and
 * then update the header.
 */
package com.galdedex.selectcollege.activity.discover;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.galdedex.selectcollege.activity.mine.wallet.SetPayPwdActivity;
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.AliyunNoticeModel;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.FriendDiaryModel;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.other.AwardDialog;
import com.galdedex.selectcollege.other.PayDialog;
import com.galdedex.selectcollege.other.ReportDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 朋友圈
 */
public class FriendCircleDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rl_isc_comment)
    RelativeLayout rlIscComment;
    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.ll_isc_op)
    LinearLayout llIscOp;
    @BindView(R.id.rl_fd_bottom)
    RelativeLayout rlFdBottom;
    @BindView(R.id.fl_cd_content)
    FrameLayout flCdContent;
    @BindView(R.id.tv_isc_no_praise)
    TextView tvIscNoPraise;
    @BindView(R.id.tv_isc_praise)
    TextView tvIscPraise;
    @BindView(R.id.iv_isc_collect)
    ImageView ivIscCollect;
    @BindView(R.id.iv_isc_share)
    ImageView ivIscShare;
    @BindView(R.id.tv_isc_comment)
    TextView tvIscComment;

    /**
     * True selects the diary endpoints, the "diaryId" key and type "3"; false selects the travel
     * endpoints, the "afterId" key and type "5".
     */
    private boolean mFriendCircle;//是否是朋友圈
    /**
     * Null until the first detail response and replaced on every later one; most handlers check it
     * for null before use.
     */
    private FriendDiaryModel mFriendDiaryModel;
    /**
     * Taken once from the intent model and kept unchanged, so requests keep using this id even
     * after mFriendDiaryModel is replaced.
     */
    private String mFriendDiaryModelId;

    private PayDialog mPayDialog;
    private AwardDialog mAwardDialog;
    /**
     * Report reasons from a string array resource, shown as the options of the bottom dialog in
     * showMore.
     */
    private String[] mReportArr;
    /**
     * Holds the comment list from the last refresh; loadResult treats a null list as a failed
     * load.
     */
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private CommentAdapter mCommentAdapter;

    /**
     * Header views, looked up in getFriendCircleHeadView; they stay null until initSuccess builds
     * the header, which setFriendDetail and showCommentUi check.
     */
    private LinearLayout mLl_item_hfc_no_comment;
    private VipAvatarView mVav_item_hfc_avatar;
    private TextView mTv_item_hfc_date, mTv_item_hfc_name, mTv_item_hfc_content;
    private TextView mTv_item_hfc_link, mTv_item_hfc_reward, mTv_item_hfc_comment_num, mTv_item_hfc_praise_num, mTv_item_hfc_praise_name;
    private LinearLayout mLl_item_hfc_praise, mLl_item_fc_img;
    private CardView mCv_item_fc_img1, mCv_item_fc_img2, mCv_item_fc_img3;
    private ImageView mIv_item_fc_img1, mIv_item_fc_img2, mIv_item_fc_img3;

    /**
     * Puts the post into the intent as a Serializable extra under "friendDiaryModel", the key that
     * initData reads back.
     */
    public static void start(Context context, FriendDiaryModel friendDiaryModel) {
        WzhAppUtil.startActivity(context, FriendCircleDetailActivity.class, null, null,
                new String[]{"friendDiaryModel"}, new Serializable[]{friendDiaryModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("详情");
        ivBaseRight.setImageResource(R.mipmap.icon_more);
    }

    @Override
    protected int viewId() {
        return R.layout.i_send_detail;
    }

    @Override
    protected void initData() {
        // When the extra is missing nothing below runs: no load view is attached and no request is
        // made.
        FriendDiaryModel friendDiaryModel = (FriendDiaryModel) getIntent().getSerializableExtra("friendDiaryModel");
        if (friendDiaryModel != null) {
            mReportArr = getResources().getStringArray(R.array.report);
            mFriendDiaryModelId = friendDiaryModel.getId();
            mFriendCircle = friendDiaryModel.isFriendCircle();
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(this);
            // Attaches the load view over flCdContent, with this activity as the listener that
            // supplies loadData, loadResult and initSuccess.
            mWzhLoadUi.addLoadView(flCdContent, this);
            // Registration lets refreshCommentModel receive CommentModel events posted while this
            // screen is open.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Passing true makes the detail response go on to load the comment list, instead of only
        // redrawing the header.
        loadFriendCircleDetail(true);
    }

    /**
     * 是否加载数据成功
     */
    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Success needs both a loaded post and a non-null comment list; an empty list still counts
        // as success.
        return mFriendDiaryModel == null ? WzhLoadPagerView.LoadTaskResult.ERROR : mWzhLoadNetData.getRefreshList() == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    /**
     * 成功后初始化
     */
    @Override
    public void initSuccess() {
        //隐藏不需要的操作按钮
        tvIscNoPraise.setVisibility(View.GONE);
        ivIscCollect.setVisibility(View.GONE);
        ivIscShare.setVisibility(View.GONE);

        //通知已读
        AliyunNoticeModel aliyunNoticeModel = new AliyunNoticeModel();
        // A notice with read set to true is posted so subscribers elsewhere can update their
        // unread state.
        aliyunNoticeModel.setRead(true);
        EventBus.getDefault().post(aliyunNoticeModel);//传递消息

        // The adapter wraps the same list instance held by mWzhLoadNetData, so
        // refreshCommentModel's insert changes that shared list.
        mCommentAdapter = new CommentAdapter(mWzhLoadNetData.getRefreshList());
        // The header is added before the adapter is set, and building it also fills it from the
        // post already loaded.
        rvList.addHeaderView(getFriendCircleHeadView());

        //设置recycleView
        rvList.setLayoutManager(new LinearLayoutManager(this));//布局样式
        rvList.setAdapter(mCommentAdapter);//设置适配器
        // Pull-to-refresh repeats the full detail-then-comments load; the error paths stop the
        // spinner.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriendCircleDetail(true);
            }
        });
    }

    //朋友圈头部
    private View getFriendCircleHeadView() {
        // Inflated against flList. The views are kept in fields so that setFriendDetail and
        // showCommentUi can update them after later responses.
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_friend_circle, flList);
        mVav_item_hfc_avatar = view.findViewById(R.id.vav_item_hfc_avatar);
        mTv_item_hfc_date = view.findViewById(R.id.tv_item_hfc_date);
        mTv_item_hfc_name = view.findViewById(R.id.tv_item_hfc_name);
        mTv_item_hfc_content = view.findViewById(R.id.tv_item_hfc_content);
        mTv_item_hfc_link = view.findViewById(R.id.tv_item_hfc_link);
        mTv_item_hfc_reward = view.findViewById(R.id.tv_item_hfc_reward);
        mTv_item_hfc_comment_num = view.findViewById(R.id.tv_item_hfc_comment_num);
        mTv_item_hfc_praise_num = view.findViewById(R.id.tv_item_hfc_praise_num);
        mTv_item_hfc_praise_name = view.findViewById(R.id.tv_item_hfc_praise_name);
        mLl_item_hfc_praise = view.findViewById(R.id.ll_item_hfc_praise);
        mLl_item_fc_img = view.findViewById(R.id.ll_item_fc_img);
        mCv_item_fc_img1 = view.findViewById(R.id.cv_item_fc_img1);
        mCv_item_fc_img2 = view.findViewById(R.id.cv_item_fc_img2);
        mCv_item_fc_img3 = view.findViewById(R.id.cv_item_fc_img3);
        mIv_item_fc_img1 = view.findViewById(R.id.iv_item_fc_img1);
        mIv_item_fc_img2 = view.findViewById(R.id.iv_item_fc_img2);
        mIv_item_fc_img3 = view.findViewById(R.id.iv_item_fc_img3);
        mLl_item_hfc_no_comment = view.findViewById(R.id.ll_item_hfc_no_comment);
        // Header views are not known to the @OnClick binding, so they are wired here by hand to
        // the shared onClick switch.
        mTv_item_hfc_praise_num.setOnClickListener(this);

        mCv_item_fc_img1.setOnClickListener(this);
        mCv_item_fc_img2.setOnClickListener(this);
        mCv_item_fc_img3.setOnClickListener(this);

        mTv_item_hfc_link.setOnClickListener(this);
        mTv_item_hfc_reward.setOnClickListener(this);
        // Filled at once, because initSuccess only runs after the detail response has set
        // mFriendDiaryModel.
        setFriendDetail();
        return view;
    }


    //朋友圈脚部
    private View getFriendFootView() {
        // Footer holding the "more comments" entry; its tap reaches onClick as tv_item_fcm and
        // opens the full comment list.
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_comment_more, flCdContent);
        TextView tv_item_fcm = view.findViewById(R.id.tv_item_fcm);
        tv_item_fcm.setOnClickListener(this);
        return view;
    }

    //设置朋友圈
    private void setFriendDetail() {
        // Both the post and the header must exist. Before initSuccess the header is null, so an
        // early detail response only stores the model.
        if (mFriendDiaryModel != null && mVav_item_hfc_avatar != null) {

            // The trip link and reward button appear only for travel follow-ups, that is when
            // mFriendCircle is false.
            mTv_item_hfc_link.setVisibility(mFriendCircle ? View.GONE : View.VISIBLE);
            mTv_item_hfc_reward.setVisibility(mFriendCircle ? View.GONE : View.VISIBLE);

            WzhCircleImageView avatarView = mVav_item_hfc_avatar.getAvatarView();
            mVav_item_hfc_avatar.showVipStyle(mFriendDiaryModel.isVip());
            WzhUiUtil.loadImage(this, mFriendDiaryModel.getUserAvatar(), avatarView, R.mipmap.pic_head_sculpture);
            mTv_item_hfc_name.setText(mFriendDiaryModel.getUserName());
            mTv_item_hfc_date.setText(mFriendDiaryModel.getCreateDate());
            String content = mFriendDiaryModel.getContent();
            mTv_item_hfc_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            mTv_item_hfc_content.setText(content);
            mTv_item_hfc_comment_num.setText(String.valueOf(mFriendDiaryModel.getCommentNum()));

            boolean praiseCircle = mFriendDiaryModel.isPraiseCircle();
            // The selected state shows whether the user has already praised the post, in the
            // header count and in the bottom bar's tvIscPraise.
            mTv_item_hfc_praise_num.setSelected(praiseCircle);
            mTv_item_hfc_praise_num.setText(String.valueOf(mFriendDiaryModel.getPraiseNum()));

            tvIscPraise.setSelected(praiseCircle);
            mTv_item_hfc_link.setText("约游--" + mFriendDiaryModel.getSchoolName());

            String praiseName = mFriendDiaryModel.getPraiseName();
            mLl_item_hfc_praise.setVisibility(TextUtils.isEmpty(praiseName) ? View.GONE : View.VISIBLE);
            mTv_item_hfc_praise_name.setText(praiseName);

            List<ImgModel> imgModels = mFriendDiaryModel.getImgList();
            boolean hasImgs = WzhFormatUtil.hasList(imgModels);
            // The whole image row is hidden when the image list is empty or null. The three slots
            // are then shown separately according to oneImg, twoImg and threeImg.
            mLl_item_fc_img.setVisibility(hasImgs ? View.VISIBLE : View.GONE);

            String oneImg = mFriendDiaryModel.getOneImg();
            String twoImg = mFriendDiaryModel.getTwoImg();
            String threeImg = mFriendDiaryModel.getThreeImg();

            // INVISIBLE rather than GONE keeps an empty slot's space, so with two images the third
            // slot stays blank while the first two keep their positions.
            mCv_item_fc_img1.setVisibility(TextUtils.isEmpty(oneImg) ? View.INVISIBLE : View.VISIBLE);
            mCv_item_fc_img2.setVisibility(TextUtils.isEmpty(twoImg) ? View.INVISIBLE : View.VISIBLE);
            mCv_item_fc_img3.setVisibility(TextUtils.isEmpty(threeImg) ? View.INVISIBLE : View.VISIBLE);

            WzhUiUtil.loadImage(this, oneImg, mIv_item_fc_img1, R.drawable.default_bg);
            WzhUiUtil.loadImage(this, twoImg, mIv_item_fc_img2, R.drawable.default_bg);
            WzhUiUtil.loadImage(this, threeImg, mIv_item_fc_img3, R.drawable.default_bg);

            //评论状态
            showCommentUi(mFriendDiaryModel.getCommentNum());
        }
    }

    /**
     * 刷新评论
     */
    @Subscribe
    public void refreshCommentModel(CommentModel commentModel) {
        // Only comments of this screen's kind are taken: "3" for a friend-circle post, "5"
        // otherwise. Events of any other type are ignored.
        if ((mFriendCircle ? "3" : "5").equals(commentModel.getType())) {
            // The new comment goes to the top and the count rises by one. From 0 comments to 1,
            // showCommentUi hides the no-comment hint, shows the badge and adds the footer.
            mCommentAdapter.getListData().add(0, commentModel);
            mCommentAdapter.refreshListData(mCommentAdapter.getListData());
            mFriendDiaryModel.setCommentNum(mFriendDiaryModel.getCommentNum() + 1);
            showCommentUi(mFriendDiaryModel.getCommentNum());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With isLoadComment true (first load and refresh), the response goes on to loadCommentList,
     * which finishes the load view. With false (after a praise), it only redraws the header and
     * posts the fresh post on EventBus.
     */
    private void loadFriendCircleDetail(boolean isLoadComment) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The id key depends on the kind of post: "diaryId" for a diary, "afterId" for a travel
        // follow-up.
        map.put(mFriendCircle ? "diaryId" : "afterId", mFriendDiaryModelId);
        WzhOkHttpManager.getInstance().wzhPost(mFriendCircle ? "https://www.app.example:8080/api/diaryApiController/diaryDesc"
                        : "https://www.app.example:8080/api/travelApiController/getTravelAfterDesc", map,
                new WzhRequestCallback<FriendDiaryModel>() {
                    @Override
                    public void onResponse(FriendDiaryModel friendDiaryModel) {
                        mFriendDiaryModel = friendDiaryModel;
                        // The more/report button is hidden on the user's own post.
                        ivBaseRight.setVisibility(friendDiaryModel.isMySelf() ? View.GONE : View.VISIBLE);
                        if (isLoadComment) {
                            loadCommentList();
                        } else {
                            setFriendDetail();
                            EventBus.getDefault().post(mFriendDiaryModel);
                        }
                    }

                    @Override
                    public void onError() {
                        // loadDataFinish makes the load view check loadResult again; with no post
                        // loaded, that check reports an error.
                        mWzhLoadUi.loadDataFinish();
                        srlList.setRefreshing(false);
                    }
                });
    }


    private void loadCommentList() {
        if (mFriendDiaryModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", mFriendCircle ? "3" : "5");
            map.put("objectId", mFriendDiaryModel.getId());
            // Asks for page 0 with a page size of 1. CommentAdapter's loadMoreData is empty, so
            // this screen never loads further pages, and the footer opens the full list instead.
            map.put("page", "0");
            map.put("pageSize", "1");
            WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/commentApiController/getCommentList", map,
                    new WzhRequestCallback<List<CommentModel>>() {
                        @Override
                        public void onResponse(List<CommentModel> commentModels) {
                            // The list is stored and the adapter updated first, then the header is
                            // redrawn from the fresh post. Only then does loadDataFinish run, so
                            // loadResult sees both.
                            mWzhLoadNetData.setRefreshList(commentModels, srlList, mCommentAdapter, false);
                            setFriendDetail();
                            mWzhLoadUi.loadDataFinish();
                        }

                        @Override
                        public void onError() {
                            // On failure the list is not replaced; if none was ever set,
                            // loadResult reports an error.
                            mWzhLoadNetData.setRefreshError(srlList, mCommentAdapter);
                            mWzhLoadUi.loadDataFinish();
                        }
                    });
        }
    }


    /**
     * Bottom-bar and title views are bound here by annotation. Header and footer views reach the
     * same switch through the listeners set in code.
     */
    @OnClick({R.id.iv_base_right, R.id.tv_isc_praise, R.id.rl_isc_comment, R.id.tv_fd_content})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_base_right://举报
                showMore();
                break;
            case R.id.tv_item_hfc_praise_num://点赞
            case R.id.tv_isc_praise:
                addPraise();
                break;
            case R.id.tv_fd_content://评论
                // Builds an empty comment carrying only the type code and the post id, for the
                // publish screen to complete.
                CommentModel commentModel = new CommentModel();
                commentModel.setType(mFriendCircle ? "3" : "5");
                commentModel.setObjectId(mFriendDiaryModel.getId());
                PublishCommentActivity.start(this, false, commentModel);
                break;
            case R.id.rl_isc_comment://评论列表
            case R.id.tv_item_fcm:
                CommentListActivity.start(this, mFriendCircle ? "3" : "5", mFriendDiaryModel.getId());
                break;
            case R.id.cv_item_fc_img1://图片1
                // The slot index is used as the position in the post's full image list: 0 to 2.
                goToBigImg(0);
                break;
            case R.id.cv_item_fc_img2://图片2
                goToBigImg(1);
                break;
            case R.id.cv_item_fc_img3://图片3
                goToBigImg(2);
                break;
            case R.id.tv_item_hfc_reward://打赏
                // A reward needs a payment password. Without one the user is sent to set it up,
                // and no dialog is shown.
                if (!MainApp.getUserModel().hasPayPwd()) {//没有支付密码
                    WzhUiUtil.showToast("请先设置支付密码");
                    WzhAppUtil.startActivity(this, SetPayPwdActivity.class);
                } else {
                    showAwardDialog();
                }
                break;
            case R.id.tv_item_hfc_link://链接
                TravelDetailActivity.start(this, mFriendDiaryModel.getTravelId());
                break;
        }
    }

    /**
     * 打赏
     */
    private void showAwardDialog() {
        // Created on first use and reused on later taps.
        if (mAwardDialog == null) {
            mAwardDialog = new AwardDialog(this);
        }
        // The amount chosen here is passed to the pay dialog, whose password then goes with it to
        // payMoney.
        mAwardDialog.show(new AwardDialog.IAwardMoneyListener() {
            @Override
            public void onAwardMoney(String money) {
                showPayDialog(money);
            }
        });
    }

    /**
     * 支付对话框
     */
    private void showPayDialog(String money) {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog(this);
        }
        mPayDialog.showPayDialog(new PayDialog.OnPayListener() {
            @Override
            public void onPay(String pwd) {
                payMoney(pwd, money);
            }
        });
    }

    /**
     * 支付
     */
    private void payMoney(String pwd, String money) {
        // An empty password is rejected on the device and no request is sent.
        if (TextUtils.isEmpty(pwd)) {
            WzhUiUtil.showToast("请输入密码");
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("total", money);
            // Always keyed by "afterId", which matches the reward button being shown only for
            // travel follow-ups.
            map.put("afterId", mFriendDiaryModelId);
            // The password is sent as the hash from getShaPwd, not as typed.
            map.put("passwordPay", WzhAppUtil.getShaPwd(pwd));
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/travelApiController/reward", map,
                    new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            WzhUiUtil.showToast("已打赏");
                            // Both dialogs close only on success; on error they stay open and
                            // nothing is shown.
                            if (mAwardDialog != null) mAwardDialog.dismiss();
                            if (mPayDialog != null) mPayDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }


    /**
     * 大图
     *
     * @param position 第几个图片
     */
    private void goToBigImg(int position) {
        // Collects the image URLs in list order and opens the viewer at the tapped index. Nothing
        // happens when the post or its image list is missing.
        if (mFriendDiaryModel != null) {
            List<ImgModel> imgModels = mFriendDiaryModel.getImgList();
            if (WzhFormatUtil.hasList(imgModels)) {
                List<String> imgs = new ArrayList<>();
                for (ImgModel imgModel : imgModels) {
                    imgs.add(imgModel.getUrl());
                }
                CommonUtil.goToBigImg(this, position, imgs);
            }
        }
    }

    /**
     * 点赞
     */
    private void addPraise() {
        if (mFriendDiaryModel != null) {
            // The praise state read before the request picks the endpoint (delPraise or addPraise)
            // and the direction of the local toggle.
            boolean praiseCircle = mFriendDiaryModel.isPraiseCircle();
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", mFriendCircle ? "3" : "5");
            map.put("objectId", mFriendDiaryModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost(praiseCircle ? "https://www.app.example:8080/api/praiseApiController/delPraise"
                    : "https://www.app.example:8080/api/praiseApiController/addPraise", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    // Example: a praised post with 5 praises sends delPraise, then sets isPraise
                    // to "0" and the count to 4, and reloads the detail without comments.
                    mFriendDiaryModel.setIsPraise(praiseCircle ? "0" : "1");
                    // Only the header count is toggled here; the bottom bar's tvIscPraise follows
                    // when the reload calls setFriendDetail.
                    mTv_item_hfc_praise_num.setSelected(!praiseCircle);

                    int praiseNum = mFriendDiaryModel.getPraiseNum();
                    //模拟前端点赞(成功后再次请求，为了获取准确数据)
                    mFriendDiaryModel.setPraiseNum(praiseCircle ? --praiseNum : ++praiseNum);
                    mTv_item_hfc_praise_num.setText(String.valueOf(mFriendDiaryModel.getPraiseNum()));

                    WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");
                    // Passing false refreshes the header from the server and posts the updated
                    // post, without reloading comments.
                    loadFriendCircleDetail(false);
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * 评论处理
     */
    private void showCommentUi(int commentNum) {
        // Does nothing until the header exists, because the no-comment view is one of its views.
        if (mLl_item_hfc_no_comment != null) {
            // A count of zero shows the no-comment hint and hides the badge; any positive count
            // does the reverse.
            boolean hasComment = commentNum > 0;
            mLl_item_hfc_no_comment.setVisibility(hasComment ? View.GONE : View.VISIBLE);
            tvIscComment.setVisibility(hasComment ? View.VISIBLE : View.GONE);
            WzhAppUtil.setNotifyNum2(tvIscComment, commentNum);
            // The footer count check stops a second footer from being added on later refreshes.
            // Once added, the footer stays even if the count falls back to zero.
            if (hasComment && rvList.getFooterItemCount() < 1)
                rvList.addFooterView(getFriendFootView());
        }
    }

    /**
     * 举报
     */
    private void showMore() {
        // The reason tapped is not passed on; only the text typed in the report dialog is sent.
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(mReportArr), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                ReportDialog reportDialog = new ReportDialog();
                reportDialog.showReportDialog(FriendCircleDetailActivity.this, new ReportDialog.OnReportListener() {
                    @Override
                    public void onReport(String content) {
                        reportCircle(content);
                    }
                });


            }
        });
    }

    /**
     * 举报内容
     */
    private void reportCircle(String content) {
        if (mFriendDiaryModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            // Report type codes differ from the comment and praise codes: "2" for a friend-circle
            // post, "5" otherwise.
            map.put("type", mFriendCircle ? "2" : "5");
            map.put("objectId", mFriendDiaryModel.getId());
            map.put("content", content);
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/publicApiController/addReport", map,
                    new WzhRequestCallback<String>() {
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


    /**
     * 评论
     */
    private class CommentAdapter extends AllCommentAdapter {

        public CommentAdapter(List<CommentModel> listData) {
            super(getAppContext(), listData, false);
        }

        /**
         * Left empty, so scrolling to the end of the list never asks for another page.
         */
        @Override
        protected void loadMoreData() {

        }
    }


}
