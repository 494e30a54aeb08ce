package standin.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static standin.server.Db.str;

/**
 * Test only: what no request of the app can do on the in-process stand-in server — money in a
 * wallet, a payment platform's "paid" notice, a new app version published.
 */
public final class TestOnly {

    private TestOnly() {
    }

    public static void setBalance(StandInServer server, String phone, float balance) {
        synchronized (server.mDb) {
            server.mDb.find("user", "phone", phone).addProperty("balance", balance);
        }
    }

    /** The payment platform tells the server that the user's latest unpaid order is paid. */
    public static void payLastOrder(StandInServer server, String userId) {
        Db db = server.mDb;
        synchronized (db) {
            List<JsonObject> open = Db.filter(db.table("payOrder"),
                    o -> userId.equals(str(o, "userId")) && "0".equals(str(o, "status")));
            JsonObject order = open.get(open.size() - 1);
            JsonObject account = db.account(userId);
            float total = order.get("total").getAsFloat();
            order.addProperty("status", "1");
            if ("vip".equals(str(order, "kind"))) {
                MineApi.grantVip(account, total);
            } else {
                MineApi.move(db, account, total, "1", "充值");
            }
        }
    }

    /** The back office publishes a new version of the app for a platform. */
    public static void publishVersion(StandInServer server, String type, String version, String url, String content) {
        Db db = server.mDb;
        synchronized (db) {
            db.table("version").removeIf(o -> type.equals(str(o, "type")));
            JsonObject v = db.insert("version", Collections.emptyMap());
            v.addProperty("type", type);
            v.addProperty("version", version);
            v.addProperty("url", url);
            v.addProperty("content", content);
        }
    }
}
