/*
 * Drives the friend-circle and campus-trip features end to end under Robolectric: each test walks
 * the app's own activities through the Screens helpers, while a second "device" acts on the same
 * server by posting form requests straight to its API paths. The UI helpers find views by
 * visibility, because the main screen keeps hidden tabs that hold views with the same ids. The
 * HTTP helpers (post, as, otherUser, otherTrip) unwrap the server's resultCode envelope into
 * either the data or the error message, so rule tests can compare messages directly. Results are
 * checked on screen through text and toasts, and on the server through the same paths.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.discover.FriendCircleDetailActivity;
import com.galdedex.selectcollege.activity.discover.PublishFriendActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.domain.FriendDiaryModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.galdedex.wzh_lib.util.WzhAppUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;
import standin.server.TestOnly;

/**
 * The friend-circle tab and campus trips, run through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CircleTest {

    /**
     * Set in setUp before each test. post builds every request URL from it, and tests read SMS
     * codes from it with lastCode or change balances through TestOnly.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        Screens.grantPermissions();
        // where the location stand-in says the device is
        System.setProperty("baidu.lat", "39.99");
        System.setProperty("baidu.lng", "116.31");
        // publishTrip waits for this district name in the location list, and publishACampusTrip
        // asserts it and the 39.99 latitude on the published trip, so these values have to change
        // together with those checks.
        System.setProperty("baidu.city", "海淀区");
        System.setProperty("baidu.street", "颐和园路");
    }


    // ---- the app's own screens ----

    /** Registers a user through the register screen (北京市第四中学); returns the main screen. */
    private Activity registerUser() throws Exception {
        // Each call gets a new phone number, so a test can register several users without their
        // accounts clashing on the server.
        return Screens.registerUser(Screens.newPhone(), 1);
    }

    /** The main screen's friend tab, on 好友圈 or 游后感, once its list has loaded. */
    private Activity friendTab(Activity main, boolean tripDiaries) throws Exception {
        // This can be called again on a main screen that is already on the tab, as
        // friendCircleFeedShowsDiariesToLikeAndComment does, to switch to the trip-diary page.
        Screens.click(main, R.id.fl_main_friend);
        if (tripDiaries) {
            Screens.click(main, R.id.tv_main_friend_travel);
        }
        // Callers read rows right after this returns, so the wait must cover the network load.
        // Both a filled list and an empty page count as loaded.
        Screens.waitFor(() -> loaded(main));
        return main;
    }

    /** The screen's list has loaded: it shows its rows, or the empty page. */
    private static boolean loaded(Activity activity) {
        // The empty-page string also counts, so waitFor still ends for a fresh user whose feed has
        // no rows and therefore no list to find.
        return visibleList(activity) != null || Screens.text(activity).contains(activity.getString(R.string.wzh_load_empty));
    }

    /** The RecyclerView on screen (the last one shown). */
    private static RecyclerView visibleList(Activity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that skips any hidden view together with its whole subtree, so lists on
     * hidden tabs never count. Among the shown lists that have an adapter, the last one in child
     * order wins. For example, with shown lists under child 0 and child 2, the one under child 2
     * is returned. It returns null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (!view.isShown()) {
            return null;
        }
        // A RecyclerView whose adapter isn't set yet doesn't count, so loaded stays false until
        // the screen has bound its data.
        RecyclerView found = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null ? (RecyclerView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView inner = findList(((ViewGroup) view).getChildAt(i));
                // A null from a child keeps the earlier match. A non-null one replaces it, which
                // is how the last list in order ends up returned.
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // Only rows that are attached as children are searched, so a row laid out off-screen isn't
        // found; the tall h2000dp screen gives room for the rows these tests create. The caller
        // must have waited for loaded first, because the list is null before that.
        RecyclerView list = visibleList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Plain substring match on the row's whole text, and the first matching row wins.
            if (Screens.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message carries the whole screen's text, so a failing test shows what was actually
        // on screen.
        throw new AssertionError("no row shows " + text + " in\n" + Screens.text(activity));
    }

    private static void clickInRow(Activity activity, String text, int id) {
        // The id is looked up inside the matched row, which tells apart per-row buttons that share
        // one id (praise, comment, reward, more).
        row(activity, text).findViewById(id).performClick();
        Screens.idle();
    }

    /** Saves a photo in the Pictures folder, then picks it in the image selector the control opens. */
    private void pickPhoto(Activity screen, int control) throws Exception {
        // The photo is written where the image selector looks for pictures, and a fresh file is
        // made for each call.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // nanoTime keeps names unique across calls, so a second pick in the same run doesn't
        // overwrite the first file.
        File photo = new File(dir, "photo" + System.nanoTime() + ".jpg");
        Files.write(photo.toPath(), ("photo " + photo.getName()).getBytes(StandardCharsets.UTF_8));
        // The timestamp is set one minute ahead so this file is the newest picture. The click on
        // position 0 of the selector's list below relies on the newest picture being listed first.
        photo.setLastModified(System.currentTimeMillis() + 60000);
        Screens.click(screen, control);
        Activity picker = Screens.awaitNext(screen);
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Screens.clickText(picker, "完成");
        // Robolectric doesn't deliver a finished activity's result on its own. The picker's result
        // code and intent are handed back to the screen as the answer to the picker's own intent,
        // and then the screen shows the picked photo.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle();
    }

    /** Clicks the view with the id that is on screen (hidden tabs hold views with the same ids). */
    private static void clickShown(Activity activity, int id) {
        // A plain findViewById could return the view from a hidden tab with the same id, and
        // clicking that one would do nothing on screen.
        View view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on screen");
        }
        view.performClick();
        Screens.idle();
    }

    /**
     * Depth-first search that returns the first visible view with the id. A hidden view and all
     * its children are skipped even when the id matches.
     */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike shown and findList, this ignores visibility and returns the first instance in
     * depth-first pre-order, or null. Tests use it for the selector's ListView, the DatePicker in
     * the date dialog and the EditText inside the pay-password view.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a field of the dialog on screen, then clicks its button. */
    private static void fillDialog(Dialog dialog, int field, String text, int button) {
        ((EditText) dialog.findViewById(field)).setText(text);
        // The dialog is not dismissed here. Callers fill the same Dialog object again for a retry,
        // such as a wrong then a right pay password.
        dialog.findViewById(button).performClick();
        Screens.idle();
    }

    /** yyyy-MM-dd, days from today. */
    private static String day(int days) {
        // Uses the default time zone. Negative days go back (day(-7) is a week ago), and month and
        // year roll over through Calendar.add.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // The pattern gives the same form that publishACampusTrip expects after 约游日期 on the row,
        // and the form the server receives as a trip's date.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** From the friend tab's 游后感 page to the campus trips (约游). */
    private Activity tripList(Activity main) throws Exception {
        friendTab(main, true);
        // The 约游 entry exists on several tabs, so only the one on screen is clicked.
        clickShown(main, R.id.tv_fc_travel);
        Activity list = Screens.awaitNext(main);
        Screens.waitFor(() -> loaded(list));
        return list;
    }

    /** Picks a Beijing university in the province and school lists the screen opens. */
    private void pickUniversity(Activity screen, int opener, String school) throws Exception {
        Screens.click(screen, opener);
        Activity provinces = Screens.awaitNext(screen);
        // The province list loads asynchronously, so the click waits until the name is shown.
        Screens.waitFor(() -> Screens.text(provinces).contains("北京市"));
        Screens.clickText(provinces, "北京市");
        Activity schools = Screens.awaitNext(provinces);
        Screens.waitFor(() -> Screens.text(schools).contains(school));
        Screens.clickText(schools, school);
        // The school list answers by starting the original screen again instead of returning a
        // result. Its next started intent is therefore delivered to the same screen as a new
        // intent, which carries the chosen school.
        Screens.newIntent(screen, shadowOf(schools).getNextStartedActivity());
    }

    /** Publishes a trip to 北京大学 through the trip list's publish screen; returns the reloaded list. */
    private Activity publishTrip(Activity list, String title, int inDays) throws Exception {
        Screens.click(list, R.id.iv_tl_publish);
        Activity publish = Screens.awaitNext(list);
        // A first submit with nothing chosen must be refused with this toast. The fields are then
        // filled in order: school, date, location and text.
        Screens.click(publish, R.id.tv_base_right);
        assertEquals("请选择约游院校", Screens.toast());
        pickUniversity(publish, R.id.wie_pt_school, "北京大学");
        Screens.click(publish, R.id.wie_pt_date);
        // The date control opens a framework AlertDialog. Its DatePicker is set directly and then
        // confirmed with the positive button.
        android.app.AlertDialog picker = (android.app.AlertDialog) Screens.dialog();
        String[] date = day(inDays).split("-");
        // DatePicker months are zero-based, hence the minus one: a split month part of 05 becomes
        // 4.
        first(picker.getWindow().getDecorView(), DatePicker.class).updateDate(Integer.parseInt(date[0]),
                Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.click(publish, R.id.wie_pt_location);
        Activity location = Screens.awaitNext(publish);
        Screens.waitFor(() -> Screens.text(location).contains("海淀区"));
        Screens.clickText(location, "海淀区");
        // As with the photo picker, the location screen's result is handed back by hand so the
        // publish screen receives the chosen place.
        shadowOf(publish).receiveResult(location.getIntent(), shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        Screens.type(publish, R.id.et_pf_content, title);
        Screens.click(publish, R.id.tv_base_right);
        // The screen finishes only after the server has accepted the trip, so the toast check
        // after this is safe to make.
        Screens.waitFor(publish::isFinishing);
        assertEquals("发布成功", Screens.toast());
        // the result for its request (100): the school picker started the same screen again, so the
        // test runner can't tell the two requests apart by intent
        shadowOf(list).callOnActivityResult(100, shadowOf(publish).getResultCode(), null);
        Screens.waitFor(() -> Screens.text(list).contains(title));
        return list;
    }

    /** Opens the row that shows the text, waiting for the screen it starts to load. */
    private Activity openRow(Activity activity, String text) throws Exception {
        // This clicks the row itself and not a control inside it. The started screen must show its
        // rows or its empty page before it is returned.
        row(activity, text).performClick();
        Screens.idle();
        Activity next = Screens.awaitNext(activity);
        Screens.waitFor(() -> loaded(next));
        return next;
    }

    // ---- another device, through the server's paths ----

    private JsonElement post(String path, String... params) throws Exception {
        // Params are read as name/value pairs in order. For example, ("toId", id) adds the field
        // toId=id, and an odd count throws on the last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Each call builds a new OkHttpClient. try-with-resources closes the response once the
        // body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A resultCode of 0 gives resultData, and any other code gives resultMessage. Error
            // cases therefore come back as a string compared with getAsString, while successes are
            // unpacked as objects or arrays.
            return reply.get("resultCode").getAsInt() == 0 ? reply.get("resultData")
                    : reply.get("resultMessage");
        }
    }

    /** A user registered on another device; returns its id. */
    private String otherUser(String name) throws Exception {
        String phone = Screens.newPhone();
        // Registration needs an SMS code, so one is requested first and then read back from the
        // server with lastCode.
        post("loginApiController/sendSMSUser", "phone", phone, "type", "1");
        // The fixed token "other-device" keeps this user's session apart from the app's. as relies
        // on it when sending any user other than the app's.
        return post("loginApiController/registUserPhone", "phone", phone, "password", "x", "nickname", name,
                "code", mServer.lastCode(phone), "token", "other-device").getAsJsonObject().get("id").getAsString();
    }

    /** A path called as that user: the app's user from the app's device, any other from the other device. */
    private JsonElement as(String userId, String path, String... params) throws Exception {
        // Four slots are added in front of the params. For example, as(id, path, "a", "1") posts
        // userId=id, token=..., a=1.
        String[] all = new String[params.length + 4];
        all[0] = "userId";
        all[1] = userId;
        all[2] = "token";
        // Calls made as the app's own user carry the app's current token. Every other user gets
        // the token set at registration in otherUser.
        all[3] = userId.equals(MainApp.getUserId_2()) ? MainApp.getToken() : "other-device";
        System.arraycopy(params, 0, all, 4, params.length);
        return post(path, all);
    }

    /** Another user's trip to 清华大学 (days from today); returns its id. */
    private String otherTrip(String userId, String title, int inDays) throws Exception {
        // The position fields are fixed, so these trips never depend on the location settings made
        // in setUp.
        as(userId, "travelApiController/addTravel", "title", title, "schoolId", "10003", "date", day(inDays),
                "lngUser", "116.33", "latUser", "40.0", "addrUser", "五道口");
        // Element 0 of the user's list is taken as the trip just added. Tests that add several
        // trips for one user depend on the list putting the newest first.
        return as(userId, "travelApiController/getTravelList", "toId", userId).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    // ---- the feed and posting a diary ----

    @Test
    public void postADiaryWithAPhotoIntoTheFriendCircle() throws Exception {
        Activity main = friendTab(registerUser(), false);
        Screens.click(main, R.id.tv_main_friend_publish);
        Activity publish = Screens.awaitNext(main);
        assertTrue(publish instanceof PublishFriendActivity);
        // Sending with empty content must be refused before anything is published.
        Screens.click(publish, R.id.tv_base_right);
        assertEquals("请输入内容", Screens.toast());
        Screens.type(publish, R.id.et_pf_content, "今天去看了图书馆");
        pickPhoto(publish, R.id.cv_pf_img);
        // The counter reads 1/3 after one pick, which shows the photo reached the screen.
        assertTrue(Screens.text(publish).contains("1/3"));
        Screens.click(publish, R.id.tv_base_right);
        Screens.waitFor(publish::isFinishing);
        assertEquals("发布成功", Screens.toast());
        // The publish screen's result is handed back to main, and main then reloads the feed that
        // is awaited next.
        shadowOf(main).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        Screens.waitFor(() -> Screens.text(main).contains("今天去看了图书馆"));
        // the server holds the diary with the uploaded photo's key
        JsonObject diary = post("userApiController/getDynamicList", "toId", MainApp.getUserId_2())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("今天去看了图书馆", diary.get("content").getAsString());
        // One entry in imgList shows the picked photo was uploaded and linked to the diary.
        assertEquals(1, diary.getAsJsonArray("imgList").size());
    }

    @Test
    public void friendCircleFeedShowsDiariesToLikeAndComment() throws Exception {
        // All of this other user's content is made through the API before the app user registers,
        // so it is in place at the first feed load.
        String lin = otherUser("林同学");
        as(lin, "diaryApiController/addDiary", "content", "高考结束啦");
        as(lin, "travelApiController/addTravelAfter", "travelId", otherTrip(lin, "清华一日游", 0), "content", "荷塘月色真美");
        Activity main = friendTab(registerUser(), false);
        assertTrue(Screens.text(row(main, "高考结束啦")).contains("林同学"));
        clickInRow(main, "高考结束啦", R.id.tv_item_fc_praise);
        Screens.waitFor(() -> "已点赞".equals(Screens.toast()));
        // After the praise toast, the row's count shows 1.
        assertTrue(Screens.text(row(main, "高考结束啦")).contains("1"));
        // 评论 puts the focus in the comment bar (no soft keyboard opens under the test runner, so the
        // bar it would show stays folded; typing and sending work the same)
        clickInRow(main, "高考结束啦", R.id.tv_item_fc_comment);
        // Advances the main looper's clock by 300 ms so delayed posted work runs before the focus
        // check.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.findViewById(R.id.et_fd_content).isFocused());
        Screens.type(main, R.id.et_fd_content, "恭喜恭喜");
        Screens.click(main, R.id.iv_fd_send);
        Screens.waitFor(() -> "评论成功".equals(Screens.toast()));
        assertTrue(Screens.text(row(main, "高考结束啦")).contains("恭喜恭喜"));
        // This lists every user's diaries (selfOnly 0). Only one diary exists in this test, so
        // element 0 is the one that was praised and commented on.
        JsonObject diary = post("diaryApiController/diaryDesc", "diaryId", post("diaryApiController/getDiaryList",
                "selfOnly", "0").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString()).getAsJsonObject();
        assertEquals(1, diary.get("commentNum").getAsInt());
        assertEquals(1, diary.get("praiseNum").getAsInt());
        // the trip diaries (游后感) are on the next page of the tab, with their trip
        friendTab(main, true);
        assertTrue(Screens.text(row(main, "荷塘月色真美")).contains("约游--清华大学"));
        assertFalse(Screens.text(visibleList(main)).contains("高考结束啦"));
    }

    @Test
    public void deleteOwnPostsFromMyDynamics() throws Exception {
        Activity main = friendTab(registerUser(), false);
        Screens.click(main, R.id.tv_main_friend_publish);
        Activity publish = Screens.awaitNext(main);
        Screens.type(publish, R.id.et_pf_content, "要删掉的一条");
        Screens.click(publish, R.id.tv_base_right);
        Screens.waitFor(publish::isFinishing);
        Screens.click(main, R.id.fl_main_mine);
        // The mine tab and the friend tab both stay in the view tree, so only the shown entry is
        // clicked.
        clickShown(main, R.id.tv_fm_dynamic);
        Activity mine = Screens.awaitNext(main);
        // The dynamics list has to show the post, not just load, before its row can be found.
        Screens.waitFor(() -> loaded(mine) && Screens.text(mine).contains("要删掉的一条"));
        clickInRow(mine, "要删掉的一条", R.id.iv_item_circle_more);
        // The first option of the row's more menu deletes the post.
        Screens.choose(0);
        Screens.waitFor(() -> "已删除".equals(Screens.toast()));
        assertFalse(Screens.text(mine).contains("要删掉的一条"));
        // The server's list for the user is empty as well, so the post was removed and not just
        // hidden.
        assertEquals(0, post("userApiController/getDynamicList", "toId", MainApp.getUserId_2()).getAsJsonArray().size());
    }

    // ---- a diary's detail, tips ----

    @Test
    public void tripDiaryDetailAndDiaryDetail() throws Exception {
        String lin = otherUser("林同学");
        as(lin, "travelApiController/addTravelAfter", "travelId", otherTrip(lin, "清华一日游", 0), "content", "二校门前合影");
        as(lin, "diaryApiController/addDiary", "content", "新学期新气象");
        Activity main = friendTab(registerUser(), true);
        Activity detail = openRow(main, "二校门前合影");
        String shown = Screens.text(detail);
        assertTrue(shown, shown.contains("林同学") && shown.contains("约游--清华大学") && shown.contains("打赏"));
        // Praise here is the detail screen's own control, separate from the praise control on the
        // feed rows.
        Screens.click(detail, R.id.tv_isc_praise);
        Screens.waitFor(() -> "已点赞".equals(Screens.toast()));
        Screens.click(detail, R.id.iv_base_right);
        // The first option of the more menu opens the report dialog.
        Screens.choose(0);
        Screens.dialog().findViewById(R.id.btn_dialog_report).performClick();
        Screens.waitFor(() -> "已举报该内容".equals(Screens.toast()));
        // The trip label on the detail links to the trip itself.
        Screens.clickText(detail, "约游--清华大学");
        Activity trip = Screens.awaitNext(detail);
        Screens.waitFor(() -> Screens.text(trip).contains("清华一日游"));
        // a diary's detail, as the friend-circle notice opens it
        FriendDiaryModel diary = new FriendDiaryModel();
        diary.setId(post("diaryApiController/getDiaryList", "selfOnly", "0").getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString());
        FriendCircleDetailActivity.start(main, diary);
        Activity diaryDetail = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(diaryDetail).contains("新学期新气象"));
        // The tip control appears only on trip diaries and is absent from a plain diary's detail.
        assertFalse(Screens.text(diaryDetail).contains("打赏"));
    }

    @Test
    public void tipTheAuthorOfATripDiaryFromTheWallet() throws Exception {
        String lin = otherUser("林同学");
        as(lin, "travelApiController/addTravelAfter", "travelId", otherTrip(lin, "清华一日游", 0), "content", "值得一去");
        // a user with 100.00 in the wallet (put there by the test: no payment here can) logs in
        String phone = Screens.newPhone();
        post("loginApiController/sendSMSUser", "phone", phone, "type", "1");
        // The password is hashed with the app's own getShaPwd, so the later login with the plain
        // text matches.
        post("loginApiController/registUserPhone", "phone", phone, "password", WzhAppUtil.getShaPwd("abc123"),
                "highName", "北京市第四中学", "code", mServer.lastCode(phone), "token", "other-device");
        // The balance is set on the server directly for this phone number, before login.
        TestOnly.setBalance(mServer, phone, 100);
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        Screens.type(login, R.id.et_login_phone, phone);
        Screens.type(login, R.id.et_login_pwd, "abc123");
        Screens.click(login, R.id.btn_login);
        Activity main = friendTab(Screens.awaitNext(login), true);
        // without a pay password the tip leads to setting one (SMS code, then 6 digits)
        clickInRow(main, "值得一去", R.id.tv_item_fc_reward);
        // Without a pay password the tip does not open the amount dialog. It shows this toast and
        // moves on to the SMS-code screen.
        assertEquals("请先设置支付密码", Screens.toast());
        Activity code = Screens.awaitNext(main);
        Screens.click(code, R.id.tv_spp_code);
        // The code is read only once the server has issued one for this phone.
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        Screens.type(code, R.id.et_spp_code, mServer.lastCode(phone));
        Screens.click(code, R.id.btn_spp_next);
        Activity pwd = Screens.awaitNext(code);
        // The password view is a container, so the EditText inside it is found with first and
        // filled directly.
        first(pwd.findViewById(R.id.pet_spp2_pwd), EditText.class).setText("135790");
        Screens.click(pwd, R.id.btn_spp2_upload);
        Activity done = Screens.awaitNext(pwd);
        Screens.click(done, R.id.btn_spps_finish);

        // After the password flow finishes, the same main screen is used again and the tip now
        // opens the amount dialog.
        clickInRow(main, "值得一去", R.id.tv_item_fc_reward);
        Dialog award = Screens.dialog();
        assertTrue(Screens.text(award.getWindow().getDecorView()).contains("余额:100.00"));
        // The amount dialog leads to the pay dialog once an amount is given.
        fillDialog(award, R.id.et_dialog_money, "8.5", R.id.btn_dialog_award);
        Dialog pay = Screens.dialog();
        // A wrong password must be refused with its toast, and the same dialog is then used for
        // the right one.
        fillDialog(pay, R.id.et_dialog_pwd, "111111", R.id.btn_dialog_pay);
        Screens.waitFor(() -> "支付密码错误".equals(Screens.toast()));
        fillDialog(pay, R.id.et_dialog_pwd, "135790", R.id.btn_dialog_pay);
        Screens.waitFor(() -> "已打赏".equals(Screens.toast()));
        assertFalse(pay.isShowing());
        // 100.00 minus the 8.5 tip leaves 91.5 for the payer, and the author goes from 0 to 8.5.
        // The 0.001 delta absorbs float rounding.
        assertEquals(91.5f, balance(MainApp.getUserId_2()), 0.001);
        assertEquals(8.5f, balance(lin), 0.001);
        // a tip the balance doesn't cover moves nothing
        clickInRow(main, "值得一去", R.id.tv_item_fc_reward);
        // The Dialog objects from the first tip are filled again, which relies on the screen
        // reusing them for a second tip.
        fillDialog(award, R.id.et_dialog_money, "100", R.id.btn_dialog_award);
        fillDialog(pay, R.id.et_dialog_pwd, "135790", R.id.btn_dialog_pay);
        Screens.waitFor(() -> "余额不足".equals(Screens.toast()));
        // A 100 tip is more than the 91.5 left, so both balances must stay exactly as they were.
        assertEquals(91.5f, balance(MainApp.getUserId_2()), 0.001);
        assertEquals(8.5f, balance(lin), 0.001);
    }

    private float balance(String userId) throws Exception {
        JsonObject user = post("userApiController/getUserInfo", "toId", userId).getAsJsonObject();
        // A user info reply with no balance field reads as 0, as for the author before any tip.
        return user.has("balance") ? user.get("balance").getAsFloat() : 0;
    }

    // ---- campus trips ----

    @Test
    public void browseCampusTripsBySchool() throws Exception {
        String lin = otherUser("林同学");
        otherTrip(lin, "去清华看荷塘", 7);
        // 10001 is the school id the app sends for 北京大学, as publishACampusTrip asserts.
        as(lin, "travelApiController/addTravel", "title", "未名湖边走走", "schoolId", "10001", "date", day(8));
        Activity list = tripList(registerUser());
        assertTrue(Screens.text(list).contains("未名湖边走走"));
        assertTrue(Screens.text(row(list, "去清华看荷塘")).contains("约游院校：清华大学"));
        // The title opens the same province and school lists as the publish screen. Picking a
        // school filters the list to that school.
        pickUniversity(list, R.id.tv_base_center_title, "清华大学");
        Screens.waitFor(() -> !Screens.text(list).contains("未名湖边走走"));
        // The newline checks that the school name stands alone as a line of text, the title, and
        // is not just part of a row.
        assertTrue(Screens.text(list).contains("清华大学\n"));
        assertTrue(Screens.text(row(list, "去清华看荷塘")).contains("约起"));
    }

    @Test
    public void publishACampusTrip() throws Exception {
        Activity list = publishTrip(tripList(registerUser()), "五一去北大，有人一起吗", 10);
        String shown = Screens.text(row(list, "五一去北大，有人一起吗"));
        assertTrue(shown, shown.contains("约游院校：北京大学") && shown.contains("约游日期：" + day(10))
                && shown.contains("我的位置：海淀区") && shown.contains("停止报名"));
        JsonObject trip = as(MainApp.getUserId_2(), "travelApiController/getTravelList", "toId", MainApp.getUserId_2())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("10001", trip.get("schoolId").getAsString());
        // The trip's latitude comes from the baidu.lat property set in setUp, which shows the app
        // sent the device position.
        assertEquals("39.99", trip.get("latUser").getAsString());
    }

    @Test
    public void joinATripThenCancelLikeCollectShareAndReport() throws Exception {
        String lin = otherUser("林同学");
        String tripId = otherTrip(lin, "周末清华游", 5);
        Activity list = tripList(registerUser());
        Activity trip = openRow(list, "周末清华游");
        Screens.clickText(trip, "约起");
        Dialog join = Screens.dialog();
        // Submitting with only a phone is refused with the name toast, and the same dialog is then
        // completed with a name.
        fillDialog(join, R.id.et_dialog_em_phone, "13912345678", R.id.btn_dialog_em_ok);
        assertEquals("请输入您的真实姓名", Screens.toast());
        fillDialog(join, R.id.et_dialog_em_name, "王小明", R.id.btn_dialog_em_ok);
        Screens.waitFor(() -> Screens.text(trip).contains("取消约游"));
        assertTrue(Screens.text(trip).contains("参与人(1)") && Screens.text(trip).contains("王小明"));
        // After the join, the organizer's join list shows it with status "1".
        assertEquals("1", as(lin, "travelApiController/getJoinList", "travelId", tripId).getAsJsonArray()
                .get(0).getAsJsonObject().get("status").getAsString());
        // the trip list's 我参与的 shows it
        Screens.click(list, R.id.tv_base_right);
        Activity joined = Screens.awaitNext(list);
        Screens.waitFor(() -> Screens.text(joined).contains("周末清华游"));
        Screens.clickText(trip, "取消约游");
        Screens.waitFor(() -> Screens.text(trip).contains("参与人(0)"));
        // After cancelling, the organizer's join list is empty, so the cancel removed the join on
        // the server as well.
        assertEquals(0, as(lin, "travelApiController/getJoinList", "travelId", tripId).getAsJsonArray().size());

        Screens.click(trip, R.id.tv_isc_praise);
        Screens.waitFor(() -> "已点赞".equals(Screens.toast()));
        Screens.click(trip, R.id.iv_cd_collect);
        Screens.waitFor(() -> "已收藏".equals(Screens.toast()));
        // Type "3" lists collected trips, and each entry carries the trip under "travel".
        JsonObject collected = as(MainApp.getUserId_2(), "collectApiController/getCollectList", "type", "3").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("周末清华游", collected.getAsJsonObject("travel").get("title").getAsString());
        Screens.clickText(trip, "分享");
        // The share dialog appears asynchronously, so the wait also requires its share button to
        // exist before clicking it.
        Screens.waitFor(() -> Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.iv_dialog_wechat) != null);
        Screens.dialog().findViewById(R.id.iv_dialog_wechat).performClick();
        Screens.waitFor(() -> "已分享".equals(Screens.toast()));
        Screens.click(trip, R.id.iv_cd_more);
        // On the trip screen the report entry is the second menu option, unlike the first option
        // on the diary detail.
        Screens.choose(1);
        Screens.dialog().findViewById(R.id.btn_dialog_report).performClick();
        Screens.waitFor(() -> "已举报该内容".equals(Screens.toast()));
        JsonObject shown = as(MainApp.getUserId_2(), "travelApiController/getTravelDesc", "travelId", tripId).getAsJsonObject();
        assertEquals(1, shown.get("praiseNum").getAsInt());
        assertEquals("1", shown.get("isCollect").getAsString());
    }

    @Test
    public void organizerRefusesAParticipantThenStopsSignUps() throws Exception {
        Activity list = publishTrip(tripList(registerUser()), "北大一日游", 6);
        String tripId = as(MainApp.getUserId_2(), "travelApiController/getTravelList", "toId", MainApp.getUserId_2()).getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString();
        String lin = otherUser("林同学");
        // The join goes through the API after the list has loaded, so only opening the trip, which
        // loads fresh, shows it.
        as(lin, "travelApiController/joinTravel", "travelId", tripId, "trueName", "林一", "phone", "13911112222");
        Activity trip = openRow(list, "北大一日游");
        Screens.waitFor(() -> Screens.text(trip).contains("林一"));
        assertTrue(Screens.text(trip).contains("参与人(1)"));
        Screens.clickText(trip, "拒绝");
        // The refusal reason is typed into the dialog, and the server then keeps it on the join.
        fillDialog(Screens.dialog(), R.id.et_dialog_resume_content, "人数已满", R.id.btn_dialog_resume_ok);
        Screens.waitFor(() -> "已拒绝该参与者".equals(Screens.toast()));
        assertTrue(Screens.text(trip).contains("已拒绝") && Screens.text(trip).contains("参与人(0)"));
        JsonObject join = as(lin, "travelApiController/getTravelDesc", "travelId", tripId).getAsJsonObject().getAsJsonObject("join");
        // After the refusal the join's status is "-1" and its reason is the typed text, as the
        // participant sees it.
        assertEquals("-1", join.get("status").getAsString());
        assertEquals("人数已满", join.get("reason").getAsString());
        Screens.clickText(trip, "停止报名");
        Screens.waitFor(() -> Screens.text(trip).contains("已停止报名"));
        // After stopping sign-ups the trip's status is "2" for every viewer.
        assertEquals("2", as(lin, "travelApiController/getTravelDesc", "travelId", tripId).getAsJsonObject()
                .get("status").getAsString());
    }

    @Test
    public void writeATripDiaryOnTheDayOfTheTrip() throws Exception {
        Activity main = registerUser();
        Activity trip = openRow(publishTrip(tripList(main), "今天就去北大", 0), "今天就去北大");
        // A trip dated today shows as in progress, which lets a trip diary be written.
        assertTrue(Screens.text(trip).contains("进行中"));
        Screens.click(trip, R.id.ll_td_publish);
        Activity write = Screens.awaitNext(trip);
        // The write screen opens already tied to the trip, shown by its trip label.
        assertTrue(Screens.text(write).contains("约游--北京大学"));
        Screens.type(write, R.id.et_pf_content, "北大的食堂很好吃");
        pickPhoto(write, R.id.cv_pf_img);
        Screens.click(write, R.id.tv_base_right);
        Screens.waitFor(write::isFinishing);
        assertEquals("发布成功", Screens.toast());
        friendTab(main, true);
        Screens.waitFor(() -> Screens.text(main).contains("北大的食堂很好吃"));
        // With selfOnly 0 every user's trip diaries are listed, and this test makes only one, so
        // element 0 is it.
        JsonObject after = post("travelApiController/getTravelAfterList", "selfOnly", "0").getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals("今天就去北大", after.getAsJsonObject("travel").get("title").getAsString());
        assertEquals(1, after.getAsJsonArray("imgList").size());
    }

    // ---- the rules these features rest on ----

    @Test
    public void signUpRules() throws Exception {
        String lin = otherUser("林同学"), wang = otherUser("王同学"), zhao = otherUser("赵同学");
        String tripId = otherTrip(lin, "规则测试", 3);
        // Each failed call returns the server's message, which post unwraps to a string.
        assertEquals("不能报名自己发起的约游", as(lin, "travelApiController/joinTravel", "travelId", tripId,
                "trueName", "林", "phone", "13900001111").getAsString());
        String joinId = as(wang, "travelApiController/joinTravel", "travelId", tripId, "trueName", "王",
                "phone", "13900002222").getAsJsonObject().get("id").getAsString();
        // A second join by the same user with the same details is refused, so each user can join a
        // trip once.
        assertEquals("您已报名该约游", as(wang, "travelApiController/joinTravel", "travelId", tripId,
                "trueName", "王", "phone", "13900002222").getAsString());
        // only the organizer refuses or stops; only the participant cancels
        assertEquals("只有发起人能操作", as(wang, "travelApiController/stopJoin", "travelId", tripId).getAsString());
        assertEquals("只有发起人能操作", as(zhao, "travelApiController/refuseJoin", "joinId", joinId, "reason", "x").getAsString());
        assertEquals("只能取消自己的报名", as(lin, "travelApiController/cancelJoin", "joinId", joinId).getAsString());
        // Once the organizer stops sign-ups, any new join is refused.
        as(lin, "travelApiController/stopJoin", "travelId", tripId);
        assertEquals("该约游已停止报名", as(zhao, "travelApiController/joinTravel", "travelId", tripId,
                "trueName", "赵", "phone", "13900003333").getAsString());
        // a trip diary waits for the day of the trip and is kept for its organizer and participants
        assertEquals("约游开始后才能发表游后感", as(wang, "travelApiController/addTravelAfter", "travelId", tripId,
                "content", "太早了").getAsString());
        // A trip dated today passes the date rule, so the refusal that follows comes only from the
        // membership rule.
        String todayTrip = otherTrip(lin, "今天出发", 0);
        assertEquals("只有发起人和参与者能发表游后感", as(zhao, "travelApiController/addTravelAfter",
                "travelId", todayTrip, "content", "没去过").getAsString());
        // a trip whose day has passed has ended (4)
        assertEquals("4", as(lin, "travelApiController/getTravelDesc", "travelId", otherTrip(lin, "上周的", -7))
                .getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void onlyTheAuthorDeletesAndDeletedPostsAreGone() throws Exception {
        String lin = otherUser("林同学"), wang = otherUser("王同学");
        as(lin, "travelApiController/addTravelAfter", "travelId", otherTrip(lin, "删除测试", 0), "content", "游后感");
        as(lin, "diaryApiController/addDiary", "content", "日记");
        JsonArray posts = post("userApiController/getDynamicList", "toId", lin).getAsJsonArray();
        // Both kinds of post, the trip diary and the plain diary, count in a user's dynamics.
        assertEquals(2, posts.size());
        // Called with no params, this returns the diary list. It holds only this user's diary
        // here, so element 0 is that diary.
        String diaryId = post("diaryApiController/getDiaryList").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String afterId = post("travelApiController/getTravelAfterList").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Another user's delete is refused with the same message for both kinds of post.
        assertEquals("只能删除自己发布的内容", as(wang, "diaryApiController/delDiary", "diaryId", diaryId).getAsString());
        assertEquals("只能删除自己发布的内容", as(wang, "travelApiController/delTravelAfter", "afterId", afterId).getAsString());
        as(lin, "diaryApiController/delDiary", "diaryId", diaryId);
        as(lin, "travelApiController/delTravelAfter", "afterId", afterId);
        assertEquals(0, post("userApiController/getDynamicList", "toId", lin).getAsJsonArray().size());
        // A deleted diary is gone even from its detail path, so no stale copy stays readable.
        assertEquals("内容不存在或已删除", as(wang, "diaryApiController/diaryDesc", "diaryId", diaryId).getAsString());
        // a tip needs the trip diary
        assertEquals("内容不存在或已删除", as(wang, "travelApiController/reward", "afterId", afterId,
                "total", "1", "passwordPay", "x").getAsString());
    }
}
