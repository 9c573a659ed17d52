/*
 * Offers a guest the choice of getting a code by entering billing details or of signing in. Each
 * button starts an activity for a result, and the request code decides what happens when it
 * returns. A guest result shows the returned code in a dialog. A sign-in result replaces this
 * screen with the member code screen.
 */
package com.cyvirex.blink.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * These request codes tell onActivityResult which started activity has returned.
 */
private const val AS_GUEST = 0

private const val SIGN_IN = 1

class GuestBlinkCodeActivity : GetCodeParentActivity() {

    private lateinit var continueButton: MaterialButton
    private lateinit var signInButton: MaterialButton
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate because the parent looks up its progress bar in
        // it.
        setContentView(R.layout.activity_blink_code_guest)
        super.onCreate(savedInstanceState)

        continueButton = findViewById<View>(R.id.continueButton) as MaterialButton
        signInButton = findViewById<View>(R.id.signInButton) as MaterialButton
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        title = getString(R.string.blink_code_activity_title)

        setSupportActionBar(toolbar)

        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }

        continueButton.setOnClickListener {
            val intent = Intent(this, GuestBlinkCodeBillingActivity::class.java)
            startActivityForResult(intent, AS_GUEST)
        }

        signInButton.setOnClickListener {
            val intent = Intent(this, IntroActivity::class.java)
            startActivityForResult(intent, SIGN_IN)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results are ignored, and the screen stays as it was.
        if (resultCode == RESULT_OK){
            when(requestCode) {
                AS_GUEST -> {
                    // Reads the string the returning activity put under the "code" extra; it is
                    // null if no data came back.
                    val code = data?.extras?.getString("code")

                    // AlertDialog
                    val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_Rounded_BlinkCode)
                    builder.setTitle(BlinkApplication.appContext.getString(R.string.blink_code_success_dialog_title))
                    builder.setMessage(code)
                    builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { _, _ ->

                    }
                    builder.show()
                }
                SIGN_IN -> {
                    val intent = Intent(this, MemberBlinkCodeActivity::class.java)
                    startActivity(intent)
                    // Finishing removes the guest screen, so pressing back on the member screen
                    // does not return here.
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            android.R.id.home -> {
                finish()
                // It is called after finish so that these animations replace the default closing
                // transition.
                overridePendingTransition(R.anim.fragment_close_enter, R.anim.slide_left_out)
                return true
            }
        }

        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
