/*
 * Uploads an image to Qiniu storage in two steps. getQnToken asks the app server for an upload
 * token, and uploadQnImg sends a file with that token and reports the hash from Qiniu's reply.
 * Failures hide the shared WzhWaitDialog, and a token failure reaches no listener.
 */
package com.galdedex.selectcollege.other;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QnUpload {

    /**
     * Sends the user id and token added by CommonUtil. The parsed QnTokenModel goes to
     * onTokenSuccess when a listener is given.
     */
    public void getQnToken(final OnGetQnTokenListener _onGetQnTokenListener){
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        WzhOkHttpManager.getInstance().wzhPost("https://app-server.example:8080/api/publicApiController/getQiniuToken", params, true, false, new WzhRequestCallback<QnTokenModel>() {

            @Override
            public void onResponse(QnTokenModel response) {
                if (_onGetQnTokenListener != null) {
                    _onGetQnTokenListener.onTokenSuccess(response);
                }
            }

            @Override
            public void onError() {
                WzhWaitDialog.hideDialog();
            }
        });
    }

    /**
     * A null file shows a toast and hides the wait dialog without starting an upload or calling
     * the listener. A new UploadManager is built on each call, and the key is passed as null.
     */
    public void uploadQnImg(final File _file, String token, final OnUploadImgListener _onUploadImgListener){
        if (_file == null) {
            WzhUiUtil.showToast("文件不能为空");
            WzhWaitDialog.hideDialog();
        } else {
            Configuration config = new Configuration.Builder()
                    .zone(Zone.zone2)//表示使用华南区
                    .build();
            UploadManager uploadManager = new UploadManager(config);

            uploadManager.put(_file, null, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        // A successful reply without a "hash" field calls no listener and leaves
                        // the wait dialog as it is.
                        if (res.has("hash")) {
                            String hash = res.optString("hash");
                            if (_onUploadImgListener != null) {
                                _onUploadImgListener.onUploadSuccess(hash);
                            }
                        }
                    } else {
                        WzhUiUtil.showToast("文件上传失败");
                        WzhWaitDialog.hideDialog();
                        if (_onUploadImgListener != null) {
                            _onUploadImgListener.onUploadFail();
                        }
                    }
                }
            }, null);
        }
    }

    public interface OnGetQnTokenListener {
        void onTokenSuccess(QnTokenModel response);
    }

    public interface OnUploadImgListener {
        void onUploadSuccess(String hash);
        void onUploadFail();
    }
}
