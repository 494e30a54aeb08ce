/*
 * Shows a screen with a fixed title, no right-hand title icon and two buttons. One button opens
 * StartJobTestActivity to begin a test. The other opens JobTestHistoryActivity through its start
 * helper. initData has nothing to prepare.
 */
package com.galdedex.selectcollege.activity.home;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhAppUtil;

public class JobTestActivity extends BaseActivity {

  @BindView(R.id.btn_test_start)
  Button btnTestStart;
  @BindView(R.id.btn_test_history)
  Button btnTestHistory;

  @Override
  protected void initData() {

  }

  @Override
  protected void initTitleBar() {
    ivBaseRight.setVisibility(View.GONE);
    tvBaseCenterTitle.setText("定位测试");
  }

  @Override
  protected int viewId() {
    return R.layout.activity_job_test;
  }

  @OnClick({R.id.btn_test_start, R.id.btn_test_history})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_test_start:
        WzhAppUtil.startActivity(this, StartJobTestActivity.class);
        break;
      case R.id.btn_test_history:
        // An empty string is passed as the helper's second argument.
        JobTestHistoryActivity.start(this,"");
        break;
    }
  }
}
