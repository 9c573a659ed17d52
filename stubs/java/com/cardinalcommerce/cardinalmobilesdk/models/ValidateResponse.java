/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): validation result reported to the app.
 */
package com.cardinalcommerce.cardinalmobilesdk.models;

public class ValidateResponse {
    private final CardinalActionCode actionCode;
    private final int errorNumber;

    public ValidateResponse(CardinalActionCode actionCode, int errorNumber) {
        this.actionCode = actionCode;
        this.errorNumber = errorNumber;
    }

    public CardinalActionCode getActionCode() {
        return actionCode;
    }

    public int getErrorNumber() {
        return errorNumber;
    }
}
