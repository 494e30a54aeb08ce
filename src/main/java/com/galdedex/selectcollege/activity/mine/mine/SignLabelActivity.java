/*
 * Edits one text label and returns it to the caller; the title, length limit and counter depend on
 * whether the current user is an expert. start passes the current text in and launches for a
 * result. initTitleBar reads the user's expert flag, and initData uses it to set the length limit
 * and counter visibility. Saving trims the text and, if it is not empty, returns it under "label"
 * with result code 200.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

public class SignLabelActivity extends BaseActivity {
  @BindView(R.id.et_sl_content) EditText etSlContent;
  @BindView(R.id.tv_sl_num) TextView tvSlNum;
  /**
   * Set in initTitleBar, which must run before initData because initData reads it.
   */
  private boolean mExpertType;

  public static void start(Activity context,String label,int requestCode) {
    Intent intent = new Intent(context, SignLabelActivity.class);
    intent.putExtra("label",label);
    context.startActivityForResult(intent,requestCode);
  }

  @Override
  protected void initTitleBar() {
    mExpertType = MainApp.getUserModel().isExpertType();
    tvBaseCenterTitle.setText(mExpertType ? "专家简介":"个性签名");
    tvBaseRight.setVisibility(View.VISIBLE);
    tvBaseRight.setText("保存");
  }

  @Override
  protected int viewId() {
    return R.layout.activity_sign_label;
  }

  @Override
  protected void initData() {
    tvSlNum.setVisibility(mExpertType ? View.VISIBLE : View.GONE);
    // Experts may enter up to 300 characters, everyone else up to 50.
    etSlContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mExpertType ?300 : 50)});
    String label = getIntent().getStringExtra("label");
    etSlContent.setText(label);
  }

  @OnTextChanged(R.id.et_sl_content)
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The fixed denominator of 300 matches the expert limit; the counter is visible only to
    // experts.
    tvSlNum.setText(s.length() + "/300");
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_base_right:
        saveSignLabel();
        break;
      default:
        break;
    }
  }

  private void saveSignLabel() {
    // Because the text is trimmed, whitespace-only input counts as empty and shows a toast instead
    // of returning.
    String content = WzhAppUtil.getTextTrimContent(etSlContent);
    if (TextUtils.isEmpty(content)) {
      WzhUiUtil.showToast(mExpertType ? "请输入专家简介" : "请输入个性签名");
    } else {
      Intent intent = new Intent();
      intent.putExtra("label", content);
      // Callers must check for result code 200, not RESULT_OK.
      setResult(200, intent);
      finish();
    }
  }
}
