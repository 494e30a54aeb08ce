// Stand-in of the app's own server: the volunteer tab (reach / match / safe from the seed's admission lines, target
// universities) and expert consultations (experts, orders paid from the wallet balance, end, rating, complaint), plus
// what these features need of the pay password (savePwdPay) and of VIP bought from the balance (getUserVipAmount, buyVIPBalance).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class VolunteerApi {

    private static final long HOUR = 3600000L;

    static void register(StandInServer s, Db db) {
        String u = "userApiController", e = "expertApiController", pay = "payApiController";
        JsonObject conf = db.mSeed.getAsJsonObject("volunteer");
        s.route(u, "chooseSchoolA", (p, me) -> {
            List<List<JsonObject>> lists = recommend(db, conf, p);
            // 记下最近一次填的省份和科类, 目标大学按它显示录取线
            String myId = id(needLogin(me));
            db.table("scoreEntry").removeIf(o -> myId.equals(str(o, "userId")));
            db.insert("scoreEntry", p).addProperty("userId", myId);
            JsonObject count = new JsonObject();
            count.addProperty("countA", lists.get(0).size());
            count.addProperty("countB", lists.get(1).size());
            count.addProperty("countC", lists.get(2).size());
            return count;
        });
        s.route(u, "chooseSchoolB", (p, me) -> Db.page(recommend(db, conf, p).get(Integer.parseInt(need(p, "typeData")) - 1), p));
        s.route(u, "addAim", (p, me) -> {
            String schoolId = need(p, "schoolId");
            String myId = id(needLogin(me));
            if (school(db, schoolId) == null) {
                throw new Db.Fail(1009, "学校不存在");
            }
            if (db.table("aim").stream().anyMatch(o -> myId.equals(str(o, "userId")) && schoolId.equals(str(o, "schoolId")))) {
                throw new Db.Fail(1014, "已是目标大学");
            }
            db.insert("aim", p).addProperty("userId", myId);
            return "已添加";
        });
        s.route(u, "delAim", (p, me) -> {
            String aimId = need(p, "aimId");
            String myId = id(needLogin(me));
            if (!db.table("aim").removeIf(o -> aimId.equals(str(o, "id")) && myId.equals(str(o, "userId")))) {
                throw new Db.Fail(1009, "目标大学不存在");
            }
            return "已删除";
        });
        s.route(u, "getAimList", (p, me) -> {
            JsonObject entry = db.find("scoreEntry", "userId", id(needLogin(me)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject aim : Db.filter(db.table("aim"), o -> id(me).equals(str(o, "userId")))) {
                JsonObject school = school(db, str(aim, "schoolId")).deepCopy();
                JsonArray scales = JsonParser.parseString(str(school, "yearScoreScale")).getAsJsonArray();
                String provinceId = entry != null ? str(entry, "provinceId") : str(me, "provinceId") != null ? str(me, "provinceId") : str(school, "provinceId");
                JsonArray years = new JsonArray();
                for (String year : years(db, provinceId)) {
                    Double line = line(db, str(school, "id"), provinceId, entry == null ? "3" : str(entry, "type"), year);
                    if (line != null) {
                        JsonObject y = new JsonObject();
                        y.addProperty("year", year);
                        y.addProperty("score", num(line));
                        for (JsonElement scale : scales) {
                            if (year.equals(str(scale.getAsJsonObject(), "year"))) {
                                y.add("scale", scale.getAsJsonObject().get("scale"));
                            }
                        }
                        years.add(y);
                    }
                }
                school.addProperty("yearScoreScale", years.toString());
                JsonObject target = new JsonObject();
                target.addProperty("id", str(aim, "id"));
                target.add("school", school);
                out.add(0, target);
            }
            return Db.page(out, p);
        });

        // 专家列表, 新入驻的在前, 可按在线 ("0") / 离线 ("1") 筛选
        s.route(e, "getExpertList", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject expert : db.table("expert")) {
                JsonObject o = expert(db, conf, expert, me);
                if (!p.containsKey("isOnline") || p.get("isOnline").equals(str(o, "isOnline"))) {
                    out.add(0, o);
                }
            }
            return Db.page(out, p);
        });
        s.route(e, "getExpertDesc", (p, me) -> {
            JsonObject expert = db.find("expert", "id", need(p, "expertId"));
            if (expert == null) {
                throw new Db.Fail(1008, "专家不存在");
            }
            return expert(db, conf, expert, me);
        });
        // 两人之间的订单, 最近的在前
        s.route(e, "getCurrentOrder", (p, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.table("order")) {
                if (need(p, "userId").equals(str(o, "userId")) && need(p, "expertId").equals(str(o, "expertId"))) {
                    out.add(0, view(db, o));
                }
            }
            return out;
        });
        s.route(e, "getOrderDesc", (p, me) -> view(db, order(db, p, me, false)));

        // 从余额付咨询费: 支付密码对、余额够才扣, 订单咨询中, consultHours 小时后结束; 专家收到预约通知 (remarks 0)
        s.route(pay, "addConsultBalance", (p, me) -> {
            JsonObject expert = db.find("expert", "id", need(p, "expertId"));
            if (expert == null) {
                throw new Db.Fail(1008, "专家不存在");
            }
            if (str(needLogin(me), "passwordPay") == null) {
                throw new Db.Fail(1010, "请先设置支付密码");
            }
            if (!str(me, "passwordPay").equals(need(p, "passwordPay"))) {
                throw new Db.Fail(1011, "支付密码错误");
            }
            int cost = conf.get("consultCost").getAsInt();
            spend(me, cost);
            long now = System.currentTimeMillis();
            JsonObject order = db.insert("order", Collections.emptyMap());
            order.addProperty("userId", id(me));
            order.addProperty("expertId", id(expert));
            order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id(order).substring(0, 6));
            order.addProperty("total", cost);
            order.addProperty("payType", "3");
            order.addProperty("status", "0");
            order.addProperty("isComment", "0");
            order.addProperty("isReport", "0");
            order.addProperty("timeStart", date(now));
            order.addProperty("timeEnd", date(now + conf.get("consultHours").getAsLong() * HOUR));
            JsonObject notice = MineApi.message(db, id(expert), id(me), "0");
            notice.addProperty("title", "新的咨询订单：" + str(order, "orderNo"));
            notice.addProperty("objectId", id(order));
            notice.addProperty("remarks", "0");
            return view(db, order);
        });
        s.route(u, "talkEnd", (p, me) -> {
            JsonObject order = order(db, p, me, false);
            if (open(order)) {
                order.addProperty("status", "2");
                order.addProperty("timeEnd", Db.now());
            }
            return view(db, order);
        });
        // 评价 (1满意 2一般 3不满意) 结束订单; 一般、不满意按 refunds 退款到余额
        s.route(u, "addCommentByExpert", (p, me) -> {
            JsonObject order = order(db, p, me, true);
            if (!"2".equals(status(order))) {
                throw new Db.Fail(1013, "该咨询现在不能评价");
            }
            String type = need(p, "type");
            if (!Arrays.asList("1", "2", "3").contains(type)) {
                throw new Db.Fail(1007, "评价类型不对");
            }
            JsonElement refund = conf.getAsJsonObject("refunds").get(type);
            if (refund != null) {
                spend(me, -Math.min(refund.getAsInt(), order.get("total").getAsInt()));
            }
            order.addProperty("type", type);
            order.addProperty("isComment", "1");
            order.addProperty("status", "3");
            return view(db, order);
        });
        // 投诉结束订单, 等平台处理 (投诉 status 1)
        s.route(u, "addComplain", (p, me) -> {
            JsonObject order = order(db, p, me, true);
            if ("1".equals(str(order, "isReport"))) {
                throw new Db.Fail(1013, "已投诉过该咨询");
            }
            need(p, "content");
            JsonObject complain = db.insert("complain", p);
            complain.addProperty("userId", id(me));
            complain.addProperty("toId", str(order, "expertId"));
            complain.addProperty("objectId", id(order));
            complain.addProperty("status", "1");
            JsonArray list = new JsonArray();
            list.add(complain);
            order.add("complainList", list);
            order.addProperty("isReport", "1");
            order.addProperty("status", "3");
            return view(db, order);
        });

    }

    /**
     * 把所选省份有录取线的大学按最近一年的线分成 冲刺(0)/稳妥(1)/保底(2), 各按线从高到低;
     * 考生的分取所填分数与位次折算分中的低者, 分比线低15分以内为冲刺, 高5分起为稳妥, 高20分起为保底
     */
    private static List<List<JsonObject>> recommend(Db db, JsonObject conf, Map<String, String> p) {
        String provinceId = need(p, "provinceId");
        String type = need(p, "type");
        double score = Math.min(Double.parseDouble(need(p, "scoreProvince")),
                rankScore(conf, provinceId, Double.parseDouble(need(p, "numLoc"))));
        TreeSet<String> years = years(db, provinceId);
        List<List<JsonObject>> lists = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (JsonObject school : db.seedList("universities")) {
            Double line = years.isEmpty() ? null : line(db, str(school, "id"), provinceId, type, years.last());
            double diff = line == null ? -1000 : score - line;
            int kind = diff >= 20 ? 2 : diff >= 5 ? 1 : diff >= -15 ? 0 : -1;
            if (kind >= 0) {
                JsonObject o = school.deepCopy();
                o.addProperty("score", num(line));
                o.addProperty("type", type);
                lists.get(kind).add(o);
            }
        }
        for (List<JsonObject> list : lists) {
            list.sort(Comparator.comparingDouble(o -> -o.get("score").getAsDouble()));
        }
        return lists;
    }

    /** 位次折算的分数: 在该省一分一段表 (scoreRanks: [分数, 累计位次]) 的锚点间线性插值, 表外取两端 */
    private static double rankScore(JsonObject conf, String provinceId, double rank) {
        JsonArray table = conf.getAsJsonObject("scoreRanks").getAsJsonArray(provinceId);
        if (table == null) {
            return Double.MAX_VALUE;
        }
        double lastScore = 0, lastRank = 0;
        for (int i = 0; i < table.size(); i++) {
            double score = table.get(i).getAsJsonArray().get(0).getAsDouble();
            double cut = table.get(i).getAsJsonArray().get(1).getAsDouble();
            if (rank <= cut) {
                return i == 0 ? score : lastScore - (rank - lastRank) / (cut - lastRank) * (lastScore - score);
            }
            lastScore = score;
            lastRank = cut;
        }
        return lastScore;
    }

    /** 该省有录取线的年份 */
    private static TreeSet<String> years(Db db, String provinceId) {
        TreeSet<String> years = new TreeSet<>();
        for (JsonObject l : db.seedList("schoolLines")) {
            if (provinceId.equals(str(l, "provinceId"))) {
                years.add(str(l, "year"));
            }
        }
        return years;
    }

    /** 某校某年在该省该科类的录取线, 综合 (3) 取各科类的平均; 没有时 null */
    private static Double line(Db db, String schoolId, String provinceId, String type, String year) {
        double sum = 0;
        int n = 0;
        for (JsonObject l : db.seedList("schoolLines")) {
            if (schoolId.equals(str(l, "schoolId")) && provinceId.equals(str(l, "provinceId")) && year.equals(str(l, "year"))
                    && ("3".equals(type) || type.equals(str(l, "type")))) {
                sum += l.get("score").getAsDouble();
                n++;
            }
        }
        return n == 0 ? null : sum / n;
    }

    private static JsonObject school(Db db, String id) {
        return db.seedList("universities").stream().filter(o -> id.equals(str(o, "id"))).findFirst().orElse(null);
    }

    /** 发给客户端的专家: 咨询费, 是否在线 (有登录会话为 "0"), 评价数, 被投诉数, 我是否正在向他咨询 */
    static JsonObject expert(Db db, JsonObject conf, JsonObject expert, JsonObject me) {
        JsonObject o = db.view(expert);
        String id = id(expert);
        o.add("consultCost", conf.get("consultCost"));
        o.addProperty("isOnline", db.mSessions.containsKey(id) ? "0" : "1");
        int[] rated = new int[4];
        int complained = 0;
        boolean ing = false;
        for (JsonObject order : Db.filter(db.table("order"), x -> id.equals(str(x, "expertId")))) {
            if ("1".equals(str(order, "isComment"))) {
                rated[Integer.parseInt(str(order, "type"))]++;
            }
            complained += "1".equals(str(order, "isReport")) ? 1 : 0;
            ing |= me != null && id(me).equals(str(order, "userId")) && open(order);
        }
        o.addProperty("goodNum", String.valueOf(rated[1]));
        o.addProperty("generalNum", String.valueOf(rated[2]));
        o.addProperty("badNum", String.valueOf(rated[3]));
        o.addProperty("orderComplainSum", complained);
        o.addProperty("expertIng", ing);
        return o;
    }

    static JsonObject expert(Db db, JsonObject expert) {
        return expert(db, db.mSeed.getAsJsonObject("volunteer"), expert, null);
    }

    /** 订单当前的状态: 咨询中 (0) 剩不到1小时为 1, 过了结束时间为待评价 (2) */
    static String status(JsonObject order) {
        if (open(order)) {
            long left = time(str(order, "timeEnd")) - System.currentTimeMillis();
            order.addProperty("status", left <= 0 ? "2" : left < HOUR ? "1" : str(order, "status"));
        }
        return str(order, "status");
    }

    private static boolean open(JsonObject order) {
        return "0".equals(str(order, "status")) || "1".equals(str(order, "status"));
    }

    /** 发给客户端的订单, 带上用户和专家 */
    static JsonObject view(Db db, JsonObject order) {
        status(order);
        JsonObject o = order.deepCopy();
        o.add("user", db.view(db.account(str(order, "userId"))));
        o.add("expert", expert(db, db.account(str(order, "expertId"))));
        return o;
    }

    /** 我的订单 (byUser: 须是下单的用户, 否则用户或专家都可) */
    private static JsonObject order(Db db, Map<String, String> p, JsonObject me, boolean byUser) {
        JsonObject order = db.find("order", "id", need(p, "orderId"));
        String id = id(needLogin(me));
        if (order == null || !(id.equals(str(order, "userId")) || !byUser && id.equals(str(order, "expertId")))) {
            throw new Db.Fail(1009, "订单不存在");
        }
        status(order);
        return order;
    }

    /** 从余额扣 (amount 为负时退回), 不够时不扣 */
    private static void spend(JsonObject account, float amount) {
        float balance = account.has("balance") ? account.get("balance").getAsFloat() : 0;
        if (balance < amount) {
            throw new Db.Fail(1012, "余额不足");
        }
        account.addProperty("balance", balance - amount);
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    private static Number num(double d) {
        return d == Math.rint(d) ? (Number) (long) d : d;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
