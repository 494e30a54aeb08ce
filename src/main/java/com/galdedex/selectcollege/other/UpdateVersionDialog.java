/*
 * Asks a version endpoint for a newer Android build, prompts the user, downloads the APK behind a
 * progress dialog and installs it only if the file matches this app's package name and signatures.
 * loadUpdate starts the chain: if the first entry of the response has a higher numeric version,
 * the prompt opens. The prompt's update button starts the download, and the download callbacks
 * close the progress dialog before the file is checked and installed. The prompt and the progress
 * dialog are each created once and reused, so most of their setup comes from the first call.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.domain.VersionModel;
import com.galdedex.wzh_lib.http.WzhOkHttp;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFileUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 更新
 */
public class UpdateVersionDialog {
    private Activity mActivity;
    private Dialog mUpdateTipDialog;
    /**
     * Kept as a field so each show can rebind its click listener to that call's url.
     */
    private Button btn_dialog_uv_update;
    //下载弹出框
    private ProgressDialog mProgressDialog;

    public UpdateVersionDialog(Activity activity) {
        this.mActivity = activity;
    }

    //加载是否更新
    public void loadUpdate() {
        // The request body has a single field, type=Android.
        Map<String, String> map = new HashMap<>();
        map.put("type", "Android");
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/publicApiController/getVersion", map, new WzhRequestCallback<List<VersionModel>>() {
            @Override
            public void onResponse(List<VersionModel> versionModels) {
                // Only the first entry of a non-empty list is used.
                if (WzhFormatUtil.hasList(versionModels)) {
                    VersionModel versionModel = versionModels.get(0);
                    if (versionModel != null) {
                        String name = versionModel.getVersion();
                    // The server's version string is read as an integer code, so "12" becomes 12.
                    int versionCode = Integer.parseInt(name);//服务器版本
                        System.out.println("versionCode:"+versionCode);
                        // Prompts only when the server version is strictly newer: 12 against an
                        // installed 11 shows the dialog, while 11 against 11 does nothing.
                        if (versionCode > WzhSystemUtil.getVersionCode(mActivity)) {//如果版本更新了
                        show(versionModel.getUrl(), versionModel.getContent());
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //弹出 服务器是否更新了
    private void show(final String url, String content) {
        // The content text and its visibility are set only when the dialog is first built, so
        // later calls keep the first content.
        if (mUpdateTipDialog == null) {
            mUpdateTipDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View view = WzhUiUtil.getContentView(mActivity, R.layout.dialog_update_version);
            ImageView iv_dialog_uv_cancel = (ImageView) view.findViewById(R.id.iv_dialog_uv_cancel);
            TextView tv_dialog_uv_content = (TextView) view.findViewById(R.id.tv_dialog_uv_content);
            btn_dialog_uv_update = (Button) view.findViewById(R.id.btn_dialog_uv_update);

            NestedScrollView nsv_dialog_uv_content = (NestedScrollView) view.findViewById(R.id.nsv_dialog_uv_content);

            // The scrolling content area is hidden when there is no update text.
            nsv_dialog_uv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tv_dialog_uv_content.setText(content);

            iv_dialog_uv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateTipDialog.dismiss();
                }
            });
            mUpdateTipDialog.setContentView(view);

            Window window = mUpdateTipDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Centered, with a width 100dp narrower than the screen.
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 100);
                window.setAttributes(lp);
            }
        }
        mUpdateTipDialog.show();

        // Rebound on every show so the button downloads the url from this call rather than the
        // first one.
        btn_dialog_uv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes before the download dialog appears.
                mUpdateTipDialog.dismiss();
                showDownloadDialog(url);
            }
        });
    }

    //显示 下载弹出框
    private void showDownloadDialog(String url) {
        if (TextUtils.isEmpty(url)) {
            WzhUiUtil.showToast("无法下载");
        } else {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setTitle(mActivity.getResources().getString(R.string.app_name));
                // Progress values from the download are set directly against this maximum of 100.
                mProgressDialog.setMax(100);
                mProgressDialog.setMessage("正在更新,请稍后...");
                // Not cancelable, so back cannot close it while the download runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            //存储的 apk名
            String fileName = mActivity.getResources().getString(R.string.app_name) + ".apk";
            // Saved under WzhFileUtil's file path as the app name plus ".apk"; every download uses
            // this same name.
            WzhOkHttpManager.getInstance().wzhDownloadFile(url,
                    WzhFileUtil.getWzhFilePath(mActivity),
                    fileName,
                    new WzhOkHttp.OnDownloadFileListener() {
                        @Override
                        public void onDownloadStart(Call call) {
                        }

                        @Override
                        public void onDownloading(Call call, int progress) {
                            mProgressDialog.setProgress(progress);
                        }

                        @Override
                        public void onDownloadSuccess(Call call, String apkPath) {
                            // The progress dialog closes before the file is checked, and a file
                            // that fails the check shows the same toast as a failed download.
                            mProgressDialog.dismiss();
                            if (isSignedLikeThisApp(apkPath)) {
                                WzhAppUtil.installApk(mActivity, apkPath);
                            } else {
                                WzhUiUtil.showToast("下载失败");
                            }
                        }

                        @Override
                        public void onDownloadFail(Call call) {
                            WzhUiUtil.showToast("下载失败");
                            mProgressDialog.dismiss();
                        }

                    });
            // Shown after the request has started; the callbacks above update and dismiss this
            // same instance.
            mProgressDialog.show();
        }
    }

    //下载的 apk 必须与当前应用包名和签名一致
    private boolean isSignedLikeThisApp(String apkPath) {
        // Returns true only when all of these hold: the path is non-empty, the archive parses with
        // at least one signature, its package name equals this app's, this app's own signatures
        // can be read, and the two signature sets are equal.
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !mActivity.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo appInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (appInfo == null || appInfo.signatures == null || appInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so signatures [A, B] match [B, A].
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(appInfo.signatures)));
        } catch (Exception e) {
            // Any exception from parsing the archive or looking up the package counts as a
            // mismatch.
            return false;
        }
    }

}
