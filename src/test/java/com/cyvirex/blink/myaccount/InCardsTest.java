/*
 * Checks the My account in-card page: adding a card through a two-field dialog, removing it after
 * a confirmation, refusing incomplete or already-taken cards, and leaving while answers are
 * pending. The fields page and list are set by openInCards and read by add, row and waitForRows.
 * The backend's getAllActive list confirms each change.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.fragments.AccountManageInCardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InCardsTest {
    private RecyclerView list;
    private View page;

    private void openInCards() {
        openInCards(openAccount());
    }

    private void openInCards(AccountActivity account) {
        page = open(account, R.id.manageInCardsButton, AccountManageInCardsFragment.class).requireView();
        list = page.findViewById(R.id.inCardsRecyclerview);
        AppHost.waitFor(() -> list.getAdapter() != null);
    }

    /**
     * The dialog's first EditText takes the name and the second the serial, in the order fields
     * finds them.
     */
    private void add(String name, String number) {
        page.findViewById(R.id.addInCardButton).performClick();
        AlertDialog dialog = dialogSaying(R.string.account_enter_blink_card_info);
        List<EditText> fields = fields(dialog);
        fields.get(0).setText(name);
        fields.get(1).setText(number);
        ok(dialog);
    }

    /**
     * A row's holder does not exist until the RecyclerView has laid it out, so this waits for it
     * and idles 50 ms before returning its view.
     */
    private View row(int position) {
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        AppHost.idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void waitForRows(int rows) {
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void addAndRemoveAnInCard() {
        AppHost.signedInMember("secret123");
        openInCards();
        waitForRows(0);
        // A nanoTime suffix makes the serial differ between runs and tests, so the add is not
        // refused as already associated.
        String serial = "RF" + System.nanoTime();

        add("Garage card", serial);
        ok(dialogSaying(R.string.account_updated_message));
        waitForRows(1);
        assertEquals("Garage card", ((TextView) row(0).findViewById(R.id.paymentInfoTextView)).getText().toString());
        assertTrue(AppHost.texts(row(0)).contains(page.getContext().getString(R.string.account_blink_cards_activated)));

        // Removal asks for confirmation and then reports the update, after which the backend's
        // active list is the empty JSON array.
        row(0).findViewById(R.id.removeButton).performClick();
        ok(dialogSaying(R.string.account_blink_card_confirm_deactivate_message));
        ok(dialogSaying(R.string.account_updated_message));
        waitForRows(0);
        assertEquals("[]", AppHost.call("GET", "/users/incards/getAllActive?sessionId=" + session() + "&version=2.0", null));
    }

    @Test
    public void leavingBeforeTheAnswersComeIsNoCrash() {
        AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        page = open(account, R.id.manageInCardsButton, AccountManageInCardsFragment.class).requireView();
        page.findViewById(R.id.addInCardButton).performClick();
        AlertDialog dialog = dialogSaying(R.string.account_enter_blink_card_info);
        fields(dialog).get(0).setText("Garage card");
        fields(dialog).get(1).setText("RF" + System.nanoTime());
        // Each answer is held while the dialog is acknowledged and the activity destroyed. The
        // waits on getAllActive show the add, and later the removal, still reached the backend.
        AppHost.whileBackendWaits(() -> {
            ok(dialog);
            leave(account);
        });
        String active = "/users/incards/getAllActive?sessionId=" + session() + "&version=2.0";
        AppHost.waitFor(() -> AppHost.call("GET", active, null).contains("Garage card"));
        settle();

        AccountActivity again = openAccount();
        openInCards(again);
        row(0).findViewById(R.id.removeButton).performClick();
        AlertDialog confirm = dialogSaying(R.string.account_blink_card_confirm_deactivate_message);
        AppHost.whileBackendWaits(() -> {
            ok(confirm);
            leave(again);
        });
        AppHost.waitFor(() -> AppHost.call("GET", active, null).equals("[]"));
        settle();
    }

    @Test
    public void addNeedsBothFieldsAndAFreeCard() {
        String serial = "RF" + System.nanoTime();
        AppHost.signedInMember("secret123");
        // The card is created under the first signed-in session. After the second signedInMember
        // the page opens with no rows, so the serial belongs to another account.
        AppHost.call("POST", "/users/incards/create?sessionId=" + session() + "&version=2.1",
                "{\"cardName\":\"Theirs\",\"serialNumber\":\"" + serial + "\"}");
        AppHost.signedInMember("secret123");
        openInCards();
        waitForRows(0);

        // An empty name is refused before the taken serial matters; with a name, the serial itself
        // is refused and no row appears.
        add("", serial);
        ok(dialogSaying(R.string.incomplete_fields_validation_error_message));

        add("Mine", serial);
        ok(dialogSaying(R.string.account_blink_card_error_already_associated));
        waitForRows(0);
    }
}
