/*
 * Serves as the base for screens that request a code. It wires a progress bar, logs an analytics
 * event on creation, and wraps AccountManager.recieveBlinkCode. The bar shows while the request
 * runs and is hidden before either callback fires. Subclasses must set their content view before
 * calling onCreate, because the bar is looked up in that layout.
 */
package com.cyvirex.blink.views.activities

import android.os.Bundle
import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.interfaces.IProgress
import com.cyvirex.blink.views.interfaces.ViewInteractionType
import com.cyvirex.blink.views.widgets.ProgressBarEx
import com.google.firebase.analytics.FirebaseAnalytics

open class GetCodeParentActivity : BaseAppCompatActivity(), IProgress {

    private lateinit var progressBar: ProgressBarEx
    private lateinit var firebase: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the layout set by the subclass has no view with this id, or if that view is
        // not a ProgressBarEx.
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBarEx

        firebase = FirebaseAnalytics.getInstance(this)
        val params = Bundle()
        PreferenceUtils.isUserLoggedIn(this)
        params.putString("user_role", "")
        firebase.logEvent("blink_code", params)
    }

    /**
     * When no onError is given, a failure hides the bar and shows handleNetworkError's dialog.
     */
    fun getCode(
        billingInfo : CodeBillingInfo = CodeBillingInfo(),
        onSuccess: (code: String) -> Unit,
        onError: (error: VolleyError) -> Unit = {
            showProgress(show = false)
            handleNetworkError(it)
        }
    ) {

        showProgress(show = true)

        AccountManager.recieveBlinkCode(
            billingInfo = billingInfo,
            listener = Response.Listener {
                showProgress(show = false)

                // Only the code string from the response's blinkCode is passed on.
                onSuccess.invoke(it.blinkCode.code)
            },
            errorListener = Response.ErrorListener {
                showProgress(show = false)

                onError.invoke(it)
            }
        )

    }

    fun showProgress(viewInteractionType: ViewInteractionType) {
        progressBar.showProgress()
    }

    fun dismissProgress(forceDismiss: Boolean) {
        progressBar.dismissProgress(forceDismiss)
    }

    /**
     * Routes the IProgress call: true shows the bar as blocking, and false dismisses it, passing
     * forceDismiss through.
     */
    override fun showProgress(show: Boolean, forceDismiss: Boolean) {
        if (show) {
            showProgress(ViewInteractionType.blocking)
        } else {
            dismissProgress(forceDismiss)
        }
    }
}
