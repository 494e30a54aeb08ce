/*
 * Shows either the user agreement or the expert service agreement in a WebView, depending on
 * CommonUtil.isExpertType. The work is split across the WzhLoadUi.ILoadUiListener methods.
 * loadData posts the config request, and both callbacks call loadDataFinish. loadResult turns
 * mConfigModel into ERROR, EMPTY or SUCCESS, and initSuccess writes the chosen text into the
 * WebView.
 */
package com.galdedex.selectcollege.activity.user;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhWebUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:     注册的时候 用户协议 和专家服务协议
 */

public class RegisterProtocolActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {


    @BindView(R.id.wv_protocol)
    WebView wvProtocol;
    @BindView(R.id.fl_protocol)
    FrameLayout flProtocol;

    private WzhLoadUi mWzhLoadUi;
    /**
     * Stays null when the config request fails, which loadResult reports as ERROR.
     */
    private ConfigModel mConfigModel;


    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("用户协议");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flProtocol, this);
    }

    @Override
    public void loadData() {
        loadProtocol();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {

        if (mConfigModel == null) {
            return WzhLoadPagerView.LoadTaskResult.ERROR;
        }
        // Example: in expert mode, a config with a blank expertService gives EMPTY even when
        // userProtocol has text.
        String userProtocol = CommonUtil.isExpertType() ? mConfigModel.getExpertService() : mConfigModel.getUserProtocol();
        return TextUtils.isEmpty(userProtocol) ? WzhLoadPagerView.LoadTaskResult.EMPTY :
                WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        boolean expertType = CommonUtil.isExpertType();
        // mConfigModel is used without a null check, so this relies on loadResult having already
        // reported SUCCESS.
        WzhWebUtil.setWebContent(wvProtocol, (expertType ? mConfigModel.getExpertService(): mConfigModel.getUserProtocol()), new WzhWebUtil.IWebLoadListener() {
            // Both listener methods are left empty, so a finished load or an image tap does
            // nothing.
            @Override
            public void onWebLoadFinish() {

            }

            @Override
            public void onWebImgClick(String img) {

            }
        });
    }


    private void loadProtocol() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                mConfigModel = configModel;
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // loadDataFinish is called on error too, so the load view leaves its loading
                // state, and loadResult then sees null.
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs with bottomInActivity, called when RegisterActivity opens this screen.
        bottomOutActivity();
    }
}
