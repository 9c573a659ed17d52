/*
 * Checks the My account balance page: the shown balance, the preset reload amount, the agreement
 * dialog before a reload, a declined payment, and leaving while answers are pending. Payments are
 * accepted on the backend only in tests that set the flag, and unpaid puts it back after each
 * test.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.fragments.AccountManageBalanceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * Without this reset, a later test that never sets the flag, such as the declined-payment one,
     * would find payments accepted.
     */
    @After
    public void unpaid() {
        AppHost.backend().setPaymentsAccepted(false);
    }

    /**
     * The loaded balance reads "$0.00", so waiting for the text to differ from "$0" waits until
     * the backend's value is shown rather than the page's starting text.
     */
    private static View openBalance(AccountActivity account) {
        View page = open(account, R.id.manageAccountBalanceButton, AccountManageBalanceFragment.class).requireView();
        waitForAdapter(page.findViewById(R.id.addMoneySpinner));
        TextView balance = page.findViewById(R.id.accountBalanceTextView);
        AppHost.waitFor(() -> !"$0".equals(balance.getText().toString()));
        settle();
        return page;
    }

    @Test
    public void seeTheBalanceAndAddMoney() {
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        cardOnFile("Visa", "1111");
        // The plan's reloadAmount of 50 is why the spinner preselects "50" on opening.
        AppHost.call("POST", "/users/plan?sessionId=" + session() + "&version=2.3", "{\"reloadAmount\":50}");
        AccountActivity account = openAccount();
        View page = openBalance(account);
        assertEquals("$0.00", ((TextView) page.findViewById(R.id.accountBalanceTextView)).getText().toString());
        assertEquals("50", ((Spinner) page.findViewById(R.id.addMoneySpinner)).getSelectedItem());

        select(page.findViewById(R.id.addMoneySpinner), "25");
        page.findViewById(R.id.reloadButton).performClick();
        // A reload needs two acknowledgements: the agreement first, then the reloaded message,
        // after which the balance has gone from 0 to 25.
        ok(dialogSaying(R.string.account_plan_agree_add_money));

        ok(dialogSaying(R.string.account_balance_reloaded));
        assertTrue(account.isFinishing());
        assertEquals(25.0, backendProfile().get("accountBalance").getAsDouble(), 0.001);
    }

    @Test
    public void reloadWaitsForConfirmationAndShowsADeclinedPayment() {
        AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        View page = openBalance(account);

        page.findViewById(R.id.reloadButton).performClick();
        // The negative button closes the agreement with no further dialog and no charge.
        press(dialogSaying(R.string.account_plan_agree_add_money), DialogInterface.BUTTON_NEGATIVE);
        assertNull(showing());

        page.findViewById(R.id.reloadButton).performClick();
        ok(dialogSaying(R.string.account_plan_agree_add_money));
        // Payments are refused here, so the agreed reload ends in this message, the activity stays
        // open and the balance stays 0.
        dialogSaying("Payment declined");
        assertFalse(account.isFinishing());
        assertEquals(0.0, backendProfile().get("accountBalance").getAsDouble(), 0.001);
    }

    @Test
    public void leavingBeforeTheAnswersComeIsNoCrash() {
        AppHost.signedInMember("secret123");
        AppHost.backend().setPaymentsAccepted(true);
        cardOnFile("Visa", "1111");
        AccountActivity first = openAccount();
        // The first activity is left while its own load is pending, and the second is left while
        // the reload is pending. The wait for a positive balance shows the reload still went
        // through.
        AppHost.whileBackendWaits(() -> {
            open(first, R.id.manageAccountBalanceButton, AccountManageBalanceFragment.class);
            leave(first);
        });
        settle();

        AccountActivity account = openAccount();
        openBalance(account).findViewById(R.id.reloadButton).performClick();
        AlertDialog confirm = dialogSaying(R.string.account_plan_agree_add_money);
        AppHost.whileBackendWaits(() -> {
            ok(confirm);
            leave(account);
        });
        AppHost.waitFor(() -> backendProfile().get("accountBalance").getAsDouble() > 0);
        settle();
    }
}
