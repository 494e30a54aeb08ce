// Stand-in of the app's own server: collect, comment, praise and report on any object (type + objectId),
// shared by every tab; each object kind registers how to read one object for the collection list.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class CommonApi {

    /** 收藏类型 -> CollectModel 中的字段名和读取该对象的方法 (各页签注册) */
    static final Map<String, String> COLLECT_FIELDS = new HashMap<>();
    static final Map<String, Function<String, JsonObject>> COLLECT_READERS = new HashMap<>();

    static {
        String[] fields = {"loop", "article", "travel", "school", "profession", "paper"};
        for (int i = 0; i < fields.length; i++) {
            COLLECT_FIELDS.put(String.valueOf(i + 1), fields[i]);
        }
    }

    static void register(StandInServer s, Db db) {
        s.route("collectApiController", "addCollect", (p, me) -> {
            if (mine(db, "collect", p, me).isEmpty()) {
                db.insert("collect", p).addProperty("userId", str(me, "id"));
            }
            return "收藏成功";
        });
        s.route("collectApiController", "delCollect", (p, me) -> {
            db.table("collect").removeAll(mine(db, "collect", p, me));
            return "已取消收藏";
        });
        s.route("collectApiController", "getCollectList", (p, me) -> {
            String type = need(p, "type");
            List<JsonObject> list = Db.filter(db.table("collect"),
                    o -> str(o, "userId").equals(str(needLogin(me), "id")) && type.equals(str(o, "type")));
            Collections.reverse(list);
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : list) {
                JsonObject item = c.deepCopy();
                Function<String, JsonObject> reader = COLLECT_READERS.get(type);
                JsonObject object = reader == null ? null : reader.apply(str(c, "objectId"));
                if (object != null) {
                    item.add(COLLECT_FIELDS.get(type), object);
                    out.add(item);
                }
            }
            return Db.page(out, p);
        });
        s.route("commentApiController", "addComment", (p, me) -> {
            need(p, "content");
            JsonObject comment = db.insert("comment", p);
            comment.addProperty("userId", str(needLogin(me), "id"));
            MineApi.notify(db, comment, "1");
            return view(db, comment, me);
        });
        s.route("commentApiController", "delComment", (p, me) -> {
            String id = need(p, "commentId");
            db.table("comment").removeIf(o -> id.equals(str(o, "id")) && str(o, "userId").equals(str(needLogin(me), "id")));
            return "删除成功";
        });
        s.route("commentApiController", "getCommentDesc", (p, me) -> {
            JsonObject comment = db.find("comment", "id", need(p, "commentId"));
            if (comment == null) {
                throw new Db.Fail(1009, "评论不存在");
            }
            return view(db, comment, me);
        });
        s.route("commentApiController", "getCommentList", (p, me) -> {
            // toId: 该用户写的评价 (我的评价)
            List<JsonObject> list = Db.filter(db.table("comment"), o -> same(o, p, "type") && same(o, p, "objectId")
                    && (!p.containsKey("toId") || p.get("toId").equals(str(o, "userId"))) && same(o, p, "schType"));
            Collections.reverse(list);
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject o : list) {
                out.add(view(db, o, me));
            }
            return Db.page(out, p);
        });
        s.route("praiseApiController", "addPraise", (p, me) -> {
            db.table("praise").removeAll(mine(db, "praise", p, me));
            JsonObject praise = db.insert("praise", p);
            praise.addProperty("userId", str(me, "id"));
            if (!p.containsKey("praiseType")) {
                praise.addProperty("praiseType", "1");
            }
            MineApi.notify(db, praise, "3");
            return "ok";
        });
        s.route("praiseApiController", "delPraise", (p, me) -> {
            db.table("praise").removeAll(mine(db, "praise", p, me));
            return "ok";
        });
        s.route("publicApiController", "addReport", (p, me) -> {
            db.insert("report", p).addProperty("userId", me == null ? null : str(me, "id"));
            return "举报成功";
        });
    }

    /** 参数里有 key 时记录须相同 */
    private static boolean same(JsonObject o, Map<String, String> p, String key) {
        return !p.containsKey(key) || p.get(key).equals(str(o, key));
    }

    /** 我对该对象 (type + objectId) 的收藏或点赞记录 */
    private static List<JsonObject> mine(Db db, String table, Map<String, String> p, JsonObject me) {
        String userId = str(needLogin(me), "id");
        String type = need(p, "type");
        String objectId = need(p, "objectId");
        return Db.filter(db.table(table), o -> userId.equals(str(o, "userId")) && type.equals(str(o, "type"))
                && objectId.equals(str(o, "objectId")));
    }

    /** 对象的评论数 */
    static int comments(Db db, String type, String objectId) {
        return Db.filter(db.table("comment"), o -> type.equals(str(o, "type")) && objectId.equals(str(o, "objectId"))).size();
    }

    /** 对象的点赞数 (praiseType 1) 或踩数 (-1) */
    static int praises(Db db, String type, String objectId, String praiseType) {
        return Db.filter(db.table("praise"), o -> type.equals(str(o, "type")) && objectId.equals(str(o, "objectId"))
                && praiseType.equals(str(o, "praiseType"))).size();
    }

    /** 我的点赞记录 (没有时 null) */
    static JsonObject myPraise(Db db, String type, String objectId, JsonObject me) {
        return me == null ? null : Db.filter(db.table("praise"), o -> type.equals(str(o, "type"))
                && objectId.equals(str(o, "objectId")) && str(me, "id").equals(str(o, "userId"))).stream().findFirst().orElse(null);
    }

    /** 我是否收藏了该对象 */
    static boolean collected(Db db, String type, String objectId, JsonObject me) {
        return me != null && !Db.filter(db.table("collect"), o -> type.equals(str(o, "type"))
                && objectId.equals(str(o, "objectId")) && str(me, "id").equals(str(o, "userId"))).isEmpty();
    }

    /** 发给客户端的评论: 评论者、被回复者、赞/踩数、回复数和我的赞 */
    static JsonObject view(Db db, JsonObject comment, JsonObject me) {
        JsonObject o = comment.deepCopy();
        String id = str(o, "id");
        String type = str(o, "type");
        JsonObject user = db.account(str(o, "userId"));
        if (user != null) {
            o.add("user", db.view(user));
        }
        JsonObject to = str(o, "toId") == null ? null : db.account(str(o, "toId"));
        if (to != null) {
            o.add("toUser", db.view(to));
        }
        o.addProperty("praiseNum", praises(db, type, id, "1"));
        o.addProperty("badNum", praises(db, type, id, "-1"));
        o.addProperty("commentNum", comments(db, "7", id));
        if ("6".equals(type)) { // 院校评价: 院校和评价标签 (json 的 type)
            db.seedList("universities").stream().filter(u -> str(u, "id").equals(str(o, "objectId"))).findFirst()
                    .ifPresent(u -> o.add("school", u));
            JsonObject json = new JsonObject();
            json.addProperty("type", str(o, "schType"));
            o.addProperty("json", json.toString());
        }
        JsonObject praise = myPraise(db, type, id, me);
        if (praise != null) {
            o.add("praise", praise);
        }
        return o;
    }
}
