/*
 * Shows a screen with one button that asks the inherited getCode method for a code and shows the
 * outcome in a dialog. On success the returned string becomes the message of a rounded-style
 * dialog. On a Volley error a generic failure message is shown and the error's details are not
 * used. Both dialogs have an OK button whose handler is empty. The toolbar serves as the action
 * bar with an up arrow, and pressing the arrow finishes the activity.
 */
package com.cyvirex.blink.views.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MemberBlinkCodeActivity : GetCodeParentActivity() {

    private lateinit var getCodeButton: MaterialButton
    private lateinit var toolbar: Toolbar
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so its views already exist while the parent
        // class's onCreate runs.
        setContentView(R.layout.activity_blink_code_member)
        super.onCreate(savedInstanceState)
        getCodeButton = findViewById(R.id.getCodeButton)
        toolbar = findViewById(R.id.toolbar)
        setTitle(getString(R.string.blink_code_activity_title))
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Keeps a reference to the activity, because inside the anonymous listener object `this`
        // is the listener, not the activity.
        val parent = this
        getCodeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // getCode reports through exactly one of these callbacks. The success dialog takes
                // its title and button text from the application context, while the error dialog
                // reads its strings from the activity.
                parent.getCode(onSuccess = { code: String ->
                    val builder = MaterialAlertDialogBuilder(parent, R.style.MaterialAlertDialog_Rounded_BlinkCode)
                    builder.setTitle(BlinkApplication.appContext.getString(R.string.blink_code_success_dialog_title))
                    builder.setMessage(code)
                    builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog: DialogInterface, which: Int -> }
                    builder.show()
                }, onError = { error: VolleyError ->
                    val builder = MaterialAlertDialogBuilder(parent)
                    builder.setTitle(getString(R.string.error_title))
                    builder.setMessage(getString(R.string.blink_code_unsuccessful_error))
                    builder.setPositiveButton(getString(R.string.OKLabel)) { dialog: DialogInterface, which: Int -> }
                    builder.show()
                })
            }
        })
    }

    /**
     * The up arrow has the android.R.id.home id; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
