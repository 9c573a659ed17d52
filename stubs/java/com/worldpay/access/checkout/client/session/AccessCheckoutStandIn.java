/*
 * Switch of the Worldpay Access Checkout stand-in (not part of that SDK): card sessions are refused
 * (onError) unless a test's own call sets them to be accepted.
 */
package com.worldpay.access.checkout.client.session;

public final class AccessCheckoutStandIn {
    private static volatile boolean accepted;

    private AccessCheckoutStandIn() {
    }

    public static void setAccepted(boolean accept) {
        accepted = accept;
    }

    static boolean isAccepted() {
        return accepted;
    }
}
