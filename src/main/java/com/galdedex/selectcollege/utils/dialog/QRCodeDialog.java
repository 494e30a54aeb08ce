/*
 * Shows a modal dialog with a ready-made QR bitmap and the group's name, sized from the screen
 * width like the other dialogs. The bitmap is displayed as passed, with no generation or scaling
 * here.
 */
package com.galdedex.selectcollege.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.utils.ScreenUtils;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class QRCodeDialog {



	public static void qRCodeDialog(Activity activity,
			GroupModel model, Bitmap qr_cod_bitmap) {
		
		final Dialog dlg = new Dialog(activity, R.style.dialogTheme);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_qr_code, null);
		Window window = dlg.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 72% of the screen width and height is 1.3 times that, so 1080 pixels gives 777
		// by 1010.
		lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.72);
		lp.height = (int) (lp.width * 1.3);
		dlg.setContentView(view);
		dlg.show();

		ImageView img_qr_code = (ImageView) view.findViewById(R.id.img_qr_code);
		WzhCircleImageView img_qr_code_group_head = (WzhCircleImageView) view
				.findViewById(R.id.img_qr_code_group_head);
		TextView tv_qr_code_group_name = (TextView) view
				.findViewById(R.id.tv_qr_code_group_name);
		
		img_qr_code.setImageBitmap(qr_cod_bitmap);
		// model must be non-null, since getName is called on it directly.
		TextViewSetTextUtils.setText(tv_qr_code_group_name, model.getName());
	}
}
