// Stand-in of the app's own server: expertApiController (expert password reset, own info, orders, any account by id).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class ExpertApi {

    static void register(StandInServer s, Db db) {
        String c = "expertApiController";
        s.route(c, "resetPwdByExpert", (p, me) -> LoginApi.resetPwd(db, "expert", need(p, "username"), p));
        s.route(c, "getExpertInfo", (p, me) -> {
            JsonObject expert = VolunteerApi.expert(db, needLogin(me));
            List<JsonObject> orders = orders(db, "expertId", me, p);
            float total = 0;
            for (JsonObject o : orders) {
                total += o.get("total").getAsFloat();
            }
            expert.add("orderList", views(db, orders, p));
            expert.addProperty("totalSum", total);
            return expert;
        });
        s.route(c, "getOrderListByExpert", (p, me) -> views(db, orders(db, "expertId", me, p), p));
        s.route(c, "getUserInfoById", (p, me) -> UserApi.byId(db, need(p, "objectId")));
    }

    /** 某账号的咨询订单 (who: userId 或 expertId), 可按 status 筛选 */
    static List<JsonObject> orders(Db db, String who, JsonObject me, Map<String, String> p) {
        String id = str(needLogin(me), "id");
        String status = p.get("status");
        return Db.filter(db.table("order"),
                o -> id.equals(str(o, who)) && (status == null || status.equals(VolunteerApi.status(o))));
    }

    /** 一页订单, 各带上用户和专家 */
    static JsonArray views(Db db, List<JsonObject> orders, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement o : Db.page(orders, p)) {
            out.add(VolunteerApi.view(db, o.getAsJsonObject()));
        }
        return out;
    }
}
