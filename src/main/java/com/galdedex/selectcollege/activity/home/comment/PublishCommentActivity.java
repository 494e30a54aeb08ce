/*
 * Lets the user write and send one comment or reply about an object described by a CommentModel in
 * the intent. start() packs the isReply flag and the model; initTitleBar and initData read them
 * back to set the title and the input hint. Tapping the 发布 text checks the model and the trimmed
 * text, then posts them to the server behind a wait dialog. On success it builds a local
 * CommentModel, posts it on EventBus so an open comment list can insert it, and closes.
 */
package com.galdedex.selectcollege.activity.home.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布评论
 */
public class PublishCommentActivity extends BaseActivity {

    @BindView(R.id.et_pc_comment)
    EditText etPcComment;
    private CommentModel mCommentModel;

    public static void start(Context context, boolean isReply, CommentModel commentModel) {
        // isReply is a plain extra and commentModel a Serializable extra, matching getBooleanExtra
        // and getSerializableExtra below.
        WzhAppUtil.startActivity(context, PublishCommentActivity.class, new String[]{"isReply"},
                new Object[]{isReply}, new String[]{"commentModel"}, new Serializable[]{commentModel});
    }

    @Override
    protected void initTitleBar() {
        boolean isReply = getIntent().getBooleanExtra("isReply", false);
        // A missing isReply defaults to false and gives the title 评价; true gives 回复.
        tvBaseCenterTitle.setText(!isReply ? "评价" : "回复");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("发布");
        tvBaseRight.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected void initData() {
        mCommentModel = (CommentModel) getIntent().getSerializableExtra("commentModel");
        if (mCommentModel != null) {
            String userName = mCommentModel.getUserName();
            // If the target has a user name, the hint is @ followed by that name; otherwise it is
            // a general prompt.
            etPcComment.setHint(!TextUtils.isEmpty(userName) ? "@" + userName : "说点什么吧~");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                publishComment();
                break;
        }
    }

    private void publishComment() {
        // A missing model and a model without objectId both stop here with the same toast, since
        // the request needs objectId.
        if (mCommentModel == null) {
            WzhUiUtil.showToast("暂时无法评论");
        } else if (TextUtils.isEmpty(mCommentModel.getObjectId())) {
            WzhUiUtil.showToast("暂时无法评论");
        } else {
            // The text is trimmed first, so input of only spaces counts as empty.
            final String comment = WzhAppUtil.getTextTrimContent(etPcComment);
            if (TextUtils.isEmpty(comment)) {
                WzhUiUtil.showToast("请输入内容");
            } else {

                Map<String, String> map = new HashMap<>();
                CommonUtil.putUserIdWithToken(map);
                // toId is the user id taken from the passed model, the user being answered.
                map.put("toId", mCommentModel.getUserId());
                map.put("type", mCommentModel.getType());
                map.put("objectId", mCommentModel.getObjectId());
                map.put("content", comment);
                WzhWaitDialog.showDialog(this);
                WzhOkHttpManager.getInstance().wzhPost("https://api.demo.example:8080/api/commentApiController/addComment", map, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String s) {
                        WzhUiUtil.showToast("评论成功");
                        //添加评论
                        CommentModel commentModel = new CommentModel();
                        // The local copy matches what was sent, with the current user as author
                        // and the current time, so the list can show it without reloading.
                        commentModel.setUser(MainApp.getUserModel());
                        if (mCommentModel != null) {
                            commentModel.setToId(mCommentModel.getUserId());
                            commentModel.setToUser(mCommentModel.getUser());
                        }
                        commentModel.setUserId(MainApp.getUserId_2());
                        commentModel.setContent(comment);
                        commentModel.setType(mCommentModel.getType());
                        commentModel.setCreateDate(WzhTimeUtil.getCurrentDateTime());
                        //刷新当前列表
                        EventBus.getDefault().post(commentModel);
                        // The EventBus post above reaches CommentListActivity's
                        // refreshCommentModel, which subscribes to CommentModel, before this
                        // screen closes.
                        finish();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }
}
