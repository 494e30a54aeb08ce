/*
 * Binds comments into list rows with an optional "@user" target, a reply button and profile links.
 * updateItemView fills the avatar, name, time and content, and hides the reply button on comments
 * the current user wrote. Avatar, name and the @ label each open a user profile, unless that id
 * equals MainApp.getUserId_2(). Reply goes through replyComment, which opens the comment
 * publishing screen for that comment, and tapping the row itself does nothing.
 */
package com.galdedex.selectcollege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.comment.PublishCommentActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import java.util.List;

/**
 * 全部评论
 * <p>
 */

public abstract class AllCommentAdapter extends WzhBaseAdapter<CommentModel> {


    /**
     * Used for image loading and for starting the profile and publish screens.
     */
    private Context mContext;

    public AllCommentAdapter(Context context, List<CommentModel> listData, boolean isLoadMore) {
        // Unlike the other adapters, load-more is left to the caller.
        super(listData, R.layout.item_circle_comment, isLoadMore);
        this.mContext = context;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final CommentModel commentModel, final int position) {
        VipAvatarView vav_item_cc_avatar = holder.getView(R.id.vav_item_cc_avatar);
        WzhCircleImageView avatarView = vav_item_cc_avatar.getAvatarView();
        vav_item_cc_avatar.showVipStyle(commentModel.isVip());
        // Falls back to the default head picture while loading or when no avatar is available.
        WzhUiUtil.loadImage(mContext, commentModel.getUserAvatar(), avatarView, R.mipmap.pic_head_sculpture);
        TextView tv_item_cc_name = holder.getView(R.id.tv_item_cc_name);
        tv_item_cc_name.setText(commentModel.getUserName());
        TextView tv_item_cc_other = holder.getView(R.id.tv_item_cc_other);
        String toId = commentModel.getToId();
        // The @ label shows only when the comment targets someone, meaning toId is non-empty. Its
        // text is still set on every bind, so a recycled row is overwritten either way.
        tv_item_cc_other.setVisibility(TextUtils.isEmpty(toId) ? View.GONE : View.VISIBLE);
        tv_item_cc_other.setText("@" + commentModel.getToUserName());
        holder.setText(R.id.tv_item_cc_time, commentModel.getCreateDate());
        String content = commentModel.getContent();
        TextView tv_item_cc_content = holder.getView(R.id.tv_item_cc_content);
        tv_item_cc_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv_item_cc_content.setText(content);
        TextView tv_item_cc_reply = holder.getView(R.id.tv_item_cc_reply);
        // Comments the current user wrote get no reply button.
        tv_item_cc_reply.setVisibility(commentModel.isMySelf() ? View.GONE : View.VISIBLE);

        tv_item_cc_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyComment(commentModel, position);
            }
        });
        //点击头像
        vav_item_cc_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = commentModel.getUserId();
                // The logged-in user's own id opens nothing.
                if (!userId.equals(MainApp.getUserId_2()))
                    UserDetailActivity.start(mContext, userId);
            }
        });
        //点击名字
        tv_item_cc_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = commentModel.getUserId();
                if (!userId.equals(MainApp.getUserId_2()))
                    UserDetailActivity.start(mContext, userId);
            }
        });
        //点击@某个人
        tv_item_cc_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toId = commentModel.getToId();
                // Uses the target's id, not the author's, so tapping "@name" opens the user being
                // replied to.
                if (!toId.equals(MainApp.getUserId_2()))
                    UserDetailActivity.start(mContext, toId);
            }
        });
    }

    private void replyComment(CommentModel commentModel, int position) {
        // Repeats the visibility rule as a guard: a self comment shows a toast and opens nothing.
        if (commentModel.isMySelf()) {
            WzhUiUtil.showToast("不能回复自己的评论");
            return;
        }
        // Opens the publish screen with the flag true and the comment being replied to.
        PublishCommentActivity.start(mContext, true, commentModel);
    }

    /**
     * Left empty, so tapping a comment row does nothing; only its avatar, name, @ label and reply
     * button respond.
     */
    @Override
    protected void onItemClick(View view, CommentModel commentModel, int position) {

    }
}
