/*
 * Drives the social features end to end under Robolectric. Each test registers a user through the
 * real login and register screens. Other users are created with direct form POSTs to StandInServer
 * and act with their own ids and tokens. Screen steps use the Screens helpers plus local finders,
 * which walk the view tree for visible text and climb to the clickable ancestor or the
 * RecyclerView row. Server state is set up and checked over HTTP, and every reply must carry
 * resultCode 0 unless refused() expects a refusal. setUp must run first, and the contacts test
 * reads its contacts from the Contacts provider at the end.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.agree.GroupFriendListActivity;
import com.galdedex.selectcollege.activity.agree.FriendsApplyListActivity;
import com.galdedex.selectcollege.activity.agree.ManagementGroupFriendActivity;
import com.galdedex.selectcollege.activity.agree.MyFriendListActivity;
import com.galdedex.selectcollege.activity.agree.PhoneMailListActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatForwardActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatListActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatLocationActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatWithFriendActivity;
import com.galdedex.selectcollege.activity.invite.group.ApplyAddGroupActivity;
import com.galdedex.selectcollege.activity.invite.group.GroupDetailActivity;
import com.galdedex.selectcollege.activity.invite.group.GroupManagerActivity;
import com.galdedex.selectcollege.activity.invite.group.MyFriendActivity;
import com.galdedex.selectcollege.activity.invite.group.NewFriendActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchGroupMoreActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchLocalFriendActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.mine.PhoneContactActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.utils.QRCodeUtil;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * The social tab's features (friends, groups and chat), run through the app's own screens against the stand-in server;
 * the other users are registered and act from other devices over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SocialTest {

    /**
     * The server is fetched anew in each setUp and keeps the users and codes of earlier tests,
     * which is why every phone number comes from Screens.newPhone.
     */
    private StandInServer mServer;

    /** Another user, on another device. */
    private static class Other {
        /**
         * mId is the id the server returned at registration, mPhone is the registered phone, and
         * mToken is the device token. as() and refused() append mId and mToken as userId and token
         * to each request this user makes.
         */
        String mId, mPhone, mToken;
    }

    @Before
    public void setUp() throws Exception {
        // This must come before anything else. Screens.server waits for the last test's network
        // calls, clears the event bus and the stored user, and starts the server on first use.
        mServer = Screens.server();
        // Adds READ_CONTACTS and GET_ACCOUNTS to the permissions Screens.grantPermissions grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS);
    }

    /** The user stays in MainApp's memory between tests: the next test starts with none. */
    // ---- users ----


    /** Registers a user through the register screen (as AccountTest does); the app lands on MainActivity. */
    private Activity registerUser(String phone) throws Exception {
        // Follows the same path as Screens.registerUser, but always picks role index 1, searches
        // with the local search() helper, and drains the started-screen queue twice.
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        Screens.type(register, R.id.et_phone, phone);
        Screens.click(register, R.id.tv_send_code);
        // The server only knows the code after the send-code request comes back, so the test waits
        // until lastCode is non-null before typing it.
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        Screens.type(register, R.id.et_code, mServer.lastCode(phone));
        Screens.type(register, R.id.et_pwd, "abc123");
        Screens.click(register, R.id.wie_register_user_type);
        // Picks the entry at index 1 of the user-type list dialog.
        Screens.choose(1);
        Screens.click(register, R.id.wie_register_school);
        Activity area = Screens.awaitNext(register);
        // The same text is tapped twice, one area level at a time, before the district is chosen.
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "西城区");
        Activity search = Screens.awaitNext(area);
        search(search, R.id.et_ss_search, "第四中学");
        Screens.waitFor(() -> Screens.text(search).contains("北京市第四中学"));
        Screens.clickText(search, "北京市第四中学");
        // The search screen starts the register screen again with the chosen school.
        // Screens.newIntent hands it that intent through onNewIntent instead of opening a second
        // copy, and it asserts the launch mode allows this.
        Screens.newIntent(register, shadowOf(search).getNextStartedActivity());
        // Empties the queue of started screens so that the screen awaited after the register
        // button is the one that button starts.
        drain();
        Screens.click(register, R.id.btn_register);
        // awaitNext takes whatever screen comes next, so the following line checks that it is
        // MainActivity; the assertion message is the activity's toString.
        Activity main = Screens.awaitNext(register);
        assertTrue(main.toString(), main instanceof MainActivity);
        // Drains again so that the caller's first next(main) gets a screen started by its own step
        // and not one the main screen started while opening.
        drain();
        return main;
    }

    /** Forgets the screens started so far, so that the next one waited for is a new one. */
    private static void drain() {
        // Pops every queued started intent and idles the main looper between pops, so the loop
        // ends only when nothing is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            Screens.idle();
        }
    }

    /** Registers another user over HTTP, from another device. */
    private Other other(String nickname) throws Exception {
        // Registers over HTTP the way the app does: it asks for an SMS code of type "1", then
        // registers with the code the server recorded.
        Other o = new Other();
        o.mPhone = Screens.newPhone();
        // The token is unique because each phone from newPhone is unique.
        o.mToken = "device-" + o.mPhone;
        // data() only asserts that the send succeeded; the rest of the reply is not used.
        data(post("loginApiController/sendSMSUser", "phone", o.mPhone, "type", "1"));
        // The password goes through WzhAppUtil.getShaPwd, as the app sends it. The user gets role
        // "2" and a fixed high school, and the resultData object of the reply carries the new
        // user's id.
        o.mId = data(post("loginApiController/registUserPhone", "phone", o.mPhone, "password", WzhAppUtil.getShaPwd("abc123"),
                "code", mServer.lastCode(o.mPhone), "token", o.mToken, "nickname", nickname, "userRole", "2",
                "highId", "1001", "highName", "北京市第一〇一中学", "provinceId", "110000", "cityId", "110100")).getAsJsonObject().get("id").getAsString();
        return o;
    }

    private static String myId() {
        // Reads the id of the user MainApp holds for this device. That user changes when another
        // user registers or logs in on the same device, so tests that need the earlier id keep it
        // in a local first.
        return MainApp.getUserModel().getId();
    }

    // ---- the server over HTTP ----

    private JsonObject post(String path, String... kv) throws Exception {
        // kv alternates keys and values. For example, ("toId", "42") becomes one form field
        // toId=42, and an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // A fresh OkHttpClient is used, so these calls stay out of the app client's dispatcher,
        // which Screens.server waits on. The request is synchronous and try-with-resources closes
        // the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            // The body must be a JSON object; any other reply throws from getAsJsonObject.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static JsonElement data(JsonObject reply) {
        // resultCode 0 marks success. The whole reply is the assertion message, so on a refusal
        // its resultMessage shows up in the failure.
        assertEquals(reply.toString(), 0, reply.get("resultCode").getAsInt());
        return reply.get("resultData");
    }

    /**
     * Concatenates two key/value arrays in order. For example, with({"groupId", "g10247"},
     * "intro", "我") gives {"groupId", "g10247", "intro", "我"}.
     */
    private static String[] with(String[] kv, String... more) {
        List<String> all = new ArrayList<>(Arrays.asList(kv));
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[0]);
    }

    /** A request of the other user's device. */
    private JsonElement as(Other o, String path, String... kv) throws Exception {
        // Appends userId and token after the caller's fields and asserts success through data().
        return data(post(path, with(kv, "userId", o.mId, "token", o.mToken)));
    }

    /** The message of a request the server refuses. */
    private String refused(Other o, String path, String... kv) throws Exception {
        // Sends the same session fields as as(), but the assertion is the reverse: the reply must
        // carry a nonzero resultCode.
        JsonObject reply = post(path, with(kv, "userId", o.mId, "token", o.mToken));
        assertTrue(reply.toString(), reply.get("resultCode").getAsInt() != 0);
        // The returned resultMessage is compared with the server's exact text by the rule tests.
        return reply.get("resultMessage").getAsString();
    }

    /** A request with this device's session, to set up what another feature's screens do. */
    private JsonElement mine(String path, String... kv) throws Exception {
        // Uses the session of the user logged in on this device (MainApp.getToken). This lets a
        // test create server state that another feature's screens would create, without driving
        // those screens.
        return data(post(path, with(kv, "userId", myId(), "token", MainApp.getToken())));
    }

    /** The other user sends a friend request and this device's user agrees. */
    private void befriend(Other o) throws Exception {
        // The other user's request goes in first, so the invite list read next has an entry to
        // agree to.
        as(o, "userApiController/addInvite", "toId", myId());
        // Takes the first entry of this user's invite list as the invite just sent.
        JsonObject invite = mine("userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject();
        mine("userApiController/agreeInvite", "inviteId", invite.get("id").getAsString());
    }

    private boolean isMember(String groupId, String userId) throws Exception {
        // Posts without userId or token and scans the member list in order, returning true at the
        // first member whose id matches.
        for (JsonElement e : data(post("chatGroupApiController/getGroupUserList", "groupId", groupId)).getAsJsonArray()) {
            if (userId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- screens ----

    /** Waits for the next screen; an implicit intent (the rong:// conversation) is resolved through the manifest. */
    private static Activity next(Activity from) throws Exception {
        // Waits until the given screen has started any activity. The one-element array carries the
        // intent out of the lambda.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // An implicit intent has no component. Screens.open needs a class name, so the name is
        // taken from the activity the manifest resolves the intent to.
        if (next[0].getComponent() == null) {
            next[0].setComponent(new ComponentName(from, from.getPackageManager().resolveActivity(next[0], 0).activityInfo.name));
        }
        return Screens.open(next[0]);
    }

    private static Activity inviteTab(Activity main) throws Exception {
        // Opens the social tab and waits until its "我的好友" entry is on screen. It returns the same
        // main activity so that calls chain, as in tap(inviteTab(main), ...).
        Screens.click(main, R.id.fl_main_invite);
        waitShown(main, "我的好友");
        return main;
    }

    private static void search(Activity screen, int field, String keys) {
        // Types the keys, then fires IME_ACTION_SEARCH as the keyboard's search key would. Nothing
        // idles here, so callers wait for the results with waitShown.
        Screens.type(screen, field, keys);
        ((TextView) screen.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void waitShown(View root, String text) throws InterruptedException {
        // Screens.text includes hints and the contents of fields in brackets, so the text can also
        // match a field. The wait gives up after 30 seconds with the latest toast in the error.
        Screens.waitFor(() -> Screens.text(root).contains(text));
    }

    private static void waitShown(Activity screen, String text) throws InterruptedException {
        // Searches the whole window through its decor view, so dialogs shown in their own windows
        // are not included.
        waitShown(screen.getWindow().getDecorView(), text);
    }

    /** The shown text (not a field) that matches; hidden rows and pages are skipped. */
    private static TextView find(View view, Predicate<String> match) {
        // Skips any view that is not VISIBLE, together with its whole subtree, so hidden rows and
        // pages never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Fields are excluded. After a search for a name, the search box holds the same text as
        // the result row, and only the row should match.
        if (view instanceof TextView && !(view instanceof EditText) && match.test(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first search over the children in index order, returning the first match. The
        // instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(View root, String text) {
        // Exact match; returns null when nothing shown has that text, which tests check with
        // assertNull.
        return find(root, text::equals);
    }

    private static TextView containing(View root, String part) {
        // Substring match, for a text that is only part of what a view shows.
        return find(root, t -> t.contains(part));
    }

    /** Taps the shown control with the text. */
    private static void tap(View root, String text) {
        View view = shown(root, text);
        // Fails with the text as the message when nothing visible shows it.
        assertNotNull(text, view);
        // Climbs to the nearest clickable ancestor, so a tap on a label inside a row reaches the
        // row's click handler.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles the main looper so the click's handler and anything it posts have run when tap
        // returns.
        Screens.idle();
    }

    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        // Fails with the text as the message when nothing visible shows it.
        View view = shown(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs until the parent is the RecyclerView, which gives the item view. Searches can
        // then be scoped to one row, as when many rows each show their own "加入".
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void ok() {
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** From the social tab: the group's chat, then its details through the title bar icon. */
    private static Activity groupDetail(Activity main, String groupName) throws Exception {
        // The group must already be on the social tab, which means this user has joined it.
        waitShown(inviteTab(main), groupName);
        tap(main, groupName);
        // The group row opens its chat screen, and the icon at the right of its title bar opens
        // the details.
        Activity chat = next(main);
        assertTrue(chat instanceof ChatWithFriendActivity);
        Screens.click(chat, R.id.iv_base_right);
        Activity detail = next(chat);
        // The member count label comes from the server, so its "名成员" shows when the details have
        // loaded.
        waitShown(detail, "名成员");
        return detail;
    }

    /** Scans a QR code from the social tab: the scanner screen reads the text and answers the tab. */
    private static void scan(Activity main, String content) {
        // The scan icon starts the scanner for a result.
        Screens.click(main, R.id.iv_fa_scan);
        // Robolectric records that start in both the for-result queue and the started queue. Both
        // entries are consumed here, so a later next(main) does not see the scanner.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        // The scanner is built straight from the request intent and not through Screens.open, so
        // Screens keeps no controller for it.
        Activity scanner = Robolectric.buildActivity(com.lib.qrcode.QrCodeScanActivity.class, request.intent).setup().get();
        ((EditText) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).setText(content);
        Screens.clickText(scanner, "OK");
        // Hands the scanner's result code and intent to the social tab's onActivityResult, as the
        // system does when the scanner finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screens.idle();
    }

    // ---- the features ----

    @Test
    public void socialHomeShowsTheCountersAndOpensChats() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // One pending friend request from another user is enough to set both counters.
        as(other("林同学"), "userApiController/addInvite", "toId", myId());
        inviteTab(main);
        // The count comes from the server after the tab is shown, so the test waits for it.
        Screens.waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_item_ha_new_friend_mc)).getText().toString()));
        // The bottom badge of the social tab shows the same single request.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_main_invite_count)).getText().toString());
        // The "客服" entry opens a chat screen whose title includes the app name followed by "在线客服".
        tap(main, "客服");
        Activity service = next(main);
        assertTrue(service instanceof ChatWithFriendActivity);
        assertTrue(Screens.text(service).contains(main.getString(R.string.app_name) + "在线客服"));
        tap(main, "好友消息");
        assertTrue(next(main) instanceof ChatListActivity);
    }

    @Test
    public void searchUsersAndGroupsThenSendAFriendRequest() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // "复旦学长" contains "复旦", so the search that follows finds this user as well as groups.
        Other senior = other("复旦学长");
        Screens.click(inviteTab(main), R.id.ll_agree_search);
        Activity search = next(main);
        // The search field for local friends is hidden on this screen, and the query goes to
        // et_sf_content.
        assertFalse(search.findViewById(R.id.et_agree_search_friend).isShown());
        search(search, R.id.et_sf_content, "复旦");
        waitShown(search, "复旦大学报考咨询群");
        assertTrue(Screens.text(search).contains("复旦学长"));
        tap(search, "加好友");
        // Screens.toast returns the latest toast, and it is compared exactly.
        Screens.waitFor(() -> "好友申请已发送".equals(Screens.toast()));
        // The request reaches the other user's invite list with this user as its sender.
        JsonArray received = as(senior, "userApiController/getInviteList").getAsJsonArray();
        assertEquals(myId(), received.get(0).getAsJsonObject().get("userId").getAsString());
        // the rows are reused: a group row offers no friend request, a user row no group application
        search(search, R.id.et_sf_content, "咨询群");
        Screens.waitFor(() -> !Screens.text(search).contains("复旦学长"));
        waitShown(search, "复旦大学报考咨询群");
        assertNull(shown(search.getWindow().getDecorView(), "加好友"));
        search(search, R.id.et_sf_content, "复旦");
        waitShown(search, "复旦学长");
        assertNull(shown(row(search, "复旦学长"), "申请加群"));
        // Tapping the head image of the user's row opens that user's profile with the id in the
        // userId extra.
        row(search, "复旦学长").findViewById(R.id.img_search_friend_head).performClick();
        Activity profile = next(search);
        assertTrue(profile instanceof UserDetailActivity);
        assertEquals(senior.mId, profile.getIntent().getStringExtra("userId"));
        // every group name has 群: the first five are shown, the rest behind 查看更多
        search(search, R.id.et_sf_content, "群");
        // "查看更多" shows only when more groups match than the first list holds.
        waitShown(search, "查看更多");
        tap(search, "查看更多");
        Activity more = next(search);
        assertTrue(more instanceof SearchGroupMoreActivity);
        waitShown(more, "同济大学新生群");
        assertTrue(Screens.text(more).contains("深圳大学校友群"));
        // the next user of this device doesn't see these searches
        Activity next = registerUser(Screens.newPhone());
        Screens.click(inviteTab(next), R.id.ll_agree_search);
        assertFalse(Screens.text(next(next)).contains("复旦"));
    }

    @Test
    public void scanAQrCodeToOpenAProfileOrAGroup() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Other friend = other("扫码同学");
        inviteTab(main);
        // getQRCodeString(id, "2") builds a user's code, as showMyQrCode reads back: a JSON object
        // with logo, type and content.
        scan(main, QRCodeUtil.getQRCodeString(friend.mId, "2"));
        Activity profile = next(main);
        assertTrue(profile instanceof UserDetailActivity);
        waitShown(profile, "扫码同学");
        // The code with type "1" names a group. This user is not a member yet, so the code opens
        // the join application screen for that group id.
        scan(main, QRCodeUtil.getQRCodeString("g10558", "1"));
        Activity apply = next(main);
        assertTrue(apply instanceof ApplyAddGroupActivity);
        assertEquals("g10558", apply.getIntent().getStringExtra("groupId"));
        // Joining over HTTP makes the same code open the group's details instead.
        mine("chatGroupApiController/joinGroup", "groupId", "g10558", "intro", "我", "reason", "报考");
        scan(main, QRCodeUtil.getQRCodeString("g10558", "1"));
        assertTrue(next(main) instanceof GroupDetailActivity);
        // a code that is not the app's opens nothing
        scan(main, "http://example.com/");
        scan(main, "{\"logo\":\"other\",\"type\":\"2\",\"content\":\"" + friend.mId + "\"}");
        // Neither of the two scans above started a screen; one check covers both, since the queue
        // would still hold anything either one started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showMyQrCode() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // Opens the mine tab, whose QR icon shows the dialog.
        Screens.click(main, R.id.fl_main_mine);
        Screens.click(main, R.id.iv_mine_ewm);
        View dialog = Screens.dialog().getWindow().getDecorView();
        assertTrue(Screens.text(dialog).contains("扫一扫二维码，加我好友"));
        // The QR image is read back off the dialog's ImageView as a bitmap.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_dialog_iq_ewm)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills ARGB ints row by row with a stride of the width, which is the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The zxing QRCodeReader decodes the binarized image back into the text the app encoded.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        JsonObject content = JsonParser.parseString(read).getAsJsonObject();
        // The content must be JSON whose logo, type and content are these values, with the user's
        // id as content.
        assertEquals("xuandaXue", content.get("logo").getAsString());
        assertEquals("2", content.get("type").getAsString());
        assertEquals(myId(), content.get("content").getAsString());
    }

    @Test
    public void agreeToAFriendRequestAndRefuseAGroupApplication() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // Joining and then applying as host makes this user the host of g10246, so the applicant's
        // join becomes an application for this user to deal with.
        mine("chatGroupApiController/joinGroup", "groupId", "g10246", "intro", "我", "reason", "建群");
        mine("chatGroupApiController/groupHostApply", "groupId", "g10246", "infoExp", "学生会");
        Other friend = other("申请同学");
        as(friend, "userApiController/addInvite", "toId", myId());
        Other applicant = other("入群同学");
        as(applicant, "chatGroupApiController/joinGroup", "groupId", "g10246", "intro", "入群同学", "reason", "想了解报考");
        inviteTab(main);
        // The count of 2 is the friend request plus the group application.
        Screens.waitFor(() -> "2".equals(((TextView) main.findViewById(R.id.tv_item_ha_new_friend_mc)).getText().toString()));
        tap(main, "新朋友");
        Activity news = next(main);
        assertTrue(news instanceof NewFriendActivity);
        waitShown(news, "申请同学");
        tap(news, "同意");
        Screens.waitFor(() -> "已同意申请".equals(Screens.toast()));
        // Seen from the friend's side, isFriend is "1" after the agreement.
        assertEquals("1", as(friend, "userApiController/getUserInfo", "toId", myId()).getAsJsonObject().get("isFriend").getAsString());
        // Switches the screen to its group-application list, where each row shows its "进群原因:"
        // reason.
        Screens.click(news, R.id.ll_nf_group);
        waitShown(news, "进群原因:想了解报考");
        tap(news, "拒绝");
        // Refusing asks for confirmation first.
        ok();
        Screens.waitFor(() -> "已拒绝申请".equals(Screens.toast()));
        // The refused applicant is still not in the group.
        assertFalse(isMember("g10246", applicant.mId));
        // back on the tab, the requests are read
        news.onBackPressed();
        Screens.idle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_item_ha_new_friend_mc).getVisibility());
        // Reading the list also cleared the unread count on the server.
        assertEquals(0, mine("userApiController/getMsgCount").getAsJsonObject().get("countInvite").getAsInt());
    }

    @Test
    public void myFriendsListSearchOpenAndDelete() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Other friend = other("赵同学");
        befriend(friend);
        // befriend made the friendship over HTTP, so the list loads it from the server.
        tap(inviteTab(main), "我的好友");
        Activity friends = next(main);
        assertTrue(friends instanceof MyFriendActivity);
        waitShown(friends, "赵同学");
        Screens.click(friends, R.id.ll_friend_search);
        Activity local = next(friends);
        assertTrue(local instanceof SearchLocalFriendActivity);
        Screens.type(local, R.id.et_agree_search_friend, "赵");
        waitShown(local, "赵同学");
        tap(local, "赵同学");
        // The local search result opens the friend's profile with the friend's id.
        assertEquals(friend.mId, next(local).getIntent().getStringExtra("userId"));
        tap(friends, "赵同学");
        Activity profile = next(friends);
        assertEquals(friend.mId, profile.getIntent().getStringExtra("userId"));
        // A long press on the row's user area shows a list dialog; entry 0 deletes the friend.
        row(friends, "赵同学").findViewById(R.id.ll_item_mf_user).performLongClick();
        Screens.choose(0);
        Screens.waitFor(() -> "已删除该好友".equals(Screens.toast()));
        assertFalse(Screens.text(friends).contains("赵同学"));
        // The server's friend list is empty after the delete.
        assertEquals(0, mine("userApiController/getFriendList").getAsJsonArray().size());
    }

    @Test
    public void friendListsOfTenFriendsShowEachOnce() throws Exception {
        registerUser(Screens.newPhone());
        for (int i = 0; i < 10; i++) {
            // Each new user sends a request that this device's user agrees to, which gives ten
            // friends.
            befriend(other("十友" + i));
        }
        // the server sends the whole list at once: its end loads nothing more
        for (Intent intent : new Intent[]{new Intent(MainApp.getContext(), MyFriendListActivity.class),
                new Intent(MainApp.getContext(), ManagementGroupFriendActivity.class).putExtra("type", 1).putExtra("groupId", "g10590")}) {
            Activity friends = Screens.open(intent);
            waitShown(friends, "十友0");
            RecyclerView list = friends.findViewById(R.id.rv_list);
            // Scrolls to the last item, where a list would ask for its next page. settle gives any
            // request about half a second to come back.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.settle();
            // The count is still ten, so no repeated entries were appended.
            assertEquals(10, list.getAdapter().getItemCount());
        }
        // the friend requests are paged: the end asks for the next page, which is empty
        Activity requests = Screens.open(new Intent(MainApp.getContext(), FriendsApplyListActivity.class));
        waitShown(requests, "十友0");
        RecyclerView list = requests.findViewById(R.id.rv_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // and the end row
    }

    @Test
    public void browseSchoolGroupsAndJoinOne() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Other host = other("北大群主");
        // Joining and then applying as host gives g10001 a host.
        as(host, "chatGroupApiController/joinGroup", "groupId", "g10001", "intro", "我", "reason", "建群");
        as(host, "chatGroupApiController/groupHostApply", "groupId", "g10001", "infoExp", "学生会");
        tap(inviteTab(main), "学校群");
        Activity groups = next(main);
        waitShown(groups, "北京大学2025新生群");
        // a group with no host takes the applicant in at once
        tap(row(groups, "中山大学新生群"), "加入");
        Activity apply = next(groups);
        // The application form comes prefilled with "我是" followed by the user's name.
        assertEquals("我是" + MainApp.getUserModel().getName(), ((TextView) apply.findViewById(R.id.et_ag_name)).getText().toString());
        Screens.type(apply, R.id.et_ag_reason, "想认识同学");
        // The title bar's right text submits the application.
        Screens.click(apply, R.id.tv_base_right);
        Screens.waitFor(() -> "入群申请已提交".equals(Screens.toast()));
        // The row tapped is group g10558, and this user is a member at once.
        assertTrue(isMember("g10558", myId()));
        // a group with a host gets an application its host deals with
        tap(row(groups, "北京大学2025新生群"), "加入");
        apply = next(groups);
        Screens.type(apply, R.id.et_ag_reason, "报考北大");
        Screens.click(apply, R.id.tv_base_right);
        // With a host, the screen closes without the user joining, and the application waits in
        // the host's list.
        Screens.waitFor(apply::isFinishing);
        assertFalse(isMember("g10001", myId()));
        JsonObject application = as(host, "chatGroupApiController/getJoinApplyList").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("报考北大", application.get("reason").getAsString());
        // the joined group is on the social tab and opens its chat
        Activity home = Screens.launch();
        waitShown(inviteTab(home), "中山大学新生群");
        tap(home, "中山大学新生群");
        Activity chat = next(home);
        assertTrue(chat instanceof ChatWithFriendActivity);
        assertTrue(Screens.text(chat).contains("中山大学新生群"));
    }

    @Test
    public void groupDetailsAndSettings() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        mine("chatGroupApiController/joinGroup", "groupId", "g10003", "intro", "我", "reason", "报考");
        Activity detail = groupDetail(main, "清华大学新生交流群");
        // This user is the only member and has no group nickname yet.
        assertTrue(Screens.text(detail).contains("1名成员"));
        assertTrue(Screens.text(detail).contains("未设置"));
        Screens.click(detail, R.id.rl_gd_nickname);
        Activity nickname = next(detail);
        Screens.type(nickname, R.id.et_un_name, "小清");
        Screens.click(nickname, R.id.tv_base_right);
        Screens.waitFor(() -> "修改成功".equals(Screens.toast()));
        // The nickname screen was started for a result. Its result is handed back by hand, as the
        // system would on finishing.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小清", ((TextView) detail.findViewById(R.id.tv_gd_my_nickname)).getText().toString());
        // The nickname was saved on the server for this group member.
        assertEquals("小清", mine("chatGroupApiController/getGroupUserData", "groupId", "g10003", "toId", myId())
                .getAsJsonObject().get("nickname").getAsString());
        // apply to be the host of a group that has none
        Screens.click(detail, R.id.tv_gd_apply);
        Activity hostApply = next(detail);
        Screens.type(hostApply, R.id.et_gha_experience, "高中学生会主席");
        Screens.type(hostApply, R.id.et_gha_advantage, "熟悉报考");
        Screens.click(hostApply, R.id.tv_base_right);
        Screens.waitFor(() -> "提交申请成功".equals(Screens.toast()));
        // The group had no host, so the application makes this user the host at once.
        assertEquals(myId(), mine("chatGroupApiController/getGroupDesc", "groupId", "g10003")
                .getAsJsonObject().getAsJsonObject("host").get("id").getAsString());
        // the group's QR code, mute, complain
        Screens.click(detail, R.id.rl_gd_ewm);
        // The QR entry shows a dialog with the join prompt.
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("扫一扫二维码，加入该群"));
        Screens.click(detail, R.id.iv_gd_msg_notice);
        // The mute switch is read back from RongIM's notification status for the group's
        // conversation.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "g10003",
                new io.rong.imlib.RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status);
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        Screens.click(detail, R.id.rl_gd_complaint);
        // The complaint screen takes its text in et_advice_content and submits with the title
        // bar's right text.
        Activity complaint = next(detail);
        ((TextView) complaint.findViewById(R.id.et_advice_content)).setText("群里有广告");
        Screens.click(complaint, R.id.tv_base_right);
        Screens.waitFor(() -> "您的投诉已提交".equals(Screens.toast()));
        // quit: the host leaves and the group has none again
        Screens.click(detail, R.id.btn_gd_exit);
        // Quitting asks for confirmation.
        ok();
        Screens.waitFor(() -> "已退出该校群".equals(Screens.toast()));
        assertFalse(isMember("g10003", myId()));
        // After the host quits, the group's description no longer carries a host.
        assertFalse(mine("chatGroupApiController/getGroupDesc", "groupId", "g10003").getAsJsonObject().has("host"));
    }

    @Test
    public void groupHostAddsAndRemovesMembers() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Other friend = other("钱同学");
        befriend(friend);
        // These two calls make this user the host of g10590.
        mine("chatGroupApiController/joinGroup", "groupId", "g10590", "intro", "我", "reason", "建群");
        mine("chatGroupApiController/groupHostApply", "groupId", "g10590", "infoExp", "学生会");
        Activity detail = groupDetail(main, "深圳大学校友群");
        Screens.click(detail, R.id.rl_gd_member);
        Activity members = next(detail);
        waitShown(members, "群主");
        Screens.click(members, R.id.tv_base_right);
        // In the list dialog of the members screen's title-bar button, entry 0 leads to adding
        // members.
        Screens.choose(0);
        Activity add = next(members);
        assertTrue(add instanceof GroupManagerActivity);
        waitShown(add, "钱同学");
        tap(add, "钱同学");
        // The button counts the selected friends, here one.
        assertEquals("添加(1)", ((TextView) add.findViewById(R.id.tv_base_right)).getText().toString());
        Screens.click(add, R.id.tv_base_right);
        Screens.waitFor(() -> "已邀请该好友".equals(Screens.toast()));
        // Inviting a friend makes the friend a member directly.
        assertTrue(isMember("g10590", friend.mId));
        // the member list reloads, now with the friend: remove him
        shadowOf(members).receiveResult(shadowOf(members).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitShown(members, "钱同学");
        Screens.click(members, R.id.tv_base_right);
        // Entry 1 of the same dialog leads to removing members.
        Screens.choose(1);
        Activity remove = next(members);
        waitShown(remove, "钱同学");
        tap(remove, "钱同学");
        Screens.click(remove, R.id.tv_base_right);
        // Removing members asks for confirmation.
        ok();
        Screens.waitFor(() -> "删除成员成功".equals(Screens.toast()));
        assertFalse(isMember("g10590", friend.mId));
        // The host stays a member.
        assertTrue(isMember("g10590", myId()));
        // the other members screen reloads when its search screen adds or removes the friend
        Activity list = Screens.open(new Intent(MainApp.getContext(), GroupFriendListActivity.class)
                .putExtra("groupId", "g10590").putExtra("isMain", true).putExtra("groupMainId", myId()));
        waitShown(list, "群主");
        // The first pass uses type 1 and adds the friend back, the second uses type 2 and removes
        // him. Each time the list screen left open must follow.
        for (boolean adding : new boolean[]{true, false}) {
            Activity manage = Screens.open(new Intent(MainApp.getContext(), ManagementGroupFriendActivity.class)
                    .putExtra("type", adding ? 1 : 2).putExtra("groupId", "g10590").putExtra("groupMainId", myId()));
            waitShown(manage, "钱同学");
            Screens.click(manage, R.id.ll_friend_search);
            Activity found = next(manage);
            Screens.type(found, R.id.et_agree_search_friend, "钱");
            waitShown(found, "钱同学");
            tap(found, "钱同学");
            Screens.click(found, R.id.tv_base_right);
            ok();
            // Waits until the open list shows the friend exactly when he was just added.
            Screens.waitFor(() -> Screens.text(list).contains("钱同学") == adding);
        }
    }

    @Test
    public void chatWithAFriendForwardAndTheFriendReadsIt() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // The id is kept now because the friend logs in on this device later, and myId then
        // returns his id.
        String me = myId();
        Other friend = other("孙同学");
        befriend(friend);
        // Joining g10558 gives the user a group to forward to.
        mine("chatGroupApiController/joinGroup", "groupId", "g10558", "intro", "我", "reason", "报考");
        tap(inviteTab(main), "我的好友");
        Activity friends = next(main);
        waitShown(friends, "孙同学");
        tap(friends, "孙同学");
        Activity profile = next(friends);
        waitShown(profile, "删除好友");
        Screens.click(profile, R.id.iv_ud_msg);
        Activity chat = next(profile);
        assertTrue(chat instanceof ChatWithFriendActivity);
        // The chat's input bar holds the message field as its first child and a "发送" button.
        ViewGroup input = chat.findViewById(R.id.rc_extension);
        ((EditText) input.getChildAt(0)).setText("周末一起去看校园吗");
        tap(input, "发送");
        waitShown(chat, "周末一起去看校园吗");
        // forward it to my group
        containing(chat.getWindow().getDecorView(), "周末一起去看校园吗").performLongClick();
        Screens.choose(1);
        Activity forward = next(chat);
        assertTrue(forward instanceof ChatForwardActivity);
        Screens.click(forward, R.id.wie_cf_group);
        Activity groups = next(forward);
        waitShown(groups, "中山大学新生群");
        tap(groups, "中山大学新生群");
        // The forward dialog's send text confirms sending to the chosen group.
        Screens.dialog().findViewById(R.id.tv_dialog_fm_send).performClick();
        Screens.waitFor(() -> "发送成功".equals(Screens.toast()));
        // The group list restarts the chat screen, which Screens.newIntent delivers as a new
        // intent.
        Screens.newIntent(chat, shadowOf(groups).getNextStartedActivity());
        // The forwarded text is the first message RongIM holds for the group conversation.
        assertEquals("周末一起去看校园吗", ((io.rong.message.TextMessage) RongIM.getInstance()
                .getMessages(Conversation.ConversationType.GROUP, "g10558").get(0).getContent()).getContent());
        // the friend logs in on this device: the message is in his friend messages
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        Screens.type(login, R.id.et_login_phone, friend.mPhone);
        Screens.type(login, R.id.et_login_pwd, "abc123");
        // Empties the started queue so that awaitNext gets the screen the login button starts.
        drain();
        Screens.click(login, R.id.btn_login);
        Activity home = Screens.awaitNext(login);
        tap(inviteTab(home), "好友消息");
        Activity list = next(home);
        waitShown(list, "周末一起去看校园吗");
        containing(list.getWindow().getDecorView(), "周末一起去看校园吗").performClick();
        Activity withMe = next(list);
        // The conversation opens through an implicit intent, whose data carries the first user's
        // id as targetId.
        assertEquals(me, withMe.getIntent().getData().getQueryParameter("targetId"));
        waitShown(withMe, "周末一起去看校园吗");
        // his location message (what the location plugin sends) opens on a map
        System.setProperty("baidu.lat", "39.99");
        System.setProperty("baidu.lng", "116.31");
        try {
            // The friend, now the user on this device, sends a location message to the first user;
            // its row shows "[位置] 北京大学".
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, me,
                    LocationMessage.obtain(39.99, 116.31, "北京大学"), null, null, null);
            tap(withMe, "[位置] 北京大学");
            Activity map = next(withMe);
            assertTrue(map instanceof ChatLocationActivity);
            // The map screen counts as ready once "导航" is shown.
            Screens.waitFor(() -> Screens.text(map).contains("导航"));
        } finally {
            System.clearProperty("baidu.lat");
            System.clearProperty("baidu.lng");
        }
    }

    @Test
    public void inviteContactsBySmsOrAddThoseWhoUseTheApp() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        Other user = other("通讯录同学");
        // Registers Contacts for the contacts authority. Its onCreate clears the shared rows, so
        // the device starts with no contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // with no contacts yet, the wait for them ends (once the home screen's answers, which end any wait, are in)
        Screens.settle();
        // Opened while there are no contacts; the wait below ends once its dialog is closed.
        Screens.open(new Intent(MainApp.getContext(), PhoneMailListActivity.class));
        Screens.waitFor(() -> !Screens.dialog().isShowing());
        // The first contact has the other user's phone. The second is a number no one registered,
        // written with spaces.
        Contacts.add("周老师", user.mPhone);
        Contacts.add("陈阿姨", "138 1111 2222");
        Screens.click(inviteTab(main), R.id.ll_agree_search);
        Activity search = next(main);
        Screens.click(search, R.id.tv_sf_contact);
        Activity contacts = next(search);
        assertTrue(contacts instanceof PhoneContactActivity);
        // The registered contact is shown under the nickname the app user chose.
        waitShown(contacts, "选大学:通讯录同学");
        // The unregistered contact is offered an SMS invitation.
        assertTrue(Screens.text(contacts).contains("暂未成为选大学用户"));
        tap(contacts, "邀请");
        Screens.waitFor(() -> "已发送邀请".equals(Screens.toast()));
        tap(contacts, "添加");
        Screens.waitFor(() -> "好友申请已发送".equals(Screens.toast()));
        // The "添加" tap sent a friend request that reaches the registered contact.
        assertEquals(myId(), as(user, "userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject()
                .get("userId").getAsString());
        // search the list by pinyin
        Screens.click(contacts, R.id.iv_pc_search);
        // "chen" is the pinyin of the first character of "陈阿姨" and of neither character of "周老师".
        Screens.type(contacts, R.id.et_pc_search, "chen");
        waitShown(contacts.findViewById(R.id.rv_pc_search), "陈阿姨");
        assertFalse(Screens.text(contacts.findViewById(R.id.rv_pc_search)).contains("周老师"));
        // the other contact list's search invites by SMS too
        Activity mail = Screens.open(new Intent(MainApp.getContext(), PhoneMailListActivity.class));
        waitShown(mail, "选大学:通讯录同学");
        Screens.click(mail, R.id.iv_base_right);
        Activity found = next(mail);
        Screens.type(found, R.id.et_agree_search_friend, "陈");
        waitShown(found, "陈阿姨");
        tap(found, "邀请");
        Screens.waitFor(() -> "已发送邀请".equals(Screens.toast()));
    }

    @Test
    public void viewAnotherUsersProfileAddAndDelete() throws Exception {
        Activity main = registerUser(Screens.newPhone());
        // substring(8) keeps the last three digits of an 11-digit phone. For example, 13800000123
        // gives "吴同学123", so the search finds only this user.
        String name = "吴同学" + Screens.newPhone().substring(8);
        Other other = other(name);
        Screens.click(inviteTab(main), R.id.ll_agree_search);
        Activity search = next(main);
        search(search, R.id.et_sf_content, name);
        waitShown(search, name);
        tap(search, name);
        Activity stranger = next(search);
        waitShown(stranger, name);
        Screens.click(stranger, R.id.btn_asd_add);
        Screens.waitFor(() -> "好友申请已发送".equals(Screens.toast()));
        JsonObject invite = as(other, "userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject();
        // The other user agrees over HTTP, so the profile opened below shows a friend.
        as(other, "userApiController/agreeInvite", "inviteId", invite.get("id").getAsString());
        // a school's page left open behind, which takes up changes to my own user
        String me = myId();
        SchoolModel school = new SchoolModel();
        school.setId("10248");
        // The school page of id 10248 is left open behind the profile.
        Activity behind = Screens.open(new Intent(MainApp.getContext(), SchoolDetailActivity.class).putExtra("schoolModel", school));
        waitShown(behind, "上海交通大学");
        Activity friend = Screens.open(new Intent(MainApp.getContext(), UserDetailActivity.class).putExtra("userId", other.mId));
        waitShown(friend, "删除好友");
        assertEquals(name, ((TextView) friend.findViewById(R.id.tv_fm_name)).getText().toString());
        Screens.click(friend, R.id.tv_ud_friend);
        ok();
        Screens.waitFor(() -> "已删除好友".equals(Screens.toast()));
        // Deleting the friend also finishes the profile screen.
        assertTrue(friend.isFinishing());
        // The user MainApp holds is still this device's user after the delete, with the school
        // page open behind.
        assertEquals(me, myId());
        // Seen from the other side, isFriend is "0" again.
        assertEquals("0", as(other, "userApiController/getUserInfo", "toId", myId()).getAsJsonObject().get("isFriend").getAsString());
    }

    @Test
    public void friendRequestRules() throws Exception {
        Other a = other("甲同学"), b = other("乙同学"), c = other("丙同学");
        // Requests to oneself and to an unknown id are refused with these messages.
        assertEquals("不能添加自己为好友", refused(a, "userApiController/addInvite", "toId", a.mId));
        assertEquals("用户不存在", refused(a, "userApiController/addInvite", "toId", "nobody"));
        // a repeated request stays one, unread until the list is read
        as(a, "userApiController/addInvite", "toId", b.mId);
        as(a, "userApiController/addInvite", "toId", b.mId);
        // Two identical requests count as one unread request.
        assertEquals(1, as(b, "userApiController/getMsgCount").getAsJsonObject().get("countInvite").getAsInt());
        // Reading the list with toRead "1" returns the single request and clears the unread count.
        JsonArray received = as(b, "userApiController/getInviteList", "toRead", "1").getAsJsonArray();
        assertEquals(1, received.size());
        assertEquals(0, as(b, "userApiController/getMsgCount").getAsJsonObject().get("countInvite").getAsInt());
        JsonObject sent = as(a, "userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject();
        // The sender's own list shows the request with the status value it has before being dealt
        // with, together with the receiver's nickname.
        assertEquals("1", sent.get("status").getAsString());
        assertEquals("乙同学", sent.getAsJsonObject("user").get("nickname").getAsString());
        // The sender's view of the receiver flags that a request was sent.
        assertTrue(as(a, "userApiController/getUserInfo", "toId", b.mId).getAsJsonObject().get("isSend").getAsBoolean());
        // only the receiver deals with a request, once
        String inviteId = received.get(0).getAsJsonObject().get("id").getAsString();
        // The sender cannot deal with the request. After the receiver agrees, it cannot be refused
        // either.
        assertEquals("申请不存在或已处理", refused(a, "userApiController/agreeInvite", "inviteId", inviteId));
        as(b, "userApiController/agreeInvite", "inviteId", inviteId);
        assertEquals("申请不存在或已处理", refused(b, "userApiController/refuseInvite", "inviteId", inviteId));
        // Once they are friends, a new request either way is refused.
        assertEquals("你们已经是好友了", refused(b, "userApiController/addInvite", "toId", a.mId));
        // a refused request makes no friends
        as(c, "userApiController/addInvite", "toId", a.mId);
        JsonObject fromC = as(a, "userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject();
        as(a, "userApiController/refuseInvite", "inviteId", fromC.get("id").getAsString());
        // After the refusal, the sender's copy of the request carries status "-1".
        assertEquals("-1", as(c, "userApiController/getInviteList").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsString());
        JsonArray friends = as(a, "userApiController/getFriendList").getAsJsonArray();
        // A's only friend is B; the refused request added none.
        assertEquals(1, friends.size());
        assertEquals(b.mId, friends.get(0).getAsJsonObject().get("toId").getAsString());
        // an SMS invitation only goes to a phone that is not registered yet
        assertEquals("该手机号已注册", refused(a, "loginApiController/inviteRegSMS", "phone", c.mPhone));
        as(a, "loginApiController/inviteRegSMS", "phone", Screens.newPhone());
    }

    @Test
    public void schoolGroupRules() throws Exception {
        Other host = other("同济群主"), member = other("同济新生"), outsider = other("路人");
        // The shared group pair is extended with with() where a call needs more fields.
        String[] group = {"groupId", "g10247"};
        // Only a member can apply to be host, and a member cannot join twice.
        assertEquals("你不在该群中", refused(host, "chatGroupApiController/groupHostApply", group));
        as(host, "chatGroupApiController/joinGroup", with(group, "intro", "我", "reason", "建群"));
        assertEquals("你已在该群中", refused(host, "chatGroupApiController/joinGroup", group));
        as(host, "chatGroupApiController/groupHostApply", with(group, "infoExp", "学生会"));
        // with a host, joining is an application the host deals with
        as(member, "chatGroupApiController/joinGroup", with(group, "intro", "同济新生", "reason", "报考"));
        // With a host, a join leaves the applicant outside and adds one application to the host's
        // count.
        assertFalse(isMember("g10247", member.mId));
        assertEquals(1, as(host, "userApiController/getMsgCount").getAsJsonObject().get("countApply").getAsInt());
        String applyId = as(host, "chatGroupApiController/getJoinApplyList").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Only the host can deal with the application.
        assertEquals("申请不存在或已处理", refused(member, "chatGroupApiController/dealJoinApply", "applyId", applyId, "status", "2"));
        // Dealing with status "-1" leaves the applicant out; the new application after it is
        // accepted with status "2".
        as(host, "chatGroupApiController/dealJoinApply", "applyId", applyId, "status", "-1");
        assertFalse(isMember("g10247", member.mId));
        as(member, "chatGroupApiController/joinGroup", with(group, "intro", "同济新生", "reason", "再次申请"));
        applyId = as(host, "chatGroupApiController/getJoinApplyList").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        as(host, "chatGroupApiController/dealJoinApply", "applyId", applyId, "status", "2");
        assertTrue(isMember("g10247", member.mId));
        // A group that has a host refuses further host applications.
        assertEquals("该群已有群主", refused(member, "chatGroupApiController/groupHostApply", group));
        // only the host manages members, and never removes himself
        assertEquals("只有群主可以管理成员", refused(member, "chatGroupApiController/addGroupUser",
                with(group, "json", "[{\"userId\":\"" + outsider.mId + "\"}]")));
        // The host removes both himself and the member in one call, but only the member leaves.
        as(host, "chatGroupApiController/delGroupUser", with(group, "json",
                "[{\"userId\":\"" + host.mId + "\"},{\"userId\":\"" + member.mId + "\"}]"));
        assertTrue(isMember("g10247", host.mId));
        assertFalse(isMember("g10247", member.mId));
        // the host who quits leaves the group without a host
        as(host, "chatGroupApiController/quitGroup", group);
        // Once its host quits, the group's description has no host, and an unknown group id is
        // refused.
        assertFalse(as(host, "chatGroupApiController/getGroupDesc", group).getAsJsonObject().has("host"));
        assertEquals("该群不存在", refused(host, "chatGroupApiController/getGroupDesc", "groupId", "nogroup"));
    }

    /** The device's contacts: what Robolectric's contacts provider holds. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so the rows are shared by every instance of the provider and by add(); onCreate
         * clears them.
         */
        private static final List<String[]> ROWS = new ArrayList<>();

        /**
         * Goes through the ContentResolver, so the provider registered for the contacts authority
         * receives the insert.
         */
        static void add(String name, String phone) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }

        @Override
        public boolean onCreate() {
            // Clears on creation, so each registration of the provider starts with no contacts.
            ROWS.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the uri, projection, selection and sort, and returns every row in insertion
            // order with a null photo.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI});
            for (String[] row : ROWS) {
                cursor.addRow(new Object[]{row[0], row[1], null});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores name and number only, and returns the uri it was given.
            ROWS.add(new String[]{values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // The provider reports no MIME type.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted: zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is ever updated: zero rows.
            return 0;
        }
    }
}
