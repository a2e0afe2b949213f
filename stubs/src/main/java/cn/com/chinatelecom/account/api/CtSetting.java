package cn.com.chinatelecom.account.api;

/**
 * Stand-in of the CtAuth SDK's request settings: it keeps the timeouts, in ms, that it is given.
 */
public class CtSetting {
    private int connTimeout;
    private int readTimeout;
    private int totalTimeout;

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }
}
