/*
 * Stand-in for the Worldpay Access Checkout SDK (no registry serves it): builds the session client.
 */
package com.worldpay.access.checkout.client.session;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.worldpay.access.checkout.client.session.listener.SessionResponseListener;

/**
 * Unlike the SDK builder, which needs a context and rejects missing settings, build here drops the
 * context and checks nothing.
 */
public final class AccessCheckoutClientBuilder {
    private String baseUrl;
    private String merchantId;
    private Context context;
    private SessionResponseListener listener;
    private LifecycleOwner lifecycleOwner;

    public AccessCheckoutClientBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public AccessCheckoutClientBuilder merchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public AccessCheckoutClientBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public AccessCheckoutClientBuilder sessionResponseListener(SessionResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public AccessCheckoutClientBuilder lifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    public AccessCheckoutClient build() {
        return new AccessCheckoutClient(baseUrl, merchantId, listener, lifecycleOwner);
    }
}
