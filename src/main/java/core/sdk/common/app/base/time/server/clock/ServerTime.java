package core.sdk.common.app.base.time.server.clock;

import com.pelvivel.jk.weather.constant.Constants;

/**
 * The server's clock: the time of the last response's Date header moved on by the time since it
 * came, or the device clock before any response.
 */
public final class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();
    private long serverTime;
    private long receivedAt;

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public synchronized long getTimestamp() {
        if (Constants.SERVER_TIME <= 0) {
            return System.currentTimeMillis();
        }
        if (Constants.SERVER_TIME != serverTime) {
            serverTime = Constants.SERVER_TIME;
            receivedAt = System.currentTimeMillis();
        }
        return serverTime + (System.currentTimeMillis() - receivedAt);
    }
}
