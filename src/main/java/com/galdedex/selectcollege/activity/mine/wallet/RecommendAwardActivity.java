/*
 * Invite and share screen with two modes, chosen by the isInviteQuestion extra: share a question
 * link, or invite the user's contacts to register. Each share icon first fetches the app config
 * and then builds the share link from a config prefix. Question mode appends the passed exam URL;
 * invite mode appends the logged-in user's phone. The link goes to WzhShareApp for the tapped
 * platform. The screen can also send an SMS invite to a typed number, and it opens the phone
 * contact list once PermissionGen reports the contacts permission granted for request code 100.
 * Scrolling the content fades in the header image, using its height as measured once.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nineoldandroids.view.ViewHelper;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.PhoneContactActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.share.WzhShareApp;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class RecommendAwardActivity extends BaseActivity {

    @BindView(R.id.tv_ra_recommend)
    TextView tvRaRecommend;
    @BindView(R.id.iv_ra_wechat)
    ImageView ivRaWechat;
    @BindView(R.id.iv_ra_friend)
    ImageView ivRaFriend;
    @BindView(R.id.iv_ra_qq)
    ImageView ivRaQq;
    @BindView(R.id.iv_ra_blog)
    ImageView ivRaBlog;
    @BindView(R.id.et_ra_phone)
    EditText etRaPhone;
    @BindView(R.id.iv_base_back)
    ImageView ivBaseBack;
    @BindView(R.id.iv_ra_title)
    ImageView ivRaTitle;
    @BindView(R.id.iv_ra_tip_img)
    ImageView mIvRaTipImg;
    @BindView(R.id.tv_ra_tip)
    TextView mTvRaTip;
    @BindView(R.id.nsv_ra_content)
    NestedScrollView nsvRaContent;

    private int mTitleHeight = 0;//头部标题的高度
    private boolean mIsInviteQuestion;//是否为邀请回答问题
    private String mExamUrl;//问题链接

    public static void start(Context context, boolean isInviteQuestion) {
        // Passes an empty URL, so in registration mode the extra is present but unused.
        start(context, isInviteQuestion, "");
    }

    public static void start(Context context, boolean isInviteQuestion, String shareUrl) {
        WzhAppUtil.startActivity(context, RecommendAwardActivity.class,
                new String[]{"isInviteQuestion", "examUrl"},
                new Object[]{isInviteQuestion, shareUrl}, null, null);
    }

    @Override
    protected void initTitleBar() {
        // Hides the shared title bar; this layout has its own header image and handles its own
        // back view in onClick.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_recommend_award;
    }

    @Override
    protected void initData() {
        mIsInviteQuestion = getIntent().getBooleanExtra("isInviteQuestion", false);
        // Both start overloads always put examUrl, so it is only absent if another caller starts
        // the activity without it.
        mExamUrl = getIntent().getStringExtra("examUrl");
        String tip = getResources().getString(mIsInviteQuestion ? R.string.recommend_award2 : R.string.recommend_award);
        mTvRaTip.setText(tip);
        mIvRaTipImg.setImageResource(mIsInviteQuestion ? R.mipmap.icon_t_share_q : R.mipmap.icon_t_share2);
        // The header starts fully transparent and only becomes visible through the scroll
        // listener.
        ViewHelper.setAlpha(ivRaTitle, 0f);
        WzhAppUtil.getViewWidthHeight(ivRaTitle, new IMeasuredViewListener() {
            @Override
            public void onMeasureWH(int w, int h) {
                // mTitleHeight stays 0 until measuring reports, and until then every scroll
                // computes a value of 0.
                mTitleHeight = h;
            }
        });
        nsvRaContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade value grows with both header height and scroll offset. With a 200 px
                // header, scrollY 50 gives 200 × 50 × 0.00005 = 0.5, and scrollY 100 gives 1.0.
                // WzhUiUtil.evaluate is then called with bounds 0 and 1.
                float changeValue = mTitleHeight * scrollY * 0.0001f * 0.5f;
                ViewHelper.setAlpha(ivRaTitle, WzhUiUtil.evaluate(changeValue, 0f, 1f));
                ViewHelper.setAlpha(ivRaTitle, WzhUiUtil.evaluate(changeValue, 0f, 1f));
            }
        });
    }

    @Override
    @OnClick({R.id.tv_ra_recommend, R.id.iv_ra_wechat, R.id.iv_ra_friend, R.id.iv_ra_qq, R.id.iv_ra_blog, R.id.bt_recommend_mail,R.id.iv_base_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_ra_recommend:
                recommendUser();
                break;
            case R.id.iv_ra_wechat:
                // The platform constants from the share library decide which platform WzhShareApp
                // targets once the config arrives.
                loadConfig(Wechat.NAME);
                break;
            case R.id.iv_ra_friend:
                loadConfig(WechatMoments.NAME);//朋友圈
                break;
            case R.id.iv_ra_qq:
                loadConfig(QQ.NAME);
                break;
            case R.id.iv_ra_blog:
                loadConfig(SinaWeibo.NAME);
                break;
            case R.id.bt_recommend_mail:
                //读取通讯录
                requestLocation();
                break;
        }
    }


    private void requestLocation() {
        // Request code 100 must match the PermissionSuccess and PermissionFail methods below, or
        // neither is called.
        PermissionGen.needPermission(this, 100, new String[]{
                "android.permission.READ_CONTACTS"
        });
    }

    @PermissionSuccess(requestCode = 100)
    public void locationSuccess() {
        WzhAppUtil.startActivity(this, PhoneContactActivity.class);
    }

    @PermissionFail(requestCode = 100)
    public void locationFail() {
        WzhUiUtil.showToast("打开通讯录权限已被禁止");
    }

    /**
     * 分享APP
     */
    private void loadConfig(final String platformName) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                String s;
                if (mIsInviteQuestion) {
                    // Question mode appends the exam URL passed at start to the configured exam
                    // share prefix.
                    s = configModel.getShareExam() + mExamUrl;//app配置的分享地址
                } else {
                    // Invite mode appends the current user's phone to the registration prefix, so
                    // a logged-in user model is needed here.
                    s = configModel.getShareReg() + MainApp.getUserModel().getPhone();//app配置的分享地址
                }
                ShareModel shareModel = new ShareModel();
                // The same link is set for both the WeChat and QQ link fields, so every platform
                // shares one URL.
                shareModel.setqZoneAndWechatUrl(s);
                shareModel.setQqAndZoneTitleUrl(s);
                shareModel.setShareContent(getResources().getString(R.string.share_register_content2));
                shareModel.setShareTitle(getResources().getString(R.string.share_register_title2));
                WzhShareApp wzhShareApp = new WzhShareApp(RecommendAwardActivity.this);
                wzhShareApp.shareWherePlatformName(platformName, shareModel, new WzhShareApp.onWzhShareAppListener() {
                    @Override
                    public void onShareSuccess() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 推荐用户
     */
    private void recommendUser() {
        String phone = WzhAppUtil.getTextTrimContent(etRaPhone);
        // An invalid phone ends the method before any request is made or the wait dialog is shown.
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The invited number is added to the user ID and token that putUserIdWithToken put in the
        // map.
        map.put("phone", phone);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/loginApiController/inviteRegSMS", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                WzhUiUtil.showToast("已发送邀请");
            }

            @Override
            public void onError() {

            }
        });
    }
}
