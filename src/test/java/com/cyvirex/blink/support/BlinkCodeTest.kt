/*
 * Robolectric tests of getting a code from the drawer item at index 3: a member gets a six-digit
 * code in one click, while a guest pays through a billing screen. billing opens the guest screen,
 * continues to the billing activity, waits for the state spinner and fills every field with valid
 * data. Each guest test therefore starts from a complete form and changes only what it needs. One
 * test switches payment acceptance on, both on the backend and through AccessCheckoutStandIn.
 */
package com.cyvirex.blink.support

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.views.activities.GuestBlinkCodeActivity
import com.cyvirex.blink.views.activities.GuestBlinkCodeBillingActivity
import com.cyvirex.blink.views.activities.IntroActivity
import com.cyvirex.blink.views.activities.MemberBlinkCodeActivity
import com.cyvirex.blink.views.fragments.IntroFragment
import com.cyvirex.blink.views.fragments.SignInFragment
import com.worldpay.access.checkout.client.session.AccessCheckoutStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlinkCodeTest {
    /**
     * Runs after each test, failing ones included, so payments switched on by one test do not
     * carry into the next.
     */
    @After
    fun unpaid() {
        AppHost.backend().setPaymentsAccepted(false)
        AccessCheckoutStandIn.setAccepted(false)
    }

    @Test
    fun memberGetsCodeFromTheDrawer() {
        AppHost.signedInMember("secret123")
        val screen = drawer(AppHost.launch(), 3) as MemberBlinkCodeActivity
        screen.findViewById<android.view.View>(R.id.getCodeButton).performClick()
        val dialog = dialog { it.title() == app.getString(R.string.blink_code_success_dialog_title) }
        // matches needs the whole message to fit the pattern, so the code is exactly six digits
        // and nothing else.
        assertTrue(dialog.message()!!.matches(Regex("\\d{6}")))
    }

    private fun billing(): Pair<GuestBlinkCodeActivity, GuestBlinkCodeBillingActivity> {
        val guest = drawer(guestHome(), 3) as GuestBlinkCodeActivity
        guest.findViewById<android.view.View>(R.id.continueButton).performClick()
        val billing = AppHost.followStarted() as GuestBlinkCodeBillingActivity
        AppHost.waitFor { billing.findViewById<Spinner>(R.id.stateSpinner).adapter != null }
        AppHost.idleFor(10)
        fill(billing, R.id.emailText to "guest@example.com", R.id.nameOnCardEditText to "Guest Driver",
            R.id.streetAddressEditText to "1 Ocean Drive", R.id.cityEditText to "Miami", R.id.postalCodeEditText to "33139",
            R.id.cardNumberEditText to "4111 1111 1111 1111", R.id.cvvEditText to "123")
        return guest to billing
    }

    /**
     * Sets each id's EditText to its text in order; a later call overrides earlier values, which
     * the bad-field test relies on.
     */
    private fun fill(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, value) -> activity.findViewById<EditText>(id).setText(value) }

    @Test
    fun guestPaysByCardAndGetsCodeThenCanSignIn() {
        val email = AppHost.signedInMember("secret123")
        // The member is created first so its email can sign in later; the global logout makes the
        // payment flow run as a guest.
        BlinkApplication.instance!!.performGlobalLogout()
        AppHost.backend().setPaymentsAccepted(true)
        AccessCheckoutStandIn.setAccepted(true)
        val (guest, billing) = billing()
        billing.findViewById<android.view.View>(R.id.nextButton).performClick()
        AppHost.waitFor { billing.isFinishing }
        // Robolectric does not deliver activity results by itself, so the billing result is handed
        // to the guest screen with receiveResult, which then shows the code dialog.
        val result = shadowOf(billing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(guest).receiveResult(billing.intent, result.resultCode, result.resultIntent)
        val dialog = dialog { it.title() == app.getString(R.string.blink_code_success_dialog_title) }
        assertTrue(dialog.message()!!.matches(Regex("\\d{6}")))
        dialog.dismiss()
        guest.findViewById<android.view.View>(R.id.signInButton).performClick()
        val intro = AppHost.followStarted() as IntroActivity
        intro.shown<IntroFragment>().requireView().findViewById<android.view.View>(R.id.introSignInButton).performClick()
        val signIn = intro.shown<SignInFragment>().requireView()
        signIn.findViewById<EditText>(R.id.emailEditText).setText(email)
        signIn.findViewById<EditText>(R.id.passwordEditText).setText("secret123")
        signIn.findViewById<android.view.View>(R.id.signInButton).performClick()
        AppHost.waitFor { intro.isFinishing }
        // The sign-in result is forwarded the same way, after which the guest screen starts the
        // member code screen and finishes.
        shadowOf(guest).receiveResult(intro.intent, shadowOf(intro).resultCode, null)
        assertTrue(AppHost.followStarted() is MemberBlinkCodeActivity)
        assertTrue(guest.isFinishing)
    }

    @Test
    fun unpaidCardGetsNoCode() {
        val (_, billing) = billing()
        billing.findViewById<android.view.View>(R.id.nextButton).performClick()
        // With payments left off, the network_error dialog shows; idleFor gives a late finish time
        // to happen before the screen is checked as still open.
        dialog { it.message() == app.getString(R.string.network_error) }
        AppHost.idleFor(100)
        assertFalse(billing.isFinishing)
    }

    @Test
    fun billingChecksMarkEachBadFieldAndSendNothing() {
        val (_, billing) = billing()
        // Three fields are broken on top of the valid form: an email lacking a domain ending, a
        // card number with its last digit changed, and an empty city. The name on card stays valid
        // and must carry no error.
        fill(billing, R.id.emailText to "guest@example", R.id.cardNumberEditText to "4111 1111 1111 1112", R.id.cityEditText to "")
        billing.findViewById<android.view.View>(R.id.nextButton).performClick()
        dialog { it.message() == app.getString(R.string.incomplete_fields_validation_error_message) }
        val error = { id: Int -> billing.findViewById<EditText>(id).error?.toString() }
        assertEquals(app.getString(R.string.email_validation_error_message), error(R.id.emailText))
        assertEquals(app.getString(R.string.card_number_invalid_error_message), error(R.id.cardNumberEditText))
        assertEquals(app.getString(R.string.city_validation_error_message), error(R.id.cityEditText))
        assertNull(error(R.id.nameOnCardEditText))
        AppHost.idleFor(100)
        assertFalse(billing.isFinishing)
    }
}
