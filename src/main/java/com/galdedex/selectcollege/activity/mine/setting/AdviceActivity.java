/*
 * One screen serves two forms, chosen by the "type" intent extra: 0 sends user feedback and 1
 * files a complaint against the item named by the "groupId" extra. initTitleBar reads both extras,
 * so it must run before initData and onClick, which branch on mType. It also shows the right-hand
 * title button, which acts as submit. Submit reads the content, rejects empty input with a toast,
 * and otherwise posts the user id, token and content, closing the screen once the server answers.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivity {
    @BindView(R.id.et_advice_content)
    EditText etAdviceContent;

    /**
     * 0 is feedback and 1 is a complaint. With any other value the titles and hints use the
     * complaint wording, but submit does nothing.
     */
    private int mType = 0;
    private String mGroupId;

    @Override
    protected void initTitleBar() {
        // The extras must be read before the title is set, because the title text below depends on
        // mType.
        mType = getIntent().getIntExtra("type", 0);
        mGroupId = getIntent().getStringExtra("groupId");
        tvBaseCenterTitle.setText(mType == 0 ? "意见反馈" : "投诉");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("提交");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initData() {
        String content = mType == 0 ? "写下您的意见与建议" : "请输入您的投诉";
        etAdviceContent.setHint(content);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so clicks it handles still work; only the right title
        // button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                if (mType == 0) {
                    uploadAdvice();
                } else if (mType == 1) {
                    reportCircle();
                }
                break;
        }
    }

    /**
     * 投诉
     */
    private void reportCircle() {
        // TextUtils.isEmpty is true for null or zero-length text, so either case only shows the
        // toast.
        String content = WzhAppUtil.getTextTrimContent(etAdviceContent);
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入要投诉的内容");
        } else {
            Map<String, String> postParams = new HashMap<>();
            CommonUtil.putUserIdWithToken(postParams);
            postParams.put("type", "4");
            // objectId takes the groupId extra as given; getStringExtra returns null when the
            // caller passed none.
            postParams.put("objectId", mGroupId);
            postParams.put("content", content);
            WzhWaitDialog.showDialog(AdviceActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/publicApiController/addReport",
                    postParams, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String s) {
                    WzhUiUtil.showToast("您的投诉已提交");
                    // The screen closes only on a successful response; the error callback does
                    // nothing, so the typed text stays on screen.
                    finish();
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * 意见反馈
     */
    private void uploadAdvice() {
        String content = WzhAppUtil.getTextTrimContent(etAdviceContent);
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入意见或建议");
        } else {
            Map<String, String> postParams = new HashMap<>();
            CommonUtil.putUserIdWithToken(postParams);
            // Unlike a complaint, feedback sends only the credentials and the content, with no
            // type or objectId.
            postParams.put("content", content);
            WzhWaitDialog.showDialog(AdviceActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/publicApiController/addIdea",
                    postParams, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String s) {
                    WzhUiUtil.showToast("意见已提交");
                    finish();
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
