/*
 * Checks the My account billing pages: the card list with its default marker and remove button,
 * and the new-payment form filled by a card.io scan or typed fields. Cards are put on file through
 * cardOnFile, the list is read by building adapter rows, and the backend's creditCards array
 * confirms each change. Saving a card depends on three acceptance flags: the backend's payments,
 * AccessCheckoutStandIn and CardinalStandIn. Each test sets the flags it needs, and unpaid clears
 * all three afterwards.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.models.UserProfile;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.activities.PaymentConfirmationActivity;
import com.cyvirex.blink.views.fragments.AccountManageBillingFragment;
import com.cyvirex.blink.views.fragments.AccountNewPaymentFragment;
import com.cardinalcommerce.cardinalmobilesdk.CardinalStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.worldpay.access.checkout.client.session.AccessCheckoutStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @After
    public void unpaid() {
        AppHost.backend().setPaymentsAccepted(false);
        AccessCheckoutStandIn.setAccepted(false);
        CardinalStandIn.setAccepted(false);
    }

    /**
     * Each call builds a new row view from the adapter, so a check after an action calls row again
     * instead of holding an earlier view. This is how isDefault inside a waitFor sees the change.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.paymentInfoTextView)).getText().toString();
    }

    private static boolean isDefault(ListView list, int position) {
        return row(list, position).findViewById(R.id.yourDefaultTextView).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits for exactly this many rows: 0 waits for a loaded empty list, and a removal is awaited
     * by asking for one fewer.
     */
    private static ListView cardList(AccountActivity account, int rows) {
        ListView list = page(account, AccountManageBillingFragment.class).requireView().findViewById(R.id.paymentsListView);
        AppHost.waitFor(() -> {
            ListAdapter adapter = list.getAdapter();
            return adapter != null && adapter.getCount() == rows;
        });
        return list;
    }

    private static JsonArray backendCards() {
        return backendProfile().getAsJsonArray("creditCards");
    }

    @Test
    public void listSetDefaultAndRemovePaymentCards() {
        // Payments are accepted only while both cards are put on file and are refused before the
        // page opens. The first card added, the Visa, is the default at row 0.
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        cardOnFile("Visa", "1111");
        cardOnFile("Mastercard", "4444");
        AppHost.backend().setPaymentsAccepted(false);
        AccountActivity account = openAccount();
        account.findViewById(R.id.manageBillingButton).performClick();

        ListView list = cardList(account, 2);
        assertEquals("Visa **** 1111", rowText(list, 0));
        assertTrue(isDefault(list, 0));
        assertFalse(isDefault(list, 1));

        // Making row 1 the default moves the marker: row 1 shows it and row 0 no longer does.
        row(list, 1).findViewById(R.id.setAsDefaultButton).performClick();
        AppHost.waitFor(() -> isDefault(list, 1));
        assertFalse(isDefault(list, 0));

        // Row 0 can be removed only because it is no longer the default. The Mastercard then moves
        // up to row 0 and is the backend's only card.
        row(list, 0).findViewById(R.id.removeButton).performClick();
        cardList(account, 1);
        assertEquals("Mastercard **** 4444", rowText(list, 0));
        JsonArray cards = backendCards();
        assertEquals(1, cards.size());
        assertEquals("4444", cards.get(0).getAsJsonObject().get("cardNo").getAsString());
    }

    @Test
    public void theDefaultCardCannotBeRemoved() {
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        cardOnFile("Visa", "1111");
        AppHost.backend().setPaymentsAccepted(false);
        AccountActivity account = openAccount();
        account.findViewById(R.id.manageBillingButton).performClick();

        ListView list = cardList(account, 1);
        // The only card is the default, so removing it is refused with a dialog and the backend
        // keeps it.
        row(list, 0).findViewById(R.id.removeButton).performClick();
        ok(dialogSaying(R.string.account_payment_cannot_remove_default_message));
        assertEquals(1, backendCards().size());
    }

    /**
     * Needs an account with no cards: it waits for an empty list before tapping add, and for the
     * form's state spinner before the test fills it.
     */
    private static View openNewPayment(AccountActivity account) {
        account.findViewById(R.id.manageBillingButton).performClick();
        cardList(account, 0);
        page(account, AccountManageBillingFragment.class).requireView().findViewById(R.id.addPaymentButton).performClick();
        View page = page(account, AccountNewPaymentFragment.class).requireView();
        waitForAdapter(page.findViewById(R.id.stateSpinner));
        AppHost.idleFor(200);
        return page;
    }

    /**
     * Fills street, city and state, and leaves the postal code as the form has it.
     */
    private static void fillAddress(View page) {
        ((EditText) page.findViewById(R.id.streetAddressEditText)).setText("1 Main St");
        ((EditText) page.findViewById(R.id.cityEditText)).setText("Miami Beach");
        select(page.findViewById(R.id.stateSpinner), "Florida");
    }

    @Test
    public void addAPaymentCardScannedWithCardIo() {
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        AccessCheckoutStandIn.setAccepted(true);
        AccountActivity account = openAccount();
        View page = openNewPayment(account);

        page.findViewById(R.id.scanCardButton).performClick();
        Intent scan = shadowOf(account).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // An expiry three years past the current year keeps the scanned card unexpired whenever
        // the test runs, and month 7 is stored as "07".
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 3;
        // Hands the activity a card.io result as if the scan screen had returned, which fills the
        // number and name fields.
        shadowOf(account).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 7, year, null, null, "Jane Roe")));
        AppHost.idleFor(100);
        assertEquals("4111111111111111", ((EditText) page.findViewById(R.id.cardNumberEditText)).getText().toString());
        assertEquals("Jane Roe", ((EditText) page.findViewById(R.id.nameOnCardEditText)).getText().toString());

        ((EditText) page.findViewById(R.id.cvvEditText)).setText("123");
        fillAddress(page);
        page.findViewById(R.id.saveButton).performClick();

        // Peeking leaves the started intent queued, so followStarted can still start
        // PaymentConfirmationActivity below.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((UserProfile) next.getSerializableExtra("userProfile")).isDefaultPaymentTokenPresent());
        JsonObject card = backendCards().get(0).getAsJsonObject();
        assertEquals("Visa", card.get("paymentTypeName").getAsString());
        // Only the last four digits of 4111111111111111 are kept, with the brand named Visa.
        assertEquals("1111", card.get("cardNo").getAsString());
        assertEquals("07", card.get("expMonth").getAsString());
        assertEquals("Jane Roe", card.get("nameOnCard").getAsString());
        assertEquals("FL", card.getAsJsonObject("billingAddress").get("state").getAsString());
        AppHost.followStarted();
        // The updated message shows once the confirmation activity has started.
        dialogSaying(R.string.account_updated_message);
    }

    @Test
    public void addCardRefusesABadNumberAndAnUnpaidCard() {
        // AccessCheckoutStandIn accepts but the backend's payments stay refused, so valid numbers
        // get as far as a network error.
        AppHost.signedInMember("secret123");
        AccessCheckoutStandIn.setAccepted(true);
        AccountActivity account = openAccount();
        View page = openNewPayment(account);
        EditText number = page.findViewById(R.id.cardNumberEditText);
        ((EditText) page.findViewById(R.id.nameOnCardEditText)).setText("Jane Roe");
        ((EditText) page.findViewById(R.id.cvvEditText)).setText("123");
        fillAddress(page);

        // This number differs in its last digit from the Visa number accepted below and is refused
        // on the device with a field error.
        number.setText("4111111111111112");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.incomplete_fields_validation_error_message));
        assertEquals(account.getString(R.string.card_number_invalid_error_message), number.getError());

        // Each valid number passes the form's check and ends in network_error; no confirmation
        // starts and no card reaches the backend.
        for (String valid : new String[] {"4111111111111111", "36227206271667", "6500000000000002"}) { // Visa, Diners 36, Discover 65
            number.setText(valid);
            page.findViewById(R.id.saveButton).performClick();
            ok(dialogSaying(R.string.network_error));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, backendCards().size());
    }

    @Test
    public void aCardBilledOutsideTheUsIsAddedOnlyOnceItPassesThreeDSecure() {
        // The backend and AccessCheckoutStandIn accept from the start, and only CardinalStandIn is
        // switched on between the two saves.
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        AccessCheckoutStandIn.setAccepted(true);
        View page = openNewPayment(openAccount());
        ((EditText) page.findViewById(R.id.nameOnCardEditText)).setText("Jane Roe");
        ((EditText) page.findViewById(R.id.cardNumberEditText)).setText("4111111111111111");
        ((EditText) page.findViewById(R.id.cvvEditText)).setText("123");
        ((EditText) page.findViewById(R.id.streetAddressEditText)).setText("1 Ermou");
        ((EditText) page.findViewById(R.id.cityEditText)).setText("Athens");
        ((EditText) page.findViewById(R.id.postalCodeEditText)).setText("10563");
        select(page.findViewById(R.id.countrySpinner), "Greece");

        // With a Greek billing address and CardinalStandIn refusing, the save fails with
        // network_error and starts nothing.
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.network_error));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The same filled form is saved again once CardinalStandIn accepts, and this time the
        // confirmation activity starts.
        CardinalStandIn.setAccepted(true);
        page.findViewById(R.id.saveButton).performClick();
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PaymentConfirmationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }
}
