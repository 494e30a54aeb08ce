/*
 * Collects an introduction and a reason, then submits a request to join the group whose id arrives
 * in the "groupId" intent extra. The title bar's right button triggers applyGroup, which requires
 * both trimmed fields to be non-empty, posts them with the user id and token, and closes the
 * screen once the server responds.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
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

/**
 * 申请进群
 */
public class ApplyAddGroupActivity extends BaseActivity {

	@BindView(R.id.et_ag_name)
	EditText etAgName;

	@BindView(R.id.et_ag_reason)
	EditText etAgReason;

	private String mGroupId;

	@Override
	protected void initTitleBar() {
		tvBaseCenterTitle.setText("入群申请");
		tvBaseRight.setVisibility(View.VISIBLE);
		tvBaseRight.setText("提交");
	}

	@Override
	protected int viewId() {
		return R.layout.activity_apply_group;
	}

	@Override
	protected void initData() {
		mGroupId = getIntent().getStringExtra("groupId");
		etAgName.setText("我是" + MainApp.getUserModel().getName());
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first; after it, this class handles only the right title button.
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_base_right:
				applyGroup();
				break;
		}
	}

	private void applyGroup(){
		String name = WzhAppUtil.getTextTrimContent(etAgName);
		String reason = WzhAppUtil.getTextTrimContent(etAgReason);
		// The introduction is checked before the reason, and the first empty field shows its own
		// toast and stops the submission.
		if(TextUtils.isEmpty(name)){
			WzhUiUtil.showToast("请输入验证信息");
			return;
		}
		if(TextUtils.isEmpty(reason)){
			WzhUiUtil.showToast("请输入进群原因");
			return;
		}
		Map<String,String> map = new HashMap<>();
		CommonUtil.putUserIdWithToken(map);
		// The server's "intro" key carries the introduction field.
		map.put("intro",name);
		map.put("reason",reason);
		map.put("groupId",mGroupId);
		WzhWaitDialog.showDialog(this);
		WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/joinGroup", map, new WzhRequestCallback<String>() {
			@Override
			public void onResponse(String s) {
				WzhUiUtil.showToast("入群申请已提交");
				finish();
			}

			@Override
			public void onError() {

			}
		});
	}

}
