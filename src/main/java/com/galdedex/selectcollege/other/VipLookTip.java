/*
 * Builds a tip view, inflated once, that gates content behind VIP access. Callers fetch the view
 * with getVipTipView and then set its text with setAvailableNum or setVipTip. Those setters do
 * nothing until the view exists. A tap on the open button starts the VIP activity for the current
 * user. A tap on the look button posts a request to spend one free view; on success the tip hides
 * and the registered listener is told, so the caller can show the content.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.vip.VipActivity;
import com.galdedex.selectcollege.domain.BalanceModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

/*
 * 查看vip view and vip open view
 */
public class VipLookTip implements View.OnClickListener {

    private Activity mContext;
    /**
     * Inflated on the first getVipTipView call and reused after that, so a bg passed on later
     * calls is ignored.
     */
    private View mVipTipView;
    private IVipTipListener mIVipTipListener;
    /**
     * Both widgets stay null until the view is inflated, which is why the setters first check
     * mTv_vt_count.
     */
    private TextView mTv_vt_count;
    private Button mBtn_vt_look;


    public void setAvailableNum(int num) {
        if (mTv_vt_count != null) {
            // Example: num 3 shows a three-free-views message with the look button visible. Num 0
            // shows the used-up message and hides the button, so no spend request can be sent.
            mTv_vt_count.setText(num == 0 ? "您的免费查看次数用完" : "您有" + num + "次免费查看的机会");
            mBtn_vt_look.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setVipTip() {
        if (mTv_vt_count != null) {
            // The VIP-only message replaces any count, and hiding the look button leaves only the
            // open button usable.
            mTv_vt_count.setText("仅对VIP用户开放");
            mBtn_vt_look.setVisibility(View.GONE);
        }
    }

    public VipLookTip(Activity context) {
        mContext = context;
    }

    public void setIVipTipListener(IVipTipListener listener) {
        mIVipTipListener = listener;
    }


    public View getVipTipView(int bg) {
        if (mVipTipView == null) {
            mVipTipView = WzhUiUtil.getContentView(mContext, R.layout.view_vip_tip);
            LinearLayout ll_vt_bg = (LinearLayout) mVipTipView.findViewById(R.id.ll_vt_bg);
            mTv_vt_count = (TextView) mVipTipView.findViewById(R.id.tv_vt_count);
            Button btn_vt_open = (Button) mVipTipView.findViewById(R.id.btn_vt_open);
            mBtn_vt_look = (Button) mVipTipView.findViewById(R.id.btn_vt_look);

            // A bg of 0 falls back to the default picture; any other value is used as a drawable
            // resource id.
            ll_vt_bg.setBackgroundResource(bg == 0 ? R.mipmap.pic_other : bg);

            // The root also gets this listener, but its id matches no case in onClick, so taps on
            // the background do nothing.
            mVipTipView.setOnClickListener(this);
            btn_vt_open.setOnClickListener(this);
            mBtn_vt_look.setOnClickListener(this);
        }
        return mVipTipView;
    }

    public View getVipTipView() {
        return getVipTipView(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vt_open:
                VipActivity.start(mContext, MainApp.getUserModel());
                break;
            case R.id.btn_vt_look:
                consumeFreeNum();
                break;
        }
    }

    /**
     * 限制免费查看时使用
     */
    private void consumeFreeNum() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(mContext);
        // Sends the user id and token. The BalanceModel response is not read; success alone hides
        // the tip and fires the callback.
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/reduceFreeLeft", map, new WzhRequestCallback<BalanceModel>() {
            @Override
            public void onResponse(BalanceModel response) {
                //消耗成功
                mVipTipView.setVisibility(View.GONE);
                // The listener is optional; without one the tip still hides.
                if (mIVipTipListener != null) {
                    mIVipTipListener.onVipLook();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public interface IVipTipListener {

        void onVipLook();
    }
}
