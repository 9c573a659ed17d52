package com.cyvirex.blink.views.activities

import android.os.Bundle
import com.cyvirex.blink.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Opened by the add-card screen once the card has been added: confirms it, and OK returns to the
 * account screen.
 */
class PaymentConfirmationActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.account_update_title))
        builder.setMessage(getString(R.string.account_updated_message))
        // The dialog is not cancelable, so back or an outside tap cannot leave this activity open
        // with no dialog; OK is the only way out.
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> finish() }
        builder.show()
    }
}
