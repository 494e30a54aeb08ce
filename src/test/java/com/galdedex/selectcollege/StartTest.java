package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.wzh_lib.util.WzhSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromMainAppIntoMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        Activity activity = Screens.launch();
        assertTrue(activity instanceof MainActivity);
        String screen = Screens.text(activity);
        assertTrue(screen, screen.contains("首页"));
        assertTrue(screen, screen.contains("我的"));
    }

    @Test
    public void loginShowsTheLastSavedAccount() throws Exception {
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
