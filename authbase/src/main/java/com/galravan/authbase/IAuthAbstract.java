package com.galravan.authbase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of each carrier adapter. It keeps the config and the listener of the latest call, and
 * tells that listener what the adapter reports: a null msg is success, anything else the failure.
 */
public abstract class IAuthAbstract {
    protected AuthManagerConfig authManagerConfig;
    private IOfferNumberListener offerNumberListener;
    private ITokenListener tokenListener;

    public int init(AuthManagerConfig authManagerConfig) {
        this.authManagerConfig = authManagerConfig;
        return 0;
    }

    public void offerNumber(IOfferNumberListener offerNumberListener) {
        this.offerNumberListener = offerNumberListener;
    }

    public void openLoginAuth(ITokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public void openLoginAuth(Context context, ITokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    /**
     * The body the app sends to its server after a successful login.
     */
    public Map<String, String> getRequestBodyMap() {
        return getRequestMap();
    }

    protected Map<String, String> getRequestMap() {
        return new HashMap<>();
    }

    protected void callOffNumberResultListener(String msg) {
        if (msg == null) {
            offerNumberListener.onSuccess();
        } else {
            offerNumberListener.onFailure(msg);
        }
    }

    protected void callTokenResultListener(String msg) {
        if (msg == null) {
            tokenListener.onSuccess(getRequestBodyMap());
        } else {
            tokenListener.onFailure(msg);
        }
    }
}
