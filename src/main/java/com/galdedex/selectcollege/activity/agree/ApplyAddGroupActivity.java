/*
 * Collects a self-introduction and a reason for joining a chat group, and posts both to the
 * server's join-group endpoint along with the user id and token. initData reads the group id from
 * the launching intent. It turns the title bar's right-hand text into a submit button handled by
 * onClick, and prefills the introduction with the current user's name. Submitting runs check
 * first, then joinGroup. A successful response shows a confirmation toast and closes the screen.
 */
package com.galdedex.selectcollege.activity.agree;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 入群申请
 */
public class ApplyAddGroupActivity extends BaseActivity {
    @BindView(R.id.et_apply_add_name)
    EditText et_apply_add_name;
    @BindView(R.id.et_apply_add_reason)
    EditText et_apply_add_reason;

    /**
     * Starts empty but is replaced in initData by the "groupId" intent extra, which is null if the
     * caller did not supply it.
     */
    private String groupId = "";
    private int position;

    @Override
    protected void initTitleBar() {
        TextViewSetTextUtils.setText(tvBaseCenterTitle, "入群申请");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_apply_add_group;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("groupId");
        position = getIntent().getIntExtra("position",0);

        tvBaseRight.setVisibility(View.VISIBLE);
        TextViewSetTextUtils.setText(tvBaseRight, "提交");
        // The activity is its own click listener, so onClick tells the submit button apart by view
        // id.
        tvBaseRight.setOnClickListener(this);

        // The introduction field starts out filled from "我是" and the logged-in user's name, so the
        // user only has to edit it.
        TextViewSetTextUtils.setText(et_apply_add_name, new String[]{"我是", MainApp.getUserModel().getName()});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_right://提交
                // The wait dialog is shown only after validation passes, so an empty field
                // produces just a toast and no request.
                if (check()) {
                    WzhWaitDialog.showDialog(this);
                    joinGroup();
                }
                break;
        }
    }

    /**
     * 加入群组
     */
    private void joinGroup() {
        Map<String, String> map = new HashMap<>();
        // The user id and token go into the map before the form fields.
        CommonUtil.putUserIdWithToken(map);
        map.put("intro", et_apply_add_name.getText().toString());
        map.put("reason", et_apply_add_reason.getText().toString());
        map.put("groupId", groupId);

        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/joinGroup", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Only the success path gives feedback: the toast is shown and the activity is
                // finished so the user returns to the previous screen.
                WzhUiUtil.showToast("入群申请已提交");
                finish();
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Checks the fields in order and stops at the first empty one, so only one toast appears.
     * TextUtils.isEmpty tests only for null or zero length, so text made only of spaces passes.
     */
    private boolean check() {
        if (TextUtils.isEmpty(et_apply_add_name.getText().toString())) {
            WzhUiUtil.showToast("请输入验证信息");
            return false;
        } else if (TextUtils.isEmpty(et_apply_add_reason.getText().toString())) {
            WzhUiUtil.showToast("请输入进群原因");
            return false;
        }
        return true;
    }
}
