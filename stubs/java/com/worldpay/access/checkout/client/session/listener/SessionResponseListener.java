/*
 * Stand-in for the Worldpay Access Checkout SDK (no registry serves it): receives the outcome of generateSessions.
 */
package com.worldpay.access.checkout.client.session.listener;

import com.worldpay.access.checkout.client.api.exception.AccessCheckoutException;
import com.worldpay.access.checkout.client.session.model.SessionType;

import java.util.Map;

public interface SessionResponseListener {
    void onSuccess(Map<SessionType, String> sessionResponseMap);

    void onError(AccessCheckoutException error);
}
