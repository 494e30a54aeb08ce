/*
 * End-to-end Robolectric tests of score entry, university recommendations, target universities and
 * paid expert consultations, each run by clicking through the app's own activities and dialogs.
 * Every test registers new accounts from Screens.newPhone(), so no test reuses another's account.
 * Private helpers chain the common paths: registerUser, registerExpert and login give a landing
 * screen; volunteerTab and enterScore produce the recommendation counts; askExpert, setPayPassword
 * and pay go from the expert list to a running chat; endConsultation and rate close it. call()
 * queries the server directly over HTTP to check the balances, orders and lists behind what the
 * screens show.
 */
package com.galdedex.selectcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdedex.selectcollege.activity.invite.chat.ChatWithFriendActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.expert.ComplaintActivity;
import com.galdedex.selectcollege.activity.mine.expert.ExpertCommentActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.activity.mine.msg.MsgCenterActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.activity.volunteer.ExpertDetailActivity;
import com.galdedex.selectcollege.activity.volunteer.ExpertMoneyActivity;
import com.galdedex.selectcollege.activity.volunteer.RecommendListActivity;
import com.galdedex.selectcollege.fragment.main.VolunteerFragment;
import com.galdedex.selectcollege.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;
import standin.server.TestOnly;

/**
 * The volunteer tab and the expert consultation features, run through the app's own screens against the stand-in server.
 * Admission lines used (seed, 北京 2025): 理科 清华687 北大682 交大674 复旦672 人大662 北师大652 同济647 中山642 华工627 深大592.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {

    /**
     * Lets tests set wallet balances and read the SMS codes the server records. It is assigned in
     * setUp before any helper uses it.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        Screens.grantPermissions();
    }

    /** The app's in-memory state outlives a test's application: each test starts and ends logged out. */
    @Before
    @After
    public void forgetTheUser() {
        MainApp.setUserModel(null);
        // Cleared too, because tests read CommonUtil.sExpertOrderModel.getId() after paying and
        // must not pick up an earlier test's order.
        CommonUtil.sExpertOrderModel = null;
    }

    // ---------- scores, recommendations, targets ----------

    @Test
    public void enterScoreRankSubjectAndProvinceSeesReachMatchSafeCounts() throws Exception {
        Activity main = volunteerTab(registerUser(Screens.newPhone()));
        enterScore(main, "665", "1500", R.id.tv_dialog_as_lk, "北京市");
        String screen = Screens.text(main);
        // The newline anchors the end of the score's text line, so only a line ending in 665
        // matches.
        assertTrue(screen, screen.contains("665\n") && screen.contains("理科") && screen.contains("北京市"));
        assertTrue(screen, screen.contains("按近2年录取线与你的位次推荐院校"));
        // reach: 交大 复旦 人大; match: 北师大 同济; safe: 中山 华工 深大
        assertEquals("3 2 3", counts(main));
    }

    @Test
    public void recommendedUniversitiesAreForVipAfterTheDisclaimer() throws Exception {
        String phone = Screens.newPhone();
        Activity main = volunteerTab(registerUser(phone));
        enterScore(main, "665", "1500", R.id.tv_dialog_as_lk, "北京市");
        // Before VIP is bought, tapping the reach row opens the list screen with the VIP-only
        // notice instead of schools.
        Screens.click(main, R.id.ll_item_hv_cc);
        Activity reach = Screens.awaitNext(main);
        assertTrue(reach instanceof RecommendListActivity);
        assertTrue(Screens.text(reach).contains("仅对VIP用户开放"));
        // VIP is bought from the wallet balance
        TestOnly.setBalance(mServer, phone, 100);
        Screens.click(reach, R.id.btn_vt_open);
        Activity vip = Screens.awaitNext(reach);
        Screens.waitFor(() -> Screens.text(vip).contains("￥98.00"));
        Screens.click(vip, R.id.btn_vip_open);
        Activity pay = Screens.awaitNext(vip);
        Screens.waitFor(() -> Screens.text(pay).contains("(¥100.0)"));
        // The first click picks the payment row that shows the ¥100.0 balance; the second click
        // pays.
        Screens.click(pay, R.id.rl_pw_ye);
        Screens.click(pay, R.id.btn_pw_pay);
        Screens.waitFor(() -> "已开通vip".equals(Screens.toast()));
        // The reach screen opened before buying is expected to refresh to the school names once
        // VIP is active, so the wait watches that screen.
        Screens.waitFor(() -> Screens.text(reach).contains("中国人民大学"));
        // shown() keeps only the names on screen, in screen order. 北京大学 and 北京师范大学 must be absent,
        // and the three reach schools must follow the heading in this order.
        assertEquals("冲刺推荐 上海交通大学 复旦大学 中国人民大学", shown(reach, "冲刺推荐", "上海交通大学", "复旦大学", "中国人民大学", "北京大学", "北京师范大学"));
        // a VIP agrees to the disclaimer before the list opens
        Screens.click(main, R.id.ll_item_hv_bd);
        ((View) Screens.dialog().findViewById(R.id.tv_dis_agree)).performClick();
        // After the disclaimer is agreed to, the safe list opens from main. 同济大学, a match school,
        // must not appear in it.
        Activity safe = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(safe).contains("深圳大学"));
        assertEquals("保底推荐 中山大学 华南理工大学 深圳大学", shown(safe, "保底推荐", "中山大学", "华南理工大学", "深圳大学", "同济大学"));
    }

    @Test
    public void addListAndDeleteTargetUniversities() throws Exception {
        Activity main = volunteerTab(registerUser(Screens.newPhone()));
        addTarget(main, "北京大学");
        // Waits for both the toast and the new row, because the toast can come before the list
        // redraws.
        Screens.waitFor(() -> "已添加目标大学".equals(Screens.toast()) && targets(main).contains("北京大学"));
        // last year's line where the user lives (北京), 文理 averaged while no score is entered: (672+682)/2
        assertTrue(targets(main), targets(main).contains("677"));
        // the employment rate of its latest year
        assertTrue(targets(main), targets(main).contains("96.4%"));
        // The server must hold exactly one target for this account, matching the single row on
        // screen.
        assertEquals(1, ((JSONArray) call("userApiController/getAimList")).length());
        // A long press on the row's school area opens a choice list. Screens.choose(0) takes its
        // first entry, which deletes the target, as the next two checks show.
        rowOf(main, "北京大学").findViewById(R.id.ll_item_ts_school).performLongClick();
        Screens.choose(0);
        Screens.waitFor(() -> !targets(main).contains("北京大学"));
        assertEquals(0, ((JSONArray) call("userApiController/getAimList")).length());
    }

    @Test
    public void scoreEntryRulesAndTheRankAndSubjectInTheCounts() throws Exception {
        Activity main = volunteerTab(registerUser(Screens.newPhone()));
        // Before any score is entered, tapping the reach row only shows the fill-in-a-score toast
        // and opens nothing.
        Screens.click(main, R.id.ll_item_hv_cc);
        assertEquals("请填写分数", Screens.toast());
        Screens.click(main, R.id.ll_item_hv_score);
        Dialog dialog = Screens.dialog();
        // Each row holds score, rank and the expected toast. Each row fixes the previous error and
        // hits the next check, ending at the missing region because no province was picked in this
        // dialog.
        String[][] inputs = {{"", "", "请输入分数"}, {"9", "", "分数不能低于两位数"}, {"665", "", "请输入位次"},
                {"665", "9", "位次不能低于10"}, {"665", "1500", "请选择地区"}};
        for (String[] input : inputs) {
            ((TextView) dialog.findViewById(R.id.et_dialog_as_score)).setText(input[0]);
            ((TextView) dialog.findViewById(R.id.et_dialog_as_num)).setText(input[1]);
            dialog.findViewById(R.id.btn_dialog_as_upload).performClick();
            assertEquals(input[2], Screens.toast());
        }
        // Dismissed so that enterScore below works on a newly opened dialog.
        dialog.dismiss();
        // the same score with a worse rank counts as its rank's score (652): fewer reach, no 复旦/交大
        enterScore(main, "665", "3000", R.id.tv_dialog_as_lk, "北京市");
        assertEquals("2 2 2", counts(main));
        // 综合 averages both subjects' lines: reach 北大677 交大669 复旦667, match 人大657 北师大647
        enterScore(main, "665", "1500", R.id.tv_dialog_as_zh, "北京市");
        assertEquals("3 2 4", counts(main));
        // a target is added once
        addTarget(main, "清华大学");
        Screens.waitFor(() -> targets(main).contains("清华大学"));
        // Adding the same school a second time gives the already-a-target toast, not a second row.
        addTarget(main, "清华大学");
        Screens.waitFor(() -> "已是目标大学".equals(Screens.toast()));
    }

    // ---------- experts and consultations ----------

    @Test
    public void findAnExpertAndViewTheirProfile() throws Exception {
        // registerExpert returns the generated display name, and the list rows, detail screen and
        // filters are matched by that name.
        String expert = registerExpert(Screens.newPhone());
        Activity main = volunteerTab(registerUser(Screens.newPhone()));
        Activity experts = expertList(main, expert);
        assertTrue(Screens.text(rowOf(experts, expert)).contains("简介：高考志愿填报十年"));
        Screens.clickText(experts, expert);
        Activity detail = Screens.awaitNext(experts);
        assertTrue(detail instanceof ExpertDetailActivity);
        // The detail screen loads asynchronously. 50.0元 is the same consultation price that the
        // payment tests charge.
        Screens.waitFor(() -> Screens.text(detail).contains("50.0元"));
        String screen = Screens.text(detail);
        assertTrue(screen, screen.contains(expert) && screen.contains("立即咨询") && screen.contains("满意(0)"));
        // the online filter: the expert has a session, so is online
        Screens.click(experts, R.id.tv_base_right);
        // Robolectric's shadow application keeps the most recent popup, here the filter menu. The
        // test keeps using this instance after tv_base_right reopens the menu.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Filtering to offline experts must hide the new expert, who is online because a session
        // exists; the online filter must show them again.
        pop.getContentView().findViewById(R.id.tv_pop_ex_no_online).performClick();
        Screens.waitFor(() -> !Screens.text(experts).contains(expert));
        Screens.click(experts, R.id.tv_base_right);
        pop.getContentView().findViewById(R.id.tv_pop_ex_online).performClick();
        Screens.waitFor(() -> Screens.text(experts).contains(expert));
    }

    @Test
    public void payForAConsultationFromTheBalanceAndStartTheChat() throws Exception {
        String expert = registerExpert(Screens.newPhone());
        String phone = Screens.newPhone();
        registerUser(phone);
        // 80 covers the 50 consultation and leaves the 30 checked below.
        TestOnly.setBalance(mServer, phone, 80);
        Activity money = askExpert(volunteerTab(login(phone, "abc123", false)), expert);
        String screen = Screens.text(money);
        assertTrue(screen, screen.contains("￥50.0") && screen.contains("(余额剩余:￥80.0)"));
        Screens.click(money, R.id.btn_em_pay);
        // Without a pay password, the pay tap only toasts and starts the set-password flow.
        // setPayPassword picks up the screen that this tap started.
        assertEquals("请先设置支付密码", Screens.toast());
        setPayPassword(money, phone);
        Activity chat = pay(money, "123456");
        assertEquals("支付成功", Screens.toast());
        screen = Screens.text(chat);
        assertTrue(screen, screen.contains(expert) && screen.contains("咨询进行中") && screen.contains("请在24.0小时内咨询"));
        // 80 − 50 = 30, read from the user model the app updated after paying, not from the
        // server.
        assertEquals(30f, MainApp.getUserModel().getBalance(), 0);
        // the chat runs through the Rong stand-in; messages carry the order
        TextMessage message = TextMessage.obtain("您好");
        // The chat intent is a rong uri whose targetId query parameter names the other party of
        // the private conversation.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, chat.getIntent().getData().getQueryParameter("targetId"),
                message, null, null, null);
        String orderId = CommonUtil.sExpertOrderModel.getId();
        // The sent message's extra JSON carries the paid order's id under ECOrderId, which ties
        // chat messages to that order.
        assertEquals(orderId, new JSONObject(message.getExtra()).getString("ECOrderId"));
        JSONObject order = (JSONObject) call("expertApiController/getOrderDesc", "orderId", orderId);
        // While the consultation runs, the order reports status "0" and a total equal to the 50
        // paid.
        assertEquals("0", order.getString("status"));
        assertEquals(50, order.getInt("total"));
    }

    @Test
    public void endRateAskAgainAndComplain() throws Exception {
        String expert = registerExpert(Screens.newPhone());
        String phone = Screens.newPhone();
        // 200 − 50 leaves 150 after the first consultation.
        Activity chat = paidChat(expert, phone, 200);
        endConsultation(chat);
        String screen = Screens.text(chat);
        assertTrue(screen, screen.contains("本次咨询已结束") && screen.contains("请前去评价专家"));
        // A bad rating is expected to refund 20 of the 50: 150 + 20 = 170, as the server's balance
        // confirms below.
        rate(chat, R.id.tv_dialog_ee_bad);
        screen = Screens.text(chat);
        assertTrue(screen, screen.contains("你已评价:不满意") && screen.contains("系统将退款20元至您的账户余额"));
        assertEquals(170f, (float) ((JSONObject) call("userApiController/getUserInfo")).getDouble("balance"), 0);
        // ask again: pay a new consultation, then complain about it
        Screens.click(chat, R.id.tv_expert_again);
        Activity money = Screens.awaitNext(chat);
        assertTrue(money instanceof ExpertMoneyActivity);
        // pay() returns the chat for the second order; later steps use that screen, not the first
        // one.
        chat = pay(money, "123456");
        Screens.click(chat, R.id.tv_expert_complaint);
        Activity complaint = Screens.awaitNext(chat);
        assertTrue(complaint instanceof ComplaintActivity);
        Screens.type(complaint, R.id.et_ce_content, "答非所问");
        Screens.click(complaint, R.id.btn_ce_complaint);
        // The complaint form needs at least one picture, so the first submit only toasts.
        assertEquals("请至少选择一张图片", Screens.toast());
        choosePictures(complaint);
        Screens.click(complaint, R.id.btn_ce_complaint);
        // On success the complaint screen finishes. The toast and the chat's awaiting-review text
        // follow.
        Screens.waitFor(complaint::isFinishing);
        assertEquals("已投诉该专家", Screens.toast());
        screen = Screens.text(chat);
        assertTrue(screen, screen.contains("请等待平台审核结果"));
        // sExpertOrderModel now holds the second order, the one the complaint was filed against.
        JSONObject order = (JSONObject) call("expertApiController/getOrderDesc", "orderId", CommonUtil.sExpertOrderModel.getId());
        assertEquals("答非所问", order.getJSONArray("complainList").getJSONObject(0).getString("content"));
    }

    @Test
    public void paymentRules() throws Exception {
        String expert = registerExpert(Screens.newPhone());
        String phone = Screens.newPhone();
        registerUser(phone);
        // 60 pays for one 50 consultation; the 10 left cannot pay for a second.
        TestOnly.setBalance(mServer, phone, 60);
        Activity experts = expertList(volunteerTab(login(phone, "abc123", false)), expert);
        rowOf(experts, expert).findViewById(R.id.tv_item_expert).performClick();
        Activity money = Screens.awaitNext(experts);
        // This first pay tap leads to the set-password screen because no pay password exists yet.
        Screens.click(money, R.id.btn_em_pay);
        setPayPassword(money, phone);
        // a wrong pay password charges nothing
        Screens.click(money, R.id.btn_em_pay);
        ((TextView) Screens.dialog().findViewById(R.id.et_dialog_pwd)).setText("654321");
        Screens.dialog().findViewById(R.id.btn_dialog_pay).performClick();
        Screens.waitFor(() -> "支付密码错误".equals(Screens.toast()));
        // The balance on the server is still 60 after the rejected password.
        assertEquals(60f, (float) ((JSONObject) call("userApiController/getUserInfo")).getDouble("balance"), 0);
        pay(money, "123456");
        // while consulting, asking the expert again goes straight to the chat
        assertTrue(Screens.text(rowOf(experts, expert)).contains("咨询中..."));
        rowOf(experts, expert).findViewById(R.id.tv_item_expert).performClick();
        // While a consultation runs, the consult button opens the chat directly, with no pay
        // screen.
        Activity chat = awaitChat(experts);
        // once it is over, asking again means paying again, and 10 left doesn't cover 50
        endConsultation(chat);
        rate(chat, R.id.tv_dialog_ee_good);
        rowOf(experts, expert).findViewById(R.id.tv_item_expert).performClick();
        money = Screens.awaitNext(experts);
        assertTrue(money instanceof ExpertMoneyActivity);
        Screens.click(money, R.id.btn_em_pay);
        assertEquals("余额不足,无法支付", Screens.toast());
        // When funds fall short, the pay-password dialog is not left open.
        assertFalse(Screens.dialog().isShowing());
    }

    // ---------- the expert side ----------

    @Test
    public void expertWorkspaceAndTheUsersConsultations() throws Exception {
        String expertPhone = Screens.newPhone();
        String expert = registerExpert(expertPhone);
        // paidChat leaves the paying user logged in, so that user's name and id are read here,
        // before the expert logs in and replaces them.
        paidChat(expert, Screens.newPhone(), 50);
        String user = MainApp.getUserModel().getName();
        String userId = MainApp.getUserModel().getId();
        // the user's "my consultations"
        Activity main = Screens.launch();
        Screens.click(main, R.id.fl_main_mine);
        Screens.click(main, R.id.fl_fm_expert);
        Activity mine = Screens.awaitNext(main);
        assertTrue(mine instanceof MineExpertActivity);
        Screens.waitFor(() -> Screens.text(mine).contains(expert));
        assertTrue(Screens.text(mine).contains("我的咨询") && Screens.text(mine).contains("咨询中...") && Screens.text(mine).contains("50元"));
        // the expert's workspace
        Activity work = login(expertPhone, "expert1", true);
        assertTrue(work instanceof MineExpertActivity);
        Screens.click(work, R.id.fl_me_order);
        Screens.waitFor(() -> Screens.text(work).contains(user));
        assertTrue(Screens.text(work).contains("咨询中..."));
        Screens.click(work, R.id.fl_me_mine);
        // Waits for 50.00, the expert's earnings after one paid consultation, before checking the
        // 50.0元 price text.
        Screens.waitFor(() -> Screens.text(work).contains("50.00"));
        assertTrue(Screens.text(work), Screens.text(work).contains("50.0元"));
        // the order's notice in the expert's messages opens the consultation
        assertEquals(1, ((JSONObject) call("userApiController/getMsgCount")).getInt("count0"));
        Screens.click(work, R.id.iv_fm_msg);
        // The message center is matched by class, because other screens may start first from the
        // workspace.
        Activity center = Screens.awaitNext(work, MsgCenterActivity.class);
        Screens.click(center, R.id.wie_mc_notice);
        Activity notices = Screens.awaitNext(center);
        Screens.waitFor(() -> Screens.text(notices).contains("新的咨询订单"));
        assertTrue(Screens.text(notices).contains("我的消息") && Screens.text(notices).contains("点击查看"));
        Screens.click(notices, R.id.ll_item_ml_msg);
        Activity chat = awaitChat(notices);
        // On the expert's side the chat's targetId is the user's id, the other end of the same
        // conversation.
        assertEquals(userId, chat.getIntent().getData().getQueryParameter("targetId"));
        Screens.waitFor(() -> Screens.text(chat).contains("咨询进行中"));
    }

    @Test
    public void expertOpensAConsultationFromTheConversationList() throws Exception {
        String expertPhone = Screens.newPhone();
        String expert = registerExpert(expertPhone);
        Activity chat = paidChat(expert, Screens.newPhone(), 50);
        String userId = MainApp.getUserModel().getId();
        // Adding the expert's phone makes the message text unique to this test.
        String text = "请问能报哪些学校 " + expertPhone;
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                chat.getIntent().getData().getQueryParameter("targetId"), TextMessage.obtain(text), null, null, null);
        Activity work = login(expertPhone, "expert1", true);
        Screens.waitFor(() -> Screens.text(work).contains(text));
        // A conversation-list row ends with ": " and its last message, so find matches the row by
        // that suffix rather than by exact text.
        View row = find(work.getWindow().getDecorView(), t -> t.endsWith(": " + text));
        row.performClick();
        Activity opened = awaitChat(work);
        assertEquals(userId, opened.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(Screens.text(opened).contains("咨询进行中"));
        // The end-consultation control is hidden on the chat opened from the expert's side.
        assertEquals(View.GONE, opened.findViewById(R.id.tv_expert_over).getVisibility());
    }

    @Test
    public void expertViewsTheirRatings() throws Exception {
        String expertPhone = Screens.newPhone();
        String expert = registerExpert(expertPhone);
        Activity chat = paidChat(expert, Screens.newPhone(), 50);
        endConsultation(chat);
        // A middle rating is expected to count in generalNum, with goodNum and badNum left at 0.
        rate(chat, R.id.tv_dialog_ee_middle);
        Activity work = login(expertPhone, "expert1", true);
        Screens.click(work, R.id.fl_me_mine);
        Screens.click(work, R.id.wie_em_com);
        Activity comments = Screens.awaitNext(work);
        assertTrue(comments instanceof ExpertCommentActivity);
        // Waits on the cached user model, which is expected to be refreshed once the comments
        // screen loads.
        Screens.waitFor(() -> "1".equals(MainApp.getUserModel().getGeneralNum()));
        assertEquals("0", MainApp.getUserModel().getGoodNum());
        assertEquals("0", MainApp.getUserModel().getBadNum());
        assertTrue(Screens.text(comments).contains("我的评价"));
    }

    // ---------- helpers ----------


    private Activity volunteerTab(Activity main) throws Exception {
        // Switches to the volunteer tab and waits for its score row, which the later helpers
        // click.
        Screens.click(main, R.id.fl_main_volunteer);
        Screens.waitFor(() -> main.findViewById(R.id.ll_item_hv_score) != null);
        return main;
    }

    /** Fills the score dialog: subject, province (picked on the area screen), score and rank. */
    private void enterScore(Activity main, String score, String rank, int subject, String province) throws Exception {
        Screens.click(main, R.id.ll_item_hv_score);
        Dialog dialog = Screens.dialog();
        dialog.findViewById(subject).performClick();
        dialog.findViewById(R.id.ll_dialog_as_address).performClick();
        // The area screen is started for a result. Robolectric only records the intent, so the
        // test opens that screen itself.
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity area = Screens.open(pick);
        Screens.waitFor(() -> Screens.text(area).contains(province));
        Screens.clickText(area, province);
        // Hands the area screen's result back to main as the system would, so the open dialog
        // shows the picked province.
        shadowOf(main).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        ((TextView) dialog.findViewById(R.id.et_dialog_as_score)).setText(score);
        ((TextView) dialog.findViewById(R.id.et_dialog_as_num)).setText(rank);
        dialog.findViewById(R.id.btn_dialog_as_upload).performClick();
        // Returns only after the rank line appears and the counts change from "0 0 0". A score
        // whose counts stay 0 0 0 would never meet this wait.
        Screens.waitFor(() -> Screens.text(main).contains(rank + "位次\n") && !"0 0 0".equals(counts(main)));
    }

    /** The volunteer tab, scrolled down to its target list (below the header) as a user scrolls. */
    private static String targets(Activity main) {
        // Scrolls the volunteer fragment's list to its last item, so rows below the header are
        // laid out and readable. The returned text is the whole screen, not only the target rows.
        for (android.support.v4.app.Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof VolunteerFragment) {
                RecyclerView list = tab.getView().findViewById(R.id.rv_list);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Screens.idle();
            }
        }
        return Screens.text(main);
    }

    private static String counts(Activity main) {
        // Reads the three count views of the main screen, e.g. "3 2 3" for reach 3, match 2, safe
        // 3.
        int[] ids = {R.id.tv_item_hv_cc, R.id.tv_item_hv_wt, R.id.tv_item_hv_bd};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) main.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** The given texts the screen shows, in the order it shows them. */
    private static String shown(Activity activity, String... texts) {
        String screen = Screens.text(activity);
        ArrayList<String> found = new ArrayList<>();
        for (String t : texts) {
            // A name counts only if it ends a text line, so a longer name that merely contains it
            // does not match.
            if (screen.contains(t + "\n")) {
                found.add(t);
            }
        }
        // Sorts by each name's first position. Every name kept was found, so indexOf is never -1
        // here.
        found.sort((a, b) -> screen.indexOf(a + "\n") - screen.indexOf(b + "\n"));
        return String.join(" ", found);
    }

    /** The school library (province, then university) from the target list's title. */
    private void addTarget(Activity main, String university) throws Exception {
        // The target list's add entry opens the province screen first, then that province's
        // universities.
        Screens.click(main, R.id.tv_item_hv_aim);
        Activity area = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(area).contains("北京市"));
        Screens.clickText(area, "北京市");
        Activity schools = Screens.awaitNext(area);
        Screens.waitFor(() -> Screens.text(schools).contains(university));
        Screens.clickText(schools, university);
        // The school screen answers by starting an intent. Delivering it to main as a new intent
        // is what adds the target and triggers the toast that callers wait for.
        Screens.newIntent(main, shadowOf(schools).getNextStartedActivity());
    }

    private Activity expertList(Activity main, String expert) throws Exception {
        // Opens the expert list from the volunteer tab and waits until the given expert's row is
        // shown.
        Screens.click(main, R.id.ll_item_hv_add);
        Activity experts = Screens.awaitNext(main);
        Screens.waitFor(() -> Screens.text(experts).contains(expert));
        return experts;
    }

    /** 咨询 on the expert's row; with no consultation going on, the pay screen opens. */
    private Activity askExpert(Activity main, String expert) throws Exception {
        Activity experts = expertList(main, expert);
        // Taps the consult button on the expert's row. With no consultation running, the next
        // screen must be the pay screen.
        rowOf(experts, expert).findViewById(R.id.tv_item_expert).performClick();
        Activity money = Screens.awaitNext(experts);
        assertTrue(money instanceof ExpertMoneyActivity);
        return money;
    }

    /** The pay screen sends the user to set a pay password: SMS code, then 6 digits. */
    private void setPayPassword(Activity money, String phone) throws Exception {
        // Precondition: a pay tap has just started the set-password flow. awaitNext picks up the
        // code screen it opened.
        Activity code = Screens.awaitNext(money);
        Screens.click(code, R.id.tv_spp_code);
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        // Types whatever code the server recorded for this phone after the code request.
        Screens.type(code, R.id.et_spp_code, mServer.lastCode(phone));
        Screens.click(code, R.id.btn_spp_next);
        Activity pwd = Screens.awaitNext(code);
        ((EditText) ((ViewGroup) pwd.findViewById(R.id.pet_spp2_pwd)).getChildAt(1)).setText("123456");
        Screens.click(pwd, R.id.btn_spp2_upload);
        Activity done = Screens.awaitNext(pwd);
        assertEquals("密码设置成功", Screens.toast());
        Screens.click(done, R.id.btn_spps_finish);
    }

    /** Pays on the pay screen with the pay password; returns the chat that opens. */
    private Activity pay(Activity money, String pwd) throws Exception {
        // Precondition: a pay password is already set, so the tap opens the password dialog
        // instead of the set-password screen.
        Screens.click(money, R.id.btn_em_pay);
        ((TextView) Screens.dialog().findViewById(R.id.et_dialog_pwd)).setText(pwd);
        Screens.dialog().findViewById(R.id.btn_dialog_pay).performClick();
        Activity chat = awaitChat(money);
        Screens.waitFor(() -> Screens.text(chat).contains("咨询进行中"));
        return chat;
    }

    /** Opens the conversation the Rong stand-in started (a rong:// uri the manifest routes to the chat screen). */
    private static Activity awaitChat(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // Assigns inside the lambda, so the first started intent found is kept for opening.
        Screens.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Activity chat = Screens.open(started[0].setComponent(started[0].resolveActivity(from.getPackageManager())));
        assertTrue(chat instanceof ChatWithFriendActivity);
        return chat;
    }

    /** A user with the given balance pays for a consultation with the expert; returns the chat. */
    private Activity paidChat(String expert, String phone, float balance) throws Exception {
        // Registers the user, sets the balance, logs in again, taps pay to reach the password
        // setup, then pays with 123456. The user stays logged in afterwards.
        registerUser(phone);
        TestOnly.setBalance(mServer, phone, balance);
        Activity money = askExpert(volunteerTab(login(phone, "abc123", false)), expert);
        Screens.click(money, R.id.btn_em_pay);
        setPayPassword(money, phone);
        return pay(money, "123456");
    }

    /** Double-taps 咨询结束. */
    private void endConsultation(Activity chat) throws Exception {
        View over = chat.findViewById(R.id.tv_expert_over);
        // All four events share the down time t, with event times t, t+60, t+120 and t+180 at
        // point (5,5). This forms two quick taps.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            over.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 5, 5, 0));
        }
        Screens.waitFor(() -> Screens.text(chat).contains("本次咨询已结束"));
    }

    private void rate(Activity chat, int level) throws Exception {
        Screens.click(chat, R.id.tv_expert_evaluate);
        Screens.dialog().findViewById(level).performClick();
        Screens.dialog().findViewById(R.id.btn_dialog_ee_ok).performClick();
        // Every rating level writes "评价:" on the chat, so one wait serves all three levels.
        Screens.waitFor(() -> Screens.text(chat).contains("评价:"));
    }

    /** Picks one picture in the image selector, as the selector answers. */
    private void choosePictures(Activity complaint) throws Exception {
        RecyclerView images = complaint.findViewById(R.id.rv_ce_img);
        // The last child of the image list is the tile that starts the picture selector.
        images.getChildAt(images.getChildCount() - 1).performClick();
        Intent pick = shadowOf(complaint).getNextStartedActivity();
        File picture = File.createTempFile("complaint", ".jpg");
        Files.write(picture.toPath(), "picture".getBytes());
        // Replies as the selector would: RESULT_OK with a select_result list holding one temporary
        // jpg path.
        shadowOf(complaint).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View rowOf(Activity activity, String text) {
        // Walks up from the matching text view until its parent is a RecyclerView. If no visible
        // view matches, find returns null and the loop throws a NullPointerException.
        View view = find(activity.getWindow().getDecorView(), t -> t.equals(text));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, java.util.function.Predicate<String> text) {
        // Depth-first search where the first match wins. Views that are not VISIBLE, and
        // everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a path of the server as the logged-in account, as the app does; returns resultData. */
    private Object call(String path, String... params) throws Exception {
        // Authenticates as whichever account MainApp holds at the time, so after an expert login
        // it reads the expert's data.
        FormBody.Builder form = new FormBody.Builder().add("userId", MainApp.getUserModel().getId()).add("token", MainApp.getToken());
        // params are name–value pairs in order. An odd count reads past the end of the array.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().post(form.build())
                .url(mServer.url() + "/api/" + path).build()).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            // Any non-zero resultCode fails the test, with the whole reply as the failure message.
            assertEquals(reply.toString(), 0, reply.getInt("resultCode"));
            return reply.get("resultData");
        }
    }

    // ---------- accounts, through the app's own screens (as AccountTest) ----------

    /** The login screen, switched to user or expert mode. */
    private static Activity loginScreen(boolean expert) throws Exception {
        Activity login = Screens.open(new Intent(MainApp.getContext(), LoginActivity.class));
        // The login screen keeps its user/expert mode between openings, so the mode is toggled
        // only when it differs from the one wanted.
        if (CommonUtil.isExpertType() != expert) {
            Screens.click(login, R.id.tv_login_type);
        }
        return login;
    }

    /** Logs in; returns the screen the app lands on. */
    private Activity login(String phone, String pwd, boolean expert) throws Exception {
        Activity login = loginScreen(expert);
        Screens.type(login, R.id.et_login_phone, phone);
        Screens.type(login, R.id.et_login_pwd, pwd);
        Screens.click(login, R.id.btn_login);
        // Returns the next started screen: the main screen for users, MineExpertActivity for
        // experts, as the tests show.
        return Screens.awaitNext(login);
    }

    private String sendCode(Activity screen, String phone) throws Exception {
        Screens.type(screen, R.id.et_phone, phone);
        Screens.click(screen, R.id.tv_send_code);
        // Waits until the server has recorded a code for this phone, then returns it for typing.
        Screens.waitFor(() -> mServer.lastCode(phone) != null);
        return mServer.lastCode(phone);
    }

    /** Registers a user (password abc123, a Beijing high school); returns the main screen. */
    private Activity registerUser(String phone) throws Exception {
        Activity login = loginScreen(false);
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        Screens.type(register, R.id.et_code, sendCode(register, phone));
        Screens.type(register, R.id.et_pwd, "abc123");
        Screens.click(register, R.id.wie_register_user_type);
        // Takes the second entry of the user-type list.
        Screens.choose(1);
        Screens.click(register, R.id.wie_register_school);
        Activity area = Screens.awaitNext(register);
        // 北京市 is clicked twice, first as the province and then as the city within it, before the
        // district.
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "北京市");
        Screens.clickText(area, "西城区");
        Activity search = Screens.awaitNext(area);
        Screens.type(search, R.id.et_ss_search, "第四中学");
        ((TextView) search.findViewById(R.id.et_ss_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> Screens.text(search).contains("北京市第四中学"));
        Screens.clickText(search, "北京市第四中学");
        // The search screen answers by starting an intent, which is delivered to the register
        // screen as a new intent to fill in the school.
        Screens.newIntent(register, shadowOf(search).getNextStartedActivity());
        Screens.click(register, R.id.btn_register);
        Activity main = Screens.awaitNext(register);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Registers an expert (password expert1) in the two steps; returns the expert's name. */
    private String registerExpert(String phone) throws Exception {
        // The display name is 专家 followed by the phone's characters from index 7 on.
        String name = "专家" + phone.substring(7);
        Activity login = loginScreen(true);
        Screens.click(login, R.id.tv_login_register);
        Activity register = Screens.awaitNext(login);
        Screens.type(register, R.id.et_code, sendCode(register, phone));
        Screens.type(register, R.id.et_pwd, "expert1");
        Screens.click(register, R.id.btn_register);
        Activity form = Screens.awaitNext(register);
        Screens.type(form, R.id.et_wud_e_name, name);
        Screens.type(form, R.id.et_wud_e_intro, "高考志愿填报十年");
        Screens.click(form, R.id.wie_wud_e_gender);
        Screens.choose(1);
        choosePhoto(form, R.id.cv_wud_e_avatar);
        choosePhoto(form, R.id.cv_wud_e_certificate);
        Screens.click(form, R.id.btn_wud_upload);
        // Waits for both the form closing and the success toast before returning the name.
        Screens.waitFor(() -> form.isFinishing() && "注册成功".equals(Screens.toast()));
        return name;
    }

    private void choosePhoto(Activity form, int control) throws Exception {
        Screens.click(form, control);
        // Takes the second entry of the photo source list, which starts the picker intent read on
        // the next line.
        Screens.choose(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        // A temporary file's uri is registered with the shadow content resolver, so reading it
        // yields these bytes, which differ by control id.
        Uri uri = Uri.fromFile(File.createTempFile("photo", ".jpg"));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(("photo " + control).getBytes()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
