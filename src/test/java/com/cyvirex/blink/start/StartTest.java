/*
 * Robolectric tests of app start. The first test launches the app and checks that home is a
 * HomeActivity and that its stored session works in a direct getStates call. It also checks that
 * the drawer has one row per drawer_item_array entry, that a BlinkMapFragment is attached, and
 * that IntroActivity is started next. The second test logs a member's session out on the backend,
 * launches the app and opens the first drawer item. It then confirms the network_error dialog and
 * expects a different, usable session to be stored.
 */
package com.cyvirex.blink.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.activities.IntroActivity;
import com.cyvirex.blink.views.fragments.BlinkMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithDrawerAndMapThenIntroForANewGuest() {
        Activity home = AppHost.launch();

        assertTrue(home instanceof HomeActivity);
        String session = PreferenceUtils.getSessionId(home);
        assertFalse(AppHost.call("GET", "/getStates?sessionId=" + session + "&version=2.0", null).contains("E003"));
        ListView drawer = home.findViewById(R.id.list_left_drawer);
        assertEquals(home.getResources().getStringArray(R.array.drawer_item_array).length, drawer.getAdapter().getCount());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BlinkMapFragment));
        assertTrue(AppHost.followStarted() instanceof IntroActivity);
    }

    @Test
    public void expiredSessionIsDroppedAndANewOneFetched() {
        AppHost.signedInMember("charge2go");
        String expired = PreferenceUtils.getSessionId(RuntimeEnvironment.getApplication());
        // Logging out only on the backend leaves the old id in preferences, so the launch below
        // starts with it.
        AppHost.call("POST", "/auth/logout?sessionId=" + expired + "&version=2.1", "{}");
        Activity home = AppHost.launch();

        AppHost.drawer(home, 0);
        AppHost.waitFor(() -> sessionExpiredDialog(home) != null);
        sessionExpiredDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The condition rejects both an empty id and the expired one, so only a newly stored
        // session ends the wait.
        AppHost.waitFor(() -> !PreferenceUtils.getSessionId(home).isEmpty() && !expired.equals(PreferenceUtils.getSessionId(home)));
        assertFalse(AppHost.call("GET", "/getStates?sessionId=" + PreferenceUtils.getSessionId(home) + "&version=2.0", null).contains("E003"));
    }

    /**
     * Scans the dialogs Robolectric recorded as shown and returns the first one still showing
     * whose message is network_error, or null; the caller polls for this.
     */
    private static AlertDialog sessionExpiredDialog(Activity home) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && home.getString(R.string.network_error).equals(AppHost.messageOf(dialog))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
