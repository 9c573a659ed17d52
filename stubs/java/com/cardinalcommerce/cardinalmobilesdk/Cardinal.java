/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it). A payment service, so it
 * answers unpaid: init reports onValidated with FAILURE, and cca_continue FAILURE, unless
 * CardinalStandIn.setAccepted(true) was called; then init completes setup with a new consumer session id and
 * a challenge validates with SUCCESS. An empty JWT, or init before configure, gives ERROR. Callbacks arrive on
 * the main thread.
 */
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;

import java.util.UUID;

public final class Cardinal {
    private static final int ERROR_NOT_CONFIGURED = 1001;
    private static final int ERROR_DECLINED = 1002;
    private static Cardinal instance;

    private CardinalConfigurationParameters parameters;

    private Cardinal() {
    }

    public static synchronized Cardinal getInstance() {
        if (instance == null) instance = new Cardinal();
        return instance;
    }

    public void configure(Context context, CardinalConfigurationParameters parameters) {
        this.parameters = parameters;
    }

    public void init(String serverJwt, CardinalInitService service) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (parameters == null || serverJwt == null || serverJwt.isEmpty()) {
                service.onValidated(new ValidateResponse(CardinalActionCode.ERROR, ERROR_NOT_CONFIGURED), null);
            } else if (!CardinalStandIn.isAccepted()) {
                service.onValidated(new ValidateResponse(CardinalActionCode.FAILURE, ERROR_DECLINED), null);
            } else {
                // The consumer session id is a random UUID made here; the real SDK gets it from
                // Cardinal's servers during setup.
                service.onSetupCompleted(UUID.randomUUID().toString());
            }
        });
    }

    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidateReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (CardinalStandIn.isAccepted() && transactionId != null && payload != null) {
                receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.SUCCESS, 0), payload);
            } else {
                receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.FAILURE, ERROR_DECLINED), null);
            }
        });
    }
}
