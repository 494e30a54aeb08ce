/*
 * Shows a modal dialog sized from the screen width, with a scrolling notice line, up to three user
 * avatars and an invitation button. Avatars are taken in order from the first items of the given
 * list. The button reports true to the callback passed with that same call. Nothing here dismisses
 * the dialog.
 */
package com.galdedex.selectcollege.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.ExaminationModel;
import com.galdedex.selectcollege.utils.ScreenUtils;
import com.galdedex.selectcollege.utils.glide.GlideImgManager;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import java.util.List;

public class ExaminationQuestionsDialog {

	/**
	 * Not set by the dialog; each open dialog's button reports to the callback passed with it.
	 */
	public static TipCallback tipCallback;

	public static void examinationQuestionsDialog(Activity activity,
			List<ExaminationModel> list, TipCallback callback) {
		// A final copy lets the anonymous click listener capture the callback.
		final TipCallback dialogCallback = callback;
		final Dialog dlg = new Dialog(activity, R.style.dialogTheme);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_examination_questions, null);
		Window window = dlg.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 72% of the screen and height is 1.3 times that, so a 1080-pixel-wide screen
		// gives 777 by 1010.
		lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.72);
		lp.height = (int) (lp.width * 1.3);
		dlg.setContentView(view);
		dlg.show();

		TextView tv_marquee = (TextView) view.findViewById(R.id.tv_marquee);

		WzhCircleImageView img_examination_questions_one = (WzhCircleImageView) view
				.findViewById(R.id.img_examination_questions_one);
		WzhCircleImageView img_examination_questions_two = (WzhCircleImageView) view
				.findViewById(R.id.img_examination_questions_two);
		
		WzhCircleImageView img_examination_questions_three = (WzhCircleImageView) view
				.findViewById(R.id.img_examination_questions_three);
		Button bt_examination_questions_invitation = (Button) view
				.findViewById(R.id.bt_examination_questions_invitation);

		
		tv_marquee.setFocusable(true);
		tv_marquee.requestFocus();
		tv_marquee.setText(" 每周三周四开放 ");
		// The selected state lets a TextView run its marquee scroll without holding focus.
		tv_marquee.setSelected(true);
		
		// 加载用户头像
		if (list != null) {
			// Slots fill in list order, and items past the third are ignored. A null or empty list
			// leaves all three avatar views unchanged. Each item used must have a non-null user.
			if (list.size() >= 3) {
				GlideImgManager.glideLoader(activity, list.get(0).getUser()
						.getAvatar(), img_examination_questions_one);
				GlideImgManager.glideLoader(activity, list.get(1).getUser()
						.getAvatar(), img_examination_questions_two);
				GlideImgManager.glideLoader(activity, list.get(2).getUser()
						.getAvatar(), img_examination_questions_three);
			} else if (list.size() == 2) {
				GlideImgManager.glideLoader(activity, list.get(0).getUser()
						.getAvatar(), img_examination_questions_one);
				GlideImgManager.glideLoader(activity, list.get(1).getUser()
						.getAvatar(), img_examination_questions_two);
			} else if (list.size() == 1) {
				GlideImgManager.glideLoader(activity, list.get(0).getUser()
						.getAvatar(), img_examination_questions_one);
			}
		}

		bt_examination_questions_invitation
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click only notifies the callback, with true, and the dialog stays
						// open.
						if (dialogCallback != null)
							dialogCallback.tipCallback(true);
					}

				});
	}


	/**
	 * Receives a single boolean result from the dialog button.
	 */
	public interface TipCallback {
		public void tipCallback(boolean isTrue);
	}
}
