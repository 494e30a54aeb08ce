// Stand-in of the app's own server: redApiController, the daily quiz rounds with red packets. Each seed round runs
// every day from "from" to "to"; a user gets one answer per round, one more after sharing a failed try, and a packet
// (total / num, into the account's balance) only after answering every question right.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class RedApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static void register(StandInServer s, Db db) {
        String c = "redApiController";
        // 已开始的轮次 (今天和昨天), 新的在前
        s.route(c, "getRedList", (p, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject round : rounds(db, 1, 0)) {
                if (str(round, "timeStart").compareTo(now()) <= 0) {
                    list.add(round);
                }
            }
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "timeStart")).reversed());
            return Db.page(list, p);
        });
        s.route(c, "getNextRed", (p, me) -> {
            JsonObject next = null;
            for (JsonObject round : rounds(db, 0, 1)) {
                if (str(round, "timeStart").compareTo(now()) > 0
                        && (next == null || str(round, "timeStart").compareTo(str(next, "timeStart")) < 0)) {
                    next = round;
                }
            }
            return next;
        });
        s.route(c, "getAnswerOK", (p, me) -> String.valueOf(canAnswer(db, round(db, p), needLogin(me))));
        s.route(c, "getLogAnswer", (p, me) -> mine(db, "redLog", round(db, p), needLogin(me)));
        s.route(c, "addLogAnswer", (p, me) -> {
            JsonObject round = round(db, p);
            if (!canAnswer(db, round, needLogin(me))) {
                throw new Db.Fail(1010, str(round, "timeEnd").compareTo(now()) <= 0 ? "本轮已结束" : "本轮已没有答题机会");
            }
            db.insert("redLog", p).addProperty("userId", str(me, "id"));
            return "ok";
        });
        // 答错一次后分享, 得一次复活
        s.route(c, "addLogShare", (p, me) -> {
            JsonObject round = round(db, p);
            List<JsonObject> logs = mine(db, "redLog", round, needLogin(me));
            if (logs.size() != 1 || "1".equals(str(logs.get(0), "isSuccess")) || !mine(db, "redShare", round, me).isEmpty()) {
                throw new Db.Fail(1010, "没有可用的复活机会");
            }
            db.insert("redShare", p).addProperty("userId", str(me, "id"));
            return "ok";
        });
        s.route(c, "getRed", (p, me) -> {
            JsonObject round = round(db, p);
            if (Db.filter(mine(db, "redLog", round, needLogin(me)), o -> "1".equals(str(o, "isSuccess"))).isEmpty()) {
                throw new Db.Fail(1011, "答对全部题目才能领取红包");
            }
            if (!mine(db, "redGet", round, me).isEmpty()) {
                throw new Db.Fail(1011, "您已领取过本轮红包");
            }
            if (round.get("numGet").getAsInt() >= round.get("num").getAsInt()) {
                throw new Db.Fail(1011, "红包已抢完");
            }
            float amount = Math.round(round.get("total").getAsFloat() * 100 / round.get("num").getAsInt()) / 100f;
            JsonObject get = db.insert("redGet", p);
            get.addProperty("userId", str(me, "id"));
            get.addProperty("total", amount);
            get.addProperty("nickname", me.has("nickname") ? str(me, "nickname") : str(me, "phone"));
            get.addProperty("avatar", str(me, "avatar"));
            get.addProperty("title", str(round, "title"));
            me.addProperty("balance", add(me, "balance", amount));
            me.addProperty("getTotal", add(me, "getTotal", amount));
            return get;
        });
        s.route(c, "getRedGetList", (p, me) -> Db.page(Db.filter(db.table("redGet"), o -> need(p, "redId").equals(str(o, "redId"))), p));
        s.route(c, "getUserGetList", (p, me) -> {
            List<JsonObject> list = Db.filter(db.table("redGet"), o -> str(needLogin(me), "id").equals(str(o, "userId")));
            Collections.reverse(list);
            return Db.page(list, p);
        });
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static float add(JsonObject o, String key, float amount) {
        return Math.round(((o.has(key) ? o.get(key).getAsFloat() : 0) + amount) * 100) / 100f;
    }

    /** 从前 back 天到后 ahead 天的各轮次 */
    private static List<JsonObject> rounds(Db db, int back, int ahead) {
        List<JsonObject> list = new ArrayList<>();
        for (int d = -back; d <= ahead; d++) {
            for (JsonObject seed : db.seedList("redPackets")) {
                list.add(round(db, seed, LocalDate.now().plusDays(d)));
            }
        }
        return list;
    }

    /** 参数 redId (种子id-日期) 的轮次 */
    private static JsonObject round(Db db, Map<String, String> p) {
        String id = need(p, "redId");
        int dash = id.lastIndexOf('-');
        try {
            return round(db, ProfessionApi.seed(db, "redPackets", id.substring(0, dash)),
                    LocalDate.parse(id.substring(dash + 1), DAY));
        } catch (RuntimeException e) {
            throw new Db.Fail(1009, "红包不存在");
        }
    }

    private static JsonObject round(Db db, JsonObject seed, LocalDate day) {
        JsonObject o = seed.deepCopy();
        String id = str(seed, "id") + "-" + day.format(DAY);
        o.addProperty("id", id);
        String to = str(seed, "to");
        o.addProperty("timeStart", day.atTime(LocalTime.parse(str(seed, "from"))).format(TIME));
        o.addProperty("timeEnd", ("24:00".equals(to) ? day.plusDays(1).atStartOfDay()
                : day.atTime(LocalTime.parse(to))).format(TIME));
        o.addProperty("createDate", str(o, "timeStart"));
        List<JsonObject> gets = Db.filter(db.table("redGet"), g -> id.equals(str(g, "redId")));
        float got = 0;
        for (JsonObject g : gets) {
            got += g.get("total").getAsFloat();
        }
        o.addProperty("numGet", gets.size());
        o.addProperty("totalGet", got);
        o.addProperty("totalLeft", o.get("total").getAsFloat() - got);
        List<JsonObject> questions = db.seedList("quizQuestions");
        JsonArray list = new JsonArray();
        for (JsonElement i : o.getAsJsonArray("questions")) {
            list.add(questions.get(i.getAsInt()));
        }
        o.remove("questions");
        o.add("questionList", list);
        return o;
    }

    /** 我在该轮的记录 (答题、分享或领取) */
    private static List<JsonObject> mine(Db db, String table, JsonObject round, JsonObject me) {
        return Db.filter(db.table(table), o -> str(round, "id").equals(str(o, "redId")) && str(me, "id").equals(str(o, "userId")));
    }

    /** 未结束、未答对过, 且答题次数少于 1 + 复活次数 */
    private static boolean canAnswer(Db db, JsonObject round, JsonObject me) {
        List<JsonObject> logs = mine(db, "redLog", round, me);
        return str(round, "timeEnd").compareTo(now()) > 0 && str(round, "timeStart").compareTo(now()) <= 0
                && Db.filter(logs, o -> "1".equals(str(o, "isSuccess"))).isEmpty()
                && logs.size() < 1 + Math.min(1, mine(db, "redShare", round, me).size());
    }
}
