// Stand-in of the app's own server: publicApiController (Rong IM tokens, config, upload token, feedback).
package standin.server;

import com.google.gson.JsonObject;

import static standin.server.Db.need;
import static standin.server.Db.needLogin;
import static standin.server.Db.str;

class PublicApi {

    static void register(StandInServer s, Db db) {
        String c = "publicApiController";
        s.route(c, "getRongyunToken", (p, me) -> rongToken(me));
        s.route(c, "getRongyunTokenByExpert", (p, me) -> rongToken(me));
        s.route(c, "getConfig", (p, me) -> db.mSeed.getAsJsonObject("config"));
        s.route(c, "getQiniuToken", (p, me) -> {
            JsonObject token = new JsonObject();
            // These are random strings, unlike real Qiniu upload tokens, which are signed from an
            // access key and an upload policy.
            token.addProperty("img", Db.newToken("img:"));
            token.addProperty("video", Db.newToken("video:"));
            return token;
        });
        s.route(c, "addIdea", (p, me) -> {
            need(p, "content");
            db.insert("idea", p).addProperty("userId", me == null ? null : str(me, "id"));
            return "ok";
        });
    }

    /** 融云 token "<账号id>:<随机>", 按 RongConnect 读的样子包成 {"token":{"token":...}} 的文本 */
    private static String rongToken(JsonObject me) {
        JsonObject inner = new JsonObject();
        inner.addProperty("token", Db.newToken(str(needLogin(me), "id") + ":"));
        JsonObject outer = new JsonObject();
        outer.add("token", inner);
        return outer.toString();
    }
}
