// Stand-in of the app's own server: userApiController (profile, account info, a user's orders, unread counts).
package standin.server;

import com.google.gson.JsonObject;

import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class UserApi {

    static void register(StandInServer s, Db db) {
        String c = "userApiController";
        s.route(c, "saveInfo", (p, me) -> MineApi.saveProfile(db, me, p));
        s.route(c, "getUserInfo", (p, me) -> SocialApi.user(db, p.containsKey("toId") ? p.get("toId") : str(needLogin(me), "id"), me));
        s.route(c, "getOrderListByUser", (p, me) -> ExpertApi.views(db, ExpertApi.orders(db, "userId", me, p), p));
        s.route(c, "getMsgCount", (p, me) -> {
            String id = str(needLogin(me), "id");
            JsonObject count = new JsonObject();
            count.addProperty("countInvite", unread(db, "invite", "toId", id, null));
            count.addProperty("countApply", unread(db, "apply", "toId", id, null));
            for (int i = 0; i <= 5; i++) {
                count.addProperty("count" + i, unread(db, "msg", "userId", id, String.valueOf(i)));
            }
            return count;
        });
    }

    static JsonObject byId(Db db, String id) {
        JsonObject account = db.account(id);
        if (account == null) {
            throw new Db.Fail(1008, "用户不存在");
        }
        return db.view(account);
    }

    /** 发给 id 的未读记录数 (isRead 不为 "1"), type 为空时不分类型 */
    private static int unread(Db db, String table, String toKey, String id, String type) {
        return Db.filter(db.table(table), o -> id.equals(str(o, toKey)) && !"1".equals(str(o, "isRead"))
                && (type == null || type.equals(str(o, "type")))).size();
    }
}
