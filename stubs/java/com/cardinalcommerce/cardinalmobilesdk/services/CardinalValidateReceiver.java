/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): callback of cca_continue().
 */
package com.cardinalcommerce.cardinalmobilesdk.services;

import android.content.Context;

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;

public interface CardinalValidateReceiver {
    void onValidated(Context context, ValidateResponse validateResponse, String serverJwt);
}
