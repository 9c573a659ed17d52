/*
 * Stand-in for the Worldpay Access Checkout SDK (no registry serves it): the kinds of session it can issue.
 */
package com.worldpay.access.checkout.client.session.model;

public enum SessionType {
    CARD
}
