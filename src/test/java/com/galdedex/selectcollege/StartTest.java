/*
 * Robolectric checks of app start-up, tab switching, the network wait dialog and the login
 * screen's prefilled account. Each test drives real activities against the server that
 * Screens.server() sets up before it runs. The tests keep no state of their own. setUp runs first
 * each time, so every HTTP call goes to that server.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.http.HttpUrl;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galdedex.selectcollege.fragment.discover.FriendCircleFragment;
import com.galdedex.selectcollege.fragment.main.HomeFragment;
import com.galdedex.selectcollege.fragment.main.InviteFragment;
import com.galdedex.selectcollege.fragment.main.MineFragment;
import com.galdedex.selectcollege.fragment.main.VolunteerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each HTTP call made by the app goes to the server it starts;
        // its return value is not needed here.
        Screens.server();
    }

    @Test
    public void appStartsFromMainAppIntoMainActivity() throws Exception {
        // The tests read MainApp.getContext() and MainApp's static state, so the application
        // Robolectric builds must be MainApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        Activity activity = Screens.launch();
        assertTrue(activity instanceof MainActivity);
        String screen = Screens.text(activity);
        assertTrue(screen, screen.contains("首页"));
        assertTrue(screen, screen.contains("我的"));
        // with no saved user the app leads to the login screen
        assertTrue(Screens.awaitNext(activity) instanceof LoginActivity);
    }

    @Test
    public void eachTabOfMainActivityOpensItsPage() throws Exception {
        Activity main = Screens.launch();
        // tabs and pages are parallel arrays: tabs[i] is clicked, and pages[i] must then be the
        // only visible fragment. Home is clicked last, after four other tabs, so switching back to
        // it is checked too.
        int[] tabs = {R.id.fl_main_volunteer, R.id.fl_main_invite, R.id.fl_main_friend, R.id.fl_main_mine, R.id.fl_main_home};
        Class<?>[] pages = {VolunteerFragment.class, InviteFragment.class, FriendCircleFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Screens.click(main, tabs[i]);
            List<String> shown = new ArrayList<>();
            // Collects the simple names of all visible fragments. Comparing them with a
            // one-element list fails both when the wrong page shows and when two pages are visible
            // at once.
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown.add(fragment.getClass().getSimpleName());
                }
            }
            assertEquals(Collections.singletonList(pages[i].getSimpleName()), shown);
        }
    }

    @Test
    public void aReplyTheAppCannotReadEndsTheWait() throws Exception {
        // The login screen is opened only so the wait dialog has an activity to attach to.
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        // an error status (an address the server doesn't have): the wait ends and the caller hears of it
        boolean[] failed = {false};
        WzhWaitDialog.showDialog(login);
        WzhOkHttpManager.getInstance().wzhPost("https://www.api-host.example:8080/api/publicApiController/none", null,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String content) {
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                });
        // Waits until onError has run, then requires the wait dialog to be gone and the
        // network-failure toast to be shown.
        Screens.waitFor(() -> failed[0]);
        assertFalse(Screens.dialog().isShowing());
        assertEquals("网络连接失败，请检查网络", Screens.toast());
        // data of another shape than the caller reads is a reply that can't be read, not a crash
        WzhWaitDialog.showDialog(login);
        // The reference is taken before the post, so the wait below watches this dialog and not a
        // later one.
        Dialog wait = Screens.dialog();
        // The config reply is read as a list of ConfigModel. The test passes once the dialog
        // closes, whichever callback runs.
        WzhOkHttpManager.getInstance().wzhPost(HttpUrl.GET_CONFIG, null, new WzhRequestCallback<List<ConfigModel>>() {
            @Override
            public void onResponse(List<ConfigModel> configs) {
            }

            @Override
            public void onError() {
            }
        });
        Screens.waitFor(() -> !wait.isShowing());
    }

    @Test
    public void loginShowsTheLastSavedAccount() throws Exception {
        // Both values are written to shared preferences before LoginActivity starts; the fields
        // must then show them exactly.
        WzhSpUtil.putSp("phone", "13800138000");
        WzhSpUtil.putSp("password", "secret1");
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText pwd = login.findViewById(R.id.et_login_pwd);
        assertEquals("13800138000", phone.getText().toString());
        assertEquals("secret1", pwd.getText().toString());
        assertTrue(Screens.text(login).contains("登录"));
    }
}
