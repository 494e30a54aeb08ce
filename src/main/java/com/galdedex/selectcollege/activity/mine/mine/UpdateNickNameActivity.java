/*
 * Edits a nickname described by an EditNicknameModel and returns the new name to the caller with
 * result code 200. The model from the intent supplies the title, hint and current value, and its
 * group flag picks the save path. For a group nickname, the name is posted to the server with the
 * user's id, token and the group id. Only after a successful response is the RongIM group member
 * cache refreshed and the name returned. A non-group nickname is returned at once, without any
 * request.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.EditNicknameModel;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateNickNameActivity extends BaseActivity  {
  @BindView(R.id.et_un_name) EditText etUnName;
  /**
   * Read from the intent in initTitleBar; initData and both save paths depend on it being
   * non-null.
   */
  private EditNicknameModel mEditNicknameModel;

  public static void start(Activity context, EditNicknameModel editNicknameModel,int requestCode) {
    Intent intent = new Intent(context, UpdateNickNameActivity.class);
    intent.putExtra("editNicknameModel",editNicknameModel);
    context.startActivityForResult(intent,requestCode);
  }

  @Override
  protected void initTitleBar() {
    mEditNicknameModel = (EditNicknameModel) getIntent().getSerializableExtra("editNicknameModel");
    tvBaseCenterTitle.setText(mEditNicknameModel.getTitle());
    tvBaseRight.setVisibility(View.VISIBLE);
    tvBaseRight.setText("保存");
  }

  @Override
  protected int viewId() {
    return R.layout.activity_update_nick_name;
  }

  @Override
  protected void initData() {
    etUnName.setHint(mEditNicknameModel.getHint());
    etUnName.setText(mEditNicknameModel.getContent());
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_base_right:
        saveName();
        break;
      default:
        break;
    }
  }

  private void saveName() {
    final String name = WzhAppUtil.getTextTrimContent(etUnName);
    if (TextUtils.isEmpty(name)) {
      // The model's hint doubles as the message shown for empty input.
      WzhUiUtil.showToast(mEditNicknameModel.getHint());
    } else {
      boolean groupType = mEditNicknameModel.isGroupType();
      if (groupType) {
        updateNickname(name);
      }else {
        setNickname(name);
      }
    }
  }

  private void updateNickname(final String name) {
    Map<String, String> map = new HashMap<>();
    // Adds the current user's id and token to the request form.
    CommonUtil.putUserIdWithToken(map);
    map.put("groupId", mEditNicknameModel.getGroupId());
    map.put("nickname", name);
    // The wait dialog is shown before the request is sent.
    WzhWaitDialog.showDialog(this);
    WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/editMyGroupUserData", map, new WzhRequestCallback<GroupModel>() {
      @Override
      public void onResponse(GroupModel groupModel) {
        // Updates the cached member info for this group, using the group id, current user id and
        // the field's trimmed text, so chat views show the new name.
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(mEditNicknameModel.getGroupId(), MainApp.getUserId_2(), WzhAppUtil.getTextTrimContent(etUnName)));
        WzhUiUtil.showToast("修改成功");
        // Reuses setNickname so both save paths return the result the same way.
        setNickname(name);
      }

      @Override
      public void onError() {

      }
    });
  }

  /**
   * Puts the name under "nickname", sets result code 200 and closes the screen.
   */
  private void setNickname(String nickname) {
    Intent intent = new Intent();
    intent.putExtra("nickname", nickname);
    setResult(200, intent);
    finish();
  }
}
