package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.api.CtSetting;

import java.util.UUID;

/**
 * Stand-in of the CtAuth SDK's entry point. It answers the pre-login at once with a new access
 * code and opens AuthActivity, whose views answer the login. The listener last given stays in
 * listener, so a test can answer as the SDK would with text this stand-in never makes.
 */
public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    public Context context;
    public String appId;
    public String appSecret;
    public boolean debug;
    public String accessCode = newCode();
    public AuthPageConfig authPageConfig;
    public AuthViewConfig authViewConfig;
    public ResultListener listener;
    Activity authActivity;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.debug = debug;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        this.listener = listener;
        accessCode = newCode();
        listener.onResult("{\"result\":0,\"msg\":\"success\",\"data\":{\"accessCode\":\"" + accessCode
                + "\",\"operatorType\":\"CT\",\"expiredTime\":3600}}");
    }

    public void openAuthActivity(Context context, AuthPageConfig authPageConfig, ResultListener listener) {
        openAuthActivity(context, authPageConfig, null, listener);
    }

    public void openAuthActivity(Context context, AuthPageConfig authPageConfig, AuthViewConfig authViewConfig, ResultListener listener) {
        this.authPageConfig = authPageConfig;
        this.authViewConfig = authViewConfig;
        this.listener = listener;
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
        }
    }
}
