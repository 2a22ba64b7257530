package cn.droidlover.cloud.net;

/**
 * Stand-in for the app's MVP framework: a network error with its kind (0 parse, 1 no
 * connection, 2 auth, 5 other).
 */
public class NetError extends Exception {
    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
