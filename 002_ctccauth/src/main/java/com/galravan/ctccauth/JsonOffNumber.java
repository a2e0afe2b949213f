package com.galravan.ctccauth;

/**
 * Gson model of the pre-login result: only the access code is read.
 */
public class JsonOffNumber {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessCode;

        public String getAccessCode() {
            return accessCode;
        }
    }
}
