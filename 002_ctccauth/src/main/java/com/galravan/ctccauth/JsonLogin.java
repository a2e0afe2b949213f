package com.galravan.ctccauth;

/**
 * Gson model of the auth page result: its msg, and the codes in data when the login succeeded.
 */
public class JsonLogin {
    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessCode;
        private String authCode;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAuthCode() {
            return authCode;
        }
    }
}
