/*
 * Robolectric end-to-end tests of the account flows. Each test drives real activities through the
 * Screens helper, typing, clicking and waiting for the next started screen, while the app talks to
 * the server from Screens.server(), which also reports the SMS codes it sent. The helpers build
 * the common paths: sendCode reads a code back from the server, pickSchool walks the area and
 * search screens, and registerUser chains both and ends on MainActivity. Tests that need an
 * account register a fresh number from Screens.newPhone, so they share no accounts, and outcomes
 * are checked through toasts, started activities, dialogs and MainApp's saved UserModel.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.activity.mine.setting.AboutActivity;
import com.galdedex.selectcollege.activity.mine.setting.AdviceActivity;
import com.galdedex.selectcollege.activity.mine.setting.SettingActivity;
import com.galdedex.selectcollege.activity.user.ForgetPwdNextActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.activity.user.RegisterProtocolActivity;
import com.galdedex.selectcollege.activity.user.WriteUserDataActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/**
 * The account features, run through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; mServer is what sendCode polls for codes and what the
        // forced-logout test posts to directly.
        mServer = Screens.server();
        Screens.grantPermissions();
    }


    private Activity loginScreen() throws Exception {
        return Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
    }

    /** Sends an SMS code from a screen and reads it as the user reads the message. */
    private String sendCode(Activity screen, int phoneField, String phone) throws Exception {
        // Uses the tv_send_code button shared by the register, forget-password and profile forms;
        // the login screen has its own button and goes through the four-argument overload.
        return sendCode(screen, phoneField, R.id.tv_send_code, phone);
    }

    private String sendCode(Activity screen, int phoneField, int sendButton, String phone) throws Exception {
        Screens.type(screen, phoneField, phone);
        Screens.click(screen, sendButton);
        // The code is sent asynchronously, so this waits until the server has recorded one for
        // this phone before reading it.
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        return mServer.lastCode(phone);
    }

    /** Picks 北京市 / 北京市 / 西城区, then searches 第四中学 and takes 北京市第四中学. */
    private void pickSchool(Activity screen, int schoolRow) throws Exception {
        Screens.click(screen, schoolRow);
        // Each awaitNext returns the activity the previous screen started: first the area picker,
        // then the school search.
        Activity area = Screens.awaitNext(screen);
        // The same label is clicked twice because it appears at two successive levels of the
        // picker.
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "西城区");
        Activity search = Screens.awaitNext(area);
        Screens.type(search, R.id.et_ss_search, "第四中学");
        ((TextView) search.findViewById(R.id.et_ss_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results arrive asynchronously after the IME search action, so this waits for the school
        // to be listed before clicking it.
        Screens.waitFor(() -> Screens.text(search).contains("北京市第四中学"));
        Screens.clickText(search, "北京市第四中学");
        // The intent the search screen started next is handed to the original form through
        // Screens.newIntent, which is how the form receives the chosen school.
        Screens.newIntent(screen, shadowOf(search).getNextStartedActivity());
    }

    /** Registers a user through the register screen; returns the screen the app lands on. */
    private Activity registerUser(String phone, String pwd) throws Exception {
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        // sendCode runs first as an argument, so the code field is filled only once the code
        // exists.
        Screens.type(register, R.id.et_code, sendCode(register, R.id.et_phone, phone));
        Screens.type(register, R.id.et_pwd, pwd);
        Screens.click(register, R.id.wie_register_user_type);
        // Chooses option 1 in the chooser that the user-type row opens.
        Screens.choose(1);
        pickSchool(register, R.id.wie_register_school);
        Screens.click(register, R.id.btn_register);
        // A successful registration finishes the register screen, so waiting for that means the
        // request has completed before anything is asserted.
        Screens.waitFor(register::isFinishing);
        assertFalse("the wait dialog closes with the screen", Screens.dialog().isShowing());
        return Screens.awaitNext(register, MainActivity.class);
    }

    private Activity login(String phone, String pwd) throws Exception {
        Activity login = loginScreen();
        Screens.type(login, R.id.et_login_phone, phone);
        Screens.type(login, R.id.et_login_pwd, pwd);
        Screens.click(login, R.id.btn_login);
        // Returns the login screen rather than a result, so callers decide whether to await the
        // next screen or check a toast.
        return login;
    }

    @Test
    public void registerPickSchoolAndRestoreTheSession() throws Exception {
        String phone = Screens.newPhone();
        Activity main = registerUser(phone, "abc123");
        assertTrue(main instanceof MainActivity);
        assertEquals("注册成功", Screens.toast());
        UserModel saved = MainApp.getUserModel();
        assertEquals("北京市第四中学", saved.getHighName());
        // the saved user is read back from storage
        MainApp.setUserModel(null);
        assertEquals(saved.getId(), MainApp.getUserModel().getId());
        // the same phone can't register twice
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        Screens.type(register, R.id.et_phone, phone);
        Screens.click(register, R.id.tv_send_code);
        // The duplicate check fails at the code request, so no code is ever typed here.
        Screens.waitFor(() -> "该手机号已注册".equals(Screens.toast()));
    }

    @Test
    public void loginWithPasswordAndItsErrors() throws Exception {
        String phone = Screens.newPhone();
        registerUser(phone, "abc123");
        Activity login = login(phone, "wrong99");
        Screens.waitFor(() -> "密码错误".equals(Screens.toast()));
        // Screens.next is null when nothing was started, so a wrong password keeps the user on the
        // login screen.
        assertNull(Screens.next(login));
        login = login(phone, "abc123");
        assertTrue(Screens.awaitNext(login) instanceof MainActivity);
        // the phone is checked before anything is sent
        login(" ", "abc123");
        assertEquals("请输入手机号", Screens.toast());
        // Seven digits are too short for a mobile number, so the format check rejects it rather
        // than the empty check.
        login("1390000", "abc123");
        assertEquals("请输入正确的手机号", Screens.toast());
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        String phone = Screens.newPhone();
        registerUser(phone, "abc123");
        Activity login = loginScreen();
        // tv_login_code switches the login screen to code mode, which uses et_login_code and
        // tv_login_send_code.
        Screens.click(login, R.id.tv_login_code);
        Screens.type(login, R.id.et_login_phone, phone);
        Screens.click(login, R.id.btn_login);
        // Submitting before a code is entered is rejected on the screen.
        assertEquals("请输入验证码", Screens.toast());
        String code = sendCode(login, R.id.et_login_phone, R.id.tv_login_send_code, phone);
        // Types a value that is sure to differ from the real code: 000000, or 111111 if the server
        // happened to send 000000.
        Screens.type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        Screens.click(login, R.id.btn_login);
        Screens.waitFor(() -> "验证码错误".equals(Screens.toast()));
        Screens.type(login, R.id.et_login_code, code);
        Screens.click(login, R.id.btn_login);
        assertTrue(Screens.awaitNext(login) instanceof MainActivity);
    }

    @Test
    public void weChatLoginRegistersANewAccountThenLogsItIn() throws Exception {
        String phone = Screens.newPhone();
        Activity login = loginScreen();
        Screens.click(login, R.id.iv_login_wechat);
        Activity form = Screens.awaitNext(login);
        // With no linked account, this login button leads to the WriteUserDataActivity form
        // instead of the main screen.
        assertTrue(form instanceof WriteUserDataActivity);
        Screens.type(form, R.id.et_wud_name, "微信用户");
        Screens.type(form, R.id.et_code, sendCode(form, R.id.et_phone, phone));
        Screens.type(form, R.id.et_pwd, "abc123");
        Screens.click(form, R.id.wie_wud_user_type);
        Screens.choose(1);
        pickSchool(form, R.id.wie_wud_school);
        Screens.click(form, R.id.btn_wud_upload);
        Screens.waitFor(form::isFinishing);
        assertFalse("the wait dialog closes with the screen", Screens.dialog().isShowing());
        assertTrue(Screens.awaitNext(form, MainActivity.class) instanceof MainActivity);
        String id = MainApp.getUserModel().getId();
        assertEquals(phone, MainApp.getUserModel().getPhone());
        // logged out, the same WeChat account logs in straight away
        com.galdedex.wzh_lib.util.WzhSpUtil.removeSp("userModel");
        MainApp.setUserModel(null);
        login = loginScreen();
        Screens.click(login, R.id.iv_login_wechat);
        // This time the same button skips the form, and the user has the id created on the first
        // pass.
        assertTrue(Screens.awaitNext(login) instanceof MainActivity);
        assertEquals(id, MainApp.getUserModel().getId());
    }

    @Test
    public void expertRegistersInTwoStepsThenLogsIn() throws Exception {
        String phone = Screens.newPhone();
        Activity login = loginScreen();
        // tv_login_type is clicked before register, so the register screen opens for the expert
        // type.
        Screens.click(login, R.id.tv_login_type);
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        Screens.type(register, R.id.et_code, sendCode(register, R.id.et_phone, phone));
        Screens.type(register, R.id.et_pwd, "expert1");
        Screens.click(register, R.id.btn_register);
        // For this type, the register button opens the profile form as a second step instead of
        // finishing the registration.
        Activity form = Screens.awaitNext(register);
        assertTrue(form instanceof WriteUserDataActivity);
        Screens.type(form, R.id.et_wud_e_name, "王老师");
        Screens.type(form, R.id.et_wud_e_intro, "高考志愿填报十年");
        Screens.click(form, R.id.wie_wud_e_gender);
        Screens.choose(1);
        // Avatar and certificate each go through the album flow in choosePhoto.
        choosePhoto(form, R.id.cv_wud_e_avatar);
        choosePhoto(form, R.id.cv_wud_e_certificate);
        Screens.click(form, R.id.btn_wud_upload);
        Screens.waitFor(form::isFinishing);
        assertEquals("注册成功", Screens.toast());
        assertFalse("the wait dialog closes with the screen", Screens.dialog().isShowing());

        // Expert logins land on MineExpertActivity instead of MainActivity, and the saved user
        // carries the uploaded image.
        login = login(phone, "expert1");
        Activity home = Screens.awaitNext(login);
        assertTrue(home instanceof MineExpertActivity);
        assertTrue(MainApp.getUserModel().isExpertType());
        assertNotNull(MainApp.getUserModel().getImage());
        // the app started again with the expert saved leads to the workspace too
        MainApp.setUserModel(null);
        assertTrue(Screens.next(Screens.launch()) instanceof MineExpertActivity);
    }

    /** Picks a photo from the album for the control, as the system's gallery answers. */
    private void choosePhoto(Activity form, int control) throws Exception {
        Screens.click(form, control);
        Screens.choose(1);
        // Clicking the control and choosing option 1 starts an album intent, captured here so the
        // result can be delivered against it.
        Intent pick = shadowOf(form).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        Uri uri = Uri.fromFile(photo);
        // Registers a stream for the temp file's URI so the app reads these bytes when it opens
        // the picked photo; the bytes differ per control id.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(("photo " + control).getBytes()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void readTheUserAgreement() throws Exception {
        Activity about = Screens.open(new Intent(MainApp.getContext(), AboutActivity.class));
        Screens.click(about, R.id.btn_aa_protocol);
        Activity protocol = Screens.awaitNext(about);
        assertTrue(protocol instanceof RegisterProtocolActivity);
        // The protocol page loads its HTML asynchronously, so this waits until loadDataWithBaseURL
        // has been called on the WebView before reading the data.
        Screens.waitFor(() -> shadowOf(((android.webkit.WebView) protocol.findViewById(R.id.wv_protocol)))
                .getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(((android.webkit.WebView) protocol.findViewById(R.id.wv_protocol)))
                .getLastLoadDataWithBaseURL().data;
        // The HTML is the assertion message, so a failure prints what was actually loaded.
        assertTrue(html, html.contains("用户协议"));
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        String phone = Screens.newPhone();
        registerUser(phone, "abc123");
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_login_forget);
        Activity forget = Screens.awaitNext(login);
        Screens.type(forget, R.id.et_code, sendCode(forget, R.id.et_phone, phone));
        Screens.click(forget, R.id.btn_fp_next);
        Activity next = Screens.awaitNext(forget, ForgetPwdNextActivity.class);
        assertTrue(next instanceof ForgetPwdNextActivity);
        Screens.type(next, R.id.et_pwd, "newpw1");
        Screens.type(next, R.id.et_pwd_again, "newpw2");
        Screens.click(next, R.id.btn_fpn_upload);
        // The mismatch is caught on the screen before anything is sent; retyping only the second
        // field is enough to pass.
        assertEquals("两次输入的密码不一致", Screens.toast());
        Screens.type(next, R.id.et_pwd_again, "newpw1");
        Screens.click(next, R.id.btn_fpn_upload);
        // After the change, the reset screen starts LoginActivity, and only then is the new
        // password tried.
        assertTrue(Screens.awaitNext(next) instanceof LoginActivity);
        assertEquals("密码已修改", Screens.toast());
        assertTrue(Screens.awaitNext(login(phone, "newpw1")) instanceof MainActivity);
    }

    @Test
    public void feedbackThenLogOut() throws Exception {
        registerUser(Screens.newPhone(), "abc123");
        Activity setting = Screens.open(new Intent(MainApp.getContext(), SettingActivity.class));
        Screens.click(setting, R.id.wie_setting_advice);
        Activity advice = Screens.awaitNext(setting);
        assertTrue(advice instanceof AdviceActivity);
        ((TextView) advice.findViewById(R.id.et_advice_content)).setText("希望多些院校数据");
        // tv_base_right is the title bar's right-hand action, which submits the feedback.
        Screens.click(advice, R.id.tv_base_right);
        Screens.waitFor(() -> "意见已提交".equals(Screens.toast()));

        // Logout asks for confirmation; pressing the positive button opens the login screen and
        // clears the saved user.
        Screens.click(setting, R.id.btn_setting_logout);
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.awaitNext(setting) instanceof LoginActivity);
        assertNull(MainApp.getUserModel());
    }

    @Test
    public void loggedInElsewhereGoesBackToLoginWithTheNotice() throws Exception {
        String phone = Screens.newPhone();
        registerUser(phone, "abc123");
        // Lets work left over from registration finish first, so the direct login below is not
        // interleaved with it.
        Screens.settle();
        // the same account logs in on another device
        FormBody form = new FormBody.Builder().add("phone", phone)
                .add("password", WzhAppUtil.getShaPwd("abc123")).add("token", "other-device").build();
        // Posts the login straight to the server with the SHA-hashed password and a different
        // token; the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().post(form)
                .url(mServer.url() + "/api/loginApiController/loginUserPhone").build()).execute().close();
        Activity advice = Screens.open(new Intent(MainApp.getContext(), AdviceActivity.class));
        ((TextView) advice.findViewById(R.id.et_advice_content)).setText("还在吗");
        // The feedback submit is the app's next request after the other login, and its reply is
        // what sends the app back to login.
        Screens.click(advice, R.id.tv_base_right);
        Activity login = Screens.awaitNext(advice);
        assertTrue(login instanceof LoginActivity);
        // The extra defaults to false, so true here shows that the app set offLine when
        // redirecting.
        assertTrue(login.getIntent().getBooleanExtra("offLine", false));
        assertNull(MainApp.getUserModel());
        assertTrue(Screens.dialog().isShowing());
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("下线通知"));
    }
}
