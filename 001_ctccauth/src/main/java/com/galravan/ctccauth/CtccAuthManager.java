/*
 * Wraps the CtAuth SDK behind the IAuthAbstract contract for one-tap login. init sets up the SDK.
 * offerNumber runs a pre-login that stores an access code. openLoginAuth shows the SDK's
 * authorization page and stores the auth and access codes it returns. Both SDK callbacks report to
 * the base class with a null message on success or an error text otherwise, and getRequestBodyMap
 * later packs the stored codes with the CTCC app id and a fixed source. getAuthPageConfig supplies
 * the page layouts, while getAuthViewDynamicConfig styles them from the optional UIConfig and
 * builds the privacy sentence and its link ranges from the clause helpers.
 */
package com.galravan.ctccauth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.R;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.LogHelper;
import com.galravan.authbase.UIConfig;
import com.galravan.authbase.Utils;
import com.galravan.authbase.netutils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a View.OnClickListener so its onClick can close the SDK page from either back
 * button.
 */
public class CtccAuthManager extends IAuthAbstract implements View.OnClickListener {

    private static final String TAG = "CtccAuthManager";
    /**
     * Written by a successful authorization callback and read by getRequestBodyMap; null until one
     * succeeds.
     */
    private String authCode;
    /**
     * Written by a successful pre-login and overwritten by a successful login; null before either.
     */
    private String accessCode;
    /**
     * Application context kept by init and used when openLoginAuth is called without a context.
     */
    private Context context;
    private String appId;
    /**
     * Holds the config's own app id, not the CTCC one, and is sent with pre-login error reports.
     */
    private String cosmosAppId;
    /**
     * Result code the SDK returns when the user picks another login method on its page.
     */
    private static final String RESULT_LOGIN_SWITCH_ACCOUNT = "80201";
    /**
     * Sent as the source value both in the request body and in error reports.
     */
    private static final String SOURCE = "10000";
    /**
     * Default protocol name, used when UIConfig has no default clause content.
     */
    private static final String CTCC_CLAUSE = "天翼账号服务与隐私协议";

    @Override
    public int init(AuthManagerConfig authManagerConfig) {
        // Base init runs first. The call below then passes the config's app id as cosmosAppId and
        // the CTCC id, key and log flag on to the SDK.
        super.init(authManagerConfig);
        init(authManagerConfig.getContext(), authManagerConfig.getAppId(), authManagerConfig.getCtccAppId(), authManagerConfig.getCtccAppKey(), authManagerConfig.isLogOpen());
        // The fixed ISP type 2 is returned as the init result.
        return getISPType();
    }

    /**
     * Values come from the latest pre-login or login callbacks, so calling this before one
     * succeeds puts null codes in the map.
     */
    public Map<String, String> getRequestBodyMap() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", authManagerConfig.getCtccAppId());
        params.put("access_code", accessCode);
        params.put("auth_code", authCode);
        params.put("source", SOURCE);
        return params;
    }

    public int getISPType() {
        return 2;
    }

    private void init(Context context, String cosmosAppId, String appId, String msgKey, boolean logOpen) {
        // Only the application context is kept, so this object does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.cosmosAppId = cosmosAppId;
        CtAuth.getInstance().init(this.context, appId, msgKey, logOpen);
    }

    @Override
    public void offerNumber(IOfferNumberListener onOfferNumberResultListener) {
        super.offerNumber(onOfferNumberResultListener);
        CtSetting ctSetting = new CtSetting();
        // Connect and read each get the config timeout and the total gets twice it, so a timeout
        // of 3000 allows 6000 overall.
        ctSetting.setConnTimeout(authManagerConfig.getTimeOut());
        ctSetting.setReadTimeout(authManagerConfig.getTimeOut());
        ctSetting.setTotalTimeout(authManagerConfig.getTimeOut() * 2);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String result) {
                LogHelper.i(TAG, String.format("offerNumber:%s", result));
                // A null result is reported both to the listener and as a posted error.
                if (result == null) {
                    callOffNumberResultListener("未知错误");
                    postOffNumberError("sdk return null");
                    return;
                }
                // getJSONObject throws when data is missing or is not an object, so that case is
                // reported as bad JSON together with the raw result. optString does not throw on a
                // missing accessCode.
                try {
                    JSONObject json_login = new JSONObject(result);
                    JSONObject json_data = json_login.getJSONObject(JsonLogin.DATA);
                    accessCode = json_data.optString(JsonLogin.ACCESS_CODE);
                } catch (JSONException e) {
                    callOffNumberResultListener("json 格式错误");
                    postOffNumberError(result);
                    return;
                }
                // A null message tells the base class that the pre-login succeeded.
                callOffNumberResultListener(null);
            }
        });
    }

    private void postOffNumberError(String result) {
        // Posts the raw SDK text along with cosmosAppId and SOURCE.
        HttpUtils.getInstance().postOfferNumberError(cosmosAppId, SOURCE, result);
    }

    @Override
    public void openLoginAuth(ITokenListener tokenListener) {
        super.openLoginAuth(tokenListener);
        // Runs the Context overload with the stored application context. That override calls its
        // own super variant as well, so both base hooks run.
        openLoginAuth(context, tokenListener);
    }

    @Override
    public void openLoginAuth(Context context, ITokenListener tokenListener) {
        super.openLoginAuth(context, tokenListener);
        // The view config sizes use the config's context rather than the passed one, and the
        // config is null when no UIConfig is set.
        AuthPageConfig authPageConfig = getAuthPageConfig();
        AuthViewConfig authViewConfig = getAuthViewDynamicConfig(authManagerConfig.getContext());
        CtAuth.getInstance().openAuthActivity(context, authPageConfig, authViewConfig, new ResultListener() {
            @Override
            public void onResult(String result) {
                LogHelper.i(TAG, String.format("openLoginAuth:%s", result));
                if (null == result) {
                    callTokenResultListener("未知错误");
                    return;
                }
                JSONObject json_login;
                String result_type = "";
                // The switch-account code is checked before data is read, because that result ends
                // the flow without any codes.
                try {
                    json_login = new JSONObject(result);
                    result_type = json_login.optString(JsonLogin.RESULT);
                    if (RESULT_LOGIN_SWITCH_ACCOUNT.equals(result_type)) {//用户点击 需切换到其他登录方式登录
                        callTokenResultListener("其他方式登录");
                        return;
                    }
                } catch (JSONException e) {
                    callTokenResultListener("json 格式错误");
                    return;
                }
                // If data is absent, the SDK result code itself becomes the error message handed
                // to the listener.
                try {
                    JSONObject json_data = json_login.getJSONObject(JsonLogin.DATA);
                    // Both codes replace any earlier values, so getRequestBodyMap sends the
                    // login's accessCode instead of the pre-login one.
                    authCode = json_data.optString(JsonLogin.AUTH_CODE);
                    accessCode = json_data.optString(JsonLogin.ACCESS_CODE);
                } catch (JSONException e) {
                    callTokenResultListener(result_type);
                    return;
                }
                // A null message signals a successful login to the base class.
                callTokenResultListener(null);
            }
        });
    }

    public void closeAuthActivity() {
        // Asks the SDK to finish its authorization page.
        CtAuth.getInstance().finishAuthActivity();
    }

    private AuthPageConfig getAuthPageConfig() {
        // Binds the SDK's own layouts and view ids for the auth page, the privacy dialog and the
        // web view.
        AuthPageConfig.Builder authPageConfigBuilder = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity_dynamic)
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_goback, R.id.ct_account_desensphone, R.id.ct_account_brand_view, R.id.ct_account_login_btn, R.id.ct_account_login_loading, R.id.ct_account_login_text, R.id.ct_account_other_login_way, R.id.ct_auth_privacy_checkbox, R.id.ct_auth_privacy_text_dynamic
                )
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic)
                .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy_dynamic, R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview);
        if(null!=authManagerConfig.getUiConfig()){
            final List<UIConfig.CustomViewCtccWrapper> customViewCtccWrapperList =authManagerConfig.getUiConfig().getCustomViewCtccWrapperList();
            // Only the first three entries are wired; any further entries are ignored. Each
            // listener looks up its entry at click time and skips a null customOnClickListener.
            if(customViewCtccWrapperList !=null&& customViewCtccWrapperList.size()!=0) {
                final int size = customViewCtccWrapperList.size();
                authPageConfigBuilder.setExtendView1(customViewCtccWrapperList.get(0).viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(customViewCtccWrapperList.get(0).customOnClickListener!=null) {
                            customViewCtccWrapperList.get(0).customOnClickListener.onClick();
                        }
                    }
                });
                if (size >= 2) {
                    authPageConfigBuilder.setExtendView2(customViewCtccWrapperList.get(1).viewId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customViewCtccWrapperList.get(1).customOnClickListener != null) {
                                customViewCtccWrapperList.get(1).customOnClickListener.onClick();
                            }
                        }
                    });
                }
                if (size >= 3) {
                    authPageConfigBuilder.setExtendView3(customViewCtccWrapperList.get(2).viewId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customViewCtccWrapperList.get(2).customOnClickListener != null) {
                                customViewCtccWrapperList.get(2).customOnClickListener.onClick();
                            }
                        }
                    });
                }
            }
        }
        return authPageConfigBuilder.build();
    }

    private AuthViewConfig getAuthViewDynamicConfig(Context mContext) {
        UIConfig uiConfig = authManagerConfig.getUiConfig();
        // Without a UIConfig no view config is built and null is returned.
        if (uiConfig == null) return null;
        final String customClauseUrl = getClauseUrl(uiConfig);
        String customClauseName = getClauseContent(uiConfig);
        String clauseStart = getClauseStart(uiConfig);
        String clauseAuxiliary = getClauseAuxiliary(uiConfig);
        String clauseName = getClauseName(uiConfig);
        // The sentence is start, name, auxiliary, custom name and end. With the defaults the start
        // has 5 characters and the name 11, so the account link below spans 5 to 16.
        String clause = String.format("%s%s%s%s%s", clauseStart, clauseName, clauseAuxiliary,
                customClauseName == null ? "" : customClauseName,
                getClauseEnd(uiConfig));

        // Added to each vertical offset before dip conversion, so a login button offset of 100
        // becomes 145 dip.
        int titleBarHeight = 45;
        // The checkbox state is 0 when privacy is pre-checked and -1 otherwise. The dialog uses
        // fixed colours and a text size of 16 rather than UIConfig values.
        AuthViewConfig.Builder authViewConfigBuilder = new AuthViewConfig.Builder()
                .setNavParentView(R.id.ct_account_nav_layout, uiConfig.getNavColor())
                .setNavTitleView(R.id.ct_account_nav_title, TextUtils.isEmpty(uiConfig.getNavText()) ? " " : uiConfig.getNavText(), uiConfig.getNavTextColor(), uiConfig.getNavTextSize())
                .setNavGoBackView(R.id.ct_account_nav_goback, Utils.getResourceId(this.authManagerConfig.getContext(), uiConfig.getNavReturnDrawable()))
                .setLogoView(R.id.ct_account_app_logo, Utils.getResourceId(this.authManagerConfig.getContext(), uiConfig.getLogoDrawable()), Utils.dip2px(mContext, uiConfig.getLogoWidth()), Utils.dip2px(mContext, uiConfig.getLogoHeight()), uiConfig.isLogoHidden(), Utils.dip2px(mContext, uiConfig.getLogoOffSet()))
                .setLoginParentView(R.id.ct_account_login_btn, 0, Utils.getResourceId(this.authManagerConfig.getContext(), uiConfig.getLoginBtnImageDrawable()), Utils.dip2px(this.authManagerConfig.getContext(), uiConfig.getLoginBtnSize()[0]), Utils.dip2px(this.authManagerConfig.getContext(), uiConfig.getLoginBtnSize()[1]), Utils.dip2px(mContext, titleBarHeight + uiConfig.getLoginBtnOffSetY()))
                .setLoginBtnView(R.id.ct_account_login_text, uiConfig.getLoginBtnText(), uiConfig.getLoginBtnTextColor(), uiConfig.getLoginBtnTextSize())
                .setDesinNumberView(R.id.ct_account_desensphone, uiConfig.getNumberColor(), uiConfig.getNumberSize(), Utils.dip2px(mContext, titleBarHeight + uiConfig.getNumberFieldOffSetY()))
                .setBrandView(R.id.ct_account_brand_view, Utils.dip2px(mContext, titleBarHeight + uiConfig.getSloganOffSetY()))
                .setOtherLoginView(R.id.ct_account_other_login_way, Utils.dip2px(mContext, titleBarHeight + uiConfig.getSwitchTextOffY()), uiConfig.getSwitchText(), uiConfig.getSwitchTextColor(), uiConfig.getSwitchTextSize(), uiConfig.isSwitchAccHidden())
                .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox, uiConfig.getPrivacyCheckDrawable(), uiConfig.isPrivacyChecked() ? 0 : -1)
                .setPrivacyParentView(R.id.ct_auth_privacy_layout, Utils.dip2px(mContext, uiConfig.getPrivacyOffYBottom()))
                .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic, clause, uiConfig.getPrivacyTextColor(), uiConfig.getPrivacyTextSize())
                .setCtAccountPrivacyProtocolLink(clauseStart.length(), clauseStart.length() + clauseName.length(), uiConfig.getCustomClauseColor())
                .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0xFF0090FF, 16)
                .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic, clause, 0xD9000000, 16)
                .setDialogCtAccountPrivacyProtocolLink(clauseStart.length(), clauseStart.length() + clauseName.length(), 0xff0090ff);
        // The custom link starts after the start, the name and the auxiliary word. With the
        // defaults that is 5 + 11 + 1 = 17, and a four-character custom name ends at 21.
        if (!TextUtils.isEmpty(customClauseName)) {
            int customClauseStart = clauseStart.length() + clauseName.length() + clauseAuxiliary.length();
            int customClauseEnd = customClauseStart + customClauseName.length();
            authViewConfigBuilder
                    .setCustomPrivacyProtocolLink(customClauseStart, customClauseEnd, uiConfig.getCustomClauseColor(), customClauseUrl, customClauseName)
                    .setDialogCustomPrivacyProtocolLink(customClauseStart, customClauseEnd, 0xff0090ff, getClauseUrl(uiConfig), getClauseContent(uiConfig));
        }
        return authViewConfigBuilder.build();
    }

    /**
     * 天翼链接地址
     */
    private String getClauseUrl(UIConfig uiConfig) {
        // A non-empty CTCC-specific URL wins over the shared clause URL.
        if (!TextUtils.isEmpty(uiConfig.getCtccClauseUrl())) {
            return uiConfig.getCtccClauseUrl();
        }
        return uiConfig.getClauseUrl();
    }


    /**
     * 天翼协议名称
     */
    private String getClauseContent(UIConfig uiConfig) {
        // A non-empty CTCC-specific name wins over the shared clause content.
        if (!TextUtils.isEmpty(uiConfig.getCtccClauseContent())) {
            return uiConfig.getCtccClauseContent();
        }
        return uiConfig.getClauseContent();
    }

    private String getClauseName(UIConfig uiConfig) {
        // An empty or null default content falls back to CTCC_CLAUSE.
        return TextUtils.isEmpty(uiConfig.getClauseDefaultContent()) ? CTCC_CLAUSE : uiConfig.getClauseDefaultContent();
    }

    private String getClauseStart(UIConfig uiConfig) {
        String[] privacyWords = uiConfig.getAuxiliaryPrivacyWords();
        // The first auxiliary word opens the sentence, with a default when the array is null or
        // empty.
        return privacyWords == null || privacyWords.length == 0 ? "登录即同意" : privacyWords[0];
    }

    private String getClauseEnd(UIConfig uiConfig) {
        String[] privacyWords = uiConfig.getAuxiliaryPrivacyWords();
        // The last word is used only when there are two or more words, so a one-word array
        // supplies the start and leaves the default end.
        return privacyWords == null || privacyWords.length <= 1 ? "并使用本机号码登录" : privacyWords[privacyWords.length - 1];
    }

    private String getClauseAuxiliary(UIConfig uiConfig) {
        // With neither clause content set, no custom name follows, so no connecting word is added.
        // Only null counts here, not an empty string.
        if (uiConfig.getClauseContent() == null && uiConfig.getCtccClauseContent() == null) {
            return "";
        }
        String[] privacyWords = uiConfig.getAuxiliaryPrivacyWords();
        // The middle word needs at least three entries. Three words give start [0], auxiliary [1]
        // and end [2], while two words get the default auxiliary.
        return privacyWords == null || privacyWords.length <= 2 ? "和" : privacyWords[1];
    }

    @Override
    public void onClick(View v) {
        // Either back button finishes the SDK authorization page; clicks on other views do
        // nothing.
        if (v.getId() == R.id.ct_account_nav_goback || v.getId() == R.id.ct_account_webview_goback) {
            CtAuth.getInstance().finishAuthActivity();
        }
    }


}
