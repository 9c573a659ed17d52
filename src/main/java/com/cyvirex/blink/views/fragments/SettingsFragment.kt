/*
 * Builds the settings screen, which shows the app version, opens locale-specific privacy and terms
 * pages, opens notification settings only for logged-in users, and offers sign-in or a confirmed
 * sign-out. onCreateView stores the login state in currentIsUserLoggedIn. onResume compares that
 * stored value with the current preference and pops the back stack when they differ, so the screen
 * is left after a login or logout made elsewhere. onViewCreated tells HomeActivity's top bar which
 * screen is showing, using TAG.
 */
package com.cyvirex.blink.views.fragments

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.ChromeTabUtil
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.HomeActivity
import com.cyvirex.blink.views.activities.IntroActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

class SettingsFragment : Fragment() {

    companion object {
        /**
         * Used both as the log tag and as the key that onViewCreated passes to the top bar
         * listener.
         */
        @JvmField
        var TAG: String = SettingsFragment::class.java.simpleName
    }

    /**
     * Login state as it was when the view was built; onResume compares against it, and nothing
     * else in this class updates it.
     */
    var currentIsUserLoggedIn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Requires the fragment to be attached to a FragmentActivity, otherwise this cast throws;
        // the sign-in and logout handlers further narrow it to HomeActivity.
        val mContext = context as FragmentActivity
        currentIsUserLoggedIn = PreferenceUtils.isUserLoggedIn(mContext)

        var pInfo: PackageInfo? = null

        try {
            pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            Log.d("VersionCode", "VersionCode: " + pInfo!!.versionCode + "\n")

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val baseUrl = NetworkUtils.getBaseUrl()
        // Adds the suffix "S" when the base URL contains either substring; for example,
        // versionName "3.4" with a matching URL displays "3.4S", otherwise "3.4". The middle
        // format argument is empty, so it adds nothing.
        val versionPostFix = if (baseUrl.contains("stage") || baseUrl.contains("www.evgrid")) "S" else ""

        val version = String.format("%1s%s%s", pInfo!!.versionName, "", versionPostFix)

        val txtExtraInfo = view.findViewById<TextView>(R.id.textViewVersion)
        txtExtraInfo.text = version

        // Privacy Policy
        view.findViewById<TextView>(R.id.textViewPrivacyPolicy).setOnClickListener {
            val currentLocale = Locale.getDefault()
            // Locale is read at click time, and the first matching branch wins, so country and
            // language pairs are checked before the language-only "es" case; for example, es_GR
            // fails the first two branches and lands on the "es" page, while el_CA falls through
            // to the default.
            val privacyUrl = when {
                currentLocale.country.equals("GR", true) && currentLocale.language.equals("el", true) ->
                    "https://evpower-gr.example/politiki-prostasias-prosopikon-dedomenon-kai-aporrhtou/"
                currentLocale.country.equals("GR", true) && currentLocale.language.equals("en", true) ->
                    "https://evpower-gr.example/en/protection-of-personal-data-and-privacy-policy-data-protection-and-privacy-policy/"
                currentLocale.country.equals("US", true) && currentLocale.language.equals("el", true) ->
                    "https://evpower.example/privacy-policies/?locale=el"
                currentLocale.country.equals("CA", true) && currentLocale.language.equals("fr", true) ->
                    "https://evpower.example/privacy-policies/?locale=fr_ca"
                currentLocale.language.equals("es", true) ->
                    "https://evpower.example/privacy-policies/?locale=es"
                else -> "https://www.evpower.example/privacy-policies"
            }
            ChromeTabUtil.openUrl(requireContext(),privacyUrl)
        }

        view.findViewById<TextView>(R.id.textViewTerms).setOnClickListener {
            val currentLocale = Locale.getDefault()
            // Uses the same locale matching order as the privacy link, so the two lists need to
            // change together.
            val termsAndCondUrl = when {
                currentLocale.country.equals("GR", true) && currentLocale.language.equals("el", true) ->
                    "https://evpower-gr.example/oroi-xrisis/"
                currentLocale.country.equals("GR", true) && currentLocale.language.equals("en", true) ->
                    "https://evpower-gr.example/en/terms-of-use/"
                currentLocale.country.equals("US", true) && currentLocale.language.equals("el", true) ->
                    "https://evpower.example/terms-conditions/?locale=el"
                currentLocale.country.equals("CA", true) && currentLocale.language.equals("fr", true) ->
                    "https://evpower.example/terms-conditions/?locale=fr_ca"
                currentLocale.language.equals("es", true) ->
                    "https://evpower.example/terms-conditions/?locale=es"
                else -> "https://www.evpower.example/terms-conditions"
            }
            ChromeTabUtil.openUrl(requireContext(),termsAndCondUrl)
        }

        // Sets the initial label; onResume sets it again each time the screen returns.
        if (PreferenceUtils.isUserLoggedIn(mContext)) {
            view.findViewById<TextView>(R.id.textViewSignIn).text = getString(R.string.sign_out)
        } else {
            view.findViewById<TextView>(R.id.textViewSignIn).text = getString(R.string.sign_in)
        }

        view.findViewById<TextView>(R.id.textViewNotifications).setOnClickListener {
            // Checks login at click time rather than relying on the label shown, so a state change
            // while the screen is open is respected.
            if (PreferenceUtils.isUserLoggedIn(context)) {
                val notificationsFragment = SettingsNotification()
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                // Swaps the notification screen into content_frame under the tag "Notify" and adds
                // the transaction to the back stack, so Back returns to this screen.
                fragmentManager.beginTransaction().replace(R.id.content_frame, notificationsFragment, "Notify").addToBackStack(null).commit()
            } else {
                val dialog = MaterialAlertDialogBuilder(mContext)
                dialog.setTitle(getString(R.string.settings_notifications_guest_dialog_title))
                dialog.setMessage(getString(R.string.settings_notifications_guest_dialog_body))
                // The empty listener only dismisses the dialog.
                dialog.setPositiveButton(getString(R.string.OKLabel)) { dialog, which ->
                }
                dialog.show()
            }
        }

        view.findViewById<TextView>(R.id.textViewSignIn).setOnClickListener {
                if (!PreferenceUtils.isUserLoggedIn(mContext)) {
                    val homeActivity = mContext as HomeActivity
                    // Builds an explicit intent by class name inside this app's own package
                    // through activityToIntent.
                    val intent = activityToIntent(IntroActivity::class.java.name)
                    startActivity(intent)
                } else {
                    //logout
                    try {
                        val dialog = MaterialAlertDialogBuilder(mContext)
                        dialog.setTitle(getString(R.string.logout_confirm_message_title))
                            dialog.setMessage(getString(R.string.logoutConfirmMessage))

                        dialog.setPositiveButton(getString(R.string.continueLabel)) { dialog, which ->
                            BlinkApplication.instance?.setupRegionDefaults()
                            WebAPIAuth(mContext, mContext as HomeActivity).executeLogOut(true)
                        }

                        dialog.setNegativeButton(
                            R.string.cancelLabel
                        ) { dialog, which ->
                        }
                        dialog.show()
                    } catch (ex: Exception) {
                        // Any exception while building or showing the dialog is logged at verbose
                        // level and swallowed, so the click does nothing visible.
                        AppUtils.showLog(TAG, ex.message, Log.VERBOSE)
                    }
                }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Reads login through the activity, which may be null if the fragment is detached.
        val userLoggedIn = PreferenceUtils.isUserLoggedIn(activity)

        if (userLoggedIn) {
            view?.findViewById<TextView>(R.id.textViewSignIn)?.text = getString(R.string.sign_out)
        } else {
            view?.findViewById<TextView>(R.id.textViewSignIn)?.text = getString(R.string.sign_in)
        }

        // Login state changed while away from this screen
        if (currentIsUserLoggedIn != userLoggedIn) {
            // Pops the top back stack entry when login changed since onCreateView. For example, if
            // the user signs in through IntroActivity and returns, the stored value is false and
            // the current value is true, so the screen is popped.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Notifies the host's static top bar listener, keyed by this fragment's TAG.
        HomeActivity.iTopBarChanger.onTopBarChange(TAG)
    }

    internal fun activityToIntent(className: String): Intent {
        // Uses the ACTION_VIEW action and an explicit class name; the package comes from the
        // hosting activity.
        return Intent(Intent.ACTION_VIEW).setClassName(activity?.packageName, className)
    }
}
