package cn.com.chinatelecom.account.api;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 */
public class CtSetting {
    private final int connTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
