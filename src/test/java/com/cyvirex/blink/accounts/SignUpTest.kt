package com.cyvirex.blink.accounts

import android.widget.EditText
import android.widget.Spinner
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.IntroActivity
import com.cyvirex.blink.views.customview.IntlPhoneInput
import com.cyvirex.blink.views.fragments.IntroFragment
import com.cyvirex.blink.views.fragments.SignUpBillingInfoFragment
import com.cyvirex.blink.views.fragments.SignUpFragment
import com.cyvirex.blink.views.fragments.SignUpFragmentMembershipPlan
import com.cyvirex.blink.views.fragments.SignUpInCardFragment
import com.cyvirex.blink.views.fragments.SignUpVerificationCodeFragment
import com.worldpay.access.checkout.client.session.AccessCheckoutStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    /**
     * nanoTime makes the address differ from test to test, so each sign-up uses an email that no
     * earlier test registered.
     */
    private val email = "new" + System.nanoTime() + "@example.com"

    @After
    fun unpaid() {
        // The success test turns these static switches on, and resetting them here keeps the next
        // test in the process unpaid.
        AccessCheckoutStandIn.setAccepted(false)
        AppHost.backend().setPaymentsAccepted(false)
    }

    /** Home → Intro → "Sign up" → the first page, with its countries loaded. */
    private fun firstPage(): Pair<IntroActivity, SignUpFragment> {
        val intro = intro(AppHost.launch())
        intro.page<IntroFragment>().click(R.id.introSignUpButton)
        val page = intro.page<SignUpFragment>()
        // Waits until the country spinner has entries, so that the fields are filled only after
        // the countries have arrived.
        AppHost.waitFor { page.requireView().findViewById<Spinner>(R.id.countrySpinner).count > 0 }
        return intro to page
    }

    private fun SignUpFragment.fill(password: String, postalCode: String) {
        edit(R.id.firstNameEditText, "Ada")
        edit(R.id.lastNameEditText, "Driver")
        edit(R.id.emailEditText, email)
        edit(R.id.passwordEditText, password)
        edit(R.id.postalCodeEditText, postalCode)
        (requireView().findViewById<IntlPhoneInput>(R.id.phoneEditText).getChildAt(1) as EditText).setText("3055550100")
    }

    /** Fills page 1 as a user would, accepts the terms and reaches the code page. */
    private fun codePage(): Pair<IntroActivity, SignUpVerificationCodeFragment> {
        val (intro, page) = firstPage()
        page.fill("secret123", "33139")
        page.click(R.id.nextButton)
        // With valid fields, Next shows the signUpLabel dialog. Confirming it leads to the code
        // page, which is returned together with Intro.
        dialog(text(R.string.signUpLabel)).ok()
        return intro to intro.page()
    }

    @Test
    fun signUpFromIntroCreatesAccountAndSignsIn() {
        val (intro, codePage) = codePage()
        codePage.edit(R.id.verificationCodeEditText, AppHost.backend().verificationCode(email))
        codePage.click(R.id.nextButton)
        intro.page<SignUpFragmentMembershipPlan>().click(R.id.nextButton)

        // Payments are accepted only from this point, after the code and plan pages, for the
        // billing and card steps.
        AccessCheckoutStandIn.setAccepted(true)
        AppHost.backend().setPaymentsAccepted(true)
        val billing = intro.page<SignUpBillingInfoFragment>()
        billing.edit(R.id.nameOnCardEditText, "Ada Driver")
        billing.edit(R.id.cardNumberEditText, "4111111111111111")
        billing.edit(R.id.cvvEditText, "123")
        billing.edit(R.id.streetAddressEditText, "1 Ocean Drive")
        billing.edit(R.id.cityEditText, "Miami Beach")
        billing.edit(R.id.postalCodeEditText, "33139")
        billing.click(R.id.nextButton)

        intro.page<SignUpInCardFragment>().click(R.id.nextButton)
        // Confirming the account-created dialog finishes Intro. The member is then signed in, and
        // the cached profile holds the new email.
        dialog(text(R.string.account_created_message)).ok()

        AppHost.waitFor { intro.isFinishing }
        assertTrue(PreferenceUtils.isUserLoggedIn(app))
        assertEquals(email, BlinkApplication.instance!!.applicationGraph.accountRepository().cachedUserProfile!!.email)
    }

    @Test
    fun wrongVerificationCodeIsRefusedAndANewCodeCanBeSent() {
        val (_, codePage) = codePage()
        val firstCode = AppHost.backend().verificationCode(email)
        // Picks a code that is certainly wrong: 000000, or 111111 when 000000 is the issued code.
        codePage.edit(R.id.verificationCodeEditText, if (firstCode == "000000") "111111" else "000000")
        codePage.click(R.id.nextButton)
        dialog(text(R.string.verificationEmailCodeErrorMessage)).ok()

        codePage.click(R.id.resendButton)
        dialog(text(R.string.verificationEmailCodeSentLabel)).ok()
        // After the resend dialog, the code page is still the resumed page.
        assertTrue(codePage.isResumed)
    }

    @Test
    fun leavingTheCodePageBeforeTheAnswersComeIsNoCrash() {
        val (intro, codePage) = codePage()
        codePage.edit(R.id.verificationCodeEditText, "000000")
        // The verify and resend taps, two back presses and the tap on Intro's sign-in button all
        // happen inside whileBackendWaits.
        AppHost.whileBackendWaits {
            codePage.click(R.id.nextButton)
            codePage.click(R.id.resendButton)
            repeat(2) { intro.onBackPressed(); AppHost.idleFor(500) }
            intro.page<IntroFragment>().click(R.id.introSignInButton)
            AppHost.idleFor(500)
        }
        // By the end the code page is no longer added. settle then runs what is left, and the test
        // passes only if nothing throws.
        assertFalse(codePage.isAdded)
        AppHost.settle()
    }

    @Test
    fun billingPageKeepsATypedPostalCodeWhenTheUserComesBack() {
        val (intro, _) = firstPage()
        // Three onNextPressed calls move past the details, code and plan pages to billing without
        // filling them in.
        repeat(3) { intro.onNextPressed() }
        val billing = intro.page<SignUpBillingInfoFragment>()
        billing.edit(R.id.postalCodeEditText, "94105")
        // Going back to the plan page and then Next again must bring back this same billing
        // fragment, resumed and with its typed postal code.
        intro.onBackPressed()
        AppHost.idleFor(500)
        intro.onNextPressed()
        AppHost.idleFor(500)
        assertTrue(billing.isResumed)
        assertEquals("94105", billing.requireView().findViewById<EditText>(R.id.postalCodeEditText).text.toString())
    }

    @Test
    fun firstPageChecksEachField() {
        val (_, page) = firstPage()
        // An empty form flags each of the five text fields and shows the incomplete-fields dialog.
        page.click(R.id.nextButton)
        dialog(text(R.string.incomplete_fields_validation_error_message)).ok()
        for (field in listOf(R.id.firstNameEditText, R.id.lastNameEditText, R.id.emailEditText, R.id.passwordEditText, R.id.postalCodeEditText)) {
            assertTrue(page.error(field) != null)
        }

        // With password as the password and an empty postal code, the password hint dialog shows
        // and the postal code field gets its own error.
        page.fill("password", "")
        page.click(R.id.nextButton)
        dialog(text(R.string.passwordHintLabel)).ok()
        assertEquals(text(R.string.postal_code_validation_error_message), page.error(R.id.postalCodeEditText))

        page.fill("secret123", "33139")
        // Every other field is valid here, so only the address with no top-level part causes the
        // error.
        page.edit(R.id.emailEditText, "ada@example")
        page.click(R.id.nextButton)
        dialog(text(R.string.incomplete_fields_validation_error_message))
        assertEquals(text(R.string.email_validation_error_message), page.error(R.id.emailEditText))

        // The countries served here (US, CA, GR) all need a postal code; where it is optional the page lets it be empty.
        assertFalse(AddressMixingUtil.isPostalCodeMandatory("IE"))
    }

    @Test
    fun billingPageRefusesAnInvalidCardNumber() {
        val (intro, _) = firstPage()
        repeat(3) { intro.onNextPressed() }
        val billing = intro.page<SignUpBillingInfoFragment>()
        billing.edit(R.id.nameOnCardEditText, "Ada Driver")
        // This number differs from the one the success test pays with only in its last digit. The
        // page marks the card field and stays on billing.
        billing.edit(R.id.cardNumberEditText, "4111111111111112")
        billing.edit(R.id.cvvEditText, "123")
        billing.edit(R.id.streetAddressEditText, "1 Ocean Drive")
        billing.edit(R.id.cityEditText, "Miami Beach")
        billing.edit(R.id.postalCodeEditText, "33139")
        billing.click(R.id.nextButton)
        dialog(text(R.string.incomplete_fields_validation_error_message))
        assertEquals(text(R.string.card_number_invalid_error_message), billing.error(R.id.cardNumberEditText))
        assertTrue(billing.isResumed)
    }
}
