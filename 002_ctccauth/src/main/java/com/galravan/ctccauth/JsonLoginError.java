package com.galravan.ctccauth;

/**
 * Gson model of an auth page result that does not fit JsonLogin: only its msg is read.
 */
public class JsonLoginError {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
