/*
 * Drives the My account addresses page of a signed-in member under Robolectric and checks both the
 * form and the backend. Each test opens the page through AccountScreens, edits EditTexts and
 * Spinners on the fragment's root view and presses save. It then acknowledges the dialog and reads
 * the profile back with backendProfile. The fields account and page are shared by the helpers and
 * tests, and each reopening replaces them.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.fragments.AccountManageAddressesFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
    /**
     * Both are set by reopenAddresses, so a reference taken before a reopening still points at the
     * earlier activity and page.
     */
    private AccountActivity account;
    private View page;

    /**
     * The member from signedInMember starts with billing zip 33139. The first assertion of
     * editBillingAndShippingAddresses and the last of
     * refusesAnAddressWithoutStreetCityOrPostalCode depend on that.
     */
    private void openAddresses() {
        AppHost.signedInMember("secret123");
        reopenAddresses();
    }

    private void reopenAddresses() {
        account = openAccount();
        page = open(account, R.id.manageAddressesButton, AccountManageAddressesFragment.class).requireView();
        // The state spinner's adapter is the readiness signal, and the extra 200 ms idle comes
        // before the tests read prefilled fields such as the postal code.
        waitForAdapter(page.findViewById(R.id.stateSpinner));
        AppHost.idleFor(200);
    }

    private EditText field(int id) {
        return page.findViewById(id);
    }

    @Test
    public void editBillingAndShippingAddresses() {
        openAddresses();
        assertEquals("33139", field(R.id.postalCodeEditText).getText().toString());

        field(R.id.streetAddressEditText).setText("1 Market St");
        field(R.id.postalCodeEditText).setText("94105");
        // Only zip 94105 is typed; the page itself fills the city with San Francisco and selects
        // California, which is why the test waits instead of asserting at once.
        AppHost.waitFor(() -> "San Francisco".equals(field(R.id.cityEditText).getText().toString()));
        AppHost.idleFor(100);
        assertEquals("California", ((Spinner) page.findViewById(R.id.stateSpinner)).getSelectedItem());

        ((CheckBox) page.findViewById(R.id.useBillingAddressCheckBox)).setChecked(false);
        // Unchecking the box shows the shipping block, whose state spinner needs its own adapter
        // wait before select can find Florida.
        assertEquals(View.VISIBLE, page.findViewById(R.id.shippingAddressRelativeLayout).getVisibility());
        waitForAdapter(page.findViewById(R.id.shippingStateSpinner));
        field(R.id.shippingStreetAddressEditText).setText("500 Ocean Dr");
        field(R.id.shippingCityEditText).setText("Miami Beach");
        field(R.id.shippingPostalCodeEditText).setText("33139");
        select(page.findViewById(R.id.shippingStateSpinner), "Florida");
        page.findViewById(R.id.saveButton).performClick();

        ok(dialogSaying(R.string.account_updated_message));
        assertTrue(account.isFinishing());
        JsonObject saved = backendProfile();
        JsonObject billing = saved.getAsJsonObject("billingAddress");
        assertEquals("1 Market St", billing.get("streetFirst").getAsString());
        assertEquals("San Francisco", billing.get("city").getAsString());
        // The spinner shows full names while the backend stores codes: California is saved as CA
        // and the country as US, though no country was chosen.
        assertEquals("CA", billing.get("state").getAsString());
        assertEquals("94105", billing.get("zip").getAsString());
        assertEquals("US", billing.get("country").getAsString());
        JsonObject shipping = saved.getAsJsonObject("shippingAddress");
        assertEquals("500 Ocean Dr", shipping.get("streetFirst").getAsString());
        assertEquals("Miami Beach", shipping.get("city").getAsString());
        assertEquals("FL", shipping.get("state").getAsString());
        assertEquals("33139", shipping.get("zip").getAsString());

        // Reopening proves shipping was saved apart from billing: the box comes back unchecked
        // with Florida selected.
        reopenAddresses();
        assertFalse(((CheckBox) page.findViewById(R.id.useBillingAddressCheckBox)).isChecked());
        assertEquals("Florida", ((Spinner) page.findViewById(R.id.shippingStateSpinner)).getSelectedItem());
        field(R.id.streetAddressEditText).setText("2 Market St");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.account_updated_message));
        // Changing only the billing street leaves the separate shipping address at FL in the US.
        shipping = backendProfile().getAsJsonObject("shippingAddress");
        assertEquals("FL", shipping.get("state").getAsString());
        assertEquals("US", shipping.get("country").getAsString());

        // These edits are made on the page from the last reopening, after its save was
        // acknowledged, and are saved from it again.
        select(page.findViewById(R.id.stateSpinner), "Illinois");
        // The country comes first because select throws "not offered" for an item the spinner
        // lacks, and Ontario is looked up only after Canada is selected.
        select(page.findViewById(R.id.shippingCountrySpinner), "Canada");
        select(page.findViewById(R.id.shippingStateSpinner), "Ontario");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.account_updated_message));
        reopenAddresses();
        assertEquals("Illinois", ((Spinner) page.findViewById(R.id.stateSpinner)).getSelectedItem());
        assertEquals("United States", ((Spinner) page.findViewById(R.id.countrySpinner)).getSelectedItem());
        assertEquals("Ontario", ((Spinner) page.findViewById(R.id.shippingStateSpinner)).getSelectedItem());
        assertEquals("Canada", ((Spinner) page.findViewById(R.id.shippingCountrySpinner)).getSelectedItem());
        // Here CA is Canada's country code, while in the first save the same two letters were
        // California's state.
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.account_updated_message));
        saved = backendProfile();
        assertEquals("IL", saved.getAsJsonObject("billingAddress").get("state").getAsString());
        assertEquals("US", saved.getAsJsonObject("billingAddress").get("country").getAsString());
        assertEquals("ON", saved.getAsJsonObject("shippingAddress").get("state").getAsString());
        assertEquals("CA", saved.getAsJsonObject("shippingAddress").get("country").getAsString());
    }

    /**
     * Zip 00000 gives the page no place to fill in, so the city typed first must survive; the
     * entry and the wait run inside AppHost.withoutCrash.
     */
    @Test
    public void aPostalCodeTheGeocoderCannotPlaceKeepsTheCity() {
        openAddresses();
        field(R.id.cityEditText).setText("Miami Beach");
        AppHost.withoutCrash(() -> {
            field(R.id.postalCodeEditText).setText("00000");
            settle();
        });
        assertEquals("Miami Beach", field(R.id.cityEditText).getText().toString());
    }

    @Test
    public void leavingBeforeTheSaveIsAnsweredIsNoCrash() {
        openAddresses();
        field(R.id.streetAddressEditText).setText("9 Bay St");
        field(R.id.cityEditText).setText("Miami Beach");
        // The save goes out and the activity is destroyed while the backend holds its answer, so
        // that answer reaches a page that is gone.
        AppHost.whileBackendWaits(() -> {
            page.findViewById(R.id.saveButton).performClick();
            leave(account);
        });
        // The backend check shows the save still landed after the user left, and settle lets the
        // late answer arrive.
        AppHost.waitFor(() -> backendProfile().getAsJsonObject("billingAddress").toString().contains("9 Bay St"));
        settle();
    }

    @Test
    public void refusesAnAddressWithoutStreetCityOrPostalCode() {
        openAddresses();
        field(R.id.streetAddressEditText).setText("");
        field(R.id.cityEditText).setText("");
        field(R.id.postalCodeEditText).setText("");
        page.findViewById(R.id.saveButton).performClick();

        // All three emptied fields are refused together: there is one dialog, and each field
        // carries its own error text.
        ok(dialogSaying(R.string.incomplete_fields_validation_error_message));
        assertEquals(account.getString(R.string.address_validation_error_message), field(R.id.streetAddressEditText).getError());
        assertEquals(account.getString(R.string.city_validation_error_message), field(R.id.cityEditText).getError());
        assertEquals(account.getString(R.string.postal_code_validation_error_message), field(R.id.postalCodeEditText).getError());
        // The refused save sent nothing, so the member's starting zip is unchanged.
        assertEquals("33139", backendProfile().getAsJsonObject("billingAddress").get("zip").getAsString());
    }
}
