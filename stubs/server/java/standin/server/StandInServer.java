// Stand-in of the app's own server (the real one can't be had): answers the app's paths on 127.0.0.1
// in the wire format WzhOkHttp reads, from what it is sent and from seed.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 服务器替身: 表单POST, 回复 {resultCode, resultMessage, resultData}
 */
public class StandInServer {

    /** 一个接口: 参数 p, 当前账号 me (未带 userId 时为 null); 返回 resultData */
    interface Api {
        Object call(Map<String, String> p, JsonObject me);
    }

    private final Map<String, Api> mRoutes = new HashMap<>();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    final Db mDb;
    private HttpServer mHttp;

    private StandInServer() {
        mDb = new Db();
        LoginApi.register(this, mDb);
        ExpertApi.register(this, mDb);
        UserApi.register(this, mDb);
        PublicApi.register(this, mDb);
        SchoolApi.register(this, mDb);
        CommonApi.register(this, mDb);
        SocialApi.register(this, mDb);
        VolunteerApi.register(this, mDb);
        ProfessionApi.register(this, mDb);
        RedApi.register(this, mDb);
        LoopApi.register(this, mDb);
        CircleApi.register(this, mDb);
        MineApi.register(this, mDb);
        HomeApi.register(this, mDb);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.mHttp.createContext("/", server::handle);
        server.mHttp.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** 测试用: 读该手机号当前的验证码, 如同用户读短信 */
    public String lastCode(String phone) {
        synchronized (mDb) {
            return mDb.mCodes.get(phone);
        }
    }

    void route(String controller, String name, Api api) {
        mRoutes.put("/api/" + controller + "/" + name, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && isVersionUrl(ex.getRequestURI().getPath())) {
            byte[] apk = StandInServer.class.getResourceAsStream("app.apk").readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        Api api = mRoutes.get(ex.getRequestURI().getPath());
        if (api == null || !"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        synchronized (mDb) {
            try {
                Object data = api.call(p, session(p));
                reply.addProperty("resultCode", 0);
                reply.addProperty("resultMessage", "成功");
                reply.add("resultData", mGson.toJsonTree(data));
            } catch (Db.Fail f) {
                reply.addProperty("resultCode", f.mCode);
                reply.addProperty("resultMessage", f.getMessage());
            }
        }
        byte[] body = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 某个版本的下载地址 (路径相同): 服务器存着的安装包 app.apk 就是它 */
    private boolean isVersionUrl(String path) {
        synchronized (mDb) {
            return mDb.versions().stream().anyMatch(v -> path.equals(URI.create(Db.str(v, "url")).getPath()));
        }
    }

    /** 带 userId 的请求: 该账号须存在, 且 token 是它当前登录的设备, 否则 1005 */
    private JsonObject session(Map<String, String> p) {
        String userId = p.get("userId");
        if (userId == null) {
            return null;
        }
        JsonObject me = mDb.account(userId);
        if (me == null || !mDb.mSessions.containsKey(userId)) {
            throw new Db.Fail(1005, "登录已失效,请重新登录");
        }
        if (!Objects.equals(mDb.mSessions.get(userId), p.get("token"))) {
            throw new Db.Fail(1005, "您的账号已在其他设备登录,请重新登录");
        }
        return me;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] " + server.url());
    }
}
