package com.cyvirex.blink.charging;

import static com.cyvirex.blink.map.MapStage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cardinalcommerce.cardinalmobilesdk.CardinalStandIn;
import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.map.MapStage;
import com.cyvirex.blink.models.BlinkCharger;
import com.cyvirex.blink.models.BlinkLocation;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.activities.GuestChargeDetailsActivity;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter;
import com.cyvirex.blink.views.customview.PercentSliderView;
import com.cyvirex.blink.views.fragments.RatesConfirmationFragment;
import com.cyvirex.blink.views.fragments.StatusFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.worldpay.access.checkout.client.session.AccessCheckoutStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Charging: each job from the app's start, against the backend stand-in (its starts and stops change status and history). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ChargingJobsTest {
    /**
     * Passed to MapStage along with the home activity. The Athens test also uses ATHENS as the
     * user's own position.
     */
    private static final LatLng MIAMI = new LatLng(25.78, -80.165);
    private static final LatLng ATHENS = new LatLng(37.9755, 23.7348);

    @After
    public void tearDown() {
        AppHost.backend().setPaymentsAccepted(false);
        AccessCheckoutStandIn.setAccepted(false);
        CardinalStandIn.setAccepted(false);
        // myPoint is static, so clearing it keeps one test's user position out of the next.
        AppUtils.myPoint = null;
    }

    private static HomeActivity start(LatLng user) {
        return MapStage.launch(user);
    }

    /**
     * The id the app has stored, which changes when a member is signed in or a guest session is
     * made.
     */
    private static String session() {
        return PreferenceUtils.getSessionId(RuntimeEnvironment.getApplication());
    }

    /** A charge started at the backend for the stored session, as from another device. */
    private static void chargeAtBackend(long evseId, int port) {
        // Issues a Blink code for the session and passes it to remoteStart with the given EVSE id
        // and port at 100 percent, which gives a charge the app itself never started.
        String code = JsonParser.parseString(AppHost.call("POST", "/users/blinkcode/issueCode?sessionId=" + session() + "&version=2.1", "{}"))
                .getAsJsonObject().getAsJsonObject("blinkCode").get("code").getAsString();
        AppHost.call("POST", "/evse/remoteStart?sessionId=" + session() + "&version=2.1",
                "{\"evseId\":" + evseId + ",\"blinkCode\":\"" + code + "\",\"port\":" + port + ",\"percentage\":100}");
    }

    /**
     * getChargeStatus answers with a JSON array of the session's live charges. The tests read its
     * size and its first entry.
     */
    private static JsonArray charges() {
        return JsonParser.parseString(AppHost.call("GET", "/users/getChargeStatus?sessionId=" + session() + "&version=2.4", null)).getAsJsonArray();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so until() keeps polling. Otherwise it returns every
        // text in the dialog's window joined by newlines, so contains() can match a title, a
        // message or a button.
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", AppHost.texts(dialog.getWindow().getDecorView()));
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an AppCompat or a framework AlertDialog. Each type has its own
        // getButton, so the positive button is clicked through the matching type.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        // A one-slot array lets the lambda hand back its find, since Java lambdas capture only
        // effectively final locals.
        Object[] found = new Object[1];
        until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists. If several match, the last one in
                // the manager's list wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps a charge button in the details sheet and confirms the rates, as the user does before a start. */
    private static void chargeAndConfirmRates(HomeActivity home, View chargeButton) {
        chargeButton.performClick();
        // The rates confirmation has to be continued before any start dialog appears.
        shown(home, RatesConfirmationFragment.class).requireView().findViewById(R.id.continueChargeButton).performClick();
    }

    private static StatusFragment openStatus(HomeActivity home) {
        ListView drawer = home.findViewById(R.id.list_left_drawer);
        // performItemClick with a freshly built row for position 0 acts like a tap on the first
        // drawer item, which shows StatusFragment.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        return shown(home, StatusFragment.class);
    }

    @Test
    public void aMemberStartsARemoteChargeFromLocationDetails() throws Exception {
        AppHost.signedInMember("secret123");
        MapStage stage = new MapStage(start(new LatLng(25.791, -80.140)), MIAMI);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(101);
        chargeAndConfirmRates(stage.home, MapStage.chargerRow(details, "BL2-1001").findViewById(R.id.chargeButton));
        until(() -> dialogText().contains("Charging started"));
        // The start was made through the app, and the backend's first live charge carrying EVSE
        // 1001 shows that the request reached it.
        assertEquals(1001, charges().get(0).getAsJsonObject().get("evseId").getAsLong());
    }

    @Test
    public void aMemberPicksTheDcfcPortAndTargetPercentBeforeTheStart() throws Exception {
        AppHost.signedInMember("secret123");
        MapStage stage = new MapStage(start(new LatLng(25.768, -80.192)), MIAMI);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(102);
        // BDC-1004 lists its ports in layoutMultiPortEVSE. The first port's button leads to a
        // dialog with a port spinner and a percent slider.
        ViewGroup ports = MapStage.chargerRow(details, "BDC-1004").findViewById(R.id.layoutMultiPortEVSE);
        chargeAndConfirmRates(stage.home, ports.getChildAt(0).findViewById(R.id.chargeButton));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.portSpinner) != null);
        Dialog dcfc = ShadowDialog.getLatestDialog();
        ((Spinner) dcfc.findViewById(R.id.portSpinner)).setSelection(1);
        ((PercentSliderView) dcfc.findViewById(R.id.perSlider)).onProgressChanged(null, 10, true);
        // Spinner position 1 and slider progress 10 must reach the backend as port 1 and
        // percentage 10, as asserted below.
        confirm();
        until(() -> dialogText().contains("Charging started"));
        JsonObject charge = charges().get(0).getAsJsonObject();
        assertEquals(Arrays.asList(1004L, 1L, 10L), Arrays.asList(charge.get("evseId").getAsLong(), charge.get("port").getAsLong(),
                charge.get("percentage").getAsLong()));
        // Stops this charge at the backend, so no live charge of this test stays on the session.
        AppHost.call("POST", "/evse/remoteStop?sessionId=" + session() + "&version=2.1", "{\"evseId\":1004,\"port\":1}");
    }

    @Test
    public void remoteStartIsRefusedBeyondAMileAtUsSitesAndAKilometreElsewhere() {
        HomeActivity home = start(null);
        // The two sites are read straight from the backend and converted with the app's own
        // parser, so validate sees the same data the app would.
        String us = AppHost.call("GET", "/locations/getSingle?sessionId=" + session() + "&version=2.3&locationId=101", null);
        String gr = AppHost.call("GET", "/locations/getSingle?sessionId=" + session() + "&version=2.3&locationId=106", null);
        BlinkLocation lincoln = (BlinkLocation) NetworkUtils.convertToObject(us, BlinkLocation.class);
        BlinkLocation syntagma = (BlinkLocation) NetworkUtils.convertToObject(gr, BlinkLocation.class);
        // Degrees of latitude in one kilometre, 1/111.2. Each offset moves the user due north of
        // the site.
        double kmNorth = 0.008993;
        // At location 101, 1.3 km is about 0.81 mile, which is within a mile. 2 km is about 1.24
        // miles, so the start is refused and the miles alert shows.
        assertTrue(allowed(home, lincoln, 1.3 * kmNorth));
        assertFalse(allowed(home, lincoln, 2 * kmNorth));
        assertTrue(dialogText().contains(home.getString(R.string.start_charge_distance_alert_message_inMiles)));
        // At location 106 the limit is a kilometre: 1.3 km is refused with the kilometres alert,
        // while 0.5 km is allowed.
        assertFalse(allowed(home, syntagma, 1.3 * kmNorth));
        assertTrue(dialogText().contains(home.getString(R.string.start_charge_distance_alert_message_inKilometers)));
        assertTrue(allowed(home, syntagma, 0.5 * kmNorth));
    }

    private static boolean allowed(HomeActivity home, BlinkLocation site, double latitudeOffset) {
        // Resetting first means dialogText reads only an alert raised by this validate call.
        ShadowDialog.reset();
        LatLng user = new LatLng(site.getLatitude() + latitudeOffset, site.getLongitude());
        LocationDetailsRecyclerViewAdapter adapter = new LocationDetailsRecyclerViewAdapter(home, site, user, null, null);
        // Takes the first charger in the site's units group keyed "2" and runs the adapter's check
        // for it directly, without a screen.
        BlinkCharger charger = site.getUnits().get("2").values().iterator().next();
        return adapter.validate(charger, 0);
    }

    @Test
    public void aGuestStartsARemoteChargeWithACard() throws Exception {
        AppHost.backend().setPaymentsAccepted(true);
        AccessCheckoutStandIn.setAccepted(true);
        CardinalStandIn.setAccepted(true);
        MapStage stage = new MapStage(start(new LatLng(25.768, -80.192)), MIAMI);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(102);
        ViewGroup ports = MapStage.chargerRow(details, "BDC-1004").findViewById(R.id.layoutMultiPortEVSE);
        chargeAndConfirmRates(stage.home, ports.getChildAt(0).findViewById(R.id.chargeButton));
        // A guest tapping charge gets the not-signed-in dialog. Confirming it starts
        // GuestChargeDetailsActivity, and the test waits on the application's started-activity
        // queue before followStarted takes it.
        until(() -> dialogText().contains(stage.home.getString(R.string.charge_not_signed_in)));
        confirm();
        until(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity guest = AppHost.followStarted();
        assertTrue(guest instanceof GuestChargeDetailsActivity);
        Spinner states = guest.findViewById(R.id.stateSpinner);
        // The states load after launch, so selection 1 is made only once the adapter has entries.
        until(() -> states.getAdapter() != null && states.getAdapter().getCount() > 0);
        states.setSelection(1);
        ((EditText) guest.findViewById(R.id.nameOnCardEditText)).setText("Test Guest");
        ((EditText) guest.findViewById(R.id.cardNumberEditText)).setText("4111 1111 1111 1111");
        ((EditText) guest.findViewById(R.id.cvvEditText)).setText("123");
        ((EditText) guest.findViewById(R.id.streetAddressEditText)).setText("1 Main St");
        ((EditText) guest.findViewById(R.id.cityEditText)).setText("Miami");
        ((EditText) guest.findViewById(R.id.postalCodeEditText)).setText("33139");
        ((EditText) guest.findViewById(R.id.emailText)).setText("guest@example.com");
        // Next sends the card and address. The started dialog is shown, and the backend then holds
        // the charge on EVSE 1004.
        guest.findViewById(R.id.nextButton).performClick();
        until(() -> dialogText().contains(guest.getString(R.string.charging_started_dialog_content)));
        assertEquals(1004, charges().get(0).getAsJsonObject().get("evseId").getAsLong());
    }

    @Test
    public void aMemberStopsAChargeFromTheStatusPageAndItIsPolledAgain() {
        AppHost.signedInMember("secret123");
        // The charge exists before launch, so the status page that opens right away shows it with
        // a stop button.
        chargeAtBackend(1007, 0);
        HomeActivity home = start(null);
        openStatus(home);
        ViewPager pager = home.findViewById(R.id.status_viewPager);
        until(() -> pager.getVisibility() == View.VISIBLE && home.findViewById(R.id.stopCharging) != null);
        home.findViewById(R.id.stopCharging).performClick();
        confirm();
        until(() -> dialogText().contains(home.getString(R.string.stopChargingSuccessful)));
        // The stop reached the backend. The pager hides once the status polled afterwards has no
        // live charge.
        assertEquals(0, charges().size());
        until(() -> pager.getVisibility() == View.GONE);
    }

    @Test
    public void aMemberStopsAChargeFromTheLocationDetailsButton() throws Exception {
        AppHost.signedInMember("secret123");
        chargeAtBackend(1008, 0);
        MapStage stage = new MapStage(start(ATHENS), ATHENS);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(106);
        // Waits for the adapter's port statuses. With them loaded, the confirmed tap on the
        // BL2-1008 row ends the charge that chargeAtBackend started, and success shows.
        until(() -> ((LocationDetailsRecyclerViewAdapter) details.getAdapter()).getPortStatuses() != null);
        chargeAndConfirmRates(stage.home, MapStage.chargerRow(details, "BL2-1008").findViewById(R.id.chargeButton));
        until(() -> dialogText().contains(stage.home.getString(R.string.success_label)));
        assertEquals(0, charges().size());
    }

    @Test
    public void theStatusPageShowsLiveChargesAndReloadsThemOnRefreshAndEveryTenSeconds() {
        AppHost.signedInMember("secret123");
        chargeAtBackend(1002, 0);
        HomeActivity home = start(null);
        openStatus(home);
        ViewPager pager = home.findViewById(R.id.status_viewPager);
        until(() -> pager.getVisibility() == View.VISIBLE && AppHost.texts(pager).contains("Lincoln Road Garage"));
        // A second charge, on EVSE 1009 port 1, appears only after Refresh, which makes two pages.
        chargeAtBackend(1009, 1);
        home.findViewById(R.id.btnRefresh).performClick();
        until(() -> pager.getAdapter().getCount() == 2);
        AppHost.call("POST", "/evse/remoteStop?sessionId=" + session() + "&version=2.1", "{\"evseId\":1009,\"port\":1}");
        // After a stop at the backend, ten seconds of idle clock let the periodic reload drop the
        // pager back to one page without a tap.
        AppHost.idleFor(10000);
        until(() -> pager.getAdapter().getCount() == 1);
    }

    @Test
    public void theHistoryShowsItsNoRecordTextUntilAChargeEnds() {
        AppHost.signedInMember("secret123");
        HomeActivity home = start(null);
        openStatus(home);
        View noRecord = home.findViewById(R.id.tvChargerHistoryNoRecord);
        // With no finished charge, the history shows its no-record text. A start and a stop at the
        // backend make one entry, which is shown after Refresh.
        until(() -> noRecord.getVisibility() == View.VISIBLE);
        chargeAtBackend(1004, 1);
        AppHost.call("POST", "/evse/remoteStop?sessionId=" + session() + "&version=2.1", "{\"evseId\":1004,\"port\":1}");
        home.findViewById(R.id.btnRefresh).performClick();
        ListView history = home.findViewById(R.id.lvChargerStatus);
        until(() -> history.getAdapter().getCount() == 1);
        assertEquals(View.GONE, noRecord.getVisibility());
    }

    @Test
    public void aHistoryRowShowsNothingOfTheEntryItShowedBeforeForFieldsTheNewEntryLacks() {
        AppHost.signedInMember("secret123");
        HomeActivity home = start(null);
        StatusFragment status = openStatus(home);
        ListView history = home.findViewById(R.id.lvChargerStatus);
        answerHistory(status, "[{\"date\":\"2024-01-01\",\"fee\":\"12.34\",\"feeCurrency\":\"USD\",\"elapsedKwh\":\"7.25\","
                + "\"locationName\":\"Lincoln Road Garage\"}]");
        until(() -> history.getChildCount() == 1 && AppHost.texts(history).contains("2024-01-01"));
        // The second answer has only a date. Each text in the reused row must lack the first
        // entry's fee, energy and location.
        answerHistory(status, "[{\"date\":\"2024-02-02\"}]");
        until(() -> history.getChildCount() == 1 && AppHost.texts(history).contains("2024-02-02"));
        for (String text : AppHost.texts(history)) {
            assertFalse(text, text.contains("12.34") || text.contains("7.25") || text.contains("Lincoln"));
        }
    }

    /** The history answer arriving from the backend, as a server with entries like these would send it. */
    private static void answerHistory(StatusFragment status, String json) {
        // Posting onRequestComplete on the main looper delivers the JSON as if the history request
        // had returned 200, with no backend call.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> status.onRequestComplete(200, json,
                com.cyvirex.blink.network.WebAPIAuth.REQUEST_TYPE.GET_CHARGING_HISTORY, null));
    }
}
