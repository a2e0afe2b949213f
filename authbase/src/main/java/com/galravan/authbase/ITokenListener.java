package com.galravan.authbase;

import java.util.Map;

/**
 * Told the result of the auth page. On success it gets the body the app sends to its server.
 */
public interface ITokenListener {
    void onSuccess(Map<String, String> requestBody);

    void onFailure(String msg);
}
