package com.galravan.authbase;

/**
 * Told the result of a pre-login (offerNumber).
 */
public interface IOfferNumberListener {
    void onSuccess();

    void onFailure(String msg);
}
