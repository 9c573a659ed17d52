/*
 * Shows error dialogs for subclasses. handleNetworkError turns a Volley failure into a localized
 * message and displays it in a Material alert with a single OK button. handleNoInternetConnection
 * shows the connection-error message directly. Both build the dialog on the activity itself, so
 * they need a live activity that can still show windows.
 */
package com.cyvirex.blink.views.activities

import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.cyvirex.blink.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class BaseAppCompatActivity: AppCompatActivity() {

    fun handleNetworkError(error: VolleyError) {
        // Starts from the generic network message, which error types not matched below and 404
        // client errors keep.
        var message: String = getString(R.string.network_error)

        // Logs only the connection-related types to standard output; the message is chosen in the
        // next block.
        when (error) {
            is NoConnectionError -> {
                println("NoConnectionError")
            }
            is NetworkError -> {
                println("NetworkError")
            }
        }

        // In Volley NoConnectionError is a subclass of NetworkError, so it is tested first; both
        // of them, like TimeoutError, show the connection message.
        when (error) {
            is NoConnectionError -> {
                message = getString(R.string.internet_connection_error)
            }
            is NetworkError -> {
                message = getString(R.string.internet_connection_error)
            }
            is ClientError -> {
                // A 404 keeps the generic network error message
                if (error.networkResponse.statusCode != 404) {
                    // Any other client status, such as 400, shows the sign-in-fields-required
                    // string.
                    message = getString(R.string.signin_fields_required)
                }
            }
            is ServerError -> {
                message = getString(R.string.network_error)
            }
            is AuthFailureError -> {
                message = getString(R.string.invalidCredentials)
            }
            is ParseError -> {
                message = getString(R.string.network_error)
            }
            is TimeoutError -> {
                message = getString(R.string.internet_connection_error)
            }
        }

        println(error.message)

        // The OK handler is empty, so the button only closes the dialog.
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        // set title and message of alert dialog
        dialogBuilder.setTitle(getString(R.string.error_title))
        dialogBuilder.setMessage(message)
            // positive button text and action
            .setPositiveButton(getString(R.string.OKLabel)) { _, _ ->

            }
        // show alert dialog
        dialogBuilder.show()
    }

    fun handleNoInternetConnection() {
        val message = getString(R.string.internet_connection_error)
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        // set title and message of alert dialog
        dialogBuilder.setTitle(getString(R.string.error_title))
        dialogBuilder.setMessage(message)
            // positive button text and action
            .setPositiveButton(getString(R.string.OKLabel)) { _, _ ->

            }
        // show alert dialog
        dialogBuilder.show()
    }
}
