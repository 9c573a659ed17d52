package com.cyvirex.blink.myaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.activities.AccountActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test steps shared by the My account tests: the way in from the drawer, pages, dialogs, backend checks. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** From the app's start (already signed in): drawer "My Account" → AccountActivity on its menu page. */
    static AccountActivity openAccount() {
        Activity home = AppHost.launch();
        // Drawer item 2 is the My Account entry. The following second of looper time lets the
        // drawer act before the started activity is taken.
        AppHost.drawer(home, 2);
        AppHost.idleFor(1000);
        return (AccountActivity) AppHost.followStarted();
    }

    /** The user leaves My account before an answer comes: the activity finishes and is destroyed, its pages detached. */
    static void leave(AccountActivity account) {
        // finish() only marks the activity. Pause, stop and destroy are then driven by hand in
        // that order, so late answers meet a destroyed activity.
        account.finish();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(account);
        instrumentation.callActivityOnStop(account);
        instrumentation.callActivityOnDestroy(account);
    }

    /** Taps a menu entry of AccountFragment and returns the page it opens, once resumed. */
    static <T extends Fragment> T open(AccountActivity account, int menuButton, Class<T> type) {
        account.findViewById(menuButton).performClick();
        return page(account, type);
    }

    static <T extends Fragment> T page(AccountActivity account, Class<T> type) {
        // A page counts only once it is resumed and has a view. Before that, requireView in
        // callers would throw.
        AppHost.waitFor(() -> {
            AppHost.idleFor(50);
            T page = find(account, type);
            return page != null && page.isResumed() && page.getView() != null;
        });
        // The fragment is looked up again because the wait's condition can only return a boolean.
        return find(account, type);
    }

    private static <T extends Fragment> T find(AccountActivity account, Class<T> type) {
        // The first fragment of the type wins, and null is returned if there is none.
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lets a second of answers arrive, as a user would before touching a page that is still loading. */
    static void settle() {
        AppHost.settle();
    }

    static void waitForAdapter(Spinner spinner) {
        AppHost.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
    }

    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            String shown = String.valueOf(spinner.getAdapter().getItem(i));
            // An entry also matches when a parenthesised suffix follows the item, as "Ontario
            // (ON)" does for "Ontario".
            if (shown.equals(item) || shown.startsWith(item + " (")) {
                return i;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    static void select(Spinner spinner, String item) {
        spinner.setSelection(indexOf(spinner, item));
        // Spinner selection callbacks are posted, so looper time lets them run.
        AppHost.idleFor(100);
    }

    /** Waits for a showing dialog with this message, and returns it. */
    static AlertDialog dialogSaying(String message) {
        try {
            // On timeout the error is rethrown with the latest dialog's text, to show what
            // appeared instead.
            AppHost.waitFor(() -> message.equals(messageOf(showing())));
        } catch (AssertionError e) {
            throw new AssertionError("expected a dialog saying \"" + message + "\", latest says \"" + messageOf(showing()) + "\"");
        }
        return (AlertDialog) showing();
    }

    static AlertDialog dialogSaying(int stringId) {
        return dialogSaying(RuntimeEnvironment.getApplication().getString(stringId));
    }

    static Dialog showing() {
        // Only the latest dialog is looked at. An earlier dialog still showing beneath it is not
        // seen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String messageOf(Dialog d) {
        return AppHost.messageOf(d);
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppHost.idleFor(100);
    }

    static void ok(AlertDialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The EditTexts a dialog holds in its own view, in order. */
    static java.util.List<EditText> fields(Dialog dialog) {
        java.util.List<EditText> found = new java.util.ArrayList<>();
        // Starting from the decor view covers the whole window, and the search goes depth-first in
        // child order.
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, java.util.List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static String session() {
        return PreferenceUtils.getSessionId(RuntimeEnvironment.getApplication());
    }

    /** The account as the backend holds it now. */
    static JsonObject backendProfile() {
        // Reads the backend directly rather than through the app's screens, so asserts see what
        // was actually saved.
        return JsonParser.parseString(AppHost.call("GET", "/users/getProfile?sessionId=" + session() + "&version=2.3", null))
                .getAsJsonObject();
    }

    /** Setup: a card on the account through the stand-in's card-session call (billing must be accepted). */
    static void cardOnFile(String brand, String lastFour) {
        // Brand and last four ride in the session id. BillingTest expects them back as, for
        // example, "Visa **** 1111".
        AppHost.call("POST", "/users/setCreditCard?sessionId=" + session() + "&version=2.4",
                "{\"nameOnCard\":\"Test Driver\",\"paymentSessionId\":\"https://pay.example/sessions/card-" + brand + "-" + lastFour
                        + "-1230-setup\"}");
    }
}
