// Stand-in of the app's own server: its store, in memory (tables of JSON records, SMS codes, sessions)
// plus the seed data read from seed.json on the class path.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Db {

    /** 失败回复: resultCode 与 resultMessage */
    static class Fail extends RuntimeException {
        final int mCode;

        Fail(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    /** 不存入记录的请求参数 */
    private static final List<String> NOT_STORED = Arrays.asList("userId", "token", "deviceId", "code");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject mSeed;
    final Map<String, String> mCodes = new HashMap<>();     // phone -> 短信验证码
    final Map<String, String> mSessions = new HashMap<>();  // 账号id -> 当前登录设备的 token
    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, String> mAreaNames = new HashMap<>();

    Db() {
        mSeed = JsonParser.parseReader(new InputStreamReader(
                Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mSeed.getAsJsonArray("areas")) {
            mAreaNames.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        }
    }

    List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mSeed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** 服务器知道的版本: 种子里的和发布的 */
    List<JsonObject> versions() {
        List<JsonObject> list = seedList("versions");
        list.addAll(table("version"));
        return list;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> found = filter(table(table), o -> value.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** 用户或专家 */
    JsonObject account(String id) {
        JsonObject user = find("user", "id", id);
        return user != null ? user : find("expert", "id", id);
    }

    /** 新记录: 新id、创建时间和所发的参数 */
    JsonObject insert(String table, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("createDate", now());
        update(o, p);
        table(table).add(o);
        return o;
    }

    static void update(JsonObject o, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!NOT_STORED.contains(e.getKey())) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        o.addProperty("updateDate", now());
    }

    /** 记下登录设备, 回复账号 */
    JsonObject signIn(JsonObject account, Map<String, String> p) {
        mSessions.put(str(account, "id"), p.get("token"));
        return view(account);
    }

    /** 发给客户端的账号: 去掉密码, 补上省市区名称 */
    JsonObject view(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.remove("password");
        if (o.remove("passwordPay") != null) {
            o.addProperty("passwordPay", "0"); // 只告诉客户端已设置 (客户端也用 "0" 表示)
        }
        for (String level : new String[]{"province", "city", "district"}) {
            String name = mAreaNames.get(str(o, level + "Id"));
            if (name != null) {
                o.addProperty(level + "Name", name);
            }
        }
        return o;
    }

    /** 新的6位验证码, 打印到日志代替短信 */
    void newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        mCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
    }

    void checkCode(String phone, String code) {
        if (!mCodes.containsKey(phone)) {
            throw new Fail(1004, "请先获取验证码");
        }
        if (!mCodes.get(phone).equals(code)) {
            throw new Fail(1004, "验证码错误");
        }
    }

    /** 校验并用掉验证码 */
    void useCode(String phone, String code) {
        checkCode(phone, code);
        mCodes.remove(phone);
    }

    static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) {
            throw new Fail(1007, "缺少参数 " + key);
        }
        return value;
    }

    static JsonObject needLogin(JsonObject me) {
        if (me == null) {
            throw new Fail(1005, "请先登录");
        }
        return me;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 分页: page 从0起, 无 pageSize 时全部 */
    static JsonArray page(List<JsonObject> list, Map<String, String> p) {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : list.size();
        int from = p.containsKey("page") ? Integer.parseInt(p.get("page")) * size : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static String newToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
