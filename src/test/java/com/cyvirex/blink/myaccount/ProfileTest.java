/*
 * Robolectric tests of the profile editing page, opened from the account screen. openProfile sets
 * the account and page fields, waits for the language and country spinner adapters and a filled
 * first name, then sets a fixed phone number. Each test therefore calls it before touching field
 * or page. The tests cover saving names, phone, language and country; an email change gated by a
 * mailed code; leaving while saves are held; and refusals of bad fields and of an email that
 * another account uses. Saved values are read back with backendProfile.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.customview.IntlPhoneInput;
import com.cyvirex.blink.views.fragments.AccountManageProfileFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Both fields are reassigned on each openProfile call, as in the leaving test, which opens the
     * page twice.
     */
    private AccountActivity account;
    private android.view.View page;

    private void openProfile() {
        account = openAccount();
        page = open(account, R.id.manageProfileButton, AccountManageProfileFragment.class).requireView();
        // The spinners need adapters before the tests can pick their items by text.
        waitForAdapter(page.findViewById(R.id.languageSpinner));
        waitForAdapter(page.findViewById(R.id.countrySpinner));
        AppHost.waitFor(() -> field(R.id.firstNameEditText).length() > 0);
        AppHost.idleFor(200);
        ((IntlPhoneInput) page.findViewById(R.id.phoneEditText)).setNumber("+13055550123");
    }

    private EditText field(int id) {
        return page.findViewById(id);
    }

    @Test
    public void editProfileSavesNamePhoneLanguageAndCountry() {
        AppHost.signedInMember("secret123");
        openProfile();
        assertEquals("Test", field(R.id.firstNameEditText).getText().toString());

        field(R.id.firstNameEditText).setText("Maria");
        field(R.id.lastNameEditText).setText("Lopez");
        select(page.findViewById(R.id.countrySpinner), "Greece");
        ((IntlPhoneInput) page.findViewById(R.id.phoneEditText)).setNumber("2101234567");
        select(page.findViewById(R.id.languageSpinner), "Spanish");
        page.findViewById(R.id.saveButton).performClick();

        // The dialog is taken before the profile is read and confirmed only afterwards, and
        // confirming it finishes the account activity.
        AlertDialog done = dialogSaying(R.string.account_updated_message);
        JsonObject saved = backendProfile();
        assertEquals("Maria", saved.get("firstName").getAsString());
        assertEquals("Lopez", saved.get("lastName").getAsString());
        assertEquals("+302101234567", saved.get("cellNumber").getAsString());
        assertEquals("es", saved.get("languageCode").getAsString());
        ok(done);
        assertTrue(account.isFinishing());
    }

    @Test
    public void changedEmailNeedsTheMailedCode() {
        String old = AppHost.signedInMember("secret123");
        openProfile();
        // The modulo keeps the suffix to at most nine digits, so the local part is at most 16
        // characters, and the time value makes each run's address new.
        String changed = "renamed" + System.nanoTime() % 1_000_000_000 + "@example.com"; // the app takes 20 characters before the @
        field(R.id.emailEditText).setText(changed);
        page.findViewById(R.id.saveButton).performClick();
        AlertDialog ask = dialogSaying(R.string.verificationEmailCodeSentLabel);
        ok(ask);
        // Confirming with the code field left empty brings up a second dialog with the same title;
        // assertNotSame proves it is a new dialog, and it carries the validation error text.
        AlertDialog notice = dialogSaying(R.string.verificationEmailCodeSentLabel);
        assertNotSame(ask, notice);
        assertTrue(AppHost.texts(notice.getWindow().getDecorView())
                .contains(account.getString(R.string.account_manage_profile_verification_code_validation_error)));
        ok(notice);

        page.findViewById(R.id.saveButton).performClick();
        ask = dialogSaying(R.string.verificationEmailCodeSentLabel);
        fields(ask).get(0).setText("wrong");
        ok(ask);
        ok(dialogSaying(R.string.verificationEmailCodeErrorMessage));
        // A wrong code leaves the backend email unchanged.
        assertEquals(old, backendProfile().get("email").getAsString());

        page.findViewById(R.id.saveButton).performClick();
        ask = dialogSaying(R.string.verificationEmailCodeSentLabel);
        // The code the backend holds for the new address is typed into the dialog's first field,
        // after which the new email is stored.
        fields(ask).get(0).setText(AppHost.backend().verificationCode(changed));
        ok(ask);
        dialogSaying(R.string.account_updated_message);
        assertEquals(changed, backendProfile().get("email").getAsString());
    }

    @Test
    public void leavingBeforeTheAnswersComeIsNoCrash() {
        AppHost.signedInMember("secret123");
        openProfile();
        String changed = "moved" + System.nanoTime() % 1_000_000_000 + "@example.com";
        field(R.id.emailEditText).setText(changed);
        AppHost.whileBackendWaits(() -> {
            page.findViewById(R.id.saveButton).performClick();
            leave(account);
        });
        // Each leave is judged by the backend alone: first a code exists for the new address, then
        // the new first name is stored.
        AppHost.waitFor(() -> AppHost.backend().verificationCode(changed) != null);
        settle();

        openProfile();
        field(R.id.firstNameEditText).setText("Maria");
        AppHost.whileBackendWaits(() -> {
            page.findViewById(R.id.saveButton).performClick();
            leave(account);
        });
        AppHost.waitFor(() -> "Maria".equals(backendProfile().get("firstName").getAsString()));
        settle();
    }

    @Test
    public void refusesIncompleteFieldsAndAnEmailOfAnotherAccount() {
        String other = AppHost.signedInMember("secret123");
        // A second member is signed in after the first, whose email is kept to reuse as a taken
        // address.
        AppHost.signedInMember("secret123");
        openProfile();

        IntlPhoneInput phone = page.findViewById(R.id.phoneEditText);
        field(R.id.firstNameEditText).setText("");
        field(R.id.emailEditText).setText("not-an-email");
        ((EditText) phone.getChildAt(1)).setText("-");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.incomplete_fields_validation_error_message));
        assertEquals(account.getString(R.string.first_name_validation_error_message), field(R.id.firstNameEditText).getError());
        assertEquals(account.getString(R.string.email_validation_error_message), field(R.id.emailEditText).getError());
        assertEquals(account.getString(R.string.phone_validation_error_message), ((EditText) phone.getChildAt(1)).getError());
        // The refused save left the stored first name as it was.
        assertEquals("Test", backendProfile().get("firstName").getAsString());

        field(R.id.firstNameEditText).setText("Test");
        phone.setNumber("+13055550123");
        field(R.id.emailEditText).setText(other);
        page.findViewById(R.id.saveButton).performClick();
        dialogSaying(R.string.account_exists_message);
        assertEquals(account.getString(R.string.account_exists_message), field(R.id.emailEditText).getError());
    }
}
