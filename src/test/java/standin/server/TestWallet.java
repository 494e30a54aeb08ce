package standin.server;

/**
 * Test only: puts money in a user's wallet on the in-process stand-in server, as no payment here can.
 */
public final class TestWallet {

    private TestWallet() {
    }

    public static void setBalance(StandInServer server, String phone, float balance) {
        synchronized (server.mDb) {
            server.mDb.find("user", "phone", phone).addProperty("balance", balance);
        }
    }
}
