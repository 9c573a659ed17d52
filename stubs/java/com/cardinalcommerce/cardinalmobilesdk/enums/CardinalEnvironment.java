/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): environment the SDK talks to.
 */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    STAGING, PRODUCTION
}
