/*
 * Stand-in for the Worldpay Access Checkout SDK (no registry serves it). A payment service, so it answers
 * unpaid: generateSessions reports onError unless AccessCheckoutStandIn.setAccepted(true) was called. When
 * accepted, a well-formed card gets a session href under the base URL that names the brand, last four digits
 * and expiry (MMYY) and never the full number. Results arrive on the main thread, and not at all once the
 * lifecycle owner is destroyed.
 */
package com.worldpay.access.checkout.client.session;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.worldpay.access.checkout.client.api.exception.AccessCheckoutException;
import com.worldpay.access.checkout.client.session.listener.SessionResponseListener;
import com.worldpay.access.checkout.client.session.model.CardDetails;
import com.worldpay.access.checkout.client.session.model.SessionType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccessCheckoutClient {
    private final String baseUrl;
    private final String merchantId;
    private final SessionResponseListener listener;
    private final LifecycleOwner lifecycleOwner;

    AccessCheckoutClient(String baseUrl, String merchantId, SessionResponseListener listener, LifecycleOwner lifecycleOwner) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.merchantId = merchantId;
        this.listener = listener;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * This checks the card locally and makes no network call, whereas the real SDK sends the
     * details to Access Worldpay for a session.
     */
    public void generateSessions(CardDetails cardDetails, List<SessionType> sessionTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            String pan = cardDetails.getPan() == null ? "" : cardDetails.getPan().replaceAll("[\\s-]", "");
            String expiry = cardDetails.getExpiryDate() == null ? "" : cardDetails.getExpiryDate();
            String cvc = cardDetails.getCvc() == null ? "" : cardDetails.getCvc();
            if (!AccessCheckoutStandIn.isAccepted()) {
                listener.onError(new AccessCheckoutException("Card session refused for merchant " + merchantId));
            } else if (!luhn(pan) || !expiry.matches("(0[1-9]|1[0-2])\\d\\d") || !cvc.matches("\\d{3,4}")) {
                listener.onError(new AccessCheckoutException("Invalid card details"));
            } else {
                Map<SessionType, String> sessions = new EnumMap<>(SessionType.class);
                for (SessionType type : sessionTypes) {
                    // The href is built here from card data, while real session hrefs come from
                    // the service.
                    sessions.put(type, baseUrl + "sessions/" + type.name().toLowerCase() + "-" + brand(pan) + "-"
                            + pan.substring(pan.length() - 4) + "-" + expiry + "-" + UUID.randomUUID().toString().replace("-", ""));
                }
                listener.onSuccess(sessions);
            }
        });
    }

    private static boolean luhn(String digits) {
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String brand(String pan) {
        if (pan.startsWith("4")) return "Visa";
        if (pan.matches("5[1-5].*|2[2-7].*")) return "Mastercard";
        if (pan.matches("3[47].*")) return "Amex";
        if (pan.startsWith("6")) return "Discover";
        return "Card";
    }
}
