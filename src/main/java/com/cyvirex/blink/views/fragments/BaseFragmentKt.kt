/*
 * Base for fragments that need analytics, a progress indicator and standard error dialogs.
 * onCreate fetches the FirebaseAnalytics instance before the framework's own setup runs, so
 * subclasses that call super.onCreate first can use it afterward. showProgressBar forwards to the
 * host only when the host implements IProgress. handleNetworkError maps a Volley failure to one
 * string resource and shows it in a single-button alert, and handleNoInternetConnection shows the
 * same kind of alert with the connection message. Both dialog methods need the fragment attached,
 * since requireContext throws otherwise.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.cyvirex.blink.R
import com.cyvirex.blink.views.interfaces.IProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

open class BaseFragmentKt : Fragment(){
        var firebaseAnalytics: FirebaseAnalytics? = null
    open override fun onCreate(savedInstanceState: Bundle?) {
        // The elvis throws when the fragment has no context, which happens before onAttach or
        // after onDetach.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context ?: throw NullPointerException())
        super.onCreate(savedInstanceState)

    }

    /**
     * forceDismiss defaults to false and is passed through unchanged; if the host is not an
     * IProgress the call does nothing.
     */
    fun showProgressBar(show: Boolean, forceDismiss: Boolean = false){
        if(context is IProgress){
            (context as IProgress).showProgress(show, forceDismiss)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDetach() {
        super.onDetach()
    }
    fun handleNetworkError(error: VolleyError) {
        var errorMsg = getString(R.string.network_error)
        var isNetworkError = false
        // In Volley NoConnectionError extends NetworkError, so it is tested first to get its own
        // log line; both cases end with the same message below.
        if (error is NoConnectionError) {
            isNetworkError = true
            println("NoConnectionError")
        } else if (error is NetworkError) {
            isNetworkError = true
            println("NetworkError")
        }
        if (isNetworkError) {
            errorMsg = getString(R.string.internet_connection_error)
        } else if (error is NetworkError){
            errorMsg = getString(R.string.internet_connection_error)
        }
         else if (error is ClientError) {
            // a 404 keeps the generic network error message
            if (error.networkResponse.statusCode != 404) {
                // Example: a status of 400 lands here and shows R.string.signin_fields_required.
                errorMsg = getString(R.string.signin_fields_required)
            }
        } else if (error is ServerError) {
            // In Volley ClientError extends ServerError, so the ClientError test above must stay
            // ahead of this one or 4xx responses would land here.
            errorMsg = getString(R.string.network_error)
        } else if (error is AuthFailureError) {
            errorMsg = getString(R.string.invalidCredentials)
        } else if (error is ParseError) {
            errorMsg = getString(R.string.network_error)
        } else if (error is TimeoutError) {
            // TimeoutError is not a NetworkError, so it needs its own branch to get the connection
            // message.
            errorMsg = getString(R.string.internet_connection_error)
        }

        println(error.message)
        // The OK listener is empty because the dialog dismisses itself on any button press.
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(getString(R.string.error_title))
        builder.setMessage(errorMsg)
        builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->
        }
        builder.show()
    }

    fun handleNoInternetConnection(){
        val  errorMsg = getString(R.string.internet_connection_error)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(getString(R.string.error_title))
        builder.setMessage(errorMsg)
        builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->
        }
        builder.show()
    }
}
