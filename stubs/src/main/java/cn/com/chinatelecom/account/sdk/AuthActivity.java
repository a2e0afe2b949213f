package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in of the CtAuth SDK's auth page. It shows the layout that the AuthPageConfig names and
 * answers the login, other-login-way and back views; each extend view on the page calls its
 * listener.
 */
public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CtAuth ctAuth = CtAuth.getInstance();
        AuthPageConfig config = ctAuth.authPageConfig;
        ctAuth.authActivity = this;
        setContentView(config.authActivityLayoutId);
        findViewById(config.authActivityViewIds[3]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctAuth.listener.onResult("{\"result\":0,\"msg\":\"success\",\"data\":{\"accessCode\":\""
                        + ctAuth.accessCode + "\",\"authCode\":\"" + CtAuth.newCode() + "\"}}");
            }
        });
        findViewById(config.authActivityViewIds[6]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctAuth.listener.onResult("{\"result\":80201,\"msg\":\"其他登录方式\"}");
            }
        });
        findViewById(config.authActivityViewIds[0]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctAuth.listener.onResult("{\"result\":80200,\"msg\":\"用户取消\"}");
                finish();
            }
        });
        for (int i = 0; i < config.extendViewIds.length; i++) {
            View view = findViewById(config.extendViewIds[i]);
            if (view != null) {
                view.setOnClickListener(config.extendViewListeners[i]);
            }
        }
    }
}
