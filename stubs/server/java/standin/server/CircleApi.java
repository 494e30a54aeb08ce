// Stand-in of the app's own server: diaryApiController, travelApiController and userApiController/getDynamicList
// (friend-circle diaries, campus trips and their sign-ups, trip diaries, tips paid from the wallet balance).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class CircleApi {

    static void register(StandInServer s, Db db) {
        CommonApi.COLLECT_READERS.put("3", id -> {
            JsonObject after = db.find("after", "id", id);
            JsonObject travel = db.find("travel", "id", after == null ? id : str(after, "travelId"));
            return travel == null ? null : travel(db, travel, null);
        });
        String d = "diaryApiController", t = "travelApiController";
        s.route(d, "addDiary", (p, me) -> post(db, "diary", p, me));
        s.route(d, "getDiaryList", (p, me) -> list(db, "diary", p, me));
        s.route(d, "diaryDesc", (p, me) -> diary(db, "diary", get(db, "diary", need(p, "diaryId")), me));
        s.route(d, "delDiary", (p, me) -> delete(db, "diary", need(p, "diaryId"), me));
        s.route(t, "addTravelAfter", (p, me) -> {
            JsonObject travel = get(db, "travel", need(p, "travelId"));
            String status = status(travel);
            if (!"3".equals(status) && !"4".equals(status)) {
                throw new Db.Fail(1010, "约游开始后才能发表游后感");
            }
            JsonObject join = myJoin(db, str(travel, "id"), str(needLogin(me), "id"));
            if (!str(me, "id").equals(str(travel, "userId")) && (join == null || !"1".equals(str(join, "status")))) {
                throw new Db.Fail(1010, "只有发起人和参与者能发表游后感");
            }
            return post(db, "after", p, me);
        });
        s.route(t, "getTravelAfterList", (p, me) -> list(db, "after", p, me));
        s.route(t, "getTravelAfterDesc", (p, me) -> diary(db, "after", get(db, "after", need(p, "afterId")), me));
        s.route(t, "delTravelAfter", (p, me) -> delete(db, "after", need(p, "afterId"), me));
        s.route("userApiController", "getDynamicList", (p, me) -> {
            String toId = need(p, "toId");
            List<JsonObject> out = new ArrayList<>();
            for (String table : new String[]{"diary", "after"}) {
                for (JsonObject o : Db.filter(db.table(table), o -> toId.equals(str(o, "userId")))) {
                    out.add(diary(db, table, o, me));
                }
            }
            Collections.reverse(out);
            out.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            return Db.page(out, p);
        });

        s.route(t, "addTravel", (p, me) -> {
            String schoolId = need(p, "schoolId");
            JsonObject school = Db.filter(db.seedList("universities"), o -> schoolId.equals(str(o, "id")))
                    .stream().findFirst().orElseThrow(() -> new Db.Fail(1009, "院校不存在"));
            JsonObject travel = db.insert("travel", p);
            travel.addProperty("userId", str(needLogin(me), "id"));
            travel.addProperty("schoolName", str(school, "name"));
            travel.addProperty("timeStart", need(p, "date"));
            travel.addProperty("status", "1");
            return "发布成功";
        });
        // 某院校的约游 (schoolId), 某人发起的 (toId) 或某人报名的 (joinUserId); 新的在前
        s.route(t, "getTravelList", (p, me) -> {
            List<JsonObject> list = Db.filter(db.table("travel"), o -> same(o, p, "schoolId", "schoolId")
                    && same(o, p, "toId", "userId")
                    && (!p.containsKey("joinUserId") || myJoin(db, str(o, "id"), p.get("joinUserId")) != null));
            Collections.reverse(list);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : list) {
                out.add(travel(db, o, me));
            }
            return Db.page(out, p);
        });
        s.route(t, "getTravelDesc", (p, me) -> travel(db, get(db, "travel", need(p, "travelId")), me));
        s.route(t, "getJoinList", (p, me) -> {
            String travelId = need(p, "travelId");
            List<JsonObject> joins = Db.filter(db.table("join"), o -> travelId.equals(str(o, "travelId")));
            Collections.reverse(joins);
            JsonArray out = new JsonArray();
            for (JsonObject o : joins) {
                out.add(join(db, o));
            }
            return out;
        });
        s.route(t, "joinTravel", (p, me) -> {
            JsonObject travel = get(db, "travel", need(p, "travelId"));
            String userId = str(needLogin(me), "id");
            if (userId.equals(str(travel, "userId"))) {
                throw new Db.Fail(1010, "不能报名自己发起的约游");
            }
            if (!"1".equals(status(travel))) {
                throw new Db.Fail(1010, "该约游已停止报名");
            }
            if (myJoin(db, str(travel, "id"), userId) != null) {
                throw new Db.Fail(1010, "您已报名该约游");
            }
            need(p, "trueName");
            need(p, "phone");
            JsonObject join = db.insert("join", p);
            join.addProperty("userId", userId);
            join.addProperty("status", "1");
            JsonObject msg = MineApi.message(db, str(travel, "userId"), userId, "4");
            msg.addProperty("travelId", str(travel, "id"));
            msg.addProperty("content", "报名了你的约游：" + str(travel, "title"));
            return join(db, join);
        });
        s.route(t, "cancelJoin", (p, me) -> {
            JsonObject join = get(db, "join", need(p, "joinId"));
            if (!str(join, "userId").equals(str(needLogin(me), "id"))) {
                throw new Db.Fail(1010, "只能取消自己的报名");
            }
            db.table("join").remove(join);
            return "已取消报名";
        });
        s.route(t, "stopJoin", (p, me) -> {
            organizer(get(db, "travel", need(p, "travelId")), me).addProperty("status", "2");
            return "已停止报名";
        });
        s.route(t, "refuseJoin", (p, me) -> {
            JsonObject join = get(db, "join", need(p, "joinId"));
            organizer(get(db, "travel", str(join, "travelId")), me);
            join.addProperty("status", "-1");
            join.addProperty("reason", need(p, "reason"));
            JsonObject msg = MineApi.message(db, str(join, "userId"), str(me, "id"), "4");
            msg.addProperty("travelId", str(join, "travelId"));
            msg.addProperty("content", "拒绝了你的报名：" + str(join, "reason"));
            return "已拒绝";
        });
        // 打赏游后感: 支付密码须对, 余额须够; 从打赏者的余额转到作者的余额, 记入双方的收支明细, 给作者打赏消息
        s.route(t, "reward", (p, me) -> {
            JsonObject after = get(db, "after", need(p, "afterId"));
            JsonObject author = db.account(str(after, "userId"));
            if (str(needLogin(me), "passwordPay") == null) {
                throw new Db.Fail(1011, "请先设置支付密码");
            }
            if (!str(me, "passwordPay").equals(need(p, "passwordPay"))) {
                throw new Db.Fail(1011, "支付密码错误");
            }
            BigDecimal total = new BigDecimal(need(p, "total"));
            if (total.signum() <= 0) {
                throw new Db.Fail(1012, "打赏金额须大于0");
            }
            if (balance(me).compareTo(total) < 0) {
                throw new Db.Fail(1012, "余额不足");
            }
            me.addProperty("balance", balance(me).subtract(total));
            author.addProperty("balance", balance(author).add(total));
            MineApi.log(db, me, -total.floatValue(), "4", "打赏游后感");
            JsonObject msg = MineApi.message(db, str(author, "id"), str(me, "id"), "5");
            msg.addProperty("logId", str(MineApi.log(db, author, total.floatValue(), "4", "游后感收到打赏"), "id"));
            msg.addProperty("content", "打赏了你的游后感");
            msg.addProperty("json", "{\"objectId\":\"" + str(after, "id") + "\"}");
            return "已打赏";
        });
        // 设置支付密码 (短信验证码); 钱包页签同名接口的最小部分, 打赏要用
    }

    /** 发布日记 (diary) 或游后感 (after): content, imgs (逗号分隔的图片key) */
    private static Object post(Db db, String table, Map<String, String> p, JsonObject me) {
        need(p, "content");
        db.insert(table, p).addProperty("userId", str(needLogin(me), "id"));
        return "发布成功";
    }

    /** 日记或游后感列表: selfOnly 为 1 时只有我的; 新的在前 */
    private static Object list(Db db, String table, Map<String, String> p, JsonObject me) {
        boolean selfOnly = "1".equals(p.get("selfOnly"));
        List<JsonObject> list = Db.filter(db.table(table), o -> !selfOnly || str(o, "userId").equals(str(needLogin(me), "id")));
        Collections.reverse(list);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(diary(db, table, o, me));
        }
        return Db.page(out, p);
    }

    private static Object delete(Db db, String table, String id, JsonObject me) {
        if (!str(get(db, table, id), "userId").equals(str(needLogin(me), "id"))) {
            throw new Db.Fail(1010, "只能删除自己发布的内容");
        }
        db.table(table).removeIf(o -> id.equals(str(o, "id")));
        return "已删除";
    }

    private static JsonObject get(Db db, String table, String id) {
        JsonObject o = db.find(table, "id", id);
        if (o == null) {
            throw new Db.Fail(1009, "内容不存在或已删除");
        }
        return o;
    }

    private static JsonObject organizer(JsonObject travel, JsonObject me) {
        if (!str(travel, "userId").equals(str(needLogin(me), "id"))) {
            throw new Db.Fail(1010, "只有发起人能操作");
        }
        return travel;
    }

    /** 参数里有 key 时, 记录的 field 须相同 */
    private static boolean same(JsonObject o, Map<String, String> p, String key, String field) {
        return !p.containsKey(key) || p.get(key).equals(str(o, field));
    }

    private static JsonObject myJoin(Db db, String travelId, String userId) {
        return Db.filter(db.table("join"), o -> travelId.equals(str(o, "travelId")) && userId.equals(str(o, "userId")))
                .stream().findFirst().orElse(null);
    }

    private static BigDecimal balance(JsonObject account) {
        return account.has("balance") ? account.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** 约游状态: 约游日当天进行中 (3), 过后已结束 (4), 之前为约起 (1) 或停止报名 (2) */
    static String status(JsonObject travel) {
        int c = str(travel, "timeStart").substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return c < 0 ? "4" : c == 0 ? "3" : str(travel, "status");
    }

    private static JsonArray imgs(JsonObject o) {
        JsonArray imgs = new JsonArray();
        String keys = str(o, "imgs");
        for (String key : keys == null ? new String[0] : keys.split(",")) {
            JsonObject img = new JsonObject();
            img.addProperty("url", key);
            imgs.add(img);
        }
        return imgs;
    }

    private static void addUser(Db db, JsonObject o) {
        JsonObject user = db.account(str(o, "userId"));
        if (user != null) {
            o.add("user", db.view(user));
        }
    }

    /** 发给客户端的约游: 发起人、状态、参与人数、赞/评论数, 我的赞、收藏和报名 */
    static JsonObject travel(Db db, JsonObject travel, JsonObject me) {
        JsonObject o = travel.deepCopy();
        String id = str(o, "id");
        addUser(db, o);
        o.add("imgList", imgs(o));
        o.addProperty("status", status(travel));
        o.addProperty("joinNum", Db.filter(db.table("join"), j -> id.equals(str(j, "travelId")) && "1".equals(str(j, "status"))).size());
        o.addProperty("praiseNum", CommonApi.praises(db, "4", id, "1"));
        o.addProperty("commentNum", CommonApi.comments(db, "4", id));
        o.addProperty("isPraise", CommonApi.myPraise(db, "4", id, me) != null ? "1" : "0");
        o.addProperty("isCollect", CommonApi.collected(db, "3", id, me) ? "1" : "0");
        JsonObject join = me == null ? null : myJoin(db, id, str(me, "id"));
        if (join != null) {
            o.add("join", join(db, join));
        }
        return o;
    }

    private static JsonObject join(Db db, JsonObject join) {
        JsonObject o = join.deepCopy();
        addUser(db, o);
        return o;
    }

    /** 发给客户端的日记 (评论/点赞类型3) 或游后感 (类型5, 带它的约游): 图片、点赞的人、评论 */
    static JsonObject diary(Db db, String table, JsonObject diary, JsonObject me) {
        JsonObject o = diary.deepCopy();
        String id = str(o, "id");
        String type = "diary".equals(table) ? "3" : "5";
        addUser(db, o);
        o.add("imgList", imgs(o));
        JsonArray praises = new JsonArray();
        for (JsonObject praise : Db.filter(db.table("praise"), x -> type.equals(str(x, "type"))
                && id.equals(str(x, "objectId")) && "1".equals(str(x, "praiseType")))) {
            JsonObject pv = praise.deepCopy();
            addUser(db, pv);
            praises.add(pv);
        }
        o.add("praiseList", praises);
        o.addProperty("praiseNum", praises.size());
        o.addProperty("isPraise", CommonApi.myPraise(db, type, id, me) != null ? "1" : "0");
        List<JsonObject> comments = Db.filter(db.table("comment"), x -> type.equals(str(x, "type")) && id.equals(str(x, "objectId")));
        Collections.reverse(comments);
        JsonArray commentList = new JsonArray();
        for (JsonObject comment : comments) {
            commentList.add(CommonApi.view(db, comment, me));
        }
        o.add("commentList", commentList);
        o.addProperty("commentNum", comments.size());
        JsonObject travel = "after".equals(table) ? db.find("travel", "id", str(o, "travelId")) : null;
        if (travel != null) {
            o.add("travel", travel(db, travel, me));
        }
        return o;
    }
}
