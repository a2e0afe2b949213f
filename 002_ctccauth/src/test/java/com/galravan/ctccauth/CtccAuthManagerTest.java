/*
 * Tests CtccAuthManager under Robolectric against the CtAuth SDK classes, with the same Heard
 * listener recording each answer in order. Here offerNumber failures are only told to the
 * listener, and a page answer is told by the msg in its JSON where it has one. A login closes the
 * page, and view ids come from this package's R.
 */
package com.galravan.ctccauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthActivity;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.UIConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CtccAuthManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CtccAuthManager manager = new CtccAuthManager();
    private final AuthManagerConfig config = new AuthManagerConfig();
    /** What the listeners heard: "success" or a request body on success, else the failure msg. */
    private final Heard heard = new Heard();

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

    /**
     * Every test gets a plain UIConfig so the page can be built; the custom-view test adds its
     * wrappers to this one.
     */
    @Before
    public void setUp() {
        config.context = app;
        config.ctccAppId = "8148612606";
        config.ctccAppKey = "ctcc-key";
        config.uiConfig = new UIConfig();
        assertEquals(2, manager.init(config));
    }

    /**
     * Calls openLoginAuth itself before reading the started intent, so each call opens a fresh
     * page.
     */
    private Activity openPage() {
        manager.openLoginAuth(heard);
        return Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void initStartsSdkWithCarrierIdAndKey() {
        assertEquals("8148612606", CtAuth.getInstance().appId);
        assertEquals("ctcc-key", CtAuth.getInstance().appSecret);
        assertEquals(app, CtAuth.getInstance().context);
    }

    @Test
    public void offerNumberKeepsAccessCodeOrTellsTheError() {
        manager.offerNumber(heard);
        assertEquals(CtAuth.getInstance().accessCode, manager.getRequestBodyMap().get("access_code"));
        CtAuth.getInstance().listener.onResult(null);
        CtAuth.getInstance().listener.onResult("<html>");
        CtAuth.getInstance().listener.onResult("{\"result\":-8001,\"msg\":\"fail\"}");
        assertEquals(Arrays.asList("success", "未知错误", "json 格式错误", "gson格式错误"), heard);
    }

    @Test
    public void loginOnAuthPageGivesRequestBodyAndCloses() {
        manager.offerNumber(heard);
        heard.clear();
        Activity page = openPage();
        assertNotNull(page.findViewById(R.id.ct_auth_privacy_text));
        page.findViewById(R.id.ct_account_login_btn).performClick();
        Map<?, ?> body = (Map<?, ?>) heard.get(0);
        assertEquals("8148612606", body.get("appid"));
        assertEquals(CtAuth.getInstance().accessCode, body.get("access_code"));
        assertTrue(((String) body.get("auth_code")).matches("[0-9a-f]{32}"));
        assertEquals("10000", body.get("source"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherAnswersOfAuthPageAreFailures() {
        Activity page = openPage();
        page.findViewById(R.id.ct_account_other_login_way).performClick();
        assertEquals(Arrays.asList("其他方式登录"), heard);
        assertTrue(page.isFinishing());
        heard.clear();
        page = openPage();
        page.findViewById(R.id.ct_account_nav_goback).performClick();
        CtAuth.getInstance().listener.onResult("{\"result\":-7001,\"msg\":\"expired\",\"data\":\"\"}");
        CtAuth.getInstance().listener.onResult(null);
        assertEquals(Arrays.asList("用户取消", "expired", "未知错误"), heard);

        // The unparsable answer becomes the fourth entry heard and leaves the newly opened page
        // open.
        page = openPage();
        CtAuth.getInstance().listener.onResult("<html>");
        assertEquals("json 格式错误", heard.get(3));
        assertFalse(page.isFinishing());
    }

    @Test
    public void customViewsCallTheirOwnListeners() {
        final List<Integer> clicked = new ArrayList<>();
        int[] ids = {R.id.ct_account_brand_view, R.id.ct_account_desensphone, R.id.ct_account_login_text, R.id.ct_account_login_loading};
        config.uiConfig.customViewCtccWrapperList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            UIConfig.CustomViewCtccWrapper wrapper = new UIConfig.CustomViewCtccWrapper();
            wrapper.viewId = ids[i];
            wrapper.customOnClickListener = () -> clicked.add(index);
            config.uiConfig.customViewCtccWrapperList.add(wrapper);
        }
        Activity page = openPage();
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(0, 1, 2), clicked);
    }

    @Test
    public void closeAndBackButtonsCloseThePage() {
        // Id 0 stands for closeAuthActivity; each other id is sent to onClick on a view carrying
        // that id.
        int[] backIds = {0, R.id.ct_account_nav_goback, R.id.ct_account_webview_goback};
        for (int id : backIds) {
            Activity page = openPage();
            View back = new View(app);
            back.setId(id);
            if (id == 0) {
                manager.closeAuthActivity();
            } else {
                manager.onClick(back);
            }
            assertTrue(page.isFinishing());
        }
    }
}
