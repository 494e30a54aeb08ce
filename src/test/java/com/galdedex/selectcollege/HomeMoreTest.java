/*
 * Drives the Home tab's features through the app's real activities under Robolectric, then checks
 * what the server stored by calling its HTTP API directly. Each test registers fresh users, starts
 * a screen as the shortcut would, and clicks, types and polls through the Screens helpers until
 * the expected text, toast or dialog appears. The post, ok and fails helpers send form requests
 * carrying a user id and MainApp's current token, then assert on resultCode or resultMessage, so
 * the server's rules can be checked without a screen. MainApp keeps only the last registered user,
 * so the order of home calls decides who "me" is.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.home.answer.AnswerActivity;
import com.galdedex.selectcollege.activity.home.answer.AnswerListActivity;
import com.galdedex.selectcollege.activity.home.article.BatchQueryActivity;
import com.galdedex.selectcollege.activity.home.job.JobTestActivity;
import com.galdedex.selectcollege.activity.home.profession.AllProfessionActivity;
import com.galdedex.selectcollege.activity.home.profession.SelectProfessionActivity;
import com.galdedex.selectcollege.activity.home.question.TestQuestionActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.home.answer.AnswerSuccessActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity2;
import com.galdedex.selectcollege.activity.home.comment.CommentListActivity;
import com.galdedex.selectcollege.activity.home.job.JobDescActivity;
import com.galdedex.selectcollege.activity.home.job.JobTestHistoryActivity;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.activity.home.question.QuestionDetailActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WithdrawActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * The Home tab's majors, jobs, batch lines, career test, search, exam papers, red-packet quiz and circles,
 * run through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeMoreTest {

    /**
     * Supplies the base URL for post and the last SMS code sent to a phone, which lets tests
     * register extra users through the API without going through screens.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test has its server and granted permissions before any
        // activity is launched.
        mServer = Screens.server();
        Screens.grantPermissions();
    }

    // ---- a user made through the register screens (as in AccountTest), then the home tab ----

    /** Registers through the register screen; role 0 家长, 1 考生. Returns the main screen (its home tab). */
    private Activity home(String phone, int role) throws Exception {
        // Besides returning the main screen, registering makes this user MainApp's current user
        // and token holder; callers read MainApp.getUserModel() right after to capture who they
        // just made.
        Activity main = Screens.registerUser(phone, role);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /**
     * A new phone on each call gives a distinct account, so tests never collide on registration.
     */
    private Activity home(int role) throws Exception {
        return home(Screens.newPhone(), role);
    }

    /**
     * Starts a screen as the home tab's shortcut does. (The shortcuts sit in the header of the article feed,
     * which shows once the feed's paths answer; those belong to the other Home helper.)
     */
    private static Activity start(Activity main, Class<?> screen, Object... circleType) throws Exception {
        // Only the first extra argument is used and it must be an Integer; with none, no
        // circleType extra is set, as for every screen but the two circle lists.
        Intent intent = new Intent(main, screen);
        if (circleType.length > 0) {
            intent.putExtra("circleType", (Integer) circleType[0]);
        }
        main.startActivity(intent);
        // Waits for the activity that main started rather than assuming startActivity has already
        // produced it.
        return Screens.awaitNext(main);
    }

    /**
     * Returns the screen the click opened, so a test can chain open(open(...)) through a flow.
     */
    private static Activity open(Activity from, int control) throws Exception {
        Screens.click(from, control);
        return Screens.awaitNext(from);
    }

    /**
     * Firing the search action on the field runs its editor-action listener just as the keyboard's
     * search key would, which is how these screens start a search.
     */
    private static void search(Activity screen, int field) {
        ((TextView) screen.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * On timeout the failure message gets the whole screen text appended, with newlines turned
     * into '|' so it stays on one line in the report.
     */
    private static void shows(Activity screen, String... texts) throws InterruptedException {
        try {
            showing(screen, texts);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + Screens.text(screen).replace('\n', '|'));
        }
    }

    private static void showing(Activity screen, String... texts) throws InterruptedException {
        // Polls until every text is a substring of the screen's text; plain substrings match
        // anywhere, which is why some tests wrap a heading in newlines to match it as a whole
        // line.
        Screens.waitFor(() -> {
            String shown = Screens.text(screen);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Compares the latest toast exactly and waits for it, for toasts that only appear after a
     * server reply; toasts raised synchronously are checked with assertEquals at once.
     */
    private static void toast(String text) throws InterruptedException {
        Screens.waitFor(() -> text.equals(Screens.toast()));
    }

    /** Clicks the view showing the text inside a pop-up window or dialog. */
    private static void clickIn(View root, String text) {
        // The matching view is often a label inside a clickable row, so the loop climbs to the
        // nearest clickable ancestor before clicking.
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs pending main-thread work so the click's effect is visible to the next check.
        Screens.idle();
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals the given
     * text exactly.
     */
    private static View find(View view, String text) {
        // Hidden or gone subtrees are skipped, so text in a collapsed part of a pop-up is not
        // matched by mistake.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition makes leaf views end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View popup() {
        // Asks Robolectric for the most recently shown pop-up window; each call re-reads it, so
        // after a new pop-up opens this returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Calls the server as the given user (null: no user), as another device or web page would. */
    private JsonObject post(UserModel as, String path, String... params) throws Exception {
        // The token always comes from MainApp, so calling as an earlier user sends that user's id
        // together with the last registered user's token.
        FormBody.Builder form = new FormBody.Builder();
        if (as != null) {
            form.add("userId", as.getId()).add("token", MainApp.getToken());
        }
        // Params are name, value pairs; for example "type", "5" becomes type=5. An odd count would
        // read past the array.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // try-with-resources closes the response; a fresh client per call keeps requests
        // independent.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private JsonObject ok(UserModel as, String path, String... params) throws Exception {
        JsonObject reply = post(as, path, params);
        // A resultCode of 0 is taken as success; the whole reply is the failure message, so a
        // wrong call shows the server's own reason.
        assertEquals(reply.toString(), 0, reply.get("resultCode").getAsInt());
        return reply;
    }

    private void fails(String message, UserModel as, String path, String... params) throws Exception {
        JsonObject reply = post(as, path, params);
        // Only resultMessage is compared, exactly; the result code is not checked here.
        assertEquals(reply.toString(), message, reply.get("resultMessage").getAsString());
    }

    /** Today's round of the all-day red packet (the list is newest first; yesterday's is over). */
    private String todaysAllDayRound() throws Exception {
        // The round list is fetched without a user, and the first round with the all-day title is
        // taken as today's since the list is newest first.
        for (com.google.gson.JsonElement round : ok(null, "redApiController/getRedList").getAsJsonArray("resultData")) {
            if (round.getAsJsonObject().get("title").getAsString().equals("全天答题红包")) {
                return round.getAsJsonObject().get("id").getAsString();
            }
        }
        // Reached only when no round carries that title, so a test never runs against a missing
        // round.
        throw new AssertionError("no round");
    }

    private String collected(String type) throws Exception {
        // The reply is returned as raw JSON text so callers can look for a title with contains;
        // the tests use type "5" for majors, "6" for exam papers and "1" for circle posts.
        return ok(MainApp.getUserModel(), "collectApiController/getCollectList", "type", type).toString();
    }

    // ---- one test per feature ----

    @Test
    public void browseTheMajorTreeAndSearchMajors() throws Exception {
        // Walks the major tree level by level: a discipline opens its classes, a class its majors,
        // and a major its detail screen.
        Activity all = start(home(1), AllProfessionActivity.class);
        shows(all, "本科", "工学", "理学");
        Screens.clickText(all, "工学");
        shows(all, "计算机类", "电子信息类");
        Screens.clickText(all, "计算机类");
        shows(all, "计算机科学与技术", "软件工程");
        Screens.clickText(all, "软件工程");
        Activity detail = Screens.awaitNext(all);
        assertTrue(detail instanceof ProfessionDetailActivity);
        shows(detail, "专业代码:080902");

        // Focuses the search field first; the same field then covers the three search outcomes
        // below.
        Screens.click(all, R.id.et_hs_search);
        search(all, R.id.et_hs_search);
        // An empty query is refused on the spot, before any request, so the toast is read at once
        // rather than waited for.
        assertEquals("请输入专业的名称", Screens.toast());
        Screens.type(all, R.id.et_hs_search, "天文");
        search(all, R.id.et_hs_search);
        // A query with no match only yields its toast after the server answers, so this one is
        // waited for.
        toast("暂无数据");
        Screens.type(all, R.id.et_hs_search, "数学");
        search(all, R.id.et_hs_search);
        shows(all, "数学与应用数学");
    }

    @Test
    public void majorDetailWithItsIntroSchoolsAndCareersThenCollectIt() throws Exception {
        Activity all = start(home(1), AllProfessionActivity.class);
        Screens.click(all, R.id.et_hs_search);
        Screens.type(all, R.id.et_hs_search, "计算机");
        search(all, R.id.et_hs_search);
        shows(all, "计算机科学与技术");
        Screens.clickText(all, "计算机科学与技术");
        Activity detail = Screens.awaitNext(all);
        // Searching by the partial name lists the full major, whose detail shows code, degree,
        // length of study and core courses together.
        shows(detail, "专业代码:080901", "授予学位:工学学士", "学制:四年", "数据结构", "操作系统");
        // the schools and careers tabs are for VIP users; a new user is offered the free views left
        shows(detail, "您有3次免费查看的机会");
        Screens.click(detail, R.id.iv_pd_collect);
        toast("收藏成功");
        // Collecting and uncollecting are checked on both the screen's toast and the server's
        // list, so a toast shown without a stored change would fail.
        assertTrue(collected("5").contains("计算机科学与技术"));
        Screens.click(detail, R.id.iv_pd_collect);
        toast("已取消收藏");
        assertFalse(collected("5").contains("计算机科学与技术"));
        // what those tabs load: the schools offering it in a province, and the industries its jobs are in
        String schools = ok(MainApp.getUserModel(), "professionApiController/getProfessionSchoolList",
                "professionId", "m111", "provinceId", "110000", "level", "0").toString();
        // Only schools offering the major in the requested province appear; one school from
        // elsewhere must be absent, and proNum counts the two matches.
        assertTrue(schools, schools.contains("北京大学") && schools.contains("清华大学") && !schools.contains("复旦大学"));
        assertTrue(schools, schools.contains("\"proNum\":2"));
        // resultData here is itself a JSON string, so it is compared as text; the two scales add
        // up to 100.
        assertEquals("[{\"induName\":\"互联网/IT\",\"scale\":67},{\"induName\":\"金融\",\"scale\":33}]",
                ok(null, "professionApiController/getTraceIndu", "professionId", "m111").get("resultData").getAsString());
    }

    @Test
    public void browseIndustriesAndJobsThenAJob() throws Exception {
        Activity jobs = start(home(1), SelectProfessionActivity.class);
        shows(jobs, "互联网/IT", "金融", "教育");
        Screens.clickText(jobs, "金融");
        // Choosing an industry lists its jobs with salaries shown as the decimal figure.
        shows(jobs, "数据分析师", "¥14000.0", "量化研究员");
        Screens.clickText(jobs, "数据分析师");
        Activity job = Screens.awaitNext(jobs);
        assertTrue(job instanceof JobDescActivity);
        shows(job, "您有3次免费查看的机会");
        // The job detail text comes from the server; checking it through the API confirms what the
        // locked detail screen would load.
        assertTrue(ok(MainApp.getUserModel(), "jobApiController/getJobDesc", "jobId", "j3").toString().contains("统计学"));

        // The search field appears only after the search icon is tapped.
        Screens.click(jobs, R.id.iv_sp_search);
        Screens.type(jobs, R.id.et_city_search, "工程师");
        search(jobs, R.id.et_city_search);
        shows(jobs, "软件工程师", "测试工程师");
    }

    @Test
    public void batchLinesByProvinceAndBatch() throws Exception {
        Activity batch = start(home(1), BatchQueryActivity.class);
        // With no filter the list shows lines from several regions at once.
        shows(batch, "527", "502", "530");
        Screens.click(batch, R.id.rl_as_address);
        // The pop-up is filled asynchronously, so the test waits for the region entry before
        // clicking it.
        Screens.waitFor(() -> find(popup(), "上海市") != null);
        clickIn(popup(), "上海市");
        // Waiting for an old value to disappear before checking new ones keeps stale text from
        // passing the check.
        Screens.waitFor(() -> !Screens.text(batch).contains("527"));
        shows(batch, "502", "160");
        Screens.click(batch, R.id.rl_as_level);
        clickIn(popup(), "专科批");
        Screens.waitFor(() -> !Screens.text(batch).contains("502"));
        shows(batch, "160");
        Screens.click(batch, R.id.rl_as_level);
        clickIn(popup(), "本科一批");
        Screens.waitFor(() -> !Screens.text(batch).contains("160"));
        Screens.click(batch, R.id.rl_as_address);
        // Picking the all-regions entry clears the region filter, bringing back the first list;
        // the batch is back on the first level too, so the value excluded before stays absent.
        clickIn(popup(), "地区");
        shows(batch, "527", "502", "530");
        assertFalse(Screens.text(batch).contains("448"));
    }

    @Test
    public void careerTestResultFromTheAnswersThenInTheHistory() throws Exception {
        Activity test = start(home(1), JobTestActivity.class);
        Screens.click(test, R.id.btn_test_history);
        // A new user has no past result, so the history button only toasts.
        toast("暂无历史记录");
        Activity start = open(test, R.id.btn_test_start);
        shows(start, "周末你更愿意做什么?");
        Screens.clickText(start, "读一本科普书");
        shows(start, "小组作业中你通常负责?");
        Screens.clickText(start, "设计海报和展示");
        // Answering the third question submits the test and opens the result screen instead of
        // another question.
        Screens.clickText(start, "物理");
        Activity result = Screens.awaitNext(start);
        assertTrue(result instanceof JobTestHistoryActivity);
        shows(result, "研究型", "喜欢观察、思考和分析问题");
        Screens.click(result, R.id.iv_base_right);
        // Waits until the share dialog is both showing and built, since isShowing can turn true
        // before its views are found.
        Screens.waitFor(() -> Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.iv_dialog_sjt) != null);
        Screens.dialog().findViewById(R.id.iv_dialog_wechat).performClick();
        toast("已分享");
        Screens.click(test, R.id.btn_test_history);
        // The history now lists the result just earned.
        shows(Screens.awaitNext(test), "研究型");
    }

    @Test
    public void searchSchoolsMajorsAndUsersThenAskAUserToBeFriends() throws Exception {
        // The friend registers first; the second home call then makes the searching user current.
        String friendPhone = Screens.newPhone();
        home(friendPhone, 0);
        UserModel friend = MainApp.getUserModel();
        Activity search = open(home(1), R.id.tv_fh_search);
        Screens.type(search, R.id.et_hs_search, "北京");
        search(search, R.id.et_hs_search);
        // fewer than five hits of a kind still show the kind's heading
        shows(search, "北京大学", "北京师范大学", "\n院校\n", "\n文章\n");
        Screens.type(search, R.id.et_hs_search, "数学");
        search(search, R.id.et_hs_search);
        shows(search, "\n专业\n数学与应用数学");
        Screens.type(search, R.id.et_hs_search, friendPhone);
        search(search, R.id.et_hs_search);
        // Searching by phone number lists the user row, whose add-friend button appears only once
        // results arrive.
        Screens.waitFor(() -> search.findViewById(R.id.tv_add_friend) != null);
        shows(search, "\n用户\n");
        Screens.click(search, R.id.tv_add_friend);
        toast("好友申请已发送");
        // The request is checked from the friend's side as one pending invite.
        assertEquals(1, ok(friend, "userApiController/getMsgCount").getAsJsonObject("resultData")
                .get("countInvite").getAsInt());
    }

    @Test
    public void pastExamPapersCollectUnlockAndRead() throws Exception {
        Activity papers = start(home(1), TestQuestionActivity.class);
        UserModel me = MainApp.getUserModel();
        // The year comes from the device clock, so the expected titles follow the current year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        shows(papers, year + "年北京卷数学", year + "年北京卷语文");
        // Only the default region's papers of the default year show, so other regions and the
        // English paper are filtered out.
        assertFalse(Screens.text(papers).contains("上海卷"));
        assertFalse(Screens.text(papers).contains("英语"));
        Screens.click(papers, R.id.iv_item_tq_collect);
        toast("已收藏");
        assertTrue(collected("6").contains(year + "年北京卷数学"));

        // On Wednesday and Thursday a paper opens directly; on other days this branch first meets
        // the lock and then unlocks it.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (weekday != Calendar.WEDNESDAY && weekday != Calendar.THURSDAY) {
            // other days a paper opens for users who brought in three others through a shared paper
            Screens.clickText(papers, year + "年北京卷数学");
            // the wait dialog shows first, until the invited users are counted
            Screens.waitFor(() -> Screens.dialog() != null && !(Screens.dialog() instanceof ProgressDialog) && Screens.dialog().isShowing());
            // The lock dialog names the open days; it is dismissed so the later click reaches the
            // list.
            assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("每周三周四开放"));
            Screens.dialog().dismiss();
            // Three users register through the API with this user as inviter and a paper id, which
            // is what unlocks papers for the inviter.
            for (int i = 0; i < 3; i++) {
                String phone = Screens.newPhone();
                ok(null, "loginApiController/sendSMSUser", "phone", phone, "type", "1");
                ok(null, "loginApiController/registUserPhone", "phone", phone, "password", "x", "code",
                        mServer.lastCode(phone), "pPhone", me.getPhone(), "paperId", "ep1");
            }
        }
        // Whether or not the branch ran, the paper now opens.
        Screens.clickText(papers, year + "年北京卷数学");
        Activity paper = Screens.awaitNext(papers);
        assertTrue(paper instanceof QuestionDetailActivity);
        shows(paper, "答案：B", "答案：D", "答案：A", "答案：C");
        Screens.click(paper, R.id.tv_next_page);
        // The next page shows the fill-in answers after the multiple-choice ones.
        shows(paper, "答案：12");
        // last year's papers through the year pop-up
        String lastYear = String.valueOf(Integer.parseInt(year) - 1);
        // The list screen is still reachable behind the paper, so its year pop-up is used
        // directly.
        Screens.click(papers, R.id.rl_tq_year);
        clickIn(popup(), lastYear);
        shows(papers, lastYear + "年北京卷英语");
    }

    @Test
    public void answerTheQuizWinARedPacketThenTryToWithdrawIt() throws Exception {
        Activity list = start(home(1), AnswerListActivity.class);
        // The round shows its prize and a countdown of the time left.
        shows(list, "全天答题红包", "抢100.00元", "本轮剩余时间:");
        Screens.clickText(list, "全天答题红包");
        Activity cash = Screens.awaitNext(list);
        // The answer button shows only after the round's state is loaded.
        Screens.waitFor(() -> cash.findViewById(R.id.tv_ac_answer).isShown());
        Screens.click(cash, R.id.tv_ac_rule);
        Screens.waitFor(() -> Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.tv_dialog_red_rule) != null);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("答错后分享给好友可获得一次复活机会"));
        Screens.dialog().dismiss();
        Activity answer = open(cash, R.id.tv_ac_answer);
        assertTrue(answer instanceof AnswerActivity);
        // One right answer per page, in page order.
        String[] rights = {"6月", "39所", "分数优先, 遵循志愿"};
        for (int i = 0; i < rights.length; i++) {
            // A copy of i because the lambda below needs an effectively final value.
            int page = i;
            // Waits for the pager to reach this page before reading it, since the previous answer
            // advances the pager later.
            Screens.waitFor(() -> ((ViewPager) answer.findViewById(R.id.vp_answer_content)).getCurrentItem() == page);
            shows(answer, rights[i]);
            Screens.clickText(answer, rights[i]);
            // Advances the main looper a second so delayed work after an answer, such as moving to
            // the next page, runs.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // After the last right answer the success screen opens.
        Activity success = Screens.awaitNext(answer);
        assertTrue(success instanceof AnswerSuccessActivity);
        Screens.click(success, R.id.iv_as_open);
        shows(success, "￥2.00");
        JsonObject me = ok(MainApp.getUserModel(), "userApiController/getUserInfo").getAsJsonObject("resultData");
        // Opening the packet adds its amount to the stored balance, not only to the screen.
        assertEquals(2.0, me.get("balance").getAsDouble(), 0.001);
        // the user is in the round's ranking; the winnings go to the balance and the wallet's rules apply
        assertTrue(ok(null, "redApiController/getRedGetList", "redId", todaysAllDayRound()).toString()
                .contains(MainApp.getUserModel().getPhone()));
        // The prize amount leads to the account form, whose right-hand action opens the withdrawal
        // screen.
        Screens.click(cash, R.id.tv_ac_hb_money);
        Activity account = Screens.awaitNext(cash);
        Screens.type(account, R.id.et_wa_account, "pay@example.com");
        Screens.type(account, R.id.et_wa_name, "王小明");
        Screens.click(account, R.id.tv_base_right);
        Activity withdraw = Screens.awaitNext(account);
        assertTrue(withdraw instanceof WithdrawActivity);
        Screens.type(withdraw, R.id.et_wd_money, "2");
        Screens.click(withdraw, R.id.btn_wd_withdraw);
        // The amount won is below the minimum, so the request is refused on the spot.
        assertEquals("金额50以上才可以提现", Screens.toast());
    }

    @Test
    public void browseTheGaokaoCircleAndTheParentCircle() throws Exception {
        // COLLEGE_TYPE selects the exam circle, which must not show posts from the parents'
        // circle.
        Activity gaokao = start(home(1), CircleActivity2.class, CircleActivity2.COLLEGE_TYPE);
        assertTrue(gaokao instanceof CircleActivity2);
        shows(gaokao, "高考倒计时, 一起加油", "物理选考怎么复习");
        assertFalse(Screens.text(gaokao).contains("孩子填志愿"));
        Screens.click(gaokao, R.id.tv_item_circle_praise);
        toast("已点赞");

        // A parent registers and becomes current; the post is added through the API as type "2",
        // the parents' circle.
        Activity parent = home(0);
        ok(MainApp.getUserModel(), "loopApiController/addLoop", "type", "2", "img", "Fhash1", "title", "陪考心得", "content", "多听少说");
        Activity parents = start(parent, CircleActivity.class, CircleActivity.PARENT_TYPE);
        assertTrue(parents instanceof CircleActivity);
        // The header counts three posts, the parent's own among them.
        shows(parents, "家长圈", "3帖", "孩子填志愿, 家长该做什么", "考前饮食注意什么", "陪考心得");
        assertFalse(Screens.text(parents).contains("高考倒计时"));
        // the parent's own post, deleted, leaves the list
        Screens.click(parents, R.id.iv_item_circle_more);
        Screens.choose(0);
        toast("帖子已删除");
        Screens.waitFor(() -> !Screens.text(parents).contains("陪考心得"));
    }

    @Test
    public void postToTheCircleWithAPictureThenDeleteIt() throws Exception {
        // Starts the exam circle so the publish screen can return to it.
        Activity circle = start(home(1), CircleActivity2.class, CircleActivity2.COLLEGE_TYPE);
        Activity publish = open(circle, R.id.iv_circle_edit);
        Screens.click(publish, R.id.tv_base_right);
        // The title is checked before anything else, so an empty form gets only this toast.
        assertEquals("请输入标题", Screens.toast());
        Screens.type(publish, R.id.et_pc_title, "我的复习计划");
        Screens.type(publish, R.id.et_pc_content, "每天两套卷子");
        Screens.click(publish, R.id.tv_base_right);
        // With title and content set, a missing image is the next refusal.
        assertEquals("请上传图片", Screens.toast());
        Screens.click(publish, R.id.ll_pc_img);
        // The second option of the image chooser starts an external pick, which is captured below
        // instead of run.
        Screens.choose(1);
        Intent pick = shadowOf(publish).getNextStartedActivity();
        // A temp file Uri is registered with the content resolver so the app can read bytes back
        // from the picked photo.
        Uri photo = Uri.fromFile(File.createTempFile("photo", ".jpg"));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream("photo".getBytes()));
        // Returns the photo to the publish screen as a successful pick; the counter then reads one
        // of one.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("1/1", ((TextView) publish.findViewById(R.id.tv_pc_img_num)).getText().toString());
        Screens.click(publish, R.id.tv_base_right);
        // Publishing finishes the screen once the upload and post succeed.
        Screens.waitFor(publish::isFinishing);
        assertEquals("发布成功", Screens.toast());
        // Delivers the publish screen's result back to the circle with code 200, as its finishing
        // would, after which the list is expected to show the post.
        shadowOf(circle).receiveResult(publish.getIntent(), 200, null);
        shows(circle, "我的复习计划", "每天两套卷子");
        JsonArray mine = ok(MainApp.getUserModel(), "loopApiController/getLoopList", "type", "1", "selfOnly", "1")
                .getAsJsonArray("resultData");
        // A new user has exactly one own post, and its image field is filled, showing the image
        // was uploaded.
        assertEquals(1, mine.size());
        assertFalse(mine.get(0).getAsJsonObject().get("img").getAsString().isEmpty());

        // The post is the current user's, so the more menu's first choice deletes it.
        Screens.click(circle, R.id.iv_item_circle_more);
        Screens.choose(0);
        toast("帖子已删除");
        Screens.waitFor(() -> !Screens.text(circle).contains("我的复习计划"));
    }

    /** The circle list that otherUsersPost opened the post from, and the post's title (the author's own: earlier tests' posts stay). */
    private Activity mCircle;
    /**
     * Carries the author's phone so it is unique among posts left by earlier tests.
     */
    private String mTitle;

    /** An author's post (sent as the author's device does) and the circle of another user, who opens it. */
    private Activity otherUsersPost(UserModel[] author) throws Exception {
        home(1);
        author[0] = MainApp.getUserModel();
        mTitle = "数学错题整理" + author[0].getPhone();
        ok(author[0], "loopApiController/addLoop", "type", "1", "img", "Fhash1", "title", mTitle, "content", "按题型分类");
        // The second home call switches MainApp to the reader, which every later ok or click
        // without an explicit user relies on.
        Activity circle = mCircle = start(home(1), CircleActivity2.class, CircleActivity2.COLLEGE_TYPE);
        shows(circle, mTitle);
        Screens.clickText(circle, mTitle);
        Activity post = Screens.awaitNext(circle);
        shows(post, mTitle, "按题型分类");
        return post;
    }

    @Test
    public void circlePostLikeCollectReportBefriendAndShare() throws Exception {
        // One-element array that otherUsersPost fills with the author.
        UserModel[] author = new UserModel[1];
        Activity post = otherUsersPost(author);
        Screens.click(post, R.id.tv_isc_praise);
        toast("已点赞");
        // The count on the post rises to one after the like.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_item_hcd_praise_num)).getText().toString());
        Screens.click(post, R.id.iv_isc_collect);
        toast("已收藏");
        assertTrue(collected("1").contains(mTitle));
        Screens.settle();
        // Settling first lets any list reload finish, so the check shows a collected post is kept
        // in the list.
        shows(mCircle, mTitle); // a collected post stays in the list
        Screens.click(post, R.id.iv_cd_more);
        Screens.choose(0);
        // The more menu's first choice opens a dialog whose report entry is clicked by its text.
        clickIn(Screens.dialog().getWindow().getDecorView(), "举报");
        toast("举报成功");
        Screens.click(post, R.id.tv_item_hcd_add_friend);
        toast("已发送好友申请");
        // The friend request is checked from the author's side.
        assertEquals(1, ok(author[0], "userApiController/getMsgCount").getAsJsonObject("resultData")
                .get("countInvite").getAsInt());
        Screens.click(post, R.id.iv_isc_share);
        Screens.waitFor(() -> Screens.dialog().isShowing());
        // the author sees the like when opening the post
        JsonObject seen = ok(author[0], "loopApiController/getLoopDesc", "loopId", ok(author[0],
                "loopApiController/getLoopList", "type", "1", "selfOnly", "1").getAsJsonArray("resultData")
                .get(0).getAsJsonObject().get("id").getAsString()).getAsJsonObject("resultData");
        // The author sees one like, but isPraise is "0" because the author did not like it.
        assertEquals(1, seen.get("praiseNum").getAsInt());
        assertEquals("0", seen.get("isPraise").getAsString());
    }

    @Test
    public void readAllCommentsThenCommentAndReply() throws Exception {
        UserModel[] author = new UserModel[1];
        Activity post = otherUsersPost(author);
        // The author's only post, found through the author's own list.
        String loopId = ok(author[0], "loopApiController/getLoopList", "type", "1", "selfOnly", "1")
                .getAsJsonArray("resultData").get(0).getAsJsonObject().get("id").getAsString();
        // The author comments through the API first, so the list holds a comment from each user.
        ok(author[0], "commentApiController/addComment", "type", "1", "objectId", loopId, "content", "欢迎补充");
        Activity publish = open(post, R.id.tv_fd_content);
        Screens.type(publish, R.id.et_pc_comment, "很有用");
        Screens.click(publish, R.id.tv_base_right);
        toast("评论成功");
        Activity comments = open(post, R.id.rl_isc_comment);
        assertTrue(comments instanceof CommentListActivity);
        shows(comments, "很有用", "欢迎补充");
        // Clicks the first reply action in the comment list, opening the reply screen.
        clickIn(comments.getWindow().getDecorView(), "回复");
        Activity reply = Screens.awaitNext(comments);
        Screens.type(reply, R.id.et_pc_comment, "谢谢分享");
        Screens.click(reply, R.id.tv_base_right);
        toast("评论成功");
        shows(comments, "谢谢分享");
        JsonArray stored = ok(author[0], "commentApiController/getCommentList", "type", "1", "objectId", loopId)
                .getAsJsonArray("resultData");
        // Two comments and one reply make three stored entries.
        assertEquals(3, stored.size());
        // The first stored entry is addressed to the author.
        assertEquals(author[0].getId(), stored.get(0).getAsJsonObject().get("toId").getAsString());
    }

    // ---- the rules these features rest on ----

    @Test
    public void aRedPacketOnlyForRightAnswersOnceWithOneReviveAfterSharing() throws Exception {
        home(1);
        UserModel me = MainApp.getUserModel();
        // Drives the round's rules directly through the API, one step at a time.
        String round = todaysAllDayRound();
        // No answers yet, so nothing can be claimed.
        fails("答对全部题目才能领取红包", me, "redApiController/getRed", "redId", round);
        // A revive comes only after a failed answer, so sharing now earns nothing.
        fails("没有可用的复活机会", me, "redApiController/addLogShare", "redId", round);
        ok(me, "redApiController/addLogAnswer", "redId", round, "isSuccess", "0");
        // After one failed answer the user may not answer again.
        assertEquals("false", ok(me, "redApiController/getAnswerOK", "redId", round).get("resultData").getAsString());
        fails("本轮已没有答题机会", me, "redApiController/addLogAnswer", "redId", round, "isSuccess", "1");
        fails("答对全部题目才能领取红包", me, "redApiController/getRed", "redId", round);
        // Sharing after the failure grants the one revive; a second share grants none.
        ok(me, "redApiController/addLogShare", "redId", round);
        fails("没有可用的复活机会", me, "redApiController/addLogShare", "redId", round);
        assertEquals("true", ok(me, "redApiController/getAnswerOK", "redId", round).get("resultData").getAsString());
        // With the revive used, a correct answer makes the packet claimable once.
        ok(me, "redApiController/addLogAnswer", "redId", round, "isSuccess", "1");
        ok(me, "redApiController/getRed", "redId", round);
        fails("您已领取过本轮红包", me, "redApiController/getRed", "redId", round);
        JsonObject user = ok(me, "userApiController/getUserInfo").getAsJsonObject("resultData");
        // The claimed amount is 2.0 and the user's claim list has one entry.
        assertEquals(2.0, user.get("balance").getAsDouble(), 0.001);
        assertEquals(1, ok(me, "redApiController/getUserGetList").getAsJsonArray("resultData").size());
        // An unknown round id and a missing user are each refused with their own message.
        fails("红包不存在", me, "redApiController/getRed", "redId", "red1-nodate");
        fails("请先登录", null, "redApiController/getAnswerOK", "redId", round);
    }

    @Test
    public void aWrongAnswerFailsTheRoundOnScreen() throws Exception {
        Activity list = start(home(1), AnswerListActivity.class);
        shows(list, "全天答题红包");
        Screens.clickText(list, "全天答题红包");
        Activity cash = Screens.awaitNext(list);
        Screens.waitFor(() -> cash.findViewById(R.id.tv_ac_answer).isShown());
        Activity answer = open(cash, R.id.tv_ac_answer);
        // A wrong first answer ends the round at once and closes the answer screen.
        shows(answer, "9月");
        Screens.clickText(answer, "9月");
        toast("答题失败");
        assertTrue(answer.isFinishing());
        String round = todaysAllDayRound();
        // The failure is stored: the user may not answer, and the log records isSuccess "0".
        assertEquals("false", ok(MainApp.getUserModel(), "redApiController/getAnswerOK", "redId", round)
                .get("resultData").getAsString());
        assertEquals("0", ok(MainApp.getUserModel(), "redApiController/getLogAnswer", "redId", round)
                .getAsJsonArray("resultData").get(0).getAsJsonObject().get("isSuccess").getAsString());
        // opened again, the round offers one more try for a share
        Activity again = Screens.open(cash.getIntent());
        shows(again, "邀请好友答题得一次复活机会");
        Screens.click(again, R.id.tv_ac_hb_money);
        // Waits for the share dialog's views before clicking, since the dialog builds after it
        // shows.
        Screens.waitFor(() -> Screens.dialog().isShowing() && Screens.dialog().findViewById(R.id.iv_dialog_qq) != null);
        Screens.dialog().findViewById(R.id.iv_dialog_qq).performClick();
        toast("已获得一次复活机会");
        // The revive brings the answer button back.
        Screens.waitFor(() -> again.findViewById(R.id.tv_ac_answer).isShown());
    }

    @Test
    public void careerTestNeedsAnAnswerOfTheListForEveryQuestion() throws Exception {
        home(1);
        UserModel me = MainApp.getUserModel();
        // The test must have an answer for every question; one answer out of three is refused.
        fails("请答完全部题目", me, "userApiController/takeJobTest", "titleList", "[{\"rank\":\"1\",\"select\":\"物理\"}]");
        // Each answer must be one of its question's options; the second one here is not.
        fails("第2题的选项无效", me, "userApiController/takeJobTest", "titleList",
                "[{\"rank\":\"1\",\"select\":\"画画或弹琴\"},{\"rank\":\"2\",\"select\":\"睡觉\"},{\"rank\":\"3\",\"select\":\"美术\"}]");
        // A full set of valid answers yields the result type named by the server.
        assertEquals("艺术型", ok(me, "userApiController/takeJobTest", "titleList",
                "[{\"rank\":\"1\",\"select\":\"画画或弹琴\"},{\"rank\":\"2\",\"select\":\"分析数据找出规律\"},{\"rank\":\"3\",\"select\":\"美术\"}]")
                .getAsJsonObject("resultData").get("resultName").getAsString());
        // Three questions, matching the three answers a full submission needs.
        assertEquals(3, ok(null, "userApiController/getJobTestTitleList").getAsJsonArray("resultData").size());
    }

    @Test
    public void circlePostsAndFriendRequestsBelongToTheirUsers() throws Exception {
        UserModel[] author = new UserModel[1];
        otherUsersPost(author);
        UserModel me = MainApp.getUserModel();
        String loopId = ok(author[0], "loopApiController/getLoopList", "type", "1", "selfOnly", "1")
                .getAsJsonArray("resultData").get(0).getAsJsonObject().get("id").getAsString();
        // Only the author may delete a post; the reader is refused.
        fails("只能删除自己的帖子", me, "loopApiController/delLoop", "loopId", loopId);
        fails("请先登录", null, "loopApiController/addLoop", "type", "1", "title", "t", "content", "c");
        // Type "3" names no circle, while "1" and "2" are used elsewhere for the two circles.
        fails("圈子不存在", me, "loopApiController/addLoop", "type", "3", "title", "t", "content", "c");
        // Friend requests to oneself or to an unknown id are refused.
        fails("不能添加自己为好友", me, "userApiController/addInvite", "toId", me.getId());
        fails("用户不存在", me, "userApiController/addInvite", "toId", "nobody");
        // Sending the same request twice still counts as one invite for the author.
        ok(me, "userApiController/addInvite", "toId", author[0].getId());
        ok(me, "userApiController/addInvite", "toId", author[0].getId());
        assertEquals(1, ok(author[0], "userApiController/getMsgCount").getAsJsonObject("resultData")
                .get("countInvite").getAsInt());
        // Once the author deletes the post, its detail is gone for everyone.
        ok(author[0], "loopApiController/delLoop", "loopId", loopId);
        fails("帖子不存在", me, "loopApiController/getLoopDesc", "loopId", loopId);
    }

    @Test
    public void onlyUsersWhoJoinedThroughASharedPaperUnlockPapers() throws Exception {
        home(1);
        UserModel me = MainApp.getUserModel();
        // Both users join with this user as inviter and the same paper id, one through remark and
        // one through paperId.
        for (String paper : new String[]{"remark", "paperId"}) {
            // one joins through the invite page, one through a shared paper
            String phone = Screens.newPhone();
            ok(null, "loginApiController/sendSMSUser", "phone", phone, "type", "1");
            ok(null, "loginApiController/registUserPhone", "phone", phone, "password", "x", "code",
                    mServer.lastCode(phone), "pPhone", me.getPhone(), paper, "ep1");
        }
        // With afterExam set only the one who joined through the paper is listed; without it both
        // are.
        assertEquals(1, ok(me, "userApiController/getMyInviteUserList", "afterExam", "1").getAsJsonArray("resultData").size());
        assertEquals(2, ok(me, "userApiController/getMyInviteUserList").getAsJsonArray("resultData").size());
    }
}
