/*
 * Checks the Mine tab's lists (my posts, my collections and my school reviews) through the app's
 * screens under Robolectric. Each test first writes data straight to the server over HTTP, through
 * post and as. That data comes from the app's own user and from a second user created with
 * otherUser under a separate token. The test then opens the Mine entry and checks that only the
 * app user's items show. Deletions and uncollects are checked on screen and then against the
 * server. tab, page and loaded find the pager's current page and wait until its list has an
 * adapter or shows the empty text.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.mine.mine.CollectActivity;
import com.galdedex.selectcollege.activity.mine.mine.MineCommentActivity;
import com.galdedex.selectcollege.activity.mine.mine.MinePublishActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * The Mine tab's lists: my posts, my collections and my school reviews, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineListsTest {

    /**
     * Server handle from setUp; post uses it to build request URLs.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        // The permissions the app asks for are granted up front, so no permission prompt
        // interrupts the register screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Registers a user through the register screen (北京市第四中学); returns the main screen. */
    private Activity registerUser() throws Exception {
        return Screens.registerUser(Screens.newPhone(), 1);
    }

    /** Opens the Mine tab's entry with that id. */
    private Activity fromMine(Activity main, int entry) throws Exception {
        // The Mine tab must be selected before the entry view can be clicked; awaitNext returns
        // the screen that the entry starts.
        Screens.click(main, R.id.fl_main_mine);
        Screens.click(main, entry);
        return Screens.awaitNext(main);
    }

    /** Picks the tab that shows the text and waits for its page to load; returns the page. */
    private static View tab(Activity screen, String title) throws Exception {
        // The page is looked up again after the wait, because the pager may not have built its
        // view when the tab is clicked.
        Screens.clickText(screen, title);
        Screens.waitFor(() -> loaded(page(screen)));
        return page(screen);
    }

    /** The page the screen's pager shows. */
    private static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_mp_content);
        // The fragment comes from the adapter's getItem for the current index; its view is null
        // until the page is built, which loaded allows for.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static boolean loaded(View view) {
        // A page counts as loaded once its rv_list has an adapter or its text shows 暂无数据; a null
        // view or a missing list means not yet.
        RecyclerView list = view == null ? null : view.findViewById(R.id.rv_list);
        return list != null && (list.getAdapter() != null || Screens.text(view).contains("暂无数据"));
    }

    /** The row of the list that shows the text. */
    private static View row(View page, String text) {
        // Only rows the RecyclerView has laid out are searched, so the wanted row must be on
        // screen; otherwise the error prints the whole page text.
        RecyclerView list = page.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + Screens.text(page));
    }

    /**
     * Each text is asserted on its own, and the failure message includes everything shown.
     */
    private static void shows(View view, String... texts) {
        String shown = Screens.text(view);
        for (String text : texts) {
            assertTrue(text + " not in\n" + shown, shown.contains(text));
        }
    }

    /**
     * Parameters are read in pairs (name, value), and the reply is reduced to resultData when
     * resultCode is 0 and to resultMessage otherwise, so a failed call hands the caller a message
     * string.
     */
    private JsonElement post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return reply.get("resultCode").getAsInt() == 0 ? reply.get("resultData") : reply.get("resultMessage");
        }
    }

    /** A user registered on another device; returns its id. */
    private String otherUser(String name) throws Exception {
        // The registration code is read from the server with lastCode, so no SMS is needed; the
        // token other-device is the one as uses when acting for this user.
        String phone = Screens.newPhone();
        post("loginApiController/sendSMSUser", "phone", phone, "type", "1");
        return post("loginApiController/registUserPhone", "phone", phone, "password", "x", "nickname", name,
                "code", mServer.lastCode(phone), "token", "other-device").getAsJsonObject().get("id").getAsString();
    }

    /** A path called as that user (null: the app's user) from its device. */
    private JsonElement as(String userId, String path, String... params) throws Exception {
        // Four slots are prepended for userId and token; for example, 2 params give an array of 6,
        // with the params copied from index 4.
        String[] all = new String[params.length + 4];
        all[0] = "userId";
        // A null userId means the user signed in on the app, whose id and token are read from
        // MainApp.
        all[1] = userId == null ? MainApp.getUserId_2() : userId;
        all[2] = "token";
        all[3] = userId == null ? MainApp.getToken() : "other-device";
        System.arraycopy(params, 0, all, 4, params.length);
        return post(path, all);
    }

    private JsonElement addTrip(String userId, String title) throws Exception {
        // The trip date is 3 days from today, formatted yyyy-MM-dd.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        return as(userId, "travelApiController/addTravel", "title", title, "schoolId", "10001",
                "date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                "lngUser", "116.31", "latUser", "39.99", "addrUser", "海淀区");
    }

    // ---- my posts ----

    @Test
    public void myPostsShowMyDiariesCirclePostsAndTrips() throws Exception {
        // The other user's diary, circle post and trip are written first; each tab must then leave
        // them out and show only the app user's items.
        String lin = otherUser("林同学");
        as(lin, "diaryApiController/addDiary", "content", "别人的日记");
        as(lin, "loopApiController/addLoop", "type", "1", "title", "别人的帖子", "content", "内容");
        addTrip(lin, "别人的约游");
        Activity main = registerUser();
        as(null, "diaryApiController/addDiary", "content", "图书馆的早晨");
        as(null, "loopApiController/addLoop", "type", "2", "title", "我的错题本", "content", "数学每天一套");
        addTrip(null, "北大一日游");

        // The first page (diaries) is the current one when the screen opens, so it is checked
        // before any tab is clicked.
        Activity mine = fromMine(main, R.id.tv_fm_dynamic);
        assertTrue(mine instanceof MinePublishActivity);
        Screens.waitFor(() -> loaded(page(mine)));
        shows(page(mine), "图书馆的早晨");
        assertFalse(Screens.text(page(mine)).contains("别人的日记"));
        View circle = tab(mine, "圈子");
        shows(circle, "我的错题本", "数学每天一套", "家长圈");
        // Neither the other user's post nor 高考倒计时, a post the app user did not write, may appear
        // under 圈子.
        assertFalse(Screens.text(circle).contains("别人的帖子") || Screens.text(circle).contains("高考倒计时"));
        View trips = tab(mine, "行程");
        shows(trips, "北大一日游", "约游院校：北京大学");
        assertFalse(Screens.text(trips).contains("别人的约游"));
    }

    @Test
    public void deletingACirclePostFromMyPostsRemovesIt() throws Exception {
        Activity main = registerUser();
        as(null, "loopApiController/addLoop", "type", "1", "title", "要删的帖子", "content", "内容");
        Activity mine = fromMine(main, R.id.tv_fm_essay);
        Screens.waitFor(() -> loaded(page(mine)));
        // The row's more button opens a chooser whose first entry, choose(0), deletes the post.
        row(page(mine), "要删的帖子").findViewById(R.id.iv_item_circle_more).performClick();
        Screens.choose(0);
        Screens.waitFor(() -> "帖子已删除".equals(Screens.toast()));
        assertFalse(Screens.text(page(mine)).contains("要删的帖子"));
        // selfOnly restricts the server list to the app user's posts, which must now be empty.
        assertEquals(0, as(null, "loopApiController/getLoopList", "selfOnly", "1").getAsJsonArray().size());
    }

    // ---- my collections ----

    @Test
    public void myCollectionsShowWhatICollectedByType() throws Exception {
        String lin = otherUser("林同学");
        addTrip(lin, "清明去北大");
        // The other user's trip id is read from their own trip list, so the app user can collect
        // it.
        String trip = as(lin, "travelApiController/getTravelList", "toId", lin).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString();
        as(lin, "collectApiController/addCollect", "type", "6", "objectId", "ep2");
        Activity main = registerUser();
        // Each pair is a collect type and an object id; the tabs checked below show type 5 under
        // 专业, 1 under 圈子, 3 under 行程 and 6 under 试卷.
        for (String[] c : new String[][]{{"1", "loop1"}, {"3", trip}, {"5", "m111"}, {"6", "ep1"}}) {
            as(null, "collectApiController/addCollect", "type", c[0], "objectId", c[1]);
        }

        Activity collect = fromMine(main, R.id.fl_fm_collect);
        assertTrue(collect instanceof CollectActivity);
        shows(tab(collect, "专业"), "计算机科学与技术");
        shows(tab(collect, "圈子"), "高考倒计时, 一起加油", "学长小王");
        shows(tab(collect, "行程"), "清明去北大", "林同学");
        View papers = tab(collect, "试卷");
        // The paper title uses the current year, read from the calendar.
        shows(papers, Calendar.getInstance().get(Calendar.YEAR) + "年北京卷数学");
        // The collections of the other user, made from another device, must not appear here.
        assertFalse(Screens.text(papers).contains("北京卷语文"));
        // back to 专业, whose page the pager made anew
        shows(tab(collect, "专业"), "计算机科学与技术");
    }

    @Test
    public void uncollectingAMajorDropsItFromMyCollections() throws Exception {
        Activity main = registerUser();
        as(null, "collectApiController/addCollect", "type", "5", "objectId", "m112");
        Activity collect = fromMine(main, R.id.fl_fm_collect);
        View majors = tab(collect, "专业");
        // The star is selected while the major is collected; tapping it uncollects and clears the
        // selection on the same row.
        View star = row(majors, "软件工程").findViewById(R.id.iv_item_cp_collect);
        assertTrue(star.isSelected());
        star.performClick();
        Screens.waitFor(() -> "已取消收藏".equals(Screens.toast()));
        assertFalse(row(majors, "软件工程").findViewById(R.id.iv_item_cp_collect).isSelected());
        assertEquals(0, as(null, "collectApiController/getCollectList", "type", "5").getAsJsonArray().size());
        // Closing the screen and opening the entry again checks that the empty state comes from
        // the server and not from the old page.
        collect.finish();
        shows(tab(fromMine(main, R.id.fl_fm_collect), "专业"), "暂无数据");
    }

    @Test
    public void myCollectionsShowMoreThanTenMajors() throws Exception {
        Activity main = registerUser();
        // 11 majors are collected; the test expects 统计学 to appear, which needs the list to load
        // beyond its first page, and settle lets the pending loads finish before the test ends.
        for (String id : new String[]{"m212", "m1", "m2", "m3", "m11", "m12", "m21", "m31", "m111", "m112", "m121"}) {
            as(null, "collectApiController/addCollect", "type", "5", "objectId", id);
        }
        View majors = tab(fromMine(main, R.id.fl_fm_collect), "专业");
        // the first collected is the 11th, on the list's second page
        Screens.waitFor(() -> Screens.text(majors).contains("统计学"));
        Screens.settle();
    }

    // ---- my school reviews ----

    @Test
    public void myReviewsShowMyReviewsWithTheirSchools() throws Exception {
        String lin = otherUser("林同学");
        as(lin, "commentApiController/addComment", "type", "6", "objectId", "10001", "schType", "食堂", "content", "食堂不错");
        Activity main = registerUser();
        as(null, "commentApiController/addComment", "type", "6", "objectId", "10001", "schType", "学风", "content", "图书馆很大");

        Activity reviews = fromMine(main, R.id.fl_fm_comment);
        assertTrue(reviews instanceof MineCommentActivity);
        // The reviews screen has no pager, so the list is checked on the window's decor view.
        Screens.waitFor(() -> loaded(reviews.getWindow().getDecorView()));
        shows(reviews.getWindow().getDecorView(), "北京大学", "#学风", "图书馆很大");
        assertFalse(Screens.text(reviews).contains("食堂不错"));
    }

    @Test
    public void deletingMyReviewRemovesItButNotOthers() throws Exception {
        String lin = otherUser("林同学");
        String theirs = as(lin, "commentApiController/addComment", "type", "6", "objectId", "10003", "schType", "食堂",
                "content", "食堂不错").getAsJsonObject().get("id").getAsString();
        Activity main = registerUser();
        as(null, "commentApiController/addComment", "type", "6", "objectId", "10003", "schType", "学风", "content", "要删的评价");
        // The app user tries to delete the other user's review; the final check shows that review
        // is still there.
        as(null, "commentApiController/delComment", "commentId", theirs); // not mine: stays
        Activity reviews = fromMine(main, R.id.fl_fm_comment);
        Screens.waitFor(() -> loaded(reviews.getWindow().getDecorView()));
        row(reviews.getWindow().getDecorView(), "要删的评价").findViewById(R.id.tv_item_sc_delete).performClick();
        Screens.idle();
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "已删除该评价".equals(Screens.toast()));
        assertFalse(Screens.text(reviews).contains("要删的评价"));
        // Afterwards the server lists no type 6 reviews for the app user and still 1 for the other
        // user.
        assertEquals(0, as(null, "commentApiController/getCommentList", "type", "6", "toId", MainApp.getUserId_2())
                .getAsJsonArray().size());
        assertEquals(1, as(lin, "commentApiController/getCommentList", "type", "6", "toId", lin).getAsJsonArray().size());
    }
}
