/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): challenge UI kinds.
 */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    BOTH
}
