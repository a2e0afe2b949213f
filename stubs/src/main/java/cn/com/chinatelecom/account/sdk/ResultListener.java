package cn.com.chinatelecom.account.sdk;

/**
 * Stand-in of the CtAuth SDK's callback: it gets each answer as JSON text.
 */
public interface ResultListener {
    void onResult(String result);
}
