// Stand-in of the app's own server: the Mine tab's paths — wallet (recharge, VIP, pay password, withdrawal, balance
// log), messages, profile saves, invitations and the app version (payApiController, fetchApiController and parts of
// userApiController, expertApiController, loginApiController and publicApiController).
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class MineApi {

    /** 资料保存不能改的字段: 钱、VIP和支付密码只由服务器自己的规则改变 */
    private static final List<String> GUARDED = Arrays.asList("id", "passwordPay", "balance", "lockedTotal", "isVip",
            "endDate", "logVip");

    static void register(StandInServer s, Db db) {
        String u = "userApiController", e = "expertApiController", pay = "payApiController";
        s.route(e, "editExpertInfo", (p, me) -> saveProfile(db, me, p));
        // 余额、消息
        s.route(u, "findLogList", (p, me) -> logs(db, me, p));
        s.route(e, "getLogExpert", (p, me) -> logs(db, me, p));
        s.route(u, "findMsgList", (p, me) -> msgs(db, me, p));
        s.route(e, "getExpertMsgList", (p, me) -> msgs(db, me, p));
        s.route(u, "delMsg", (p, me) -> {
            String id = need(p, "msgId");
            db.table("msg").removeIf(o -> id.equals(str(o, "id")) && str(needLogin(me), "id").equals(str(o, "userId")));
            return "ok";
        });
        // VIP
        s.route(u, "getUserVipAmount", (p, me) -> {
            JsonObject amount = new JsonObject();
            amount.addProperty("vipBalance", config(db, "vipBalance"));
            amount.addProperty("linBalance", config(db, "linBalance"));
            return amount;
        });
        s.route(pay, "buyVIPBalance", (p, me) -> {
            float price = config(db, "vipBalance");
            move(db, needLogin(me), -price, "2", "开通VIP");
            grantVip(me, price);
            return "ok";
        });
        s.route(pay, "buyVIPAlipay", (p, me) -> order(db, me, "vip", "alipay", config(db, "vipBalance")));
        s.route(pay, "buyVIPTenpay", (p, me) -> order(db, me, "vip", "tenpay", config(db, "vipBalance")));
        // 充值: 订单交给支付平台, 到账由平台通知 (见 paid)
        s.route(pay, "addChargeAlipay", (p, me) -> order(db, me, "charge", "alipay", amount(p)));
        s.route(pay, "addChargeTenpay", (p, me) -> order(db, me, "charge", "tenpay", amount(p)));
        // 支付密码
        s.route("loginApiController", "verifyPwdPay", (p, me) -> checkPwdPay(needLogin(me), need(p, "passwordPay")));
        s.route(e, "verifyPwdPayByExpert", (p, me) -> checkPwdPay(needLogin(me), need(p, "passwordPay")));
        s.route("loginApiController", "savePwdPay", (p, me) -> setPwdPay(db, me, p));
        s.route("loginApiController", "editPwdPay", (p, me) -> setPwdPay(db, me, p));
        s.route(e, "resetPwdPayByExpert", (p, me) -> setPwdPay(db, me, p));
        // 提现: 核对支付密码和余额, 记下提现申请 (24小时内人工打款到支付宝)
        s.route("fetchApiController", "addFetchUser", (p, me) -> fetch(db, me, p));
        s.route(e, "addFetchExpert", (p, me) -> fetch(db, me, p));
        // 邀请注册: 短信邀请, 被邀请的手机号注册后邀请人得到奖励 (见 rewardInviter)
        s.route("loginApiController", "inviteRegSMS", (p, me) -> {
            String phone = need(p, "phone");
            if (db.find("user", "phone", phone) != null) {
                throw new Db.Fail(1001, "该手机号已注册");
            }
            JsonObject invite = db.insert("smsInvite", Collections.singletonMap("phone", phone));
            invite.addProperty("userId", str(needLogin(me), "id"));
            System.out.println("[sms] " + phone + " 邀请注册: " + str(db.mSeed.getAsJsonObject("config"), "shareReg") + str(me, "phone"));
            return "ok";
        });
        s.route("publicApiController", "getVersion", (p, me) -> {
            String type = need(p, "type");
            List<JsonObject> list = Db.filter(db.versions(), o -> type.equals(str(o, "type")));
            list.sort((a, b) -> b.get("version").getAsInt() - a.get("version").getAsInt());
            return list;
        });
    }

    /** 用户 saveInfo 和专家 editExpertInfo: 存下所发的资料 */
    static JsonObject saveProfile(Db db, JsonObject me, Map<String, String> p) {
        p.keySet().removeAll(GUARDED);
        Db.update(needLogin(me), p);
        return db.view(me);
    }

    /** 评论或点赞后给对象的作者发消息 (type 1 评论, 3 赞): 回复 (带 toId) 是给 toId 的 @我 (2); 学校点评(6)和回复(7)的作者是被评的那条评论的作者 */
    static void notify(Db db, JsonObject record, String msgType) {
        String to = str(record, "toId");
        String type = str(record, "type");
        if (to == null && ("6".equals(type) || "7".equals(type)) && str(record, "objectId") != null) {
            JsonObject comment = db.find("comment", "id", str(record, "objectId"));
            to = comment == null ? null : str(comment, "userId");
        }
        if (to == null || to.equals(str(record, "userId")) || "-1".equals(str(record, "praiseType"))) {
            return;
        }
        JsonObject msg = message(db, to, str(record, "userId"), "1".equals(msgType) && str(record, "toId") != null ? "2" : msgType);
        msg.addProperty("objectId", str(record, "objectId"));
        msg.addProperty("1".equals(msgType) ? "commentId" : "praiseId", str(record, "id"));
    }

    /** 给 to 的一条未读消息, 来自 from (type: 0 通知, 1 评论, 2 @我, 3 赞, 4 约游, 5 打赏) */
    static JsonObject message(Db db, String to, String from, String type) {
        JsonObject msg = db.insert("msg", Collections.emptyMap());
        msg.addProperty("userId", to);
        msg.addProperty("fromId", from);
        msg.addProperty("type", type);
        msg.addProperty("isRead", "0");
        return msg;
    }

    /** 被邀请的手机号注册了: 邀请人得到 priceRec 的奖励, 先冻结 */
    static void rewardInviter(Db db, String phone) {
        JsonObject invite = db.find("smsInvite", "phone", phone);
        JsonObject inviter = invite == null ? null : db.account(str(invite, "userId"));
        if (inviter != null) {
            float reward = config(db, "priceRec");
            inviter.addProperty("lockedTotal", inviter.get("lockedTotal") == null ? reward : inviter.get("lockedTotal").getAsFloat() + reward);
            log(db, inviter, reward, "5", "邀请好友" + phone + "注册的奖励(待解冻)");
            db.table("smsInvite").removeIf(o -> phone.equals(str(o, "phone")));
        }
    }

    private static float config(Db db, String key) {
        return db.mSeed.getAsJsonObject("config").get(key).getAsFloat();
    }

    private static float amount(Map<String, String> p) {
        float total = Float.parseFloat(need(p, "total"));
        if (total <= 0) {
            throw new Db.Fail(1007, "金额必须大于0");
        }
        return total;
    }

    /** 新的待付订单 (kind: charge 充值, vip), 回复给支付SDK的订单信息 */
    private static String order(Db db, JsonObject me, String kind, String payType, float total) {
        JsonObject order = db.insert("payOrder", Collections.emptyMap());
        order.addProperty("userId", str(needLogin(me), "id"));
        order.addProperty("kind", kind);
        order.addProperty("payType", payType);
        order.addProperty("total", total);
        order.addProperty("status", "0");
        String id = str(order, "id");
        String subject = "vip".equals(kind) ? "开通VIP" : "余额充值";
        String money = String.format("%.2f", total);
        if ("alipay".equals(payType)) {
            // Unlike a real Alipay app-pay order string, this one has no app_id, timestamp,
            // version or sign, all of which Alipay requires and checks on the signed order.
            return "method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + id
                    + "\",\"total_amount\":\"" + money + "\",\"subject\":\"" + subject + "\"}";
        }
        // Unlike a real WeChat Pay request, this one has no appid, partnerid or sign, and its
        // prepayid is the local order id rather than one issued by WeChat Pay.
        JsonObject req = new JsonObject();
        req.addProperty("prepayid", id);
        req.addProperty("package", "Sign=WXPay");
        req.addProperty("noncestr", Db.newToken(""));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return req.toString();
    }

    /** 余额变动并记入收支明细; 支出时余额须足够 */
    static void move(Db db, JsonObject account, float total, String actionType, String content) {
        float balance = account.get("balance") == null ? 0 : account.get("balance").getAsFloat();
        if (balance + total < 0) {
            throw new Db.Fail(1011, "余额不足");
        }
        account.addProperty("balance", Math.round((balance + total) * 100) / 100f);
        log(db, account, total, actionType, content);
    }

    /** 收支明细 (actionType: 1 充值, 2 开通VIP, 3 提现, 4 打赏, 5 奖励) */
    static JsonObject log(Db db, JsonObject account, float total, String actionType, String content) {
        JsonObject log = db.insert("log", Collections.emptyMap());
        log.addProperty("userId", str(account, "id"));
        log.addProperty("total", total);
        log.addProperty("actionType", actionType);
        log.addProperty("content", content);
        return log;
    }

    /** VIP 一年: 未到期时从到期日续 */
    static void grantVip(JsonObject account, float price) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String end = str(account, "endDate");
        String start = "1".equals(str(account, "isVip")) && end != null && end.compareTo(Db.now()) > 0 ? end : Db.now();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(start));
        } catch (java.text.ParseException ex) {
            throw new IllegalStateException(ex);
        }
        calendar.add(Calendar.YEAR, 1);
        JsonObject vip = new JsonObject();
        vip.addProperty("total", price);
        vip.addProperty("dateBefore", start);
        vip.addProperty("dateAfter", format.format(calendar.getTime()));
        account.addProperty("isVip", "1");
        account.addProperty("endDate", str(vip, "dateAfter"));
        account.add("logVip", vip);
    }

    private static String checkPwdPay(JsonObject me, String passwordPay) {
        if (str(me, "passwordPay") == null) {
            throw new Db.Fail(1010, "请先设置支付密码");
        }
        if (!passwordPay.equals(str(me, "passwordPay"))) {
            throw new Db.Fail(1010, "支付密码错误");
        }
        return "ok";
    }

    /** 设置 (带短信验证码) 或修改 (带原密码) 支付密码 */
    private static String setPwdPay(Db db, JsonObject me, Map<String, String> p) {
        if (p.containsKey("code")) {
            db.useCode(str(needLogin(me), "phone"), p.get("code"));
        } else {
            checkPwdPay(needLogin(me), need(p, "oldPassword"));
        }
        me.addProperty("passwordPay", need(p, "passwordPay"));
        return "ok";
    }

    private static String fetch(Db db, JsonObject me, Map<String, String> p) {
        checkPwdPay(needLogin(me), need(p, "passwordPay"));
        if (str(me, "alipayAccount") == null) {
            throw new Db.Fail(1012, "请先设置支付宝账号");
        }
        float total = amount(p);
        move(db, me, -total, "3", "提现到支付宝 " + str(me, "alipayAccount"));
        JsonObject fetch = db.insert("fetch", Collections.emptyMap());
        fetch.addProperty("userId", str(me, "id"));
        fetch.addProperty("total", total);
        fetch.addProperty("alipayAccount", str(me, "alipayAccount"));
        fetch.addProperty("alipayTrueName", str(me, "alipayTrueName"));
        fetch.addProperty("status", "0");
        return "ok";
    }

    /** 我的收支明细, 新的在前, 可按 actionType 筛选 */
    private static Object logs(Db db, JsonObject me, Map<String, String> p) {
        String id = str(needLogin(me), "id");
        String actionType = p.get("actionType");
        List<JsonObject> list = Db.filter(db.table("log"),
                o -> id.equals(str(o, "userId")) && (actionType == null || actionType.equals(str(o, "actionType"))));
        Collections.reverse(list);
        return Db.page(list, p);
    }

    /** 我的某类消息, 新的在前, 带发送者、评论、赞、约游和明细; toRead=1 时标为已读 */
    private static Object msgs(Db db, JsonObject me, Map<String, String> p) {
        String id = str(needLogin(me), "id");
        String type = need(p, "type");
        List<JsonObject> list = Db.filter(db.table("msg"), o -> id.equals(str(o, "userId")) && type.equals(str(o, "type")));
        Collections.reverse(list);
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject msg : list) {
            JsonObject o = msg.deepCopy();
            String[][] links = {{"fromId", "user"}, {"commentId", "comment"}, {"praiseId", "praise"}, {"travelId", "travel"},
                    {"logId", "log"}};
            for (String[] link : links) {
                String linked = str(msg, link[0]);
                JsonObject found = linked == null ? null
                        : "user".equals(link[1]) ? db.account(linked) : db.find(link[1], "id", linked);
                if (found != null) {
                    o.add(link[1], "user".equals(link[1]) ? db.view(found) : found);
                }
            }
            out.add(o);
            if ("1".equals(p.get("toRead"))) {
                msg.addProperty("isRead", "1");
            }
        }
        return Db.page(out, p);
    }
}
