/*
 * Binds circle posts into list rows and handles the per-row actions: collect toggle, like toggle,
 * share, and delete for the author's own posts. updateItemView fills the avatar, text and image
 * views, sets visibility from the post's fields and the two constructor flags, and attaches click
 * listeners that call the private request methods. Each request shows a wait dialog and posts the
 * user id and token. In onResponse it changes the same CircleModel instance and redraws its row,
 * except deleteCircle, which marks the model deleted and posts it on the EventBus for listening
 * screens to handle. Tapping a row opens the post's detail screen.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.circle.CircleDetailActivity;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 适用于所有的圈子
 */

public abstract class AllCircleAdapter extends WzhBaseAdapter<CircleModel> {

    /**
     * An Activity rather than a plain Context because it also hosts the bottom dialog, the share
     * dialog and the wait dialog.
     */
    private Activity mContext;
    /**
     * When false the collect icon is hidden, so deleteCollect cannot be triggered.
     */
    private boolean mIsShowCollect;
    /**
     * One of three conditions that must all hold for the type tip to show.
     */
    private boolean mIsShowType;

    public AllCircleAdapter(Activity context, List<CircleModel> listData, boolean isShowCollect, boolean isShowType) {
        // Load-more is always on here, so concrete subclasses must implement loadMoreData.
        super(listData, R.layout.item_circle, true);
        this.mContext = context;
        this.mIsShowCollect = isShowCollect;
        this.mIsShowType = isShowType;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final CircleModel circleModel, final int position) {
        VipAvatarView vav_item_circle_avatar = holder.getView(R.id.vav_item_circle_avatar);
        vav_item_circle_avatar.showVipStyle(circleModel.isVip());
        WzhCircleImageView avatarView = vav_item_circle_avatar.getAvatarView();
        CommonUtil.loadAvatarImage(mContext, circleModel.getUserAvatar(), avatarView);
        holder.setText(R.id.tv_item_circle_name, circleModel.getUserName());
        holder.setText(R.id.tv_item_circle_date, circleModel.getCreateDate());
        ImageView iv_item_circle_more = holder.getView(R.id.iv_item_circle_more);
        // Authorship gates both the more button, which leads to deletion, and the type tip, so
        // only the user's own posts offer delete.
        boolean mySelf = circleModel.isMySelf();
        iv_item_circle_more.setVisibility(mySelf ? View.VISIBLE : View.GONE);
        LinearLayout ll_item_circle_tip = holder.getView(R.id.ll_item_circle_tip);
        String typeName = circleModel.getTypeName();
        // All three must be true. For example, an own post with a non-empty type name still hides
        // the tip when mIsShowType is false.
        ll_item_circle_tip.setVisibility(mySelf && !TextUtils.isEmpty(typeName) && mIsShowType ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_item_circle_tip, typeName);

        ImageView iv_item_circle_img = holder.getView(R.id.iv_item_circle_img);
        CardView cv_item_circle_img = holder.getView(R.id.cv_item_circle_img);
        String circleImg = circleModel.getCircleImg();
        // The card and the image view are hidden together when the post has no image, so no empty
        // frame is left in the row.
        cv_item_circle_img.setVisibility(TextUtils.isEmpty(circleImg) ? View.GONE : View.VISIBLE);
        iv_item_circle_img.setVisibility(TextUtils.isEmpty(circleImg) ? View.GONE : View.VISIBLE);
        WzhUiUtil.loadImage(mContext, circleImg, iv_item_circle_img, R.drawable.default_bg);

        holder.setText(R.id.tv_item_circle_title, circleModel.getTitle());

        String content = circleModel.getContent();
        TextView tv_item_circle_content = holder.getView(R.id.tv_item_circle_content);
        // Empty content collapses the text view so the row shrinks instead of leaving a blank gap.
        tv_item_circle_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv_item_circle_content.setText(content);

        // The comment count is an int, so it is turned into a string before display.
        holder.setText(R.id.tv_item_circle_comment, String.valueOf(circleModel.getCommentNum()));

        ImageView iv_item_circle_collect = holder.getView(R.id.iv_item_circle_collect);
        iv_item_circle_collect.setVisibility(mIsShowCollect ? View.VISIBLE : View.GONE);
        // Selection mirrors the collected state on every bind, since recycled holders keep their
        // previous state.
        iv_item_circle_collect.setSelected(circleModel.isCollectCircle());
        iv_item_circle_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCollect(circleModel, position);
            }
        });

        TextView tv_item_circle_praise = holder.getView(R.id.tv_item_circle_praise);
        // String.valueOf matters here: TextView.setText(int) would treat the count as a string
        // resource id.
        tv_item_circle_praise.setText(String.valueOf(circleModel.getPraiseNum()));
        // The selected state shows whether the current user has already liked the post.
        tv_item_circle_praise.setSelected(circleModel.isPraiseCircle());
        tv_item_circle_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPraise(circleModel, position);
            }
        });

        ImageView iv_item_circle_share = holder.getView(R.id.iv_item_circle_share);
        iv_item_circle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareUrl(circleModel);
            }
        });

        iv_item_circle_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(circleModel);
            }
        });
    }

    /**
     * Options come from a string array resource. Any position picked leads to deleteCircle, so the
     * entries are not told apart.
     */
    private void showDeleteDialog(final CircleModel circleModel) {
        String[] delete = WzhAppUtil.getResources().getStringArray(R.array.delete);
        WzhDialogUtil.showBottomTypeDialog(mContext, Arrays.asList(delete), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                deleteCircle(circleModel);
            }
        });
    }

    /**
     * Posts the loop id to the delete endpoint. The row is not removed here: on success the model
     * is flagged deleted and posted as an EventBus event, so the subscriber that owns the list
     * must remove it.
     */
    private void deleteCircle(final CircleModel circleModel) {

        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("loopId", circleModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost("https://app.example:8080/api/loopApiController/delLoop", map, new WzhRequestCallback<String>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResponse(String s) {
                WzhUiUtil.showToast("帖子已删除");
                circleModel.setDelete(true);
                EventBus.getDefault().post(circleModel);
            }
        });
    }

    /**
     * Fetches the config on every share to get the link prefix, then builds a ShareModel from the
     * post and opens the share dialog.
     */
    private void loadShareUrl(final CircleModel circleModel) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost("https://app.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResponse(ConfigModel configModel) {
                ShareModel shareModel = new ShareModel();

                // The link is prefix, then post id, then "/1". For example, prefix "P/" and id
                // "42" give "P/42/1".
                String shareLoop = configModel.getShareLoop() + circleModel.getId() + "/1";
                // For parent-type posts, query parameters carrying the logged-in user's phone are
                // appended to the link.
                if (circleModel.isParentType())
                    shareLoop += "?sinagkjzq=1&pPhone=" + MainApp.getUserModel().getPhone();
                shareModel.setShareTitle(circleModel.getTitle());
                shareModel.setShareContent(circleModel.getContent());
                // The image path is set only when the post has an image, otherwise ShareModel
                // keeps its own default.
                if (!TextUtils.isEmpty(circleModel.getCircleImg()))
                    shareModel.setShareImgPath(circleModel.getCircleImg());
                // The same link is used for the QQ, Qzone and WeChat targets.
                shareModel.setQqAndZoneTitleUrl(shareLoop);
                shareModel.setqZoneAndWechatUrl(shareLoop);
                ShareDialog shareDialog = new ShareDialog(mContext, shareModel);
                shareDialog.showShareDialog();
            }
        });
    }

    /**
     * Same toggle pattern as the like action: the flag read at click time decides the endpoint,
     * the toast and the new value. Type "1" is sent with the post id.
     */
    private void deleteCollect(final CircleModel circleModel, final int position) {
        final boolean collectCircle = circleModel.isCollectCircle();
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "1");
        map.put("objectId", circleModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost(collectCircle ? "https://app.example:8080/api/collectApiController/delCollect"
                : "https://app.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResponse(String s) {
                WzhUiUtil.showToast(collectCircle ? "已取消收藏" : "已收藏");
                // Stored as the string "1" or "0"; the getter that reads it back is
                // isCollectCircle.
                circleModel.setIsCollect(collectCircle ? "0" : "1");
                notifyItemChanged(position, circleModel);
            }
        });
    }

    /// 为圈子点赞
    private void addPraise(final CircleModel circleModel, final int position) {
        // Captured before the request so the callback flips from the state the user saw when
        // tapping.
        final boolean praiseCircle = circleModel.isPraiseCircle();
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "1");
        map.put("objectId", circleModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost(praiseCircle ? "https://app.example:8080/api/praiseApiController/delPraise"
                        : "https://app.example:8080/api/praiseApiController/addPraise",
                map, new WzhRequestCallback<String>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(String s) {
                        int praiseNum = circleModel.getPraiseNum();
                        circleModel.setIsPraise(praiseCircle ? "0" : "1");
                        // The count moves one step toward the new state and never goes below 0 on
                        // unlike. For example, unlike turns 5 into 4 and leaves 0 at 0, while like
                        // turns 5 into 6.
                        circleModel.setPraiseNum(praiseCircle ? (praiseNum <= 0 ? 0 : praiseNum - 1) : praiseNum + 1);
                        WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");
                        // Redraws only this row with the updated count and selection.
                        notifyItemChanged(position, circleModel);
                    }
                });
    }

    @Override
    protected void onItemClick(View view, CircleModel circleModel, int position) {
        // Opens the post's detail screen with the tapped model.
        CircleDetailActivity.start(mContext, circleModel);
    }

    /**
     * Re-declared abstract so each concrete circle list supplies its own paging.
     */
    @Override
    protected abstract void loadMoreData();
}
