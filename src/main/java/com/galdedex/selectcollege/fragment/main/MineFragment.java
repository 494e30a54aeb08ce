/*
 * Shows the current user's profile page: background image, avatar, name, VIP state and an unread
 * count, plus entry points to the user's other screens. initData loads the cached user model, then
 * keeps the view current two ways: EventBus posts of a UserModel or MsgCountModel, and a server
 * reload each time the fragment becomes visible or resumes while visible. Every click first passes
 * a login check before it opens a screen. Changing the background goes from a permission request,
 * to a photo pick, to an upload for a token and image hash, to a profile save. The save's result
 * is posted on EventBus so this fragment's own subscriber redraws the page.
 */
package com.galdedex.selectcollege.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.activity.mine.mine.CollectActivity;
import com.galdedex.selectcollege.activity.mine.mine.MineCommentActivity;
import com.galdedex.selectcollege.activity.mine.mine.MineMsgActivity;
import com.galdedex.selectcollege.activity.mine.mine.MinePublishActivity;
import com.galdedex.selectcollege.activity.mine.msg.MsgCenterActivity;
import com.galdedex.selectcollege.activity.mine.setting.SettingActivity;
import com.galdedex.selectcollege.activity.mine.vip.VipActivity;
import com.galdedex.selectcollege.activity.mine.wallet.RecommendAwardActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WalletActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.InviteQrDialog;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.other.UserNoLogin;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.QRCodeUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

    @BindView(R.id.nsv_fm_content)
    NestedScrollView nsvFmContent;
    @BindView(R.id.tv_main_mine_count)
    TextView tv_main_mine_count;

    private UserModel mUserModel;
    private InviteQrDialog mInviteQrDialog;
    private UserNoLogin mUserNoLogin;
    /**
     * True only after onHiddenChanged reports the fragment visible; it starts false, so a resume
     * before any hide or show change does not reload the user.
     */
    private boolean mIsShow;
    /**
     * Unread count shown on the badge; it is first read from the fragment arguments and later
     * replaced by MsgCountModel events or reset to 0 on logout.
     */
    private int mMineCount;
    /**
     * Created lazily by saveBg on the first background upload and reused afterwards.
     */
    private QnUpload mQnUpload;
    @BindView(R.id.iv_fm_title) ImageView ivFmTitle;
    /**
     * Measured height of the title image, 0 until the measure callback runs; while it is 0 the
     * scroll fade computes 0.
     */
    private int mTitleHeight = 0;

    @BindView(R.id.tv_fm_mine) TextView tvFmMine;
    @BindView(R.id.ll_fm_login) LinearLayout llFmLogin;
    @BindView(R.id.fl_fm_avatar) FrameLayout flFmAvatar;
    @BindView(R.id.iv_mine_bg) ImageView ivMineBg;
    @BindView(R.id.civ_fm_avatar) WzhCircleImageView civFmAvatar;
    @BindView(R.id.tv_fm_name) TextView tvFmName;
    @BindView(R.id.tv_fm_register) TextView tvFmRegister;
    @BindView(R.id.tv_fm_change_bg) TextView tvFmChangeBg;
    @BindView(R.id.iv_fm_setting) ImageView ivFmSetting;
    @BindView(R.id.iv_fm_msg) ImageView ivFmMsg;
    @BindView(R.id.fl_fm_collect) RelativeLayout flFmCollect;
    @BindView(R.id.fl_fm_wallet) RelativeLayout flFmWallet;
    @BindView(R.id.tv_fm_dynamic) TextView tvFmDynamic;
    @BindView(R.id.tv_fm_login) TextView tvFmLogin;
    @BindView(R.id.tv_fm_game) TextView tvFmGame;
    @BindView(R.id.tv_fm_play) TextView tvFmPlay;
    @BindView(R.id.tv_fm_essay) TextView tvFmEssay;
    @BindView(R.id.fl_fm_comment) RelativeLayout flFmComment;
    @BindView(R.id.fl_fm_vip) RelativeLayout flFmVip;
    @BindView(R.id.iv_fm_vip) ImageView ivFmVip;
    @BindView(R.id.tv_fm_vip) TextView tvFmVip;
    @BindView(R.id.fl_fm_share) RelativeLayout flFmShare;
    @BindView(R.id.fl_fm_game) RelativeLayout flFmGame;



    @Override
    protected int viewIds() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null and is expected to carry "mineCount"; a missing key
        // reads as 0.
        mMineCount = getArguments().getInt("mineCount");
        mUserNoLogin = new UserNoLogin();
        mUserModel = MainApp.getUserModel();
        // With no cached user, only the login screen is started; scroll fading and EventBus
        // registration are skipped, so no events reach this fragment.
        if (mUserModel == null) {
            WzhAppUtil.startActivity(getContext(), LoginActivity.class);
        } else {
            setUserDetail();

            // The title starts fully transparent and is faded in by the scroll listener below.
            ViewHelper.setAlpha(ivFmTitle, 0);
            WzhAppUtil.getViewWidthHeight(ivFmTitle, new IMeasuredViewListener() {
                @Override
                public void onMeasureWH(int w, int h) {
                    mTitleHeight = h;
                }
            });

            // Fade the title image in as the content scrolls
            nsvFmContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The alpha input grows linearly with scroll: mTitleHeight × scrollY ×
                    // 0.00005. With a 200px title, scrollY 50 gives 0.5 and scrollY 100 gives 1.0;
                    // the result goes to WzhUiUtil.evaluate together with the bounds 0 and 1.
                    float changeValue = mTitleHeight * scrollY * 0.0001f * 0.5f;
                    ViewHelper.setAlpha(ivFmTitle, WzhUiUtil.evaluate(changeValue, 0f, 1f));
                    ViewHelper.setAlpha(ivFmTitle, WzhUiUtil.evaluate(changeValue, 0f, 1f));
                }
            });
            // Registration happens only on the logged-in branch, which is why onDestroyView checks
            // isRegistered before unregistering.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The check keeps unregister from running when initData took the not-logged-in branch and
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Receives every UserModel posted on EventBus, including the one saveUserMsg posts after a
     * background change.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // An empty id marks a logged-out user, so the unread badge is cleared before the page is
        // redrawn from that model.
        if (TextUtils.isEmpty(userModel.getId())) {
            mMineCount = 0;
            WzhAppUtil.setNotifyNum(tv_main_mine_count, 0);
        }
        mUserModel = userModel;
        setUserDetail();
    }

    @Subscribe
    public void refreshMsgCountModel(MsgCountModel msgCountModel) {
        // Replaces the stored count so that later setUserDetail calls keep showing the same
        // number.
        mMineCount = msgCountModel.getMineCount();
        WzhAppUtil.setNotifyNum(tv_main_mine_count, mMineCount);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records visibility for onResume; each switch to visible also reloads the user from the
        // server.
        mIsShow = !hidden;
        if (!hidden) {
            loadUserModel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is the visible one, so a resume while it is hidden sends
        // no request.
        if (mIsShow) {
            loadUserModel();
        }
    }

    private void loadUserModel() {
        // With no user or an empty id there is nobody to fetch, so no request is sent.
        if (mUserModel == null || TextUtils.isEmpty(mUserModel.getId())) return;
        Map<String, String> map = new HashMap<>();
        // Adds the current user id and token; toId asks for this same user's details.
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", mUserModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://www.server.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                mUserModel = userModel;
                // The chat library's user cache gets the fresh id, name and avatar, so chat
                // screens show the updated profile.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mUserModel.getId(), mUserModel.getName(), Uri
                        .parse(mUserModel.getAvatar())));
                // The fresh model is also stored app-wide, which is where initData reads it on the
                // next start.
                MainApp.saveUserModel(userModel);
                setUserDetail();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Redraws the page from mUserModel, which must be non-null; it is called from initData, both
     * refresh paths, and the reload response.
     */
    private void setUserDetail() {
        // The mine_bg resource is passed in for the background image as the default.
        WzhUiUtil.loadImage(getContext(), mUserModel.getBgImg(), ivMineBg, R.mipmap.mine_bg);
        CommonUtil.loadAvatarImage(getContext(), mUserModel.getAvatar(), civFmAvatar);
        String name = mUserModel.getName();
        // Whether the name is empty decides the layout: with a name, the name and the tv_fm_mine
        // entry show; without one, the login row shows instead.
        boolean hasName = !TextUtils.isEmpty(name);
        tvFmName.setVisibility(hasName ? View.VISIBLE : View.GONE);
        tvFmName.setText(name);
        llFmLogin.setVisibility(hasName ? View.GONE : View.VISIBLE);
        tvFmMine.setVisibility(hasName ? View.VISIBLE : View.GONE);
        // The VIP flag drives four things: the badge icon, a gold or white avatar border, the
        // name's selected state, and which of the two VIP label texts is shown.
        boolean vip = mUserModel.isVip();
        ivFmVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        civFmAvatar.setBorderColor(WzhAppUtil.getResources().getColor(vip ? R.color.gold : R.color.white));
        tvFmName.setSelected(vip);
        tvFmVip.setText(vip ? "我的VIP" : "开通VIP");
        // The badge is reapplied from mMineCount so every redraw keeps the latest count.
        WzhAppUtil.setNotifyNum(tv_main_mine_count, mMineCount);
    }

    @Override
    @OnClick({R.id.civ_fm_avatar, R.id.tv_fm_change_bg, R.id.tv_fm_register,
                    R.id.iv_fm_setting, R.id.iv_fm_msg, R.id.fl_fm_collect,
                    R.id.tv_fm_dynamic, R.id.tv_fm_login, R.id.fl_fm_expert,
                    R.id.tv_fm_play, R.id.tv_fm_essay, R.id.iv_mine_ewm,
                        R.id.fl_fm_wallet, R.id.fl_fm_comment,
                        R.id.tv_fm_mine, R.id.fl_fm_vip, R.id.fl_fm_share,
                        R.id.fl_fm_game})
    public void onClick(View view) {
        super.onClick(view);
        // Every id except the register button first goes through the login check; when not logged
        // in, a click only leads to the login flow.
        boolean noLogin = mUserNoLogin.isNoLogin()
                        && view.getId() != R.id.tv_fm_register;
        if (noLogin) {
            UserNoLogin.goToLogin(((MainActivity)getActivity()));
        } else {
            switch (view.getId()) {
                case R.id.tv_fm_mine:
                    CommonUtil.goToActivityWithUserModel(getContext(), mUserModel, MineMsgActivity.class);
                    break;
                case R.id.civ_fm_avatar:
                    goToBigImg();
                    break;
                case R.id.iv_mine_ewm:
                    requestStore();
                    break;
                case R.id.tv_fm_change_bg:
                    requestPhoto();
                    break;
                case R.id.tv_fm_register:
                    // The extra true argument separates this start from the plain login start used
                    // by tv_fm_login.
                    LoginActivity.start(((MainActivity)getActivity()), true);
                    break;
                case R.id.tv_fm_dynamic:
                    // Each of the three entries opens the same publish screen at its own tab
                    // index: 0, 1 and 2.
                    goToMinePublish(0);
                    break;
                case R.id.tv_fm_essay:
                    goToMinePublish(1);
                    break;
                case R.id.tv_fm_play:
                    goToMinePublish(2);
                    break;
                case R.id.tv_fm_login:
                    LoginActivity.start(((MainActivity)getActivity()));
                    break;
                case R.id.fl_fm_collect:
                    WzhAppUtil.startActivity(getContext(), CollectActivity.class);
                    break;
                case R.id.iv_fm_setting:
                    WzhAppUtil.startActivity(getContext(), SettingActivity.class);
                    break;
                case R.id.iv_fm_msg:
                    WzhAppUtil.startActivity(getContext(), MsgCenterActivity.class);
                    break;
                case R.id.fl_fm_comment:
                    WzhAppUtil.startActivity(getContext(), MineCommentActivity.class);
                    break;
                case R.id.fl_fm_expert:
                    WzhAppUtil.startActivity(getContext(), MineExpertActivity.class);
                    break;
                case R.id.fl_fm_wallet:
                    CommonUtil.goToActivityWithUserModel(getContext(), mUserModel, WalletActivity.class);
                    break;
                case R.id.fl_fm_vip:
                    VipActivity.start(getContext(), mUserModel);
                    break;
                case R.id.fl_fm_share:
                    RecommendAwardActivity.start(getContext(), false);
                    break;
            }
        }
    }

    private void goToBigImg() {
        String avatar = mUserModel.getAvatar();
        // An empty avatar opens nothing; otherwise a one-item list is shown starting at index 0.
        if (!TextUtils.isEmpty(avatar)) {
            List<String> imgs = new ArrayList<>();
            imgs.add(avatar);
            CommonUtil.goToBigImg(((MainActivity)getActivity()), 0, imgs);
        }
    }

    private void goToMinePublish(int position) {
        MinePublishActivity.start(getContext(), position);
    }

    private void requestStore() {
        // The request code 200 routes the grant or denial to storeSuccess or storeFail through
        // PermissionGen's annotations.
        PermissionGen.needPermission(this, 200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Reached only when both storage permissions under code 200 are granted.
     */
    @PermissionSuccess(requestCode = 200)
    public void storeSuccess() {
        showQrDialog();
    }

    @PermissionFail(requestCode = 200)
    public void storeFail() {
        WzhUiUtil.showToast("存储权限已被禁止");
    }

    private void showQrDialog() {
        String qrContent = "";
        if (mInviteQrDialog == null || TextUtils.isEmpty(qrContent)) {
            // The QR string is built from the user id and the fixed type "2".
            qrContent = QRCodeUtil.getQRCodeString(mUserModel.getId(), "2");
            mInviteQrDialog = new InviteQrDialog(getActivity(), false);
        }
        // Shows the dialog with the QR content, the user's avatar and name, and a fixed caption.
        mInviteQrDialog.show(qrContent, mUserModel.getAvatar(), mUserModel.getName(), "扫一扫二维码，加我好友");
    }

    private void requestPhoto() {
        // Code 100 covers storage and camera together, so one denial among them routes to
        // photoFail.
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        // Opens the album or camera chooser on this fragment, so its result returns through
        // onActivityResult here.
        WzhUiUtil.showAlbumCameraDialog(null, this);
    }

    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限已被禁止");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes through this helper, and saveBg ignores the call when no file
        // comes back.
        File imgFile = WzhImgUtil.getAlbumAndCameraFile(getContext(), requestCode, resultCode, data);
        saveBg(imgFile);
    }

    private void saveBg(final File imgFile) {
        // A null or missing file stops the flow before any dialog or network request.
        if (imgFile == null || !imgFile.exists()) return;

        if (mQnUpload == null) {
            mQnUpload = new QnUpload();
        }
        // The wait dialog is shown before the token request starts.
        WzhWaitDialog.showDialog(getActivity());
        mQnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
            @Override
            public void onTokenSuccess(QnTokenModel qnTokenModel) {
                // The token's image field authorizes the upload; on success the returned hash
                // becomes the new background value.
                mQnUpload.uploadQnImg(imgFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                    @Override
                    public void onUploadSuccess(String hash) {
                        saveUserMsg(hash);
                    }

                    @Override
                    public void onUploadFail() {

                    }
                });
            }
        });
    }

    /**
     * Saves the uploaded image hash as the user's bgImg on the server.
     */
    private void saveUserMsg(String mineBg) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("bgImg", mineBg);
        WzhOkHttpManager.getInstance().wzhPost("https://www.server.example:8080/api/userApiController/saveInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                // Posting the returned model reaches refreshUserModel, which stores it and redraws
                // the page with the new background.
                EventBus.getDefault().post(userModel);
                WzhUiUtil.showToast("背景已修改");
                // Deletes the temporary photo file once the server save succeeds.
                WzhImgUtil.deleteTempPhotoFile(getContext());
            }

            @Override
            public void onError() {

            }
        });
    }

}
