/*
 * Checks a server for a newer app version and, if the user agrees, downloads the APK with a
 * progress dialog and hands it to WzhAppUtil.installApk. loadUpdate posts the request; a response
 * with a higher version code opens the tip dialog, whose update button leads through download to
 * showDownloadDialog, using the VersionModel kept from the response. Outcomes that end without
 * installing mostly report onNoUpdate to the caller; an empty download URL only shows a toast.
 */
package com.galdedex.wzh_lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdedex.wzh_lib.R;
import com.galdedex.wzh_lib.domain.VersionModel;
import com.galdedex.wzh_lib.http.WzhOkHttp;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;

import java.util.Map;

import okhttp3.Call;

public class DownloadApkUtil {

    /**
     * Created on the first call to showUpdateTipDialog and reused afterwards, so its text and
     * button listeners stay those of that first call.
     */
    private Dialog mUpdateTipDialog;
    private Activity mActivity;
    /**
     * Created once in showDownloadDialog and reused; not cancelable, so it stays until the
     * download succeeds or fails.
     */
    private ProgressDialog mProgressDialog;
    private VersionModel mVersionModel;

    public DownloadApkUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Posts paramsMap to httpUrl through WzhOkHttpManager and decides from the parsed VersionModel
     * whether to offer an update; a request error counts as no update.
     */
    public void loadUpdate(Map<String, String> paramsMap, String httpUrl, final OnUpdateVersionListener onUpdateVersionListener) {
        WzhOkHttpManager.getInstance().wzhPost(httpUrl, paramsMap, new WzhRequestCallback<VersionModel>() {
            @Override
            public void onResponse(VersionModel versionModel) {
                mVersionModel = versionModel;
                String versionName = mVersionModel.getVersion();
                // The version field is read as an integer version code, so a value like "1.2"
                // makes Integer.parseInt throw NumberFormatException.
                int versionCode = Integer.parseInt(versionName);
                // Equal codes count as no update: server 12 against installed 12 calls onNoUpdate,
                // while 13 against 12 shows the tip dialog.
                if (versionCode <= WzhSystemUtil.getVersionCode(mActivity)) {
                    if (onUpdateVersionListener != null) {
                        onUpdateVersionListener.onNoUpdate();
                    }
                } else {
                    showUpdateTipDialog(mVersionModel.getContent(), onUpdateVersionListener);
                }

            }

            @Override
            public void onError() {
                if (onUpdateVersionListener != null) {
                    onUpdateVersionListener.onNoUpdate();
                }
            }
        });
    }

    private void showUpdateTipDialog(String updateStr, final OnUpdateVersionListener onUpdateVersionListener) {
        if (mUpdateTipDialog == null) {
            mUpdateTipDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View contentView = WzhUiUtil.getContentView(mActivity, R.layout.dialog_new_version);

            TextView tv_dialog_nv_name = (TextView) contentView.findViewById(R.id.tv_dialog_nv_name);
            TextView tv_dialog_nv_content = (TextView) contentView.findViewById(R.id.tv_dialog_nv_content);
            TextView tv_dialog_nv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_nv_cancel);
            TextView tv_dialog_nv_update = (TextView) contentView.findViewById(R.id.tv_dialog_nv_update);
            NestedScrollView nsv_dialog_nv_content = (NestedScrollView) contentView.findViewById(R.id.nsv_dialog_nv_content);


            tv_dialog_nv_name.setText("最新版本");
            // Empty update text hides the scrolling content area.
            nsv_dialog_nv_content.setVisibility(TextUtils.isEmpty(updateStr) ? View.GONE : View.VISIBLE);
            tv_dialog_nv_content.setText(updateStr);

            tv_dialog_nv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses and reports no update; the update button dismisses and
                    // starts the download.
                    mUpdateTipDialog.dismiss();
                    if (onUpdateVersionListener != null) {
                        onUpdateVersionListener.onNoUpdate();
                    }
                }
            });

            tv_dialog_nv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateTipDialog.dismiss();
                    download(onUpdateVersionListener);
                }
            });
            mUpdateTipDialog.setContentView(contentView);

            Window window = mUpdateTipDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width less 50 dp, so with centre gravity 25 dp remain on each
            // side.
            lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 50);
            window.setAttributes(lp);
        }
        mUpdateTipDialog.show();
    }

    /**
     * Does nothing when no VersionModel has been stored.
     */
    private void download(OnUpdateVersionListener onUpdateVersionListener) {
        if (mVersionModel != null) {
            showDownloadDialog(mVersionModel.getUrl(), onUpdateVersionListener);
        }
    }

    /**
     * An empty URL only shows a toast and does not call onNoUpdate.
     */
    private void showDownloadDialog(String urlStr, final OnUpdateVersionListener onUpdateVersionListener) {
        if (TextUtils.isEmpty(urlStr)) {
            WzhUiUtil.showToast("无法下载");
        } else {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setTitle(mActivity.getResources().getString(R.string.app_name));
                // Max is 100, so progress values from onDownloading are shown against 100.
                mProgressDialog.setMax(100);
                mProgressDialog.setMessage("正在更新...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }

            // The APK is saved in WzhFileUtil.getWzhFilePath under the app name plus ".apk", so
            // each download uses the same file name.
            String fileName = mActivity.getResources().getString(R.string.app_name) + ".apk";
            WzhOkHttpManager.getInstance().wzhDownloadFile(urlStr, WzhFileUtil.getWzhFilePath(mActivity), fileName, new WzhOkHttp.OnDownloadFileListener() {

                @Override
                public void onDownloadStart(Call call) {

                }

                @Override
                public void onDownloadSuccess(Call call, String apkPath) {
                    // On success the dialog closes and installApk gets the path reported by the
                    // download; the listener is not called here.
                    mProgressDialog.dismiss();
                    WzhAppUtil.installApk(mActivity, apkPath);
                }

                @Override
                public void onDownloadFail(Call call) {
                    WzhUiUtil.showToast("下载失败");
                    mProgressDialog.dismiss();
                    if (onUpdateVersionListener != null) {
                        onUpdateVersionListener.onNoUpdate();
                    }
                }

                @Override
                public void onDownloading(Call call, int progress) {
                    mProgressDialog.setProgress(progress);
                }
            });

            mProgressDialog.show();

        }
    }


    /**
     * Called on server error, same or older version, cancel, or failed download.
     */
    public interface OnUpdateVersionListener {
        void onNoUpdate();
    }
}
