// Stand-in of the app's own server: loginApiController (SMS codes, login, registration, password reset, logout).
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static standin.server.Db.need;
import static standin.server.Db.str;

class LoginApi {

    static void register(StandInServer s, Db db) {
        String c = "loginApiController";
        s.route(c, "sendSMSUser", (p, me) -> sendSms(db, "user", p));
        s.route(c, "sendSMSExpert", (p, me) -> sendSms(db, "expert", p));
        s.route(c, "loginUserPhone", (p, me) -> login(db, "user", p, false));
        s.route(c, "loginExpertPhone", (p, me) -> login(db, "expert", p, false));
        s.route(c, "loginUserSMS", (p, me) -> login(db, "user", p, true));
        s.route(c, "loginExpertSMS", (p, me) -> login(db, "expert", p, true));
        s.route(c, "loginUserOpenId", (p, me) -> {
            JsonObject user = db.find("user", "openId", need(p, "openId"));
            if (user == null) {
                throw new Db.Fail(1003, "该账号未注册");
            }
            return db.signIn(user, p);
        });
        s.route(c, "registUserPhone", (p, me) -> regist(db, "user", p));
        s.route(c, "registUserOpenId", (p, me) -> regist(db, "user", p));
        s.route(c, "registExpertPhone", (p, me) -> regist(db, "expert", p));
        s.route(c, "verifyCode", (p, me) -> {
            db.checkCode(need(p, "username"), need(p, "code"));
            return "ok";
        });
        s.route(c, "resetPwdUser", (p, me) -> resetPwd(db, "user", need(p, "phone"), p));
        s.route(c, "logoutUser", (p, me) -> logout(db, me));
        s.route(c, "logOutExpert", (p, me) -> logout(db, me));
    }

    /** type: 1 注册, 2 忘记密码, 3 支付密码, 4 登录 */
    private static Object sendSms(Db db, String table, Map<String, String> p) {
        String phone = need(p, "phone");
        String type = p.get("type");
        boolean known = db.find(table, "phone", phone) != null;
        if ("1".equals(type) && known) {
            throw new Db.Fail(1001, "该手机号已注册");
        }
        if (("2".equals(type) || "4".equals(type)) && !known) {
            throw new Db.Fail(1002, "该手机号未注册");
        }
        db.newCode(phone);
        return "ok";
    }

    private static Object login(Db db, String table, Map<String, String> p, boolean bySms) {
        String phone = need(p, "phone");
        JsonObject account = db.find(table, "phone", phone);
        if (account == null) {
            throw new Db.Fail(1002, "该手机号未注册");
        }
        if (bySms) {
            db.useCode(phone, need(p, "code"));
        } else if (!need(p, "password").equals(str(account, "password"))) {
            throw new Db.Fail(1006, "密码错误");
        }
        return db.signIn(account, p);
    }

    private static Object regist(Db db, String table, Map<String, String> p) {
        String phone = need(p, "phone");
        need(p, "password");
        if (db.find(table, "phone", phone) != null) {
            throw new Db.Fail(1001, "该手机号已注册");
        }
        db.useCode(phone, need(p, "code"));
        MineApi.rewardInviter(db, phone);
        JsonObject account = db.insert(table, p);
        account.addProperty("freeLeft", db.mSeed.get("freeViews").getAsInt());
        return db.signIn(account, p);
    }

    static Object resetPwd(Db db, String table, String phone, Map<String, String> p) {
        JsonObject account = db.find(table, "phone", phone);
        if (account == null) {
            throw new Db.Fail(1002, "该手机号未注册");
        }
        db.useCode(phone, need(p, "code"));
        account.addProperty("password", need(p, "password"));
        return "ok";
    }

    private static Object logout(Db db, JsonObject me) {
        db.mSessions.remove(str(Db.needLogin(me), "id"));
        return "ok";
    }
}
