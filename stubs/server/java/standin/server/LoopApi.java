// Stand-in of the app's own server: loopApiController, the gaokao circle (type 1) and the parent circle (type 2);
// posts from seed.json plus those users publish, with their likes, comments and collects from CommonApi.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class LoopApi {

    static void register(StandInServer s, Db db) {
        for (JsonObject loop : db.seedList("loops")) {
            loop.addProperty("userId", str(loop.getAsJsonObject("user"), "id"));
            db.table("loop").add(loop);
        }
        String c = "loopApiController";
        s.route(c, "getCountLoop", (p, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", Db.filter(db.table("loop"), l -> ProfessionApi.same(l, p.get("type"), "type")).size());
            return o;
        });
        // 按圈子、作者 (toId, 或 selfOnly=1 时我自己); orderType 1 按赞和评论数, 否则最新在前
        s.route(c, "getLoopList", (p, me) -> {
            String author = "1".equals(p.get("selfOnly")) ? str(needLogin(me), "id") : p.get("toId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject loop : db.table("loop")) {
                if (ProfessionApi.same(loop, p.get("type"), "type") && ProfessionApi.same(loop, author, "userId")) {
                    list.add(view(db, loop, me));
                }
            }
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")));
            Collections.reverse(list);
            if ("1".equals(p.get("orderType"))) {
                list.sort(Comparator.comparingInt((JsonObject o) -> -o.get("praiseNum").getAsInt() - o.get("commentNum").getAsInt()));
            }
            return Db.page(list, p);
        });
        s.route(c, "getLoopDesc", (p, me) -> view(db, loop(db, p), me));
        s.route(c, "addLoop", (p, me) -> {
            String userId = str(needLogin(me), "id");
            need(p, "title");
            need(p, "content");
            if (!"1".equals(need(p, "type")) && !"2".equals(p.get("type"))) {
                throw new Db.Fail(1007, "圈子不存在");
            }
            db.insert("loop", p).addProperty("userId", userId);
            return "发布成功";
        });
        s.route(c, "delLoop", (p, me) -> {
            JsonObject loop = loop(db, p);
            if (!str(needLogin(me), "id").equals(str(loop, "userId"))) {
                throw new Db.Fail(1013, "只能删除自己的帖子");
            }
            db.table("loop").remove(loop);
            return "ok";
        });
        CommonApi.COLLECT_READERS.put("1", id -> {
            JsonObject loop = db.find("loop", "id", id);
            return loop == null ? null : view(db, loop, null);
        });
    }

    private static JsonObject loop(Db db, Map<String, String> p) {
        JsonObject loop = db.find("loop", "id", need(p, "loopId"));
        if (loop == null) {
            throw new Db.Fail(1009, "帖子不存在");
        }
        return loop;
    }

    /** 发给客户端的帖子: 作者、赞数、评论数, 以及我是否赞过、收藏过 */
    private static JsonObject view(Db db, JsonObject loop, JsonObject me) {
        JsonObject o = loop.deepCopy();
        String id = str(o, "id");
        JsonObject author = db.account(str(o, "userId"));
        if (author != null) {
            o.add("user", db.view(author));
        }
        o.addProperty("praiseNum", CommonApi.praises(db, "1", id, "1"));
        o.addProperty("commentNum", CommonApi.comments(db, "1", id));
        o.addProperty("isPraise", CommonApi.myPraise(db, "1", id, me) != null ? "1" : "0");
        o.addProperty("isCollect", CommonApi.collected(db, "1", id, me) ? "1" : "0");
        return o;
    }
}
