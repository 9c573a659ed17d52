/*
 * Robolectric tests of the change-password page, opened from the account screen. Results are
 * checked against the backend with signsIn, which logs in directly through AppHost.call rather
 * than through the app. The tests cover a successful change and leaving the screen while
 * AppHost.whileBackendWaits holds the request. They also cover two refusals, each of which must
 * leave the old password working.
 */
package com.cyvirex.blink.myaccount;

import static com.cyvirex.blink.myaccount.AccountScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.cyvirex.blink.views.fragments.AccountManagePasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Fetches a new session from getSession, then posts the credentials to auth with it; a reply
     * containing userId counts as success. The JSON body is built by string concatenation, so the
     * email and password must contain no quotes or backslashes.
     */
    private static boolean signsIn(String email, String password) {
        String session = com.google.gson.JsonParser.parseString(AppHost.call("GET", "/getSession?platform=android&version=2.0", null))
                .getAsJsonObject().get("sessionId").getAsString();
        return AppHost.call("POST", "/auth?sessionId=" + session + "&version=2.1",
                "{\"userName\":\"" + email + "\",\"password\":\"" + password + "\"}").contains("userId");
    }

    @Test
    public void changePasswordWithTheCurrentOne() {
        String email = AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        View page = open(account, R.id.changePasswordButton, AccountManagePasswordFragment.class).requireView();

        ((EditText) page.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) page.findViewById(R.id.newPasswordEditText)).setText("fresh4567");
        page.findViewById(R.id.saveButton).performClick();

        ok(dialogSaying(R.string.account_updated_message));
        assertTrue(account.isFinishing());
        // Both checks matter: the new password must sign in, and the old one must no longer do so.
        assertTrue(signsIn(email, "fresh4567"));
        assertFalse(signsIn(email, "secret123"));
    }

    @Test
    public void leavingBeforeTheChangeIsAnsweredIsNoCrash() {
        String email = AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        View page = open(account, R.id.changePasswordButton, AccountManagePasswordFragment.class).requireView();
        ((EditText) page.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) page.findViewById(R.id.newPasswordEditText)).setText("fresh4567");
        AppHost.whileBackendWaits(() -> {
            page.findViewById(R.id.saveButton).performClick();
            leave(account);
        });
        // The condition is the new password signing in, which shows the save reached the backend
        // even though the screen was left first.
        AppHost.waitFor(() -> signsIn(email, "fresh4567"));
        settle();
    }

    @Test
    public void refusesAWrongCurrentPasswordAndAWeakNewOne() {
        String email = AppHost.signedInMember("secret123");
        AccountActivity account = openAccount();
        View page = open(account, R.id.changePasswordButton, AccountManagePasswordFragment.class).requireView();
        EditText current = page.findViewById(R.id.passwordEditText);
        EditText fresh = page.findViewById(R.id.newPasswordEditText);

        current.setText("secret123");
        // A six-character new password is refused: the hint dialog shows, and the same hint
        // becomes the field's error.
        fresh.setText("short1");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.passwordHintLabel));
        assertEquals(account.getString(R.string.passwordHintLabel), fresh.getError());

        // A wrong current password with a valid new one shows invalid_password, keeps the activity
        // open and leaves the old password working.
        current.setText("not-my-password1");
        fresh.setText("fresh4567");
        page.findViewById(R.id.saveButton).performClick();
        ok(dialogSaying(R.string.invalid_password));
        assertFalse(account.isFinishing());
        assertTrue(signsIn(email, "secret123"));
    }
}
