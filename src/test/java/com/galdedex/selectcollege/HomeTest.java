/*
 * Drives the Home tab's features end to end through the app's own activities, fragments and
 * dialogs under Robolectric, against the local server that Screens.server() provides. Each test
 * registers a fresh user through the register screens, then follows one flow: the feed and banner,
 * an article, the university list with its filters, a university's detail tabs, the
 * admission-chance form, school reviews, and school news. Most checks wait for on-screen text with
 * Screens.waitFor, because the screens load over HTTP. The private helpers open screens or tabs,
 * read a page's text, or (post) call the server directly to check the state it stored.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.mine.mine.CollectActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.fragment.school.SchoolAdmissionFragment;
import com.galdedex.selectcollege.fragment.school.SchoolAwardFragment;
import com.galdedex.selectcollege.fragment.school.SchoolCommentFragment;
import com.galdedex.selectcollege.fragment.school.SchoolJobFragment;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.view.WzhAutoScrollViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * The Home tab's features, run through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2000dp")
public class HomeTest {

    /**
     * Server handle from setUp; only post uses it, to build request URLs for checks that bypass
     * the screens.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // The server must be up and the permissions granted before any screen starts, since
        // registerUser launches the register screens straight away.
        mServer = Screens.server();
        Screens.grantPermissions();
    }

    /** Registers a user at 北京市第四中学 through the register screens; returns MainActivity on the Home tab. */
    private Activity registerUser() throws Exception {
        // A new phone number on every call gives each test its own account, so likes, collections,
        // reviews and free views do not carry over between tests.
        return Screens.registerUser(Screens.newPhone(), 1);
    }

    /** The article's web view (in a list header, shown once the page has loaded): loads the page the app gave it as the engine does, returns the html. */
    private static String pageLoaded(Activity screen) {
        try {
            // The web view is a private field, so it is read by reflection; renaming
            // mWb_item_had_content in the screen makes this throw, wrapped below as
            // IllegalStateException.
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("mWb_item_had_content");
            field.setAccessible(true);
            WebView web = (WebView) field.get(screen);
            // The field stays null until the list header is built; returning "" lets a waitFor on
            // pageLoaded keep polling instead of failing.
            if (web == null) {
                return "";
            }
            // Robolectric's WebView does not run a page load, so the client's onPageFinished is
            // called by hand to trigger what the screen does once the page is ready.
            shadowOf(web).getWebViewClient().onPageFinished(web, null);
            Screens.idle();
            // The html comes from the last loadDataWithBaseURL call recorded by the shadow.
            return shadowOf(web).getLastLoadDataWithBaseURL().data;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void homeFeedShowsBannerAndArticles() throws Exception {
        Activity main = registerUser();
        // The feed loads asynchronously; waiting for one known title makes sure the list is filled
        // before its text is read.
        Screens.waitFor(() -> Screens.text(main).contains("复旦大学强基计划报名开始"));
        String feed = Screens.text(main);
        assertTrue(feed, feed.contains("北京市第四中学"));
        // newest first, with their view counts
        assertTrue(feed, feed.indexOf("专业和城市, 先选哪个\n150浏览") < feed.indexOf("北京大学校园开放日安排"));
        // The banner adapter holds one page per banner item; the server supplies 3.
        WzhAutoScrollViewPager banner = main.findViewById(R.id.avp_ha_content);
        assertEquals(3, banner.getAdapter().getCount());
        // Tapping the first banner page opens an ACTION_VIEW intent, and getNextStartedActivity
        // removes and returns the intent Robolectric recorded.
        banner.getChildAt(0).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://www.example.com/gaokao/"));
    }

    @Test
    public void readAnArticleThenLikeCollectCommentAndShareIt() throws Exception {
        Activity main = registerUser();
        Screens.waitFor(() -> Screens.text(main).contains("清华大学新设人工智能书院\n410浏览"));
        Screens.clickText(main, "清华大学新设人工智能书院");
        Activity article = Screens.awaitNext(main);
        Screens.waitFor(() -> pageLoaded(article).contains("首批招收本科生"));
        assertTrue(Screens.text(article).contains("清华大学新设人工智能书院\n清华大学\n"));
        assertTrue(Screens.text(article).contains("暂无评论"));
        // Each tap is confirmed by its own toast before the next one, so the like and the collect
        // are both stored before the article is opened again.
        Screens.click(article, R.id.tv_isc_praise);
        Screens.waitFor(() -> "已点赞".equals(Screens.toast()));
        Screens.click(article, R.id.iv_isc_collect);
        Screens.waitFor(() -> "已收藏".equals(Screens.toast()));
        // Tapping the comment bar opens the comment-writing screen; after sending, the new comment
        // appears on the same article instance without reopening it.
        Screens.click(article, R.id.tv_fd_content);
        Activity publish = Screens.awaitNext(article);
        Screens.type(publish, R.id.et_pc_comment, "写得很清楚");
        Screens.click(publish, R.id.tv_base_right);
        Screens.waitFor(() -> "评论成功".equals(Screens.toast()));
        assertTrue(Screens.text(article).contains("写得很清楚"));
        Screens.click(article, R.id.iv_isc_share);
        Screens.waitFor(() -> Screens.dialog().findViewById(R.id.iv_dialog_qq) != null);
        Dialog share = Screens.dialog();
        // Choosing a share target must dismiss the share dialog; idle runs the queued main-thread
        // work first.
        share.findViewById(R.id.iv_dialog_qq).performClick();
        Screens.idle();
        assertFalse(share.isShowing());
        // opened again, the article shows what the server stored
        Activity again = Screens.open(article.getIntent());
        Screens.waitFor(() -> pageLoaded(again).length() > 0 && Screens.text(again).contains("写得很清楚"));
        assertTrue(again.findViewById(R.id.tv_isc_praise).isSelected());
        assertTrue(again.findViewById(R.id.iv_isc_collect).isSelected());
        // The collections screen is opened directly, and its 文章 tab must list the article
        // collected above.
        Activity collected = Screens.open(new Intent(MainApp.getContext(), CollectActivity.class));
        Screens.clickText(collected, "文章");
        Screens.waitFor(() -> Screens.text(collected).contains("清华大学新设人工智能书院"));
        // leaving counts the read in the feed
        article.onBackPressed();
        Screens.idle();
        assertTrue(Screens.text(main).contains("清华大学新设人工智能书院\n411浏览"));
    }

    /** Picks an entry of the drop-down list of conditions on screen. */
    private static void pick(String name) throws InterruptedException {
        // popup() returns the most recent popup of the whole application, so pick must be called
        // right after the click that opens a drop-down.
        Screens.waitFor(() -> popup() != null && popup().isShowing());
        Screens.clickText(popup().getContentView(), name);
    }

    /**
     * Robolectric records shown popups on the application shadow; this returns null until any
     * popup has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void allUniversitiesByFiltersOrByName() throws Exception {
        Activity main = registerUser();
        Screens.waitFor(() -> Screens.text(main).contains("查大学"));
        Screens.clickText(main, "查大学");
        Activity all = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(all).contains("深圳大学"));
        Screens.click(all, R.id.rl_as_category);
        // Filters narrow the list on the server side: 师范 removes 深圳大学 and 北京大学 but keeps 北京师范大学.
        pick("师范");
        Screens.waitFor(() -> !Screens.text(all).contains("深圳大学"));
        assertTrue(Screens.text(all).contains("北京师范大学\n师范\n北京市"));
        assertFalse(Screens.text(all).contains("北京大学"));
        Screens.click(all, R.id.rl_as_category);
        // Picking the first entry, 类别, clears the category filter, so 北京大学 returns.
        pick("类别");
        Screens.waitFor(() -> Screens.text(all).contains("北京大学"));
        Screens.click(all, R.id.rl_as_address);
        // The remaining filters stack: 广东省 keeps 深圳大学, adding 985 leaves 中山大学, and adding 专科
        // empties even that.
        pick("广东省");
        Screens.waitFor(() -> !Screens.text(all).contains("北京大学"));
        assertTrue(Screens.text(all).contains("深圳大学"));
        Screens.click(all, R.id.rl_as_key);
        pick("985");
        Screens.waitFor(() -> !Screens.text(all).contains("深圳大学"));
        assertTrue(Screens.text(all).contains("中山大学"));
        Screens.click(all, R.id.rl_as_level);
        pick("专科");
        Screens.waitFor(() -> !Screens.text(all).contains("中山大学"));
        // by name
        Screens.click(all, R.id.et_as_search);
        Screens.type(all, R.id.et_as_search, "交通");
        ((TextView) all.findViewById(R.id.et_as_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> Screens.text(all).contains("上海交通大学"));
        Screens.clickText(all, "上海交通大学");
        Activity detail = Screens.awaitNext(all);
        assertTrue(detail instanceof SchoolDetailActivity);
        Screens.waitFor(() -> Screens.text(detail).contains("上海交通大学"));
        // The list screen still exists under the detail screen, so the search field is reused; a
        // name with no match shows a toast instead of a list.
        Screens.type(all, R.id.et_as_search, "不存在的大学");
        ((TextView) all.findViewById(R.id.et_as_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> "无法搜索该院校".equals(Screens.toast()));
    }

    /** Opens a university from the Home tab's "查大学" list. */
    private static Activity openSchool(Activity main, String name) throws Exception {
        // The waits use text only the next screen shows: the list's school name, then 学校代码, which
        // only the detail overview shows once loaded.
        Screens.waitFor(() -> Screens.text(main).contains("查大学"));
        Screens.clickText(main, "查大学");
        Activity all = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(all).contains(name));
        Screens.clickText(all, name);
        Activity detail = Screens.awaitNext(all);
        Screens.waitFor(() -> Screens.text(detail).contains("学校代码"));
        return detail;
    }

    /** Selects a tab of the university detail; returns the tab's page. */
    private static View tab(Activity detail, String name, Class<?> page) {
        // After the tab is clicked, the fragment manager is scanned for the first fragment of the
        // page class; if none is attached yet, the AssertionError names the tab.
        Screens.clickText(detail, name);
        for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void universityDetailAndItsTabs() throws Exception {
        Activity detail = openSchool(registerUser(), "北京大学");
        String overview = Screens.text(detail);
        // The overview shows name, 985, 211 and 本科 on separate lines, in that order, as
        // Screens.text joins views with newlines.
        assertTrue(overview, overview.contains("北京大学\n985\n211\n本科"));
        assertTrue(overview, overview.contains("学校代码：4111010001\n院校地址：北京市海淀区颐和路5号\n创建时间：1898"));
        assertTrue(overview, overview.contains("北京大学创建于1898年"));
        assertTrue(overview, overview.contains("发布评价"));
        // The school's web address is a link that starts an intent carrying exactly that URL.
        Screens.clickText(detail, "https://www.pku.edu.cn");
        assertEquals("https://www.pku.edu.cn", shadowOf(detail).getNextStartedActivity().getDataString());
        Screens.click(detail, R.id.iv_sd_collect);
        Screens.waitFor(() -> "已收藏".equals(Screens.toast()));
        Activity collected = Screens.open(new Intent(MainApp.getContext(), CollectActivity.class));
        Screens.waitFor(() -> Screens.text(collected).contains("北京大学"));
        // the VIP tabs open with a free view each
        View awards = tab(detail, "奖助学金", SchoolAwardFragment.class);
        assertTrue(Screens.text(awards).contains("您有3次免费查看的机会"));
        Screens.clickText(awards, "免费查看");
        Screens.waitFor(() -> Screens.text(awards).contains("名称：国家励志奖学金\n金额：5000元/年"));
        View jobs = tab(detail, "就业情况", SchoolJobFragment.class);
        assertTrue(Screens.text(jobs).contains("您有2次免费查看的机会"));
        Screens.clickText(jobs, "免费查看");
        Screens.waitFor(() -> Screens.text(jobs).contains("计算机科学与技术"));
        assertTrue(Screens.text(jobs), Screens.text(jobs).contains("就业率\n2025\n96.4%"));
        // The year row opens a chooser; choose(1) picks its second entry, switching the figures
        // from 2025 (96.4%) to 2024 (96.1%).
        jobs.findViewById(R.id.ll_hsj_year).performClick();
        Screens.choose(1);
        assertTrue(Screens.text(jobs), Screens.text(jobs).contains("就业率\n2024\n96.1%"));
        assertTrue(Screens.text(jobs), Screens.text(jobs).contains("计算机科学与技术\n￥15000\n98.5%"));
        // swiping far drops the views of the pages left behind; they are built again on the way back
        ViewPager pager = detail.findViewById(R.id.vp_sd_content);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        // The rebuilt award page, unlocked earlier, offers 免费查看 again, so the unlocked state is
        // not kept in the page's views.
        assertTrue(Screens.text(tab(detail, "录取分数", SchoolAdmissionFragment.class)).contains("免费查看"));
        pager.setCurrentItem(1, false);
        assertTrue(Screens.text(tab(detail, "奖助学金", SchoolAwardFragment.class)).contains("免费查看"));
        // the overview page beside it is built again too: its loads come back before the test ends
        Screens.waitFor(() -> Screens.text(detail).contains("学校代码：4111010001"));
        Screens.settle();
    }

    @Test
    public void chanceOfAdmissionFromTheSchoolsLines() throws Exception {
        Activity detail = openSchool(registerUser(), "北京大学");
        // Unlocking the lines tab uses one of the user's free views.
        View lines = tab(detail, "录取分数", SchoolAdmissionFragment.class);
        Screens.clickText(lines, "免费查看");
        Screens.waitFor(() -> Screens.text(lines).contains("测录取概率"));
        // the user's province, 理科, first batch: the seed lines, newest first
        assertTrue(Screens.text(lines), Screens.text(lines).contains("(北京市)"));
        // (?s) lets . match newlines, so the pattern requires the 2025 line with 682 to appear
        // before the 2024 line with 680.
        assertTrue(Screens.text(lines), Screens.text(lines).matches("(?s).*2025\\n.*682/.*2024\\n.*680/.*"));
        Screens.clickText(lines, "测录取概率");
        Activity test = Screens.awaitNext(detail);
        assertTrue(Screens.text(test).contains("北京大学"));
        // The form checks the score before the subject type: with neither, it asks for the score;
        // with the score only, it asks for the type.
        Screens.click(test, R.id.btn_tp_test);
        assertEquals("请输入您的成绩", Screens.toast());
        Screens.type(test, R.id.et_tp_score, "675");
        Screens.click(test, R.id.btn_tp_test);
        assertEquals("请选择科目类型", Screens.toast());
        Screens.click(test, R.id.tv_tp_sub);
        // choose(1) picks the second subject type, which the result shows as 理科.
        Screens.choose(1);
        Screens.click(test, R.id.btn_tp_test);
        Activity result = Screens.awaitNext(test);
        Screens.waitFor(() -> Screens.text(result).contains("可参考的其他院校"));
        String shown = Screens.text(result);
        // 675 against a line of 681: 32%; other schools whose lines are within 20 points, likeliest first
        assertTrue(shown, shown.contains("被北京大学录取的概率为\n32%\n北京市-理科-675"));
        // The other schools are listed in falling order of chance, 85% before 62%; 深圳大学 is not
        // within 20 points.
        assertTrue(shown, shown.contains("中国人民大学\n北京市\n85%\n复旦大学\n上海市\n62%"));
        assertFalse(shown, shown.contains("深圳大学"));
        Screens.clickText(result, "复旦大学");
        Activity other = Screens.awaitNext(result);
        Screens.waitFor(() -> Screens.text(other).contains("学校代码：4131010246"));
        // another province picked on the form: its lines (675 against 676) and its name
        Screens.click(test, R.id.tv_tp_address);
        Activity provinces = Screens.awaitNext(test);
        Screens.waitFor(() -> Screens.text(provinces).contains("上海市"));
        Screens.clickText(provinces, "上海市");
        // Robolectric does not pass a finished screen's result back, so the province screen's
        // result code and intent are delivered to the form by hand.
        shadowOf(test).receiveResult(provinces.getIntent(), shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        Screens.click(test, R.id.btn_tp_test);
        Activity shanghai = Screens.awaitNext(test);
        Screens.waitFor(() -> Screens.text(shanghai).contains("被北京大学录取的概率为\n47%\n上海市-理科-675"));
    }

    /** Writes a review with the tag from the overview's "发布评价", as the screen returns to the overview. */
    private static void writeReview(Activity detail, String tag, String text) throws Exception {
        // The review form opens from the overview's 发布评价 link and waits until its tag list has
        // loaded before picking a tag.
        Screens.clickText(detail, "发布评价");
        Activity publish = Screens.awaitNext(detail);
        Screens.waitFor(() -> Screens.text(publish).contains(tag));
        Screens.clickText(publish, tag);
        Screens.type(publish, R.id.et_ps_content, text);
        Screens.click(publish, R.id.tv_base_right);
        // The form closes itself after a successful send; the 发布成功 toast is checked only once it
        // is finishing.
        Screens.waitFor(publish::isFinishing);
        assertEquals("发布成功", Screens.toast());
        // Result code 200 is handed back to the detail screen, which then reloads its reviews; the
        // wait on the review text confirms the reload happened.
        shadowOf(detail).receiveResult(publish.getIntent(), 200, null);
        Screens.waitFor(() -> Screens.text(detail).contains(text));
    }

    /** The review list of a tag ("" for 全部) on the reviews screen. */
    private static String reviews(Activity screen, String tag) {
        // Each review tab is a SchoolCommentFragment whose tabName argument holds its tag, with ""
        // for 全部; if that page is not built, the method returns "" and a waitFor keeps polling.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SchoolCommentFragment && tag.equals(fragment.getArguments().getString("tabName"))) {
                return Screens.text(fragment.getView());
            }
        }
        return "";
    }

    @Test
    public void schoolReviewsByTag() throws Exception {
        Activity detail = openSchool(registerUser(), "清华大学");
        writeReview(detail, "食堂宿舍", "饭菜便宜, 宿舍四人间");
        Screens.clickText(detail, "查看更多");
        Activity screen = Screens.awaitNext(detail);
        // The 全部 list prefixes each review with #tag.
        Screens.waitFor(() -> reviews(screen, "").contains("#食堂宿舍 饭菜便宜, 宿舍四人间"));
        Screens.clickText(screen, "学习氛围");
        Screens.waitFor(() -> reviews(screen, "学习氛围").contains("暂无数据"));
        Screens.clickText(screen, "食堂宿舍");
        Screens.waitFor(() -> reviews(screen, "食堂宿舍").contains("饭菜便宜"));
        // "我也说两句" writes under the tag on screen
        Screens.click(screen, R.id.tv_sc_say);
        Activity publish = Screens.awaitNext(screen);
        Screens.waitFor(() -> Screens.text(publish).contains("[#食堂宿舍]"));
        // Sending with empty content is refused with a toast, and the form stays open.
        Screens.click(publish, R.id.tv_base_right);
        assertEquals("请输入内容", Screens.toast());
        Screens.type(publish, R.id.et_ps_content, "食堂有清真窗口");
        Screens.click(publish, R.id.tv_base_right);
        Screens.waitFor(publish::isFinishing);
        shadowOf(screen).receiveResult(publish.getIntent(), 200, null);
        Screens.waitFor(() -> reviews(screen, "食堂宿舍").contains("#食堂宿舍 食堂有清真窗口"));
        assertTrue(reviews(screen, "食堂宿舍").contains("饭菜便宜"));
        // the pager makes pages anew on the way back; they load again
        for (String tag : new String[]{"就业前景", "全部", "食堂宿舍"}) {
            Screens.clickText(screen, tag);
        }
        Screens.waitFor(() -> reviews(screen, "食堂宿舍").contains("食堂有清真窗口"));
    }

    @Test
    public void reviewDetailLikeDislikeAndReply() throws Exception {
        Activity detail = openSchool(registerUser(), "中国人民大学");
        writeReview(detail, "校园环境", "校园不大但很安静");
        Screens.clickText(detail, "校园不大但很安静");
        Activity review = Screens.awaitNext(detail);
        Screens.waitFor(() -> Screens.text(review).contains("暂无评论"));
        assertTrue(Screens.text(review).contains("#校园环境 校园不大但很安静"));
        TextView likes = review.findViewById(R.id.tv_item_sc_praise);
        TextView dislikes = review.findViewById(R.id.tv_item_sc_no_praise);
        Screens.click(review, R.id.tv_isc_praise);
        Screens.waitFor(() -> "1".equals(likes.getText().toString()));
        // no dislike while it is liked
        Screens.click(review, R.id.tv_isc_no_praise);
        // The refused dislike changes nothing locally, so no wait is needed before checking that
        // the count is still 0.
        assertEquals("0", dislikes.getText().toString());
        // A second tap on like removes it, bringing the count back to 0 before the dislike can be
        // given.
        Screens.click(review, R.id.tv_isc_praise);
        Screens.waitFor(() -> "0".equals(likes.getText().toString()));
        Screens.click(review, R.id.tv_isc_no_praise);
        Screens.waitFor(() -> "1".equals(dislikes.getText().toString()));
        Screens.click(review, R.id.tv_fd_content);
        Activity reply = Screens.awaitNext(review);
        Screens.type(reply, R.id.et_pc_comment, "同意, 图书馆也安静");
        Screens.click(reply, R.id.tv_base_right);
        Screens.waitFor(() -> "评论成功".equals(Screens.toast()));
        // The reply appears on the review screen that opened the reply form, without reopening it.
        assertTrue(Screens.text(review).contains("同意, 图书馆也安静"));
        // opened again: what the server stored
        Activity again = Screens.open(review.getIntent());
        Screens.waitFor(() -> Screens.text(again).contains("同意, 图书馆也安静"));
        // After reopening, the server's stored state shows: disliked and selected, with 1 dislike
        // and 0 likes.
        assertTrue(again.findViewById(R.id.tv_item_sc_no_praise).isSelected());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_item_sc_no_praise)).getText().toString());
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_item_sc_praise)).getText().toString());
    }

    @Test
    public void schoolNewsOfAPickedSchool() throws Exception {
        Activity main = registerUser();
        Screens.waitFor(() -> Screens.text(main).contains("大学新闻"));
        Screens.clickText(main, "大学新闻");
        Activity news = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(news).contains("复旦大学强基计划报名开始"));
        // Before a school is picked, the news screen shows the general feed, including the 推荐专栏
        // section.
        assertTrue(Screens.text(news).contains("推荐专栏"));
        // the title picks a school
        Screens.click(news, R.id.tv_base_center_title);
        Activity city = Screens.awaitNext(news);
        Screens.waitFor(() -> Screens.text(city).contains("上海市"));
        Screens.clickText(city, "北京市");
        Activity schools = Screens.awaitNext(city);
        Screens.waitFor(() -> Screens.text(schools).contains("北京大学"));
        Screens.clickText(schools, "北京大学");
        // Picking a school starts an intent back to the news screen; newIntent delivers it to the
        // existing news screen, which reloads with only that school's articles.
        Screens.newIntent(news, shadowOf(schools).getNextStartedActivity());
        Screens.waitFor(() -> !Screens.text(news).contains("复旦大学强基计划报名开始"));
        String shown = Screens.text(news);
        assertTrue(shown, shown.contains("北京大学校园开放日安排\n北京大学\n"));
        assertTrue(shown, shown.contains("北京大学2025年本科招生简章发布\n北京大学\n"));
        assertFalse(shown, shown.contains("清华大学新设人工智能书院"));
        Screens.clickText(news, "北京大学校园开放日安排");
        Activity article = Screens.awaitNext(news);
        // The opened article's page html comes from that school's news item.
        Screens.waitFor(() -> pageLoaded(article).contains("欢迎考生和家长报名参加"));
    }

    /** Sends a request to the server as the app does for the user on screen (userId and token added). */
    private JSONObject post(String path, String... keyValues) throws Exception {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // keyValues are read in pairs (key, value); an odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps the later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        FormBody.Builder form = new FormBody.Builder();
        map.forEach(form::add);
        // try-with-resources closes the response after the body is read; the whole reply is parsed
        // as JSON, so callers read resultCode, resultMessage or resultData themselves.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void vipOnlyContentStaysLockedOnceTheFreeViewsAreUsed() throws Exception {
        Activity main = registerUser();
        Activity detail = openSchool(main, "北京大学");
        String[] tabs = {"奖助学金", "录取分数", "就业情况"};
        Class<?>[] pages = {SchoolAwardFragment.class, SchoolAdmissionFragment.class, SchoolJobFragment.class};
        // Each tab uses one free view: the prompt offers 3, then 2, then 1, and waiting until the
        // prompt disappears confirms each unlock.
        for (int i = 0; i < 3; i++) {
            View page = tab(detail, tabs[i], pages[i]);
            assertTrue(Screens.text(page).contains("您有" + (3 - i) + "次免费查看的机会"));
            Screens.clickText(page, "免费查看");
            Screens.waitFor(() -> !Screens.text(page).contains("免费查看的机会"));
        }
        // The app's cached user model has also counted down to 0.
        assertEquals(0, MainApp.getUserModel().getFreeLeft());
        Activity other = openSchool(main, "清华大学");
        View awards = tab(other, "奖助学金", SchoolAwardFragment.class);
        // With no free views left, a VIP tab of another school shows only the exhausted message
        // and the VIP button.
        assertEquals("您的免费查看次数用完\n开通VIP\n", Screens.text(awards));
        // the server counted them down, and keeps the content locked
        assertEquals(0, post("userApiController/getUserInfo").getJSONObject("resultData").getInt("freeLeft"));
        // Direct calls check the server rather than the screens: its own count is 0, and the award
        // list of another school answers with code 1011 and a message instead of data.
        JSONObject locked = post("schoolApiController/getAwardList", "schoolId", "10003");
        assertEquals(1011, locked.getInt("resultCode"));
        assertEquals("仅对VIP用户开放", locked.getString("resultMessage"));
        // Asking the server to use one more free view when none are left answers with code 1012.
        assertEquals(1012, post("userApiController/reduceFreeLeft").getInt("resultCode"));
        // what was opened with a free view stays open
        assertEquals(3, post("schoolApiController/getAwardList", "schoolId", "10001").getJSONArray("resultData").length());
    }
}
