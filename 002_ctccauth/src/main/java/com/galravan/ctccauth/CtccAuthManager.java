/*
 * Adapts the CtAuth one-tap login SDK to the shared IAuthAbstract contract. init keeps the context
 * and starts the SDK. offerNumber runs a pre-login that yields an access code, and openLoginAuth
 * shows the SDK's auth page and, on success, stores an auth code plus a fresh access code.
 * getRequestMap then packs both codes with the app id. The code fields are shared state filled by
 * SDK callbacks, and results go out through the base class's listener calls, with null on success
 * and a message string on failure.
 */
package com.galravan.ctccauth;

import android.content.Context;
import android.view.View;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.UIConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the login flow, it serves as a click listener whose onClick finishes the SDK auth
 * activity for the two back-button ids.
 */
public class CtccAuthManager extends IAuthAbstract implements View.OnClickListener {
    private Context context;
    /**
     * authCode is set only by openLoginAuth; accessCode is set by offerNumber and then overwritten
     * by a successful openLoginAuth.
     */
    private String authCode, accessCode;

    public int getISPType() {
        // The value init hands back to its caller.
        return 2;
    }

    @Override
    public int init(AuthManagerConfig authManagerConfig) {
        // The base init runs first because the rest of this class reads authManagerConfig, which
        // it never assigns itself.
        super.init(authManagerConfig);
        // Forwards the config's context, app id, app key and log flag to the overload below.
        init(authManagerConfig.getContext(), authManagerConfig.getCtccAppId(), authManagerConfig.getCtccAppKey(),
                authManagerConfig.isLogOpen());
        return getISPType();
    }

    protected Map<String, String> getRequestMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", authManagerConfig.getCtccAppId());
        // Either code is still null here until its callback has stored it, and HashMap keeps such
        // null values as they are.
        map.put("access_code", accessCode);
        map.put("auth_code", authCode);
        map.put("source", "10000");//此参数固定，不能做更改
        return map;
    }

    /**
     * 初始化  app_id, app_key
     *
     * @param context
     * @param appId
     * @param appSecret
     * @param debug
     */
    public void init(Context context, String appId, String appSecret, boolean debug) {
        // The context is kept for openLoginAuth, which hands it to openAuthActivity.
        this.context = context;
        CtAuth.getInstance().init(context, appId, appSecret, debug);
    }

    /**
     * 进行登录预取号，平时可在启动 loading 页、入口页进行调用
     */
    @Override
    public void offerNumber(final IOfferNumberListener onOfferNumberResultListener) {
        super.offerNumber(onOfferNumberResultListener);

        CtSetting setting = new CtSetting();
        setting.setConnTimeout(authManagerConfig.getTimeOut());
        setting.setReadTimeout(authManagerConfig.getTimeOut());
        // All three timeouts come from one setting, for example a timeout of 5000 gives 5000 for
        // connect and read and 10000 in total, so the whole request can span both phases.
        setting.setTotalTimeout(authManagerConfig.getTimeOut() * 2);
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {

            @Override
            public void onResult(String responseTxt) {
                // A null response reports an unknown error and leaves any earlier accessCode in
                // place.
                if (responseTxt == null) {
                    callOffNumberResultListener("未知错误");
                    return;
                }
                try {
                    JsonOffNumber response = new Gson().fromJson(responseTxt,JsonOffNumber.class);
                    // Gson yields null for an empty body, and a body with no data object leaves
                    // getData() null; both count as a format error and keep the previous
                    // accessCode.
                    if (response == null || response.getData() == null) {
                        callOffNumberResultListener("gson格式错误");
                    } else {
                        // The code is stored before the listener fires, so a listener that calls
                        // getRequestMap already sees it.
                        accessCode = response.getData().getAccessCode();
                        callOffNumberResultListener(null);
                    }
                } catch (JsonSyntaxException ex) {
                    callOffNumberResultListener("json 格式错误");
                }
            }
        });
    }


    /**
     * 进行登录认证
     *
     * @param authenticationResultListener
     */
    @Override
    public void openLoginAuth(final ITokenListener authenticationResultListener) {
        super.openLoginAuth(authenticationResultListener);
        AuthPageConfig pageConfig = getAuthPageConfig();

        CtAuth.getInstance().openAuthActivity(context, pageConfig, new ResultListener() {
            @Override
            public void onResult(String responseTxt) {
                if (responseTxt == null) {
                    callTokenResultListener("未知错误");
                    return;
                }
                try {
                    JsonLogin response = new Gson().fromJson(responseTxt, JsonLogin.class);
                    // When the message is the fixed other-login text, the caller gets a distinct
                    // message and the stored codes stay unchanged.
                    if ("其他登录方式".equals(response.getMsg())) {
                        callTokenResultListener("其他方式登录");
                    } else if (response.getData() != null) {
                        // Both codes are replaced together so the request map pairs values from
                        // the same login.
                        authCode = response.getData().getAuthCode();
                        accessCode = response.getData().getAccessCode();
                        callTokenResultListener(null);
                    } else {
                        // Any other reply without data passes its message through unchanged.
                        callTokenResultListener(response.getMsg());
                    }

                } catch (JsonSyntaxException ex) {
                    // If the body doesn't fit the login shape, it is read again as an error body,
                    // and its message is passed on, or "未知错误" when it has none.
                    try {
                        JsonLoginError response = new Gson().fromJson(responseTxt, JsonLoginError.class);
                        callTokenResultListener(response.getMsg() != null ? response.getMsg() : "未知错误");
                    } catch (JsonSyntaxException e) {
                        callTokenResultListener("json 格式错误");
                        e.printStackTrace();
                        // This early return skips finishAuthActivity, so the auth page stays open
                        // when neither reading of the body works.
                        return;
                    }
                }
                // Reached after every other path, including the fallback error read, so the SDK
                // page closes once a result has been reported.
                CtAuth.getInstance().finishAuthActivity();
            }
        });
    }

    /**
     * 关闭授权
     */
    public void closeAuthActivity(){
        // Closes the SDK page directly, without calling any result listener.
        CtAuth.getInstance().finishAuthActivity();
    }

    private AuthPageConfig getAuthPageConfig() {

        AuthPageConfig.Builder configBuilder = new AuthPageConfig.Builder()
                //设置授权页activity布局，填写你自己的授权页layout
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity)
                //设置授权页b部件的id，需要和你的layout中的id一致
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_goback,
                        R.id.ct_account_desensphone,
                        R.id.ct_account_brand_view,
                        R.id.ct_account_login_btn,
                        R.id.ct_account_login_loading,
                        R.id.ct_account_login_text,
                        R.id.ct_account_other_login_way,
                        R.id.ct_auth_privacy_checkbox,
                        R.id.ct_auth_privacy_text
                )
                //隐私协议弹窗样式代理中，设置弹窗样式layout-id
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic)
                //隐私协议弹窗样式代理中，设置弹窗id，需要与弹窗样式的layout-xml一致
                .setPrivacyDialogViewIds(
                        R.id.ct_account_dialog_privacy_dynamic,
                        R.id.ct_account_dialog_cancel,
                        R.id.ct_account_dialog_confirm
                )
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(
                        R.id.ct_account_webview_goback,
                        R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview
                );

        // Up to three wrappers fill the SDK's three extension slots in list order; entries past
        // the third are ignored, and a null or empty list adds no extension views.
        final List<UIConfig.CustomViewCtccWrapper> customViewCtccWrapperList = authManagerConfig.getUiConfig().getCustomViewCtccWrapperList();
        if (customViewCtccWrapperList != null && customViewCtccWrapperList.size() != 0) {
            int count = customViewCtccWrapperList.size();
            if (count >= 1) {
                configBuilder.setExtendView1(customViewCtccWrapperList.get(0).viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wrapper is looked up again in the captured list when the view is
                        // clicked, and a wrapper without a listener makes the click do nothing.
                        if (customViewCtccWrapperList.get(0).customOnClickListener != null) {
                            customViewCtccWrapperList.get(0).customOnClickListener.onClick();
                        }
                    }
                });
            }

            if (count >= 2) {
                configBuilder.setExtendView2(customViewCtccWrapperList.get(1).viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same lookup as the first slot, applied to the second wrapper.
                        if (customViewCtccWrapperList.get(1).customOnClickListener != null) {
                            customViewCtccWrapperList.get(1).customOnClickListener.onClick();
                        }
                    }
                });
            }
            if (count >= 3) {
                configBuilder.setExtendView3(customViewCtccWrapperList.get(2).viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customViewCtccWrapperList.get(2).customOnClickListener != null) {
                            // The same lookup as the first slot, applied to the third wrapper.
                            customViewCtccWrapperList.get(2).customOnClickListener.onClick();
                        }
                    }
                });
            }
        }

        return configBuilder.build();
    }

    /**
     * 动态自定义view，当前不提供
     */
    private static AuthViewConfig getAuthViewDynamicConfig(Context context) {
        return null;
    }


    private static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels by screen density, for example 10 dp at density 2.75 gives 27.5,
        // plus 0.5 is 28.0, and the int cast yields 28; the added 0.5 rounds positive values to
        // the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Only the auth page's and the webview's back buttons are handled; clicks on any other
        // view id are ignored.
        if (v.getId() == R.id.ct_account_nav_goback || v.getId() == R.id.ct_account_webview_goback) {
            CtAuth.getInstance().finishAuthActivity();
        }
    }

}
