/*
 * Shows a reusable invite dialog with a scrolling notice, the current user's avatar and up to
 * three other avatars taken from ExaminationModel entries. Views are looked up and the marquee
 * text is set only on the first call. Each show then reloads the avatars and rebinds the two
 * buttons, which close the dialog and call onInvite or onVip.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.ExaminationModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import java.util.List;

public class QuestionsInviteDialog {

    private Dialog mDialog;
    private TextView mTv_marquee;
    private WzhCircleImageView mCiv_dialog_eq_invite;
    private WzhCircleImageView mImg_examination_questions_one;
    private WzhCircleImageView mImg_examination_questions_two;
    private WzhCircleImageView mImg_examination_questions_three;
    private Button mBtn_deq_invite;
    private Button mBtn_deq_open;

    /**
     * The dialog is as wide as the screen minus 50dp and ignores touches outside it. The _activity
     * from the first call stays the dialog's owner on later calls, while avatar loads use each
     * call's own activity.
     */
    public void show(Activity _activity, List<ExaminationModel> _models, final IInviteListener _iInviteListener) {
        if (mDialog == null){
            mDialog = new Dialog(_activity, R.style.DialogBlackBgStyle);
            View contentView = WzhUiUtil.getContentView(_activity, R.layout.dialog_examination_questions);
            mDialog.setContentView(contentView);
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(_activity, 50);
                window.setAttributes(lp);
            }
            mTv_marquee = (TextView) contentView.findViewById(R.id.tv_marquee);
            mCiv_dialog_eq_invite = (WzhCircleImageView) contentView.findViewById(R.id.civ_dialog_eq_invite);
            mImg_examination_questions_one = (WzhCircleImageView) contentView.findViewById(R.id.img_examination_questions_one);
            mImg_examination_questions_two = (WzhCircleImageView) contentView.findViewById(R.id.img_examination_questions_two);
            mImg_examination_questions_three = (WzhCircleImageView) contentView.findViewById(R.id.img_examination_questions_three);
            mBtn_deq_invite = (Button) contentView.findViewById(R.id.btn_deq_invite);
            mBtn_deq_open = (Button) contentView.findViewById(R.id.btn_deq_open);
            // Android scrolls a marquee-ellipsized TextView only while it is selected or focused,
            // so the label is made focusable, given focus and marked selected.
            mTv_marquee.setFocusable(true);
            mTv_marquee.requestFocus();
            mTv_marquee.setText(" 每周三周四开放 ");
            mTv_marquee.setSelected(true);
        }
        mDialog.show();
        // MainApp.getUserModel() has to return a user here, since its avatar is read on every
        // show.
        CommonUtil.loadAvatarImage(_activity, MainApp.getUserModel().getAvatar(), mCiv_dialog_eq_invite);
        // All three slots are reset to the placeholder first, so avatars from an earlier, longer
        // list do not remain when this list is shorter.
        mImg_examination_questions_one.setImageResource(R.mipmap.pic_head_sculpture);
        mImg_examination_questions_two.setImageResource(R.mipmap.pic_head_sculpture);
        mImg_examination_questions_three.setImageResource(R.mipmap.pic_head_sculpture);
        // Slots fill in list order. For example, two models fill slots one and two and leave slot
        // three on the placeholder. A null or empty list leaves all three as placeholders, and
        // entries past the third are ignored.
        if (_models != null) {
            if (_models.size() >= 3) {
                CommonUtil.loadAvatarImage(_activity, _models.get(0).getUserAvatar(), mImg_examination_questions_one);
                CommonUtil.loadAvatarImage(_activity, _models.get(1).getUserAvatar(), mImg_examination_questions_two);
                CommonUtil.loadAvatarImage(_activity, _models.get(2).getUserAvatar(), mImg_examination_questions_three);
            } else if (_models.size() == 2) {
                CommonUtil.loadAvatarImage(_activity, _models.get(0).getUserAvatar(), mImg_examination_questions_one);
                CommonUtil.loadAvatarImage(_activity, _models.get(1).getUserAvatar(), mImg_examination_questions_two);
            } else if (_models.size() == 1) {
                CommonUtil.loadAvatarImage(_activity, _models.get(0).getUserAvatar(), mImg_examination_questions_one);
            }
        }
        // Listeners are replaced on each show, so clicks go to the latest listener. Each one
        // dismisses the dialog before the callback runs.
        mBtn_deq_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (_iInviteListener != null) {
                    _iInviteListener.onInvite();
                }
            }
        });
        mBtn_deq_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (_iInviteListener != null) {
                    _iInviteListener.onVip();
                }
            }
        });
    }

    public interface IInviteListener {
        void onInvite();
        void onVip();
    }
}
