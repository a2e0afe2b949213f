package com.galravan.authbase;

import android.content.Context;

/**
 * What an app hands to init: its context and ids, the carrier app id and key, logging, the
 * request timeout in ms, and an optional UIConfig for the auth page.
 */
public class AuthManagerConfig {
    public Context context;
    public String appId;
    public String ctccAppId;
    public String ctccAppKey;
    public boolean logOpen;
    public int timeOut = 5000;
    public UIConfig uiConfig;

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getCtccAppId() {
        return ctccAppId;
    }

    public String getCtccAppKey() {
        return ctccAppKey;
    }

    public boolean isLogOpen() {
        return logOpen;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public UIConfig getUiConfig() {
        return uiConfig;
    }
}
