/*
 * Abstract base activity. onCreate registers the activity with AppManager, forces portrait, sets
 * the view from initView and then calls initData; subclasses supply those two methods and
 * getAppContext. Helpers switch fragments, play slide transitions, forward permission results to
 * PermissionGen, and exit the app on a double back press. The keyboard closes on back presses and
 * clicks.
 */
package com.galdedex.wzh_lib.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.galdedex.wzh_lib.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.util.other.AppManager;

import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public abstract class WzhBaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets AppManager.finishActivities close this activity together with the
        // others.
        AppManager.getInstance().addActivity(this);
        mSavedInstanceState = savedInstanceState;
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View root = initView();
        setContentView(root);
        // initData runs after setContentView, so subclasses can look up views in it.
        initData();
    }

    protected boolean isAppCrash() {
        // Despite its name, this returns true whenever the activity was recreated with saved
        // state.
        return mSavedInstanceState != null;
    }

    protected void replaceFragment(int rid, Fragment fragment) {
        // A zero container id or a null fragment makes this a no-op.
        if (rid != 0 && fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(rid, fragment);
            ft.commit();
        }
    }

    protected void showFragment(Map<Integer, Fragment> fragmentMap, int rid, Fragment fragment, String tag) {
        if (fragmentMap != null && fragment != null && rid != 0) {
            FragmentManager fg = getSupportFragmentManager();
            FragmentTransaction transaction = fg.beginTransaction();
            // The fragment is added only once. Then every fragment in the map is hidden, the
            // target included, and the later show makes it the only visible one. For example, with
            // map {1:A, 2:B}, showing B hides A and B, then shows B.
            if (!fragment.isAdded()) {
                transaction.add(rid, fragment, tag);
            }
            for (int key : fragmentMap.keySet()) {
                transaction.hide(fragmentMap.get(key));
            }
            transaction.show(fragment).commit();
        }
    }

    /**
     * 初始化显示的View
     */
    protected abstract View initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public void bottomInActivity() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
    }

    public void bottomOutActivity() {
        overridePendingTransition(R.anim.slide_top_out, R.anim.slide_bottom_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionGen dispatch the result to its annotated handlers.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //退出app的时间
    private long mExitAppTime;

    protected boolean exitApp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press (with mExitAppTime at 0) shows a toast and stores the time. A
            // second press within 2000 ms finishes all activities. A press after 2.5 s only shows
            // the toast again.
            if (System.currentTimeMillis() - mExitAppTime > 2000) {
                WzhUiUtil.showToast("再按一次退出" + getAppContext().getResources().getString(R.string.app_name));
                mExitAppTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().finishActivities();
                finish();
            }
            // Returns true for back so the caller can consume the key.
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which may already have finished the activity.
        WzhUiUtil.closeKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call super to keep this keyboard closing.
        WzhUiUtil.closeKeyboard(this);
    }

    protected abstract Context getAppContext();
}
