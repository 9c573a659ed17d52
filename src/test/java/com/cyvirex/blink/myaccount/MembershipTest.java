/*
 * Robolectric tests of the membership plan page, opened from the account screen with
 * manageMembershipPlanButton. The first test checks the loaded balance, plan name and auto-reload
 * state. It then turns auto-reload on, picks an amount and a threshold, and saves. Finally it
 * compares the backend profile and the rebuilt widgets. The second test opens the page inside
 * AppHost.whileBackendWaits and leaves the account activity in the same block; it asserts nothing
 * and passes when settling throws nothing.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.fragments.AccountMembershipPlanFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    @Test
    public void viewAndChangeTheMembershipAutoReload() {
        AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        View page = open(account, R.id.manageMembershipPlanButton, AccountMembershipPlanFragment.class).requireView();
        TextView balance = page.findViewById(R.id.accountBalanceTextView);
        // The condition given to waitFor is a non-empty balance text, so the asserts below read
        // loaded values rather than the bare layout.
        AppHost.waitFor(() -> balance.getText().length() > 0);
        settle();
        assertEquals("$0.00", balance.getText().toString());
        assertEquals("Basic", ((TextView) page.findViewById(R.id.planNameTextView)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.planUpgradeAvailableLayout).getVisibility());
        CompoundButton autoReload = page.findViewById(R.id.membershipPlanAutoReloadSwitch);
        Spinner amount = page.findViewById(R.id.addMoneySpinner);
        Spinner threshold = page.findViewById(R.id.balanceThresholdSpinner);
        assertFalse(autoReload.isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.relativeLayoutAutoReloadThreshold).getVisibility());

        // The threshold row must turn visible as soon as the switch is checked, before any save,
        // because the next assert reads it without waiting.
        autoReload.setChecked(true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.relativeLayoutAutoReloadThreshold).getVisibility());
        select(amount, "25");
        select(threshold, "10");
        // The current adapters are kept so the wait below can tell, by reference, when both
        // spinners have been given new ones after the save.
        SpinnerAdapter amounts = amount.getAdapter();
        SpinnerAdapter thresholds = threshold.getAdapter();
        page.findViewById(R.id.saveButton).performClick();

        AppHost.waitFor(() -> amount.getAdapter() != amounts && threshold.getAdapter() != thresholds);
        AppHost.idleFor(500);
        JsonObject saved = backendProfile();
        assertTrue(saved.get("autoRenew").getAsBoolean());
        assertEquals(25, saved.get("reloadAmount").getAsInt());
        assertEquals(10, saved.get("reloadThreshold").getAsInt());
        assertTrue(autoReload.isChecked());
        // Spinner items are strings, so "25" and "10" here are the text forms of the ints read
        // from the saved profile above.
        assertEquals("25", amount.getSelectedItem());
        assertEquals("10", threshold.getSelectedItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.relativeLayoutAutoReloadThreshold).getVisibility());
    }

    @Test
    public void leavingBeforeThePlanArrivesIsNoCrash() {
        AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        AppHost.whileBackendWaits(() -> {
            open(account, R.id.manageMembershipPlanButton, AccountMembershipPlanFragment.class);
            leave(account);
        });
        settle();
    }
}
