/*
 * Tests CtccAuthManager under Robolectric against the CtAuth SDK classes. setUp inits the manager
 * with one shared config. Each test then calls offerNumber or openLoginAuth and either replays the
 * result listener the SDK kept or clicks views on the AuthActivity that openLoginAuth started. The
 * tests check what the Heard listener recorded in order, the request body, the styling calls the
 * manager recorded in the SDK's authViewConfig, and the error reports HttpUtils posts to a local
 * HTTP server. Changes to the shared config after init reach later manager calls, which the
 * styling tests rely on.
 */
package com.galravan.ctccauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthActivity;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.R;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.UIConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CtccAuthManagerTest {
    /**
     * Used as the config context; its shadow also records the activities openLoginAuth starts,
     * which openPage reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CtccAuthManager manager = new CtccAuthManager();
    private final AuthManagerConfig config = new AuthManagerConfig();
    /** What the listeners heard: "success" or a request body on success, else the failure msg. */
    private final Heard heard = new Heard();

    /**
     * One object acts as both listeners and keeps each answer in call order, so a test can compare
     * it with a list. The no-argument success adds the string "success".
     */
    static class Heard extends ArrayList<Object> implements IOfferNumberListener, ITokenListener {
        public void onSuccess() {
            add("success");
        }

        public void onSuccess(Map<String, String> requestBody) {
            add(requestBody);
        }

        public void onFailure(String msg) {
            add(msg);
        }
    }

    @Before
    public void setUp() {
        // appId is the app's own id sent in error reports, while ctccAppId and ctccAppKey go to
        // the SDK.
        config.context = app;
        config.appId = "cosmos-7";
        config.ctccAppId = "8148612606";
        config.ctccAppKey = "ctcc-key";
        assertEquals(2, manager.init(config));
    }

    /**
     * Takes the intent of the next activity the application started, so it must follow an
     * openLoginAuth call. It runs AuthActivity with that intent through create, start and resume,
     * so its views and click listeners are in place.
     */
    private Activity openPage() {
        return Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * init hands the carrier id, key and context to the SDK singleton unchanged.
     */
    @Test
    public void initStartsSdkWithCarrierIdAndKey() {
        assertEquals("8148612606", CtAuth.getInstance().appId);
        assertEquals("ctcc-key", CtAuth.getInstance().appSecret);
        assertEquals(app, CtAuth.getInstance().context);
    }

    @Test
    public void offerNumberKeepsAccessCodeForRequestBody() {
        manager.offerNumber(heard);
        assertEquals(Arrays.asList("success"), heard);
        Map<String, String> body = manager.getRequestBodyMap();
        assertEquals("8148612606", body.get("appid"));
        assertEquals(CtAuth.getInstance().accessCode, body.get("access_code"));
        assertEquals("10000", body.get("source"));
    }

    @Test
    public void offerNumberErrorsAreToldAndPosted() throws Exception {
        final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each POST body goes into a blocking queue, because HttpUtils posts from its own thread
        // and the test must wait for it.
        server.createContext("/", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("authbase.error.url", "http://localhost:" + server.getAddress().getPort() + "/");
        try {
                manager.offerNumber(heard);
            // Drops the "success" of the first call, so only the replayed answers remain.
            heard.clear();
            // A null answer is told as "未知错误" and reported as "sdk return null". Unparsable text
            // and JSON with only a result are both told as "json 格式错误" and reported with the raw
            // answer.
            String[][] cases = {{null, "未知错误", "sdk return null"}, {"<html>", "json 格式错误", "<html>"},
                    {"{\"result\":-8100}", "json 格式错误", "{\"result\":-8100}"}};
            for (String[] c : cases) {
                CtAuth.getInstance().listener.onResult(c[0]);
                // remove(0) empties the list between cases, so each case is checked alone.
                assertEquals(c[1], heard.remove(0));
                // Waits up to 10 seconds for the post. appId comes from config.appId and source is
                // "10000", as in the request body.
                JSONObject report = new JSONObject(posted.poll(10, TimeUnit.SECONDS));
                assertEquals("cosmos-7", report.getString("appId"));
                assertEquals("10000", report.getString("source"));
                assertEquals(c[2], report.getString("msg"));
            }
        } finally {
            // Stops with no delay, and the finally block frees the port even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void loginOnAuthPageGivesRequestBody() {
        manager.offerNumber(heard);
        heard.clear();
        manager.openLoginAuth(heard);
        Activity page = openPage();
        assertNotNull(page.findViewById(R.id.ct_auth_privacy_text_dynamic));
        page.findViewById(R.id.ct_account_login_btn).performClick();
        Map<?, ?> body = (Map<?, ?>) heard.get(0);
        assertEquals(CtAuth.getInstance().accessCode, body.get("access_code"));
        assertTrue(((String) body.get("auth_code")).matches("[0-9a-f]{32}"));
        assertEquals("8148612606", body.get("appid"));
        assertEquals("10000", body.get("source"));
    }

    @Test
    public void otherAnswersOfAuthPageAreFailures() {
        manager.openLoginAuth(app, heard);
        Activity page = openPage();
        page.findViewById(R.id.ct_account_other_login_way).performClick();
        page.findViewById(R.id.ct_account_nav_goback).performClick();
        assertTrue(page.isFinishing());
        CtAuth.getInstance().listener.onResult("{\"result\":0,\"data\":[]");
        CtAuth.getInstance().listener.onResult(null);
        assertEquals(Arrays.asList("其他方式登录", "80200", "json 格式错误", "未知错误"), heard);
    }

    @Test
    public void customViewsCallTheirOwnListeners() {
        final List<Integer> clicked = new ArrayList<>();
        int[] ids = {R.id.ct_account_app_logo, R.id.ct_account_nav_title, R.id.ct_account_brand_view, R.id.ct_account_desensphone};
        config.uiConfig = new UIConfig();
        config.uiConfig.customViewCtccWrapperList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            UIConfig.CustomViewCtccWrapper wrapper = new UIConfig.CustomViewCtccWrapper();
            wrapper.viewId = ids[i];
            wrapper.customOnClickListener = () -> clicked.add(index);
            config.uiConfig.customViewCtccWrapperList.add(wrapper);
        }
        manager.openLoginAuth(heard);
        Activity page = openPage();
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(0, 1, 2), clicked);
    }

    /**
     * Sets the UIConfig on the shared config, opens the page, and returns the calls the manager
     * made on the SDK's view config, keyed by method name with their arguments in order.
     */
    private Map<String, List<Object>> styling(UIConfig uiConfig) {
        config.uiConfig = uiConfig;
        manager.openLoginAuth(heard);
        return CtAuth.getInstance().authViewConfig.values;
    }

    @Test
    public void defaultStylingHasNoCustomClause() {
        Map<String, List<Object>> style = styling(new UIConfig());
        assertEquals(Arrays.asList(R.id.ct_auth_privacy_text_dynamic, "登录即同意天翼账号服务与隐私协议并使用本机号码登录", 0xFF666666, 12),
                style.get("setPrivacyTextView"));
        assertEquals(Arrays.asList(5, 16, 0xFF0090FF), style.get("setCtAccountPrivacyProtocolLink"));
        assertNull(style.get("setCustomPrivacyProtocolLink"));
        assertEquals(" ", style.get("setNavTitleView").get(1));
        assertEquals(Arrays.asList(R.id.ct_account_login_btn, 0, 0, 300, 45, 45 + 230), style.get("setLoginParentView"));
        assertEquals(45 + 130, style.get("setDesinNumberView").get(3));
    }

    @Test
    public void customClauseIsJoinedAndLinked() {
        UIConfig uiConfig = new UIConfig();
        uiConfig.clauseContent = "用户协议";
        uiConfig.clauseUrl = "https://example.com/user";
        uiConfig.ctccClauseContent = "天翼用户协议";
        uiConfig.ctccClauseUrl = "https://example.com/ctcc";
        Map<String, List<Object>> style = styling(uiConfig);
        assertEquals("登录即同意天翼账号服务与隐私协议和天翼用户协议并使用本机号码登录", style.get("setPrivacyTextView").get(1));
        assertEquals(Arrays.asList(17, 23, 0xFF0090FF, "https://example.com/ctcc", "天翼用户协议"), style.get("setCustomPrivacyProtocolLink"));

        // Without the carrier clause, clauseContent is linked instead, here in the dialog text.
        // Two auxiliary words wrap the sentence with "和" between the texts, so after "同意服务协议" (6
        // characters) "用户协议" spans 7 to 11.
        uiConfig.ctccClauseContent = null;
        uiConfig.ctccClauseUrl = null;
        uiConfig.clauseDefaultContent = "服务协议";
        uiConfig.auxiliaryPrivacyWords = new String[]{"同意", "以登录"};
        style = styling(uiConfig);
        assertEquals("同意服务协议和用户协议以登录", style.get("setDialogPrivacyText").get(1));
        assertEquals(Arrays.asList(7, 11, 0xff0090ff, "https://example.com/user", "用户协议"), style.get("setDialogCustomPrivacyProtocolLink"));

        // A third auxiliary word replaces the "和" between the two agreements.
        uiConfig.auxiliaryPrivacyWords = new String[]{"同意", "及", "以登录"};
        assertEquals("同意服务协议及用户协议以登录", styling(uiConfig).get("setPrivacyTextView").get(1));
    }

    @Test
    public void closeAndBackButtonsCloseThePage() {
        int[] backIds = {0, R.id.ct_account_nav_goback, R.id.ct_account_webview_goback};
        for (int id : backIds) {
            manager.openLoginAuth(heard);
            Activity page = openPage();
            View back = new View(app);
            back.setId(R.id.ct_account_brand_view);
            manager.onClick(back);
            assertFalse(page.isFinishing());
            if (id == 0) {
                manager.closeAuthActivity();
            } else {
                back.setId(id);
                manager.onClick(back);
            }
            assertTrue(page.isFinishing());
        }
    }
}
