/*
 * Shows a full-screen photo-source chooser that reports 1 for camera, 2 for album, and -1 for
 * cancel or a tap on the surrounding area. One window at a time lives in static fields. It is
 * inflated on the first show and reused while it exists. On dismiss, every field including the
 * callback is nulled, so the next show rebuilds it. Each click copies the callback, dismisses the
 * window, then calls the copy.
 */
package com.galdedex.selectcollege.utils.popupWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.R;

public class ManagementGroupMembersWindow {
	/**
	 * The window is built when needed and released when it is dismissed, so no screen's
	 * views or context are kept after that.
	 */
	private static PopupWindow popWindow;
	private static TextView photograph, albums;
	private static LinearLayout cancel;
	private static RelativeLayout rl_other;
	private static TipCallback tipCallback;

	/**
	 * 选择图片
	 * 
	 * @param mContext
	 * @param parent
	 */
	public static void showPopupWindow(Context mContext, View parent,
			TipCallback callback) {
		// Replaced on every call before showing, so the listeners set in initPop reach the
		// latest caller. Cleared when the window is dismissed.
		tipCallback = callback;
		// A call while a window exists keeps its views and only swaps the callback.
		if (popWindow == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.pop_select_photo, null);
			// -1 is MATCH_PARENT for both width and height, and true makes the window focusable.
			popWindow = new PopupWindow(view, -1, -1, true);
			initPop(view);
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					popWindow = null;
					photograph = null;
					albums = null;
					cancel = null;
					rl_other = null;
					tipCallback = null;
				}
			});
		}
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// A non-null background is what lets outside touches and Back dismiss a PopupWindow on
		// older platform versions.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Needs a view holding all four ids, otherwise setOnClickListener throws NullPointerException.
	 * The listeners read popWindow and tipCallback only when clicked.
	 */
	public static void initPop(View view) {
		photograph = (TextView) view.findViewById(R.id.photograph);
		albums = (TextView) view.findViewById(R.id.albums);
		cancel = (LinearLayout) view.findViewById(R.id.cancel);
		rl_other = (RelativeLayout) view.findViewById(R.id.rl_other);

		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 摄像头
				TipCallback cb = tipCallback;
				// The copy is needed because dismiss can run the listener that nulls tipCallback
				// before the next line.
				popWindow.dismiss();
				if(cb != null)
					cb.tipCallback(1);
			}
		});

		albums.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 相册
				TipCallback cb = tipCallback;
				popWindow.dismiss();
				if(cb != null)
					cb.tipCallback(2);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 取消
				TipCallback cb = tipCallback;
				popWindow.dismiss();
				if(cb != null)
					cb.tipCallback(-1);
			}
		});

		rl_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TipCallback cb = tipCallback;
				popWindow.dismiss();
				if(cb != null)
					cb.tipCallback(-1);
			}
		});
	}
	
	/**
	 * Result codes are 1 for camera, 2 for album and -1 for cancelled.
	 */
	public interface TipCallback {
		public void tipCallback(int isTrue);
	}
}
