/*
 * Stand-in for the Worldpay Access Checkout SDK (no registry serves it): the error its session calls report.
 */
package com.worldpay.access.checkout.client.api.exception;

public class AccessCheckoutException extends RuntimeException {
    public AccessCheckoutException(String message) {
        super(message);
    }
}
