/*
 * Tests the app's Mine-tab features by driving its real screens under Robolectric against a local
 * test server. After each step they check both what the screens show and what the server then
 * stores. Each test registers fresh users through Screens and moves between screens by clicking
 * view ids. post() replays the app's own form-encoded API calls with the current token, which lets
 * a test seed data for other users or read back account fields. Helpers such as fromMine,
 * recharge, setPayPwd and withdraw wrap flows that run over several screens. All of them share
 * MainApp's current user model, which every registration or login replaces, so tests take a user's
 * id right after creating that user.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.invite.chat.ChatWithFriendActivity;
import com.galdedex.selectcollege.activity.main.BigImgActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.mine.MineMsgActivity;
import com.galdedex.selectcollege.activity.mine.setting.AboutActivity;
import com.galdedex.selectcollege.activity.mine.msg.MsgDetailActivity;
import com.galdedex.selectcollege.activity.mine.vip.BuyVipPayActivity;
import com.galdedex.selectcollege.activity.mine.wallet.SetPayPwd2Activity;
import com.galdedex.selectcollege.activity.mine.wallet.SetPayPwdActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WithdrawActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WithdrawSuccessActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.wxapi.WXPayEntryActivity;
import com.galdedex.wzh_lib.other.WzhStaticVariable;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.http.WzhOkHttp;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.util.WzhFileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import standin.server.StandInServer;
import standin.server.TestOnly;

/**
 * The Mine tab's features (the "Me" page, profile, messages, VIP, wallet, invitations, app update), run through the
 * app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set before each test by setUp; supplies the API base url, the last SMS code sent to each
     * phone, and the TestOnly hooks that mark orders paid, set balances or publish versions.
     */
    private StandInServer mServer;

    @After
    public void tearDown() {
        MainApp.setUserModel(null); // the next test class starts with no user in memory
    }

    @Before
    public void setUp() throws Exception {
        // Taken fresh in each setUp, so every test talks to the server Screens provides rather
        // than one held from an earlier test.
        mServer = Screens.server();
        // Permissions are granted before any screen opens, so the tests never have to answer a
        // permission prompt.
        Screens.grantPermissions();
    }


    /**
     * Types the phone only when phoneField is nonzero. setPayPwd passes 0 because the code goes to
     * the logged-in user's phone and that screen has no phone field. After the tap, it waits until
     * the server has recorded a code for the phone and returns that code.
     */
    private String sendCode(Activity screen, int phoneField, int sendButton, String phone) throws Exception {
        if (phoneField != 0) {
            Screens.type(screen, phoneField, phone);
        }
        Screens.click(screen, sendButton);
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        return mServer.lastCode(phone);
    }

    /** Registers a user through the register screen (北京市第四中学); returns the main screen it lands on. */
    private Activity registerUser(String phone) throws Exception {
        // The index 1 selects the school named in the doc comment. After this call MainApp's user
        // model is the new account, so callers read getId() straight away, before any later
        // registration replaces it.
        Activity main = Screens.registerUser(phone, 1);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Opens the Mine tab's entry with that id. */
    private Activity fromMine(Activity main, int entry) throws Exception {
        // The Mine tab is clicked first so the entry view is on screen. awaitNext then returns the
        // screen that the entry started from main.
        Screens.click(main, R.id.fl_main_mine);
        Screens.click(main, entry);
        return Screens.awaitNext(main);
    }

    /** Back on the Me page, which reloads the account from the server; then opens the wallet. */
    private Activity reopenWallet(Activity main, float balance) throws Exception {
        // Leaving the Mine tab for Home and coming back makes the Me page fetch the account again.
        Screens.click(main, R.id.fl_main_home);
        Screens.click(main, R.id.fl_main_mine);
        // Waits until the in-memory balance equals the expected figure exactly. The amounts used
        // are whole numbers such as 50, which floats hold exactly, so == works here.
        Screens.waitFor(() -> MainApp.getUserModel().getBalance() == balance);
        return fromMine(main, R.id.fl_fm_wallet);
    }

    /** Picks a photo from the album for the control, as the system's gallery answers. */
    private void choosePhoto(Activity screen, int control) throws Exception {
        Screens.click(screen, control);
        // Option 1 of the chooser is the album.
        Screens.choose(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // A real temp file gives the Uri a path. Its content comes from the stream registered with
        // the shadow resolver, and the nanoTime suffix makes the bytes differ on every call.
        Uri uri = Uri.fromFile(File.createTempFile("photo", ".jpg"));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(("photo " + System.nanoTime()).getBytes()));
        // Delivers RESULT_OK with the Uri to the screen, as the gallery's answer to the pick
        // intent it started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Picks the place once the address screen lists it; returns the intent of the screen it leads to. */
    private static Intent pickPlace(Activity screen, String place) throws Exception {
        // Waits until the place text is shown, because clicking before the list holds it would
        // find nothing. The returned intent is not opened here; the caller decides whether to open
        // it or deliver it as a new intent.
        Screens.waitFor(() -> Screens.text(screen).contains(place));
        Screens.clickText(screen, place);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Hands a child screen's result back to the screen that started it for a result. */
    private void returnResult(Activity parent, Activity child) {
        // The child's own starting intent serves as the request being answered, together with the
        // result code and data the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Lets the parent run its result handling before the test reads its state.
        Screens.idle();
    }

    private static void shows(Activity screen, String text) {
        String shown = Screens.text(screen);
        // The whole shown text is the failure message, so a failed check prints what the screen
        // actually held.
        assertTrue(shown, shown.contains(text));
    }

    /**
     * The pay-password widget is a ViewGroup with the EditText at child index 1; the text is set
     * directly rather than typed key by key.
     */
    private static void typePayPwd(Activity screen, int id, String pwd) {
        ((EditText) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).setText(pwd);
    }

    /** Recharges through the wallet's screens with Alipay; the platform then reports the payment (the test stands in for it). */
    private Activity recharge(Activity wallet, int amount, boolean paid) throws Exception {
        // amount is the view id of a preset amount, for example R.id.tv_r_100. Alipay is always
        // chosen, so the flow ends on a result screen instead of handing off to WeChat.
        Screens.click(wallet, R.id.ll_wallet_recharge);
        Activity recharge = Screens.awaitNext(wallet);
        Screens.click(recharge, amount);
        Screens.click(recharge, R.id.rl_r_alipay);
        Screens.click(recharge, R.id.btn_r_recharge);
        Activity result = Screens.awaitNext(recharge);
        // Only when paid is true is the user's latest order marked paid on the server. That is
        // what credits the balance later checks expect; with paid false the order stays unpaid.
        if (paid) {
            TestOnly.payLastOrder(mServer, MainApp.getUserModel().getId());
        }
        return result;
    }

    /** Sets the first pay password from the wallet: SMS code, then the 6 digits. */
    private void setPayPwd(Activity wallet, int row, String pwd) throws Exception {
        // row is the wallet's pay-password entry, which differs between the user wallet
        // (ll_wallet_pwd) and the expert wallet (ll_wallet_e_pwd).
        Screens.click(wallet, row);
        Activity code = Screens.awaitNext(wallet);
        assertTrue(code instanceof SetPayPwdActivity);
        // The code is sent to the logged-in user's phone, so sendCode is given no phone field.
        Screens.type(code, R.id.et_spp_code, sendCode(code, 0, R.id.tv_spp_code, MainApp.getUserModel().getPhone()));
        Screens.click(code, R.id.btn_spp_next);
        Activity set = Screens.awaitNext(code);
        typePayPwd(set, R.id.pet_spp2_pwd, pwd);
        Screens.click(set, R.id.btn_spp2_upload);
        Activity success = Screens.awaitNext(set);
        assertEquals("密码设置成功", Screens.toast());
        shows(success, "已设置支付密码!");
        Screens.click(success, R.id.btn_spps_finish);
        // Pressing finish on the success screen must also close the code screen that began the
        // flow, leaving the wallet on top.
        assertTrue(code.isFinishing());
    }

    /** Posts to the server as a logged-in account from this device, as the app does. */
    private JsonObject post(String path, String userId, String... params) throws Exception {
        // The token is always sent. userId is left out when null, as it is for calls made before
        // login, such as SMS requests and registration.
        FormBody.Builder form = new FormBody.Builder().add("token", MainApp.getToken());
        if (userId != null) {
            form.add("userId", userId);
        }
        // params are read as key/value pairs. An odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // try-with-resources closes the response. A body that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject account(String userId) throws Exception {
        // Returns the server's resultData for the user. A field the server never set is absent,
        // which tests check with has().
        return post("userApiController/getUserInfo", userId).getAsJsonObject("resultData");
    }

    @Test
    public void mePageChangesTheBackgroundAndRefreshes() throws Exception {
        String phone = Screens.newPhone();
        Activity main = registerUser(phone);
        Screens.click(main, R.id.fl_main_mine);
        // The Me page shows the phone number as the name while no nickname is set.
        shows(main, phone);
        shows(main, "开通VIP");
        // The new background is uploaded and saved on the server, which the toast confirms.
        choosePhoto(main, R.id.tv_fm_change_bg);
        Screens.waitFor(() -> "背景已修改".equals(Screens.toast()));
        // The stored value is read from the server, so the wait below checks that the page copies
        // the server's copy into the user model.
        String bg = account(MainApp.getUserModel().getId()).get("bgImg").getAsString();
        // coming back to the tab reloads the account from the server
        Screens.click(main, R.id.fl_main_home);
        Screens.click(main, R.id.fl_main_mine);
        Screens.waitFor(() -> bg.equals(MainApp.getUserModel().getBgImg()));
        // no avatar yet: nothing to enlarge
        Screens.click(main, R.id.civ_fm_avatar);
        // A fresh account has no avatar, so tapping it starts no screen and Screens.next returns
        // null.
        assertNull(Screens.next(main));
    }

    @Test
    public void editMyProfileThenEnlargeTheAvatar() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity profile = fromMine(main, R.id.tv_fm_mine);
        assertTrue(profile instanceof MineMsgActivity);
        // The name and signature editors are opened for a result, so returnResult must hand each
        // one's answer back before the profile shows it.
        Screens.click(profile, R.id.wie_mm_name);
        Activity name = Screens.awaitNext(profile);
        Screens.type(name, R.id.et_un_name, "小明");
        Screens.click(name, R.id.tv_base_right);
        returnResult(profile, name);
        Screens.click(profile, R.id.wie_mm_label);
        Activity sign = Screens.awaitNext(profile);
        Screens.type(sign, R.id.et_sl_content, "想读计算机");
        Screens.click(sign, R.id.tv_base_right);
        returnResult(profile, sign);
        Screens.click(profile, R.id.wie_mm_gender);
        // Gender option 1 is the value later read back from the server as "1".
        Screens.choose(1);
        Screens.click(profile, R.id.wie_mm_address);
        // The address picker runs as a chain: each pick starts the next level, which is opened by
        // hand from the intent pickPlace returns.
        Activity city = Screens.open(pickPlace(Screens.awaitNext(profile), "北京市"));
        Activity district = Screens.open(pickPlace(city, "北京市"));
        // The district's pick is delivered to the profile as a new intent rather than opened,
        // ending the chain on the profile.
        Screens.newIntent(profile, pickPlace(district, "西城区"));
        choosePhoto(profile, R.id.rl_mm_avatar);
        // Saving sends every pending edit together; the profile finishes only after the save
        // completes.
        Screens.click(profile, R.id.tv_base_right);
        Screens.waitFor(profile::isFinishing);

        JsonObject saved = account(MainApp.getUserModel().getId());
        assertEquals("小明", saved.get("nickname").getAsString());
        assertEquals("想读计算机", saved.get("label").getAsString());
        assertEquals("1", saved.get("gender").getAsString());
        // The stored address is the three picked levels joined without separators.
        assertEquals("北京市北京市西城区", saved.get("address").getAsString());
        shows(main, "小明");
        Screens.click(main, R.id.civ_fm_avatar);
        Activity big = Screens.awaitNext(main);
        assertTrue(big instanceof BigImgActivity);
        // "1/1" is the viewer's position for a single image, the avatar just uploaded.
        shows(big, "1/1");
    }

    @Test
    public void messageCenterListsCommentsAndLikesThenDeletes() throws Exception {
        String other = Screens.newPhone();
        // Registering this user first and then me leaves me as the current user; the other user's
        // id is taken before that switch.
        registerUser(other);
        String otherId = MainApp.getUserModel().getId();
        Activity main = registerUser(Screens.newPhone());
        String me = MainApp.getUserModel().getId();
        // I review a school; the other user comments on my review and likes it
        String review = post("commentApiController/addComment", me, "type", "6", "objectId", "10590",
                "content", "校园很大").getAsJsonObject("resultData").get("id").getAsString();
        post("commentApiController/addComment", otherId, "type", "7", "objectId", review, "content", "说得对");
        post("praiseApiController/addPraise", otherId, "type", "6", "objectId", review);
        // count1 is checked on the server before the screens are opened, so the drop to 0 below
        // comes from viewing the list.
        assertEquals(1, post("userApiController/getMsgCount", me).getAsJsonObject("resultData").get("count1").getAsInt());

        Activity center = fromMine(main, R.id.iv_fm_msg);
        Screens.click(center, R.id.wie_mc_praise);
        Activity likes = Screens.awaitNext(center);
        // Lists fill in after the screen opens, so the test waits for the content before checking
        // the text beside it.
        Screens.waitFor(() -> Screens.text(likes).contains(other));
        shows(likes, "赞了你");
        Screens.click(center, R.id.wie_mc_comment);
        Activity comments = Screens.awaitNext(center);
        assertTrue(comments instanceof MsgDetailActivity);
        Screens.waitFor(() -> Screens.text(comments).contains("说得对"));
        shows(comments, "评论了你");
        // Opening the comment list clears the unread counter on the server.
        assertEquals(0, post("userApiController/getMsgCount", me).getAsJsonObject("resultData").get("count1").getAsInt());

        // A long press on the message row brings up a menu whose first option deletes it.
        comments.findViewById(R.id.ll_item_ml_msg).performLongClick();
        Screens.choose(0);
        Screens.waitFor(() -> "已删除该消息".equals(Screens.toast()));
        assertFalse(Screens.text(comments).contains("说得对"));
        // The deletion is checked on the server as well as on screen.
        assertEquals(0, post("userApiController/findMsgList", me, "type", "1").getAsJsonArray("resultData").size());
    }

    /** Opens the message center's tab once its list shows the text. */
    private static Activity msgTab(Activity center, int tab, String text) throws Exception {
        // Each tab starts its own list screen from the center.
        Screens.click(center, tab);
        Activity list = Screens.awaitNext(center);
        Screens.waitFor(() -> Screens.text(list).contains(text));
        return list;
    }

    /** Taps the message that shows the text; opens the screen the tap starts (a conversation through the manifest). */
    private static Activity openMessage(Activity list, String text) throws Exception {
        // Clicks every row whose text contains the given text, not just the first match.
        ViewGroup rows = list.findViewById(R.id.rv_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.text(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
            }
        }
        // A one-element array holds the intent, because the lambda passed to waitFor can only
        // capture effectively final variables.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        // The started intent may carry only data, such as the conversation's Uri, so its component
        // is resolved through the package manager before it is opened.
        return Screens.open(next[0].setComponent(next[0].resolveActivity(list.getPackageManager())));
    }

    private static String day(int days) {
        // Formats the date that lies the given number of days from now, in local time. The L
        // literal keeps days * 86400000 in long arithmetic; for example day(3) is three days ahead
        // and day(0) is today.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void messageCenterTellsOfRepliesTripsTipsAndGroupsAndOpensThem() throws Exception {
        String other = Screens.newPhone();
        registerUser(other);
        String otherId = MainApp.getUserModel().getId();
        Activity main = registerUser(Screens.newPhone());
        String me = MainApp.getUserModel().getId();
        // my trip with my comment and today's trip with my trip diary; the other user's trip
        post("travelApiController/addTravel", me, "title", "周末去北大", "schoolId", "10001", "date", day(3));
        post("travelApiController/addTravel", me, "title", "今天去北大", "schoolId", "10001", "date", day(0));
        post("travelApiController/addTravel", otherId, "title", "清华一日游", "schoolId", "10003", "date", day(3));
        // Index 0 is taken as today's trip and index 1 as the one three days out, so the test
        // depends on the order in which the server lists a user's trips.
        JsonArray myTrips = post("travelApiController/getTravelList", me, "toId", me).getAsJsonArray("resultData");
        String today = myTrips.get(0).getAsJsonObject().get("id").getAsString();
        String mine = myTrips.get(1).getAsJsonObject().get("id").getAsString();
        String theirs = post("travelApiController/getTravelList", me, "toId", otherId).getAsJsonArray("resultData")
                .get(0).getAsJsonObject().get("id").getAsString();
        post("commentApiController/addComment", me, "type", "4", "objectId", mine, "content", "有人一起吗");
        post("travelApiController/addTravelAfter", me, "travelId", today, "content", "北大的食堂很好吃");
        String after = post("travelApiController/getTravelAfterList", me, "selfOnly", "1").getAsJsonArray("resultData").get(0)
                .getAsJsonObject().get("id").getAsString();
        // the other user replies to my comment, signs up for my trip, refuses me on his and tips my trip diary
        post("commentApiController/addComment", otherId, "type", "4", "objectId", mine, "toId", me, "content", "我去");
        post("travelApiController/joinTravel", otherId, "travelId", mine, "trueName", "林一", "phone", other);
        String join = post("travelApiController/joinTravel", me, "travelId", theirs, "trueName", "王二", "phone", "13900001111")
                .getAsJsonObject("resultData").get("id").getAsString();
        post("travelApiController/refuseJoin", otherId, "joinId", join, "reason", "人数已满");
        // The other user needs money and a pay password before he can send a tip, so the balance
        // is set directly and the password is saved with an SMS code of type 3.
        TestOnly.setBalance(mServer, other, 20);
        post("loginApiController/sendSMSUser", null, "phone", other, "type", "3");
        post("loginApiController/savePwdPay", otherId, "passwordPay", "pwd", "code", mServer.lastCode(other));
        // The tip of 8.5 is later shown with two decimals, as ￥8.50.
        post("travelApiController/reward", otherId, "afterId", after, "total", "8.5", "passwordPay", "pwd");
        // he hosts a group; he accepts me
        post("chatGroupApiController/joinGroup", otherId, "groupId", "g10001", "intro", "我", "reason", "建群");
        post("chatGroupApiController/groupHostApply", otherId, "groupId", "g10001", "infoExp", "学生会");
        post("chatGroupApiController/joinGroup", me, "groupId", "g10001", "intro", "我", "reason", "报考");
        // The first pending application is my join request; status 2 accepts it.
        post("chatGroupApiController/dealJoinApply", otherId, "applyId", post("chatGroupApiController/getJoinApplyList",
                otherId).getAsJsonArray("resultData").get(0).getAsJsonObject().get("id").getAsString(), "status", "2");
        JsonObject count = post("userApiController/getMsgCount", me).getAsJsonObject("resultData");
        // All six counters are joined into one string, so a mismatch reports every value at once.
        // JsonElement's toString prints the numbers as they arrived.
        assertEquals("1 0 1 0 2 1", count.get("count0") + " " + count.get("count1") + " " + count.get("count2") + " "
                + count.get("count3") + " " + count.get("count4") + " " + count.get("count5"));

        Activity center = fromMine(main, R.id.iv_fm_msg);
        Activity notices = msgTab(center, R.id.wie_mc_notice, "群主已同意你加入北京大学2025新生群");
        shows(notices, "点击进群");
        // The notice opens a conversation whose Uri names the group as targetId.
        Activity group = openMessage(notices, "点击进群");
        assertTrue(group instanceof ChatWithFriendActivity);
        assertEquals("g10001", group.getIntent().getData().getQueryParameter("targetId"));
        Activity replies = msgTab(center, R.id.wie_mc_me, "我去");
        shows(replies, other);
        // A reply opens my own trip, identified by its title.
        Activity mineTrip = openMessage(replies, "我去");
        Screens.waitFor(() -> Screens.text(mineTrip).contains("周末去北大"));
        Activity trips = msgTab(center, R.id.wie_mc_travel, "报名了你的约游：周末去北大");
        shows(trips, "约游:北京大学");
        shows(trips, "拒绝了你的报名：人数已满");
        shows(trips, "约游:清华大学");
        Activity trip = openMessage(trips, "拒绝了你的报名");
        Screens.waitFor(() -> Screens.text(trip).contains("清华一日游"));
        Activity tips = msgTab(center, R.id.wie_mc_award, "￥8.50");
        shows(tips, "打赏了你的游后感");
        Activity diary = openMessage(tips, "￥8.50");
        Screens.waitFor(() -> Screens.text(diary).contains("北大的食堂很好吃"));
    }

    @Test
    public void buyVipFromTheBalanceOnlyWhenItCovers() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity vip = fromMine(main, R.id.fl_fm_vip);
        // The VIP price comes from the server, so the test waits for it before opening the pay
        // screen.
        Screens.waitFor(() -> Screens.text(vip).contains("￥98.00"));
        shows(vip, "立即开通");
        Screens.click(vip, R.id.btn_vip_open);
        Activity pay = Screens.awaitNext(vip);
        assertTrue(pay instanceof BuyVipPayActivity);
        // "(¥0.0)" is the current balance shown beside the balance option, zero for a new account.
        Screens.waitFor(() -> Screens.text(pay).contains("(¥0.0)"));
        Screens.click(pay, R.id.rl_pw_ye);
        Screens.click(pay, R.id.btn_pw_pay);
        Screens.waitFor(() -> "余额不足".equals(Screens.toast()));
        // Alipay answers unpaid: the result screen says so and nothing is granted
        Screens.click(pay, R.id.rl_pw_zfb);
        Screens.click(pay, R.id.btn_pw_pay);
        Activity result = Screens.awaitNext(pay);
        assertTrue(result instanceof WXPayEntryActivity);
        shows(result, "充值失败");
        String me = MainApp.getUserModel().getId();
        // The unpaid order gives no VIP: the server account has no isVip field.
        assertFalse(account(me).has("isVip"));

        Screens.click(result, R.id.btn_pr_finish);
        // Closing the result and backing out of the pay screen leaves the VIP screen as the one to
        // reopen from.
        pay.onBackPressed();
        // 100 recharged and paid: now the balance covers the price
        recharge(fromMine(main, R.id.fl_fm_wallet), R.id.tv_r_100, true);
        Screens.click(vip, R.id.btn_vip_open);
        Activity pay2 = Screens.awaitNext(vip);
        Screens.waitFor(() -> Screens.text(pay2).contains("(¥100.0)"));
        Screens.click(pay2, R.id.rl_pw_ye);
        Screens.click(pay2, R.id.btn_pw_pay);
        Screens.waitFor(() -> "已开通vip".equals(Screens.toast()));
        // 100 recharged minus the 98 price leaves 2 on the server.
        assertEquals(2f, account(me).get("balance").getAsFloat(), 0.001f);
        Activity again = fromMine(main, R.id.fl_fm_vip);
        // The VIP page now shows the expiry line instead of the offer.
        Screens.waitFor(() -> Screens.text(again).contains("有效期:"));
        shows(again, "我的vip");
    }

    @Test
    public void walletShowsTheBalanceTheServerHolds() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        // A new account's wallet shows a zero balance.
        shows(wallet, "￥0.00");
        recharge(wallet, R.id.tv_r_50, true);
        // a profile save can't set money
        post("userApiController/saveInfo", MainApp.getUserModel().getId(), "balance", "1000", "lockedTotal", "9");
        Activity again = reopenWallet(main, 50);
        shows(again, "￥50.00");
        // lockedTotal stays 0.00 even though 9 was sent.
        shows(again, "0.00");
        assertFalse(Screens.text(again).contains("1000"));
    }

    @Test
    public void rechargeByAlipayAnswersUnpaid() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        Screens.click(wallet, R.id.ll_wallet_recharge);
        Activity recharge = Screens.awaitNext(wallet);
        // Empty amount and zero amount are each refused on the screen before any order is made.
        Screens.click(recharge, R.id.btn_r_recharge);
        assertEquals("请输入金额", Screens.toast());
        Screens.type(recharge, R.id.et_r_money, "0");
        Screens.click(recharge, R.id.btn_r_recharge);
        assertEquals("金额必须大于0", Screens.toast());
        Screens.click(recharge, R.id.tv_r_20);
        // WeChat (the default) isn't on this device: the order goes to its SDK and no answer comes back
        WzhStaticVariable.sPayMoneyModel = null;
        Screens.click(recharge, R.id.btn_r_recharge);
        Screens.waitFor(() -> WzhStaticVariable.sPayMoneyModel != null);
        // With no WeChat answer, the recharge screen starts no result screen.
        assertNull(Screens.next(recharge));
        Screens.click(recharge, R.id.rl_r_alipay);
        Screens.click(recharge, R.id.btn_r_recharge);
        Activity result = Screens.awaitNext(recharge);
        shows(result, "失败充值金额：");
        // The failure screen shows the chosen preset amount.
        shows(result, "￥20.00");
        shows(result, "充值失败");
        // No money came in, so the server has never set a balance field for the account.
        assertFalse(account(MainApp.getUserModel().getId()).has("balance"));
    }

    @Test
    public void balanceLogRewardMessagesAndTheFrozenAmount() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        String me = MainApp.getUserModel().getId();
        // a friend I invited registers: the reward is frozen until released
        String friend = Screens.newPhone();
        // Sending an invite from my account before the friend registers is what ties the friend's
        // signup reward to me.
        post("loginApiController/inviteRegSMS", me, "phone", friend);
        post("loginApiController/sendSMSUser", null, "phone", friend, "type", "1");
        post("loginApiController/registUserPhone", null, "phone", friend, "password", "x", "code", mServer.lastCode(friend));
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        recharge(wallet, R.id.tv_r_50, true);
        Activity again = reopenWallet(main, 50);
        // The frozen invite reward of 5.00 appears on the wallet next to the 50 balance.
        shows(again, "5.00");

        Screens.click(again, R.id.ll_wallet_djd);
        Activity frozen = Screens.awaitNext(again);
        // The trailing newline makes the wait match the heading line itself rather than the same
        // word inside longer text.
        Screens.waitFor(() -> Screens.text(frozen).contains("待解冻\n"));
        shows(frozen, "￥5.00");
        Screens.click(again, R.id.tv_wallet_reward);
        Activity rewards = Screens.awaitNext(again);
        Screens.waitFor(() -> Screens.text(rewards).contains("奖励\n"));
        shows(rewards, "￥5.00");
        // The reward list holds only rewards, so the 50 recharge must not appear there.
        assertFalse(Screens.text(rewards).contains("50.00"));
        Screens.click(again, R.id.ll_wallet_balance);
        Activity log = Screens.awaitNext(again);
        Screens.waitFor(() -> Screens.text(log).contains("充值"));
        shows(log, "50.00");
        // The balance log holds both the recharge and the frozen invite reward, with the friend's
        // phone in its text.
        shows(log, "邀请好友" + friend + "注册的奖励(待解冻)");
    }

    @Test
    public void setThenChangeThePayPassword() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        setPayPwd(wallet, R.id.ll_wallet_pwd, "123456");
        Screens.click(wallet, R.id.ll_wallet_pwd);
        Activity old = Screens.awaitNext(wallet);
        // Once a password is set, the same wallet row opens the old-password check instead of the
        // SMS flow.
        assertTrue(old instanceof SetPayPwd2Activity);
        shows(old, "请输入原密码");
        typePayPwd(old, R.id.pet_spp2_pwd, "654321");
        Screens.click(old, R.id.btn_spp2_upload);
        Screens.waitFor(() -> "支付密码错误".equals(Screens.toast()));
        typePayPwd(old, R.id.pet_spp2_pwd, "123456");
        Screens.click(old, R.id.btn_spp2_upload);
        Activity change = Screens.awaitNext(old);
        shows(change, "请输入6位数的支付密码");
        typePayPwd(change, R.id.pet_spp2_pwd, "112233");
        Screens.click(change, R.id.btn_spp2_upload);
        Activity success = Screens.awaitNext(change);
        assertEquals("密码已修改", Screens.toast());
        shows(success, "成功修改支付密码");
        String me = MainApp.getUserModel().getId();
        // The app sends the SHA form of the password, so the check hashes the same way. The old
        // password now gets 1010 and the new one gets 0.
        assertEquals(1010, post("loginApiController/verifyPwdPay", me, "passwordPay", WzhAppUtil.getShaPwd("123456"))
                .get("resultCode").getAsInt());
        assertEquals(0, post("loginApiController/verifyPwdPay", me, "passwordPay", WzhAppUtil.getShaPwd("112233"))
                .get("resultCode").getAsInt());
    }

    @Test
    public void bindTheAlipayAccountBeforeWithdrawing() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        Screens.click(wallet, R.id.ll_wallet_withdraw);
        Activity account = Screens.awaitNext(wallet);
        // With no Alipay account on file, withdrawing opens the account screen with a prompt.
        assertEquals("请先设置支付宝账号", Screens.toast());
        Screens.click(account, R.id.tv_base_right);
        assertEquals("请输入支付宝账号", Screens.toast());
        Screens.type(account, R.id.et_wa_account, "xiaoming@example.com");
        Screens.type(account, R.id.et_wa_name, "王小明");
        Screens.click(account, R.id.tv_base_right);
        // Saving a valid account goes straight on to the withdraw screen.
        assertTrue(Screens.awaitNext(account) instanceof WithdrawActivity);
        assertEquals("账号已保存", Screens.toast());
        JsonObject saved = account(MainApp.getUserModel().getId());
        assertEquals("xiaoming@example.com", saved.get("alipayAccount").getAsString());
        assertEquals("王小明", saved.get("alipayTrueName").getAsString());
    }

    /** Shares on WeChat, then pays with the password typed into the pay dialog. */
    private void withdraw(Activity withdraw, String money, String pwd) throws Exception {
        Screens.type(withdraw, R.id.et_wd_money, money);
        Screens.click(withdraw, R.id.btn_wd_withdraw);
        // The first dialog is the share sheet; the test waits until it is showing with its WeChat
        // icon.
        Screens.waitFor(() -> Screens.dialog() != null && Screens.dialog().isShowing()
                && Screens.dialog().findViewById(R.id.iv_dialog_wechat) != null);
        Screens.dialog().findViewById(R.id.iv_dialog_wechat).performClick();
        // the pay dialog opens once the share is done
        Screens.waitFor(() -> Screens.dialog().findViewById(R.id.et_dialog_pwd) != null);
        ((EditText) Screens.dialog().findViewById(R.id.et_dialog_pwd)).setText(pwd);
        Screens.dialog().findViewById(R.id.btn_dialog_pay).performClick();
    }

    @Test
    public void withdrawChecksThePayPasswordAndTheBalance() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Activity wallet = fromMine(main, R.id.fl_fm_wallet);
        setPayPwd(wallet, R.id.ll_wallet_pwd, "135790");
        recharge(wallet, R.id.tv_r_100, true);
        Screens.click(wallet, R.id.ll_wallet_withdraw);
        Activity account = Screens.awaitNext(wallet);
        Screens.type(account, R.id.et_wa_account, "13700001111");
        Screens.type(account, R.id.et_wa_name, "李华");
        Screens.click(account, R.id.tv_base_right);
        Activity withdraw = Screens.awaitNext(account);
        Screens.type(withdraw, R.id.et_wd_money, "30");
        // 30 is below the 50 minimum, so it is refused before any dialog appears.
        Screens.click(withdraw, R.id.btn_wd_withdraw);
        assertEquals("金额50以上才可以提现", Screens.toast());
        // A wrong password is refused on the server and leaves the balance alone.
        withdraw(withdraw, "60", "000000");
        Screens.waitFor(() -> "支付密码错误".equals(Screens.toast()));
        withdraw(withdraw, "60", "135790");
        Activity done = Screens.awaitNext(withdraw);
        assertTrue(done instanceof WithdrawSuccessActivity);
        shows(done, "￥60");
        String me = MainApp.getUserModel().getId();
        // 100 recharged minus 60 withdrawn leaves 40.
        assertEquals(40f, account(me).get("balance").getAsFloat(), 0.001f);
        // the rest doesn't cover another 60
        Screens.click(wallet, R.id.ll_wallet_withdraw);
        Activity second = Screens.awaitNext(wallet);
        withdraw(second, "60", "135790");
        Screens.waitFor(() -> "余额不足".equals(Screens.toast()));
        // A refused withdrawal leaves the balance at 40.
        assertEquals(40f, account(me).get("balance").getAsFloat(), 0.001f);
    }

    @Test
    public void inviteAFriendToRegisterBySms() throws Exception {
        String mine = Screens.newPhone();
        Activity main = registerUser(mine);
        String me = MainApp.getUserModel().getId();
        Activity invite = fromMine(main, R.id.fl_fm_share);
        shows(invite, "邀请好友注册，好友注册成功后您可获得奖励");
        Screens.click(invite, R.id.iv_ra_wechat);
        Screens.waitFor(() -> "已分享".equals(Screens.toast()));
        Screens.type(invite, R.id.et_ra_phone, mine);
        Screens.click(invite, R.id.tv_ra_recommend);
        // My own, already registered phone is refused as an invite target.
        Screens.waitFor(() -> "该手机号已注册".equals(Screens.toast()));
        String friend = Screens.newPhone();
        Screens.type(invite, R.id.et_ra_phone, friend);
        Screens.click(invite, R.id.tv_ra_recommend);
        Screens.waitFor(() -> "已发送邀请".equals(Screens.toast()));
        registerUser(friend);
        // The friend's signup credits me with 5 in the frozen total, not the spendable balance.
        assertEquals(5f, account(me).get("lockedTotal").getAsFloat(), 0.001f);
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() throws Exception {
        // The About screen shows the installed version, 1.0.
        Activity about = Screens.open(new Intent(MainApp.getContext(), AboutActivity.class));
        shows(about, "v1.0");
        Screens.launch();
        // There is no callback to wait for, so the test waits a fixed second and then checks that
        // no update dialog came up.
        long until = System.currentTimeMillis() + 1000; // the server's answer is there well before
        Screens.waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(Screens.dialog() != null && Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.btn_dialog_uv_update) != null);
        // Publishing version 2 on the server is what makes the next launch offer the update with
        // these release notes.
        TestOnly.publishVersion(mServer, "Android", "2", "http://www.campus-app.example/download/app-2.apk", "修复了已知问题");
        // The outer finally publishes version 1 again, so the server stops offering an update even
        // if a check here fails.
        try {
            Screens.launch();
            Screens.waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.btn_dialog_uv_update) != null);
            assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("修复了已知问题"));
            Screens.dialog().findViewById(R.id.btn_dialog_uv_update).performClick();
            // Tapping update swaps the offer for a progress dialog while the package downloads.
            assertTrue(Screens.dialog() instanceof ProgressDialog && Screens.dialog().isShowing());
            assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("正在更新,请稍后..."));
            // the server's package comes down; it isn't signed like this app, so it isn't installed
            ProgressDialog progress = (ProgressDialog) Screens.dialog();
            Screens.waitFor(() -> !progress.isShowing());
            assertEquals("下载失败", Screens.toast());
            Context app = MainApp.getContext();
            File apk = new File(WzhFileUtil.getWzhFilePath(app), app.getString(R.string.app_name) + ".apk");
            // The file saved under the app's file path, named after app_name, matches the package
            // the server serves byte for byte.
            assertArrayEquals(StandInServer.class.getResourceAsStream("app.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
            // The saved file sits where the app's FileProvider can hand out a Uri for it.
            assertNotNull(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk));
            // the connection drops partway through the package: the download ends as failed
            Field field = WzhOkHttp.class.getDeclaredField("sOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(WzhOkHttpManager.getInstance());
            field.set(WzhOkHttpManager.getInstance(), client.newBuilder().addInterceptor(chain -> {
                Response whole = chain.proceed(chain.request());
                // The wrapped source returns at most 100 bytes on its first read and throws on
                // every read after that, as a connection dropping after the start would.
                Source dropping = new ForwardingSource(whole.body().source()) {
                    private boolean mRead;

                    @Override
                    public long read(Buffer sink, long count) throws IOException {
                        if (mRead) {
                            throw new SocketException("Connection reset");
                        }
                        mRead = true;
                        return super.read(sink, 100);
                    }
                };
                // Only GET bodies are wrapped, so the POST version check still gets a whole answer
                // and only the package download breaks. The original contentLength is kept, so the
                // reader expects bytes that never arrive.
                return "GET".equals(chain.request().method()) ? whole.newBuilder().body(ResponseBody.create(
                        whole.body().contentType(), whole.body().contentLength(), Okio.buffer(dropping))).build() : whole;
            }).build());
            try {
                Screens.launch();
                Screens.waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.btn_dialog_uv_update) != null);
                Screens.dialog().findViewById(R.id.btn_dialog_uv_update).performClick();
                ProgressDialog dropped = (ProgressDialog) Screens.dialog();
                Screens.waitFor(() -> !dropped.isShowing());
                assertEquals("下载失败", Screens.toast());
            } finally {
                // The original client is put back, so later calls in the app go through the
                // unwrapped client.
                field.set(WzhOkHttpManager.getInstance(), client);
            }
        } finally {
            TestOnly.publishVersion(mServer, "Android", "1", "http://www.campus-app.example/download/app-1.apk", "首个版本");
        }
    }

    @Test
    public void expertEditsTheProfileAndSetsThePayPassword() throws Exception {
        String phone = Screens.newPhone();
        // The expert is registered through the expert API with the SHA form of the password, as
        // the app would send it.
        post("loginApiController/sendSMSExpert", null, "phone", phone, "type", "1");
        post("loginApiController/registExpertPhone", null, "phone", phone, "password", WzhAppUtil.getShaPwd("expert1"),
                "code", mServer.lastCode(phone), "trueName", "王老师", "gender", "1", "image", "img", "certImg", "cert");
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        // This click switches the login screen to expert login before the credentials are typed.
        Screens.click(login, R.id.tv_login_type);
        Screens.type(login, R.id.et_login_phone, phone);
        Screens.type(login, R.id.et_login_pwd, "expert1");
        Screens.click(login, R.id.btn_login);
        Activity home = Screens.awaitNext(login);
        // The id is taken after login, when MainApp's user model is the expert.
        String me = MainApp.getUserModel().getId();

        Activity profile = fromExpertMine(home, R.id.tv_em_mine);
        Screens.click(profile, R.id.wie_mm_e_label);
        Activity intro = Screens.awaitNext(profile);
        Screens.type(intro, R.id.et_sl_content, "高考志愿填报十年, 擅长理工科");
        Screens.click(intro, R.id.tv_base_right);
        // The intro editor is opened for a result, so its answer is handed back before the profile
        // saves.
        returnResult(profile, intro);
        Screens.click(profile, R.id.tv_base_right);
        Screens.waitFor(profile::isFinishing);
        assertEquals("高考志愿填报十年, 擅长理工科", account(me).get("intro").getAsString());

        // The expert wallet uses its own pay-password row but the same SMS-then-digits flow.
        setPayPwd(fromExpertMine(home, R.id.wie_em_wallet), R.id.ll_wallet_e_pwd, "246810");
        // The expert's password is checked at the expert endpoint; 0 means it matches.
        assertEquals(0, post("expertApiController/verifyPwdPayByExpert", me, "passwordPay", WzhAppUtil.getShaPwd("246810"))
                .get("resultCode").getAsInt());
    }

    /**
     * Works like fromMine, with the tab id of the expert home.
     */
    private Activity fromExpertMine(Activity home, int entry) throws Exception {
        Screens.click(home, R.id.fl_me_mine);
        Screens.click(home, entry);
        return Screens.awaitNext(home);
    }
}
