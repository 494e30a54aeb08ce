/*
 * Binds each FriendDiaryModel into a feed row showing the author, date, text, up to three images,
 * praise names and comments, and wires the row's controls to server calls. Praise, collect and
 * delete each build a form map with the user id and token, show a wait dialog and post it. On
 * success, praise and collect change the model in place and rebind the row with notifyItemChanged,
 * while delete flags the model and posts it on the default EventBus. Rewarding is a chain of
 * steps: a pay-password check, then AwardDialog for the amount, PayDialog for the password, and
 * finally payMoney. The isFriendCircle flag splits items into two kinds that differ in visible
 * controls, request parameters and row clicks, and subclasses supply paging, comment posting and
 * replies.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.FriendCircleDetailActivity;
import com.galdedex.selectcollege.activity.discover.TravelDetailActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.mine.MinePublishActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.mine.wallet.SetPayPwdActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.FriendDiaryModel;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.domain.PraiseModel;
import com.galdedex.selectcollege.other.AwardDialog;
import com.galdedex.selectcollege.other.CommentText;
import com.galdedex.selectcollege.other.PayDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class AllFriendCircleAdapter extends WzhBaseAdapter<FriendDiaryModel> {
    private Activity mContext;
    /**
     * When false, the more icon is gone on every row, so showDeleteDialog cannot be reached
     * through this adapter.
     */
    private boolean mIsShowMore;//是否显示更多操作

    /**
     * Both dialogs are created lazily on first use and then shared by every row and every tap;
     * payMoney dismisses both after a successful reward.
     */
    private AwardDialog mAwardDialog;
    private PayDialog mPayDialog;

    public AllFriendCircleAdapter(Activity context, List<FriendDiaryModel> listData, boolean isShowMore) {
        super(listData, R.layout.item_friend_circle, true);
        this.mContext = context;
        this.mIsShowMore = isShowMore;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, FriendDiaryModel friendDiaryModel, int position) {
        boolean friendCircle = friendDiaryModel.isFriendCircle();
        boolean mySelf = friendDiaryModel.isMySelf();

        //头像,名称
        VipAvatarView vav_item_fc_avatar = (VipAvatarView) holder.getView(R.id.vav_item_fc_avatar);
        WzhCircleImageView avatarView = vav_item_fc_avatar.getAvatarView();
        vav_item_fc_avatar.showVipStyle(friendDiaryModel.isVip());
        WzhUiUtil.loadImage(mContext, friendDiaryModel.getUserAvatar(), avatarView, R.mipmap.pic_head_sculpture);
        holder.setText(R.id.tv_item_fc_name, friendDiaryModel.getUserName());

        //时间
        TextView tv_item_fc_date = (TextView) holder.getView(R.id.tv_item_fc_date);
        TextView tv_item_fc_date2 = (TextView) holder.getView(R.id.tv_item_fc_date2);
        // The first date view is always shown and the second always hidden here, though both
        // receive the same text.
        tv_item_fc_date.setVisibility(View.VISIBLE);
        tv_item_fc_date2.setVisibility(View.GONE);
        String createDate = friendDiaryModel.getCreateDate();
        tv_item_fc_date.setText(createDate);
        tv_item_fc_date2.setText(createDate);

        //内容
        TextView tv_item_fc_content = (TextView) holder.getView(R.id.tv_item_fc_content);
        String content = friendDiaryModel.getContent();
        // Null or empty content hides the text view entirely instead of leaving an empty line.
        tv_item_fc_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv_item_fc_content.setText(content);

        //图片
        List<ImgModel> imgModels = friendDiaryModel.getImgList();
        boolean hasImgs = WzhFormatUtil.hasList(imgModels);
        LinearLayout ll_item_fc_img = (LinearLayout) holder.getView(R.id.ll_item_fc_img);
        // The whole image row depends on hasList for getImgList, while each card below depends on
        // its own oneImg, twoImg or threeImg string.
        ll_item_fc_img.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
        String oneImg = friendDiaryModel.getOneImg();
        String twoImg = friendDiaryModel.getTwoImg();
        String threeImg = friendDiaryModel.getThreeImg();
        CardView cv_item_fc_img1 = (CardView) holder.getView(R.id.cv_item_fc_img1);
        CardView cv_item_fc_img2 = (CardView) holder.getView(R.id.cv_item_fc_img2);
        CardView cv_item_fc_img3 = (CardView) holder.getView(R.id.cv_item_fc_img3);
        // Empty URLs make a card INVISIBLE, not GONE, so the remaining cards keep their slots;
        // with only oneImg set, cards two and three stay blank but still take up width.
        cv_item_fc_img1.setVisibility(TextUtils.isEmpty(oneImg) ? View.INVISIBLE : View.VISIBLE);
        cv_item_fc_img2.setVisibility(TextUtils.isEmpty(twoImg) ? View.INVISIBLE : View.VISIBLE);
        cv_item_fc_img3.setVisibility(TextUtils.isEmpty(threeImg) ? View.INVISIBLE : View.VISIBLE);
        holder.setImageResource(mContext, R.id.iv_item_fc_img1, oneImg, R.drawable.default_bg);
        holder.setImageResource(mContext, R.id.iv_item_fc_img2, twoImg, R.drawable.default_bg);
        holder.setImageResource(mContext, R.id.iv_item_fc_img3, threeImg, R.drawable.default_bg);

        //收藏
        ImageView iv_item_fc_collect = (ImageView) holder.getView(R.id.iv_item_fc_collect);
        // The collect icon is hidden on every bind, but its selected state still mirrors
        // isCollectTravel, which addCollect reads to choose between adding and removing.
        iv_item_fc_collect.setVisibility(View.GONE);
        iv_item_fc_collect.setSelected(friendDiaryModel.isCollectTravel());

        //更多
        ImageView iv_item_circle_more = (ImageView) holder.getView(R.id.iv_item_circle_more);
        iv_item_circle_more.setVisibility(mIsShowMore ? View.VISIBLE : View.GONE);

        //链接
        TextView tv_item_fc_link = (TextView) holder.getView(R.id.tv_item_fc_link);
        String schoolName = friendDiaryModel.getSchoolName();
        // The link shows only when there is a school name and the item is not a friend-circle
        // post.
        tv_item_fc_link.setVisibility(TextUtils.isEmpty(schoolName) || friendCircle ? View.GONE : View.VISIBLE);
        tv_item_fc_link.setText("约游--" + schoolName);

        //打赏
        TextView tv_item_fc_reward = (TextView) holder.getView(R.id.tv_item_fc_reward);
        // Reward is hidden for the user's own posts and for friend-circle posts, so only other
        // users' non-circle posts can be rewarded.
        tv_item_fc_reward.setVisibility(mySelf || friendCircle ? View.GONE : View.VISIBLE);

        //评论
        TextView tv_item_fc_comment = (TextView) holder.getView(R.id.tv_item_fc_comment);
        tv_item_fc_comment.setText(String.valueOf(friendDiaryModel.getCommentNum()));

        //点赞
        TextView tv_item_fc_praise = (TextView) holder.getView(R.id.tv_item_fc_praise);
        // The selected state gives the praised look; addPraise reads the same isPraiseCircle flag
        // to choose between adding and removing a praise.
        tv_item_fc_praise.setSelected(friendDiaryModel.isPraiseCircle());
        tv_item_fc_praise.setText(String.valueOf(friendDiaryModel.getPraiseNum()));

        //点赞名称
        LinearLayout ll_item_fc_praise = (LinearLayout) holder.getView(R.id.ll_item_fc_praise);
        List<PraiseModel> praiseModels = friendDiaryModel.getPraiseList();
        boolean praise = WzhFormatUtil.hasList(praiseModels);
        // The names row is shown when the praise list has entries, but its text comes from the
        // model's getPraiseName, not from the list itself.
        ll_item_fc_praise.setVisibility(praise ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_item_fc_praise_name, friendDiaryModel.getPraiseName());

        //评论内容
        List<CommentModel> commentModels = friendDiaryModel.getCommentList();
        boolean hasComments = WzhFormatUtil.hasList(commentModels);
        LinearLayout ll_item_fc_comment = (LinearLayout) holder.getView(R.id.ll_item_fc_comment);
        ll_item_fc_comment.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        LinearLayout ll_item_fc_comment_list = (LinearLayout) holder.getView(R.id.ll_item_fc_comment_list);
        // Comment views are rebuilt on every bind from commentModels; see setCommentList.
        setCommentList(friendDiaryModel, ll_item_fc_comment_list, hasComments, commentModels);

        // Listeners capture this bind's model and position and are set again on every bind, so a
        // reused holder always acts on its current item.
        iv_item_fc_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCollect(friendDiaryModel, position);
            }
        });

        tv_item_fc_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reward needs a pay password on the current user model; without one, the user
                // is sent to SetPayPwdActivity and no dialog opens.
                if (!MainApp.getUserModel().hasPayPwd()) {
                    WzhUiUtil.showToast("请先设置支付密码");
                    WzhAppUtil.startActivity(mContext, SetPayPwdActivity.class);
                } else {
                    //游后感打赏
                    showAwardDialog(friendDiaryModel.getId());
                }
            }
        });

        tv_item_fc_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPraise(position, friendDiaryModel);
            }
        });

        tv_item_fc_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment(friendDiaryModel, position);
            }
        });

        cv_item_fc_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card passes its fixed index, 0 to 2, as the starting page within the full
                // imgModels list.
                goToBigImg(0, imgModels);
            }
        });

        cv_item_fc_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToBigImg(1, imgModels);
            }
        });

        cv_item_fc_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToBigImg(2, imgModels);
            }
        });

        vav_item_fc_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看详情
                String userId = friendDiaryModel.getUserId();
                // Tapping your own avatar does nothing; only other users' ids, compared against
                // MainApp.getUserId_2, open UserDetailActivity.
                if (!userId.equals(MainApp.getUserId_2())) {
                    UserDetailActivity.start(mContext, userId);
                }
            }
        });

        tv_item_fc_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //约游
                TravelDetailActivity.start(mContext, friendDiaryModel.getTravelId());
            }
        });

        iv_item_circle_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多-删除
                showDeleteDialog(friendDiaryModel);
            }
        });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(FriendDiaryModel friendDiaryModel) {
        // The entries of R.array.delete are shown as a bottom sheet; the chosen position is
        // ignored, so tapping any entry deletes the item.
        String[] delete = WzhAppUtil.getResources().getStringArray(R.array.delete);
        WzhDialogUtil.showBottomTypeDialog(mContext, Arrays.asList(delete), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                deleteDiary(friendDiaryModel);
            }
        });
    }

    /**
     * 删除日记
     */
    private void deleteDiary(FriendDiaryModel friendDiaryModel) {
        boolean friendCircle = friendDiaryModel.isFriendCircle();
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // A friend-circle item sends its id as diaryId to the diary deletion URL; any other item
        // sends it as afterId to the travel-after deletion URL.
        map.put(friendCircle ? "diaryId" : "afterId", friendDiaryModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost(friendCircle ? "https://www.app-server.example:8080/api/diaryApiController/delDiary" :
                "https://www.app-server.example:8080/api/travelApiController/delTravelAfter", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                WzhUiUtil.showToast("已删除");
                // listData is not changed here; the model is only flagged as deleted and posted as
                // an event on the default EventBus.
                friendDiaryModel.setDelete(true);
                EventBus.getDefault().post(friendDiaryModel);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 打赏金额
     */
    private void showAwardDialog(String afterId) {
        // An empty id ends the flow with a toast before any dialog is created.
        if (TextUtils.isEmpty(afterId)) {
            WzhUiUtil.showToast("游后感不存在");
        } else {
            if (mAwardDialog == null) {
                mAwardDialog = new AwardDialog(mContext);
            }
            mAwardDialog.show(new AwardDialog.IAwardMoneyListener() {
                @Override
                public void onAwardMoney(String money) {
                    // The chosen amount is passed on unchanged and later becomes the total field
                    // in payMoney.
                    showPayDialog(afterId, money);
                }
            });
        }
    }

    /**
     * 输入支付密码
     */
    private void showPayDialog(String afterId, String money) {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog(mContext);
        }
        mPayDialog.showPayDialog(new PayDialog.OnPayListener() {
            @Override
            public void onPay(String content) {
                // content is the password typed in PayDialog; it goes to payMoney together with
                // the amount picked earlier.
                payMoney(afterId, content, money);
            }
        });
    }

    /**
     * 打赏
     *
     * @param afterId 游后感id
     * @param pwd     支付密码
     * @param money   打赏金额
     */
    private void payMoney(String afterId, String pwd, String money) {
        // Only the id and the password are checked here; money is sent as it came from
        // AwardDialog.
        if (TextUtils.isEmpty(afterId)) {
            WzhUiUtil.showToast("游后感不存在");
        } else if (TextUtils.isEmpty(pwd)) {
            WzhUiUtil.showToast("请输入密码");
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("total", money);
            map.put("afterId", afterId);
            // The password goes to the server as the result of WzhAppUtil.getShaPwd, not as typed.
            map.put("passwordPay", WzhAppUtil.getShaPwd(pwd));
            WzhWaitDialog.showDialog(mContext);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/travelApiController/reward", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    WzhUiUtil.showToast("已打赏");
                    // Both dialogs are closed only on a successful response, and the null checks
                    // allow for a dialog that was never created.
                    if (mAwardDialog != null) {
                        mAwardDialog.dismiss();
                    }
                    if (mPayDialog != null) {
                        mPayDialog.dismiss();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect(FriendDiaryModel friendDiaryModel, int position) {
        // The current collect state picks the URL: already collected removes the collect,
        // otherwise it adds one. type is fixed at "3" here, while addPraise switches between "3"
        // and "5".
        boolean collectTravel = friendDiaryModel.isCollectTravel();
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "3");
        map.put("objectId", friendDiaryModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost(collectTravel ? "https://www.app-server.example:8080/api/collectApiController/delCollect" :
                "https://www.app-server.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Local state flips only after the server succeeds, then the row is rebound with
                // the model as payload.
                friendDiaryModel.setIsCollect(!collectTravel);
                notifyItemChanged(position, friendDiaryModel);
                WzhUiUtil.showToast(collectTravel ? "已取消收藏" : "已收藏");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 进入预览大图界面
     *
     * @param position  预览图片页数
     * @param imgModels 图片集合
     */
    private void goToBigImg(int position, List<ImgModel> imgModels) {
        // URLs are collected in list order, so the index passed by each card matches its image.
        List<String> imgs = new ArrayList<>();
        for (ImgModel imgModel : imgModels) {
            imgs.add(imgModel.getUrl());
        }

        // Only MainActivity, MinePublishActivity and UserDetailActivity hosts are cast to
        // BaseActivity; with any other host, activity stays null when passed to
        // CommonUtil.goToBigImg.
        BaseActivity activity = null;
        if (mContext instanceof MainActivity) {
            activity = (MainActivity) mContext;
        } else if (mContext instanceof MinePublishActivity) {
            activity = (MinePublishActivity) mContext;
        } else if (mContext instanceof UserDetailActivity) {
            activity = (UserDetailActivity) mContext;
        }

        CommonUtil.goToBigImg(activity, position, imgs);
    }

    /**
     * 设置评论内容
     */
    private void setCommentList(FriendDiaryModel friendDiaryModel,
                                LinearLayout ll_item_fc_comment_list,
                                boolean hasComments,
                                List<CommentModel> commentModels) {
        if (hasComments) {
            // Old children are cleared in both branches so rebinding never stacks comments from an
            // earlier item or bind.
            ll_item_fc_comment_list.removeAllViews();
            for (final CommentModel commentModel : commentModels) {
                // 单条评论布局
                View view = WzhUiUtil.getContentView(mContext, R.layout.item_friend_circle_comment);
                // 具体textView
                TextView tv_item_fcc_content = (TextView) view.findViewById(R.id.tv_item_fcc_content);
                // 设置点击事件
                CommentText commentText = new CommentText(mContext);
                String toUserName = commentModel.getToUserName();
                // The three parts are the commenter's name, a separator and the content. The
                // separator is ": " for a top-level comment and " @ name: " for a reply, so a
                // reply to "B" gets " @ B: ".
                SpannableString spannableString = commentText.getSpan(commentModel.getUserName(),
                        TextUtils.isEmpty(toUserName) ? ": " : " @ " + toUserName + ": ",
                        commentModel.getContent(), new CommentText.OnSpannableClickListener() {

                            @Override
                            public void firstClick() {
                                // The first span opens the commenter's profile unless the
                                // commenter is the current user.
                                String userId = commentModel.getUserId();
                                if (!userId.equals(MainApp.getUserId_2())) {
                                    UserDetailActivity.start(mContext, userId);
                                }
                            }

                            @Override
                            public void secondClick() {
                                // The second span does the same for the replied-to user, again
                                // skipping the current user.
                                String toId = commentModel.getToId();
                                if (!toId.equals(MainApp.getUserId_2())) {
                                    UserDetailActivity.start(mContext, commentModel.getToId());
                                }
                            }

                            @Override
                            public void thirdClick() {
                                // Tapping the content span hands the comment to the subclass's
                                // replyComment.
                                replyComment(friendDiaryModel, commentModel);
                            }
                        });
                tv_item_fcc_content.setText(spannableString);
                //消除点击span时textView的背景高亮
                tv_item_fcc_content.setHighlightColor(Color.TRANSPARENT);
                // LinkMovementMethod is what lets the clickable spans receive taps; without it the
                // three callbacks never fire.
                tv_item_fcc_content.setMovementMethod(LinkMovementMethod.getInstance());

                ll_item_fc_comment_list.addView(tv_item_fcc_content);
            }
        } else {
            ll_item_fc_comment_list.removeAllViews();
        }
    }

    /**
     * 添加点赞
     *
     * @param position         position
     * @param friendDiaryModel 点赞FriendDiaryModel
     */
    private void addPraise(int position, FriendDiaryModel friendDiaryModel) {
        if (friendDiaryModel != null) {
            // The current praise state picks the delete or add URL and decides every change made
            // in onResponse.
            boolean praiseCircle = friendDiaryModel.isPraiseCircle();
            //type(3-友圈；5-游后感)
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", friendDiaryModel.isFriendCircle() ? "3" : "5");
            map.put("objectId", friendDiaryModel.getId());
            WzhWaitDialog.showDialog(mContext);
            WzhOkHttpManager.getInstance().wzhPost(praiseCircle ? "https://www.app-server.example:8080/api/praiseApiController/delPraise" :
                    "https://www.app-server.example:8080/api/praiseApiController/addPraise", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    List<PraiseModel> praiseList = friendDiaryModel.getPraiseList();
                    // A null list is replaced with an empty one so that a first praise can be
                    // inserted.
                    if (praiseList == null) {
                        praiseList = new ArrayList<>();
                    }
                    // isPraise is stored as the string "0" or "1", and the count moves by one; a
                    // praised item showing 5 becomes 4 after unpraising.
                    friendDiaryModel.setIsPraise(praiseCircle ? "0" : "1");
                    friendDiaryModel.setPraiseNum(praiseCircle ? friendDiaryModel.getPraiseNum() - 1 :
                            friendDiaryModel.getPraiseNum() + 1);
                    WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");

                    // Unpraising removes entries whose userId equals MainApp.getUserId_2; praising
                    // inserts a new PraiseModel for the current user at the front.
                    if (WzhFormatUtil.hasList(praiseList) && praiseCircle) {
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseModel praiseModel = praiseList.get(i);
                            if (MainApp.getUserId_2().equals(praiseModel.getUserId())) {
                                praiseList.remove(i);
                            }
                        }
                    } else if (!praiseCircle) {
                        PraiseModel p = new PraiseModel();
                        p.setUserId(MainApp.getUserId_2());
                        p.setUser(MainApp.getUserModel());
                        praiseList.add(0, p);
                    }

                    // The list is written back, which matters when it started as null, and then
                    // the row is rebound.
                    friendDiaryModel.setPraiseList(praiseList);
                    notifyItemChanged(position, friendDiaryModel);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    protected void onItemClick(View view, FriendDiaryModel friendDiaryModel, int position) {
        // A row tap opens FriendCircleDetailActivity only for non-circle items; friend-circle rows
        // ignore the tap.
        if (!friendDiaryModel.isFriendCircle()) {
            //进入游后感详情
            FriendCircleDetailActivity.start(mContext, friendDiaryModel);
        }
    }

    /**
     * 加载更多
     */
    @Override
    protected abstract void loadMoreData();

    /**
     * 发布评论
     *
     * @param friendDiaryModel FriendDiaryModel
     * @param position         position
     */
    protected abstract void addComment(FriendDiaryModel friendDiaryModel, int position);

    /**
     * 回复评论
     *
     * @param friendDiaryModel FriendDiaryModel
     * @param commentModel     CommentModel
     */
    protected abstract void replyComment(FriendDiaryModel friendDiaryModel, CommentModel commentModel);
}
