/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): outcome of a validation.
 */
package com.cardinalcommerce.cardinalmobilesdk.models;

public enum CardinalActionCode {
    SUCCESS, FAILURE, ERROR, CANCEL, NOACTION, TIMEOUT
}
