/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): challenge screens the app can render.
 */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalRenderType {
    OTP, SINGLE_SELECT, MULTI_SELECT, OOB, HTML
}
