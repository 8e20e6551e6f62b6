package cn.com.zalrivik.venvy.socket.client;

/**
 * Where a SocketClient connects: the path on the host and the query sent with it.
 */
public class SocketOptions {
    public String[] transports;
    public String path;
    /**
     * Added after "/?" and before "&EIO=3", without a leading '?' or '&'.
     */
    public String query;
}
