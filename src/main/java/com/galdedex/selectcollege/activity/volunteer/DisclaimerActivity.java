/*
 * Shows a disclaimer text read from a raw resource and lets the user decline or accept it.
 * initData reads the score model passed in the launching intent. The agree button forwards that
 * same model to RecommendListActivity and then closes this screen, while the decline button only
 * closes it.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ScoreNumModel;
import com.galdedex.wzh_lib.util.WzhFileUtil;

import java.io.InputStream;

public class DisclaimerActivity extends BaseActivity {

    @BindView(R.id.ll_dis)
    LinearLayout llDis;
    @BindView(R.id.tv_dis_content)
    TextView tvDisContent;
    @BindView(R.id.tv_dis_no)
    TextView tvDisNo;
    @BindView(R.id.tv_dis_agree)
    TextView tvDisAgree;

    private ScoreNumModel mScoreNumModel;

    @Override
    protected void initData() {
        // May be null if the intent carries no such extra. It is passed on unchanged when the user
        // agrees.
        mScoreNumModel = (ScoreNumModel) getIntent().getSerializableExtra("scoreNumModel");
        //获取输入流
        InputStream is = getResources().openRawResource(R.raw.disclaimer);
        String disclaimer = WzhFileUtil.readFileByInputStream(is);
        tvDisContent.setText(disclaimer);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("免责声明");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_disclaimer;
    }

    @OnClick({R.id.tv_dis_no, R.id.tv_dis_agree})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_dis_no:
                finish();
                break;
            case R.id.tv_dis_agree:
                RecommendListActivity.start(this, mScoreNumModel);
                // Finishing after starting the next screen takes the disclaimer off the back
                // stack, so going back from the recommendation list does not return here.
                finish();
                break;
        }
    }

}
