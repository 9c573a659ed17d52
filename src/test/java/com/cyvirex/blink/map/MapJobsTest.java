/*
 * Drives HomeActivity's map screen end to end under Robolectric: most tests launch the app with a
 * user position, wrap it in a MapStage that mocks the GoogleMap and its camera, and wait for the
 * locations list, markers and carousel the app fills after a camera stop. Filters are changed
 * through SearchFiltersFragment's switches, searches go through the SearchView or chargerSearch,
 * and details open from marker taps that MapStage forwards. Geocoder, fused location and
 * LocationServices are mocked only inside try blocks, while tearDown resets the static geocoder
 * presence and AppUtils.myPoint, which would otherwise outlive a test. Dialog text is read from
 * the latest Robolectric dialog.
 */
package com.cyvirex.blink.map;

import static com.cyvirex.blink.map.MapStage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.network.WebAPIAuth;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter;
import com.cyvirex.blink.views.fragments.SearchFiltersFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Map and locations: each job from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MapJobsTest {
    static final LatLng MIAMI = new LatLng(25.78, -80.165);
    static final LatLng NEAR_BRICKELL = new LatLng(25.768, -80.192);
    static final LatLng LONG_BEACH = new LatLng(33.7663, -118.1957);
    /**
     * Longitude sits just below zero, so the default 0.3 degree box spans -0.1591 to 0.1409 and
     * crosses the prime meridian.
     */
    static final LatLng GREENWICH = new LatLng(51.4816, -0.0091);
    static final LatLng ATHENS = new LatLng(37.9755, 23.7348);

    @After
    public void tearDown() {
        // setIsPresent is static shadow state, and one search test turns it off.
        ShadowGeocoder.setIsPresent(true);
        // MapStage.launch stores the user point in this static field; clearing it keeps one test's
        // fix out of the next.
        AppUtils.myPoint = null;
    }

    static HomeActivity start(LatLng user) {
        return MapStage.launch(user);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog or a dismissed one yields an empty string, so contains checks fail instead of
        // throwing; otherwise the decor view's texts, one per line.
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", AppHost.texts(dialog.getWindow().getDecorView()));
    }

    private static SearchFiltersFragment openFilters(HomeActivity home) {
        // The click only schedules the fragment; it appears after the looper runs, hence the poll
        // below.
        home.findViewById(R.id.imageViewSearchFilters).performClick();
        // A one-element array lets the lambda write the result, since Java lambdas capture only
        // effectively final locals.
        SearchFiltersFragment[] found = new SearchFiltersFragment[1];
        until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A view is required too, because applyFilters looks up switches in it; if several
                // match, the last in the manager's list wins.
                if (f instanceof SearchFiltersFragment && f.getView() != null) found[0] = (SearchFiltersFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Unchecks the off ids, then checks the on ids, then applies; an id in both arrays ends up
     * checked.
     */
    private static void applyFilters(HomeActivity home, int[] off, int[] on) {
        View filters = openFilters(home).requireView();
        for (int id : off) ((CompoundButton) filters.findViewById(id)).setChecked(false);
        for (int id : on) ((CompoundButton) filters.findViewById(id)).setChecked(true);
        filters.findViewById(R.id.applyButton).performClick();
    }

    @Test
    public void nearbyChargersShowOnTheMapInTheListAndInTheCarouselNearestFirst() throws Exception {
        // User just off Brickell while the camera starts on MIAMI; the constructor pans there and
        // the wait takes the resulting answer.
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        assertEquals(Arrays.asList("Brickell City Centre", "Lincoln Road Garage"), stage.awaitLocations());
        // Snippets carry location ids, which openDetails matches on; 102 and 101 follow the same
        // order as the names.
        assertEquals(Arrays.asList("102", "101"), Arrays.asList(stage.markers.get(0).getSnippet(), stage.markers.get(1).getSnippet()));
        RecyclerView carousel = stage.home.findViewById(R.id.carouselRecyclerView);
        assertEquals(2, carousel.getAdapter().getItemCount());
    }

    @Test
    public void aBoxWithMoreThan200LocationsShowsTheNearest200() throws Exception {
        MapStage stage = new MapStage(start(MIAMI), MIAMI);
        // Consumes the first answer so the next wait sees only the adapter change from the
        // injected one.
        stage.awaitLocations();
        StringBuilder many = new StringBuilder("[");
        // Built farthest first: i = 250 puts latitude at 25.78 + 0.125 = 25.905, i = 1 at 25.7805,
        // so keeping the first 200 by input order would give the wrong sites.
        for (int i = 250; i > 0; i--) {
            many.append(String.format(Locale.US, "{\"id\":%d,\"name\":\"Site %d\",\"latitude\":%f,\"longitude\":%f,"
                    + "\"addressFirst\":\"Ocean Dr\",\"country\":\"US\",\"levels\":[\"2\"],\"units\":{},\"restricted\":false}%s", 5000 + i, i, MIAMI.latitude + i * 0.0005, MIAMI.longitude, i > 1 ? "," : "]"));
        }
        // Posted on the main looper so the fragment handles it outside the test's call, with the
        // locations request type.
        new Handler(Looper.getMainLooper()).post(() -> stage.fragment.onRequestComplete(200, many.toString(),
                WebAPIAuth.REQUEST_TYPE.GET_DATA_LOCATIONS, null));
        List<String> shown = stage.awaitLocations();
        // All 250 lie inside the 0.3 degree box (top edge 25.93), so only the cap of 200 drops the
        // farthest 50: Site 1 at index 0, Site 200 at index 199.
        assertEquals(200, shown.size());
        assertEquals(Arrays.asList("Site 1", "Site 200"), Arrays.asList(shown.get(0), shown.get(199)));
    }

    @Test
    public void theVisibleAreaIsAskedForByItsOwnHeightAndWidthAlsoAtThePrimeMeridian() throws Exception {
        MapStage stage = new MapStage(start(GREENWICH), GREENWICH);
        assertEquals(Collections.singletonList("Greenwich Market"), stage.awaitLocations());
        // Around (25.767, -80.17) this box spans latitude 25.757 to 25.777 and longitude -80.23 to
        // -80.11; swapping height and width would give a different area.
        stage.latSpan = 0.02;
        stage.lngSpan = 0.12;
        stage.panTo(new LatLng(25.767, -80.17));
        assertEquals(Collections.singletonList("Brickell City Centre"), stage.awaitLocations());
    }

    @Test
    public void locationAllowedOnTheMapBeforeAnyFixLoadsTheSavedPlaceAndThenWhereTheUserPans() throws Exception {
        // Launched without MapStage.launch, so no permission is granted yet and myPoint stays
        // null.
        HomeActivity home = (HomeActivity) AppHost.launch();
        // Consumes the first activity the launch started.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.cyvirex.blink.utils.PreferenceUtils.setCurrentLocation(home, MIAMI); // saved on an earlier run
        // The camera starts at LONG_BEACH, far from the saved place, so chargers near MIAMI can
        // only come from the saved value.
        MapStage stage = new MapStage(home, LONG_BEACH);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Delivers the grant straight to the fragment with request code 1, as the permission
        // dialog's result would.
        stage.fragment.onRequestPermissionsResult(1, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(stage.awaitLocations().contains("Lincoln Road Garage"));
        stage.panTo(ATHENS);
        assertEquals(Collections.singletonList("Syntagma Square"), stage.awaitLocations());
        // The camera stays at ATHENS, so the saved place did not pull it back after the pan.
        assertEquals(ATHENS, stage.camera.target);
    }

    @Test
    public void aLocationsAnswerAfterAnotherScreenReplacedTheMapIsDropped() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        // Leaves the map through drawer entry 5 and goes to SettingsFragment before the late
        // answer arrives.
        AppHost.drawer(stage.home, 5);
        AppHost.page(stage.home, com.cyvirex.blink.views.fragments.SettingsFragment.class);
        new Handler(Looper.getMainLooper()).post(() -> stage.fragment.onRequestComplete(200, "[]",
                WebAPIAuth.REQUEST_TYPE.GET_DATA_LOCATIONS, null));
        // 100 ms of looper time lets the post and anything it schedules run.
        AppHost.idleFor(100);
        // The progress bar stays hidden, so the late answer was not handled as a fresh load on the
        // home screen.
        assertFalse(stage.home.isProgressBarVisible());
    }

    @Test
    public void filtersReloadTheMapWithTheChosenLevelsAndShowNothingWithNoLevel() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        applyFilters(stage.home, new int[] {R.id.switchLevel2}, new int[0]);
        assertEquals(Collections.singletonList("Brickell City Centre"), stage.awaitLocations());
        // The test relies on Level 2 staying off from the first apply, so with DCFC and Other also
        // off no level is chosen.
        applyFilters(stage.home, new int[] {R.id.switchDCFC, R.id.switchOther}, new int[0]);
        assertEquals(Collections.emptyList(), stage.awaitLocations());
        // MapStage empties markers on map.clear(), so this checks that the old markers were
        // cleared.
        assertTrue(stage.markers.isEmpty());
    }

    @Test
    public void restrictedSitesShowOnlyWithTheirFilterOn() throws Exception {
        MapStage stage = new MapStage(start(LONG_BEACH), LONG_BEACH);
        // With the default filters the LONG_BEACH box returns nothing; only the restricted switch
        // adds its site.
        assertEquals(Collections.emptyList(), stage.awaitLocations());
        applyFilters(stage.home, new int[0], new int[] {R.id.switchRestricted});
        assertEquals(Collections.singletonList("Harbor Office Park"), stage.awaitLocations());
    }

    @Test
    public void topBarAndInMapButtonsSwitchBetweenMapAndListAndARowOpensItsLocation() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        stage.home.findViewById(R.id.imageViewListMapView).performClick();
        until(() -> stage.fragment.isLocationsListVisible());
        Button toggle = stage.home.findViewById(R.id.toogleShowListButton);
        // The in-map button reads hide while the list shows and show while it is hidden.
        assertEquals(stage.home.getString(R.string.button_hide_list), toggle.getText().toString());
        toggle.performClick();
        until(() -> !stage.fragment.isLocationsListVisible());
        assertEquals(stage.home.getString(R.string.button_show_list), toggle.getText().toString());
        toggle.performClick();
        until(() -> stage.fragment.isLocationsListVisible());
        ((ListView) stage.home.findViewById(R.id.locations_list_view)).performItemClick(null, 0, 0);
        RecyclerView details = stage.home.findViewById(R.id.recyclerview_main);
        // Tapping a row hides the list and fills the details sheet.
        until(() -> !stage.fragment.isLocationsListVisible() && details.getAdapter() != null);
        assertTrue(MapStage.allTexts(details).contains("Brickell City Centre"));
    }

    @Test
    public void myLocationButtonAsksForLocationWhenItIsNotAllowed() {
        // Launched without granting location, so the button has to request it.
        HomeActivity home = (HomeActivity) AppHost.launch();
        home.findViewById(R.id.btn_map_mylocation).performClick();
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void myLocationButtonCentresTheMapWhereTheFusedLocationPutsTheUser() throws Exception {
        Location here = new Location("fused");
        here.setLatitude(NEAR_BRICKELL.latitude);
        here.setLongitude(NEAR_BRICKELL.longitude);
        FusedLocationProviderClient fused = mock(FusedLocationProviderClient.class);
        // Tasks.forResult gives an already completed task, so the app gets the fix without
        // waiting.
        when(fused.getLastLocation()).thenReturn(Tasks.forResult(here));
        // The static mock holds only inside this block, so the stage is created and the button
        // clicked within it.
        try (MockedStatic<LocationServices> services = mockStatic(LocationServices.class)) {
            services.when(() -> LocationServices.getFusedLocationProviderClient(any(Context.class))).thenReturn(fused);
            // The camera starts at LONG_BEACH so a move to NEAR_BRICKELL is observable.
            MapStage stage = new MapStage(start(NEAR_BRICKELL), LONG_BEACH);
            stage.home.findViewById(R.id.btn_map_mylocation).performClick();
            until(() -> stage.camera.target.equals(NEAR_BRICKELL));
        }
    }

    @Test
    public void searchingAPlaceCentresTheMapThereAndLoadsItsChargers() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        Address athens = new Address(Locale.US);
        athens.setLatitude(37.9755);
        athens.setLongitude(23.7348);
        // Every Geocoder built inside the block is a mock returning the Athens address for any
        // name.
        try (MockedConstruction<Geocoder> geocoders = mockConstruction(Geocoder.class,
                (g, c) -> when(g.getFromLocationName(anyString(), anyInt())).thenReturn(Collections.singletonList(athens)))) {
            ((SearchView) stage.home.findViewById(R.id.searchView)).setQuery("Syntagma", true);
            // An exact comparison holds because MapStage copies the requested point into the
            // camera unchanged.
            until(() -> stage.camera.target.latitude == 37.9755);
        }
        assertEquals(Collections.singletonList("Syntagma Square"), stage.awaitLocations());
    }

    @Test
    public void searchWithoutWordsGeocoderOrResultSaysSo() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        // An empty query shows its dialog before any geocoding.
        stage.home.chargerSearch("");
        assertTrue(dialogText().contains(stage.home.getString(R.string.enterRequiredSearchWord)));
        try (MockedConstruction<Geocoder> geocoders = mockConstruction(Geocoder.class,
                (g, c) -> when(g.getFromLocationName(anyString(), anyInt())).thenReturn(Collections.emptyList()))) {
            stage.home.chargerSearch("Nowhere");
            until(() -> dialogText().contains(stage.home.getString(R.string.noSearchResult)));
            // For the input "Nowhere" the app asks the first geocoder it builds for "City of
            // Nowhere" with a limit of 1 result.
            org.mockito.Mockito.verify(geocoders.constructed().get(0)).getFromLocationName("City of Nowhere", 1);
        }
        // With the geocoder reported absent the search ends in the unavailable message.
        ShadowGeocoder.setIsPresent(false);
        stage.home.chargerSearch("Athens");
        assertTrue(dialogText().contains(stage.home.getString(R.string.geocoding_unavailable)));
    }

    @Test
    public void aMarkerTapShowsTheLocationsSectionsAndChargeButtonStatus() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        // 101 is the snippet that follows Lincoln Road Garage in the first test's order.
        RecyclerView details = stage.openDetails(101);
        List<String> texts = MapStage.allTexts(details);
        for (int section : new int[] {R.string.location_overview, R.string.all_chargers, R.string.operational_hours,
                R.string.rates_level2, R.string.help}) {
            // The message lists all texts found, so a failure shows what the sheet held.
            assertTrue(texts + "", texts.contains(stage.home.getString(section)));
        }
        assertTrue(texts.contains("Lincoln Road Garage"));
        View single = MapStage.chargerRow(details, "BL2-1001"); // scrolled back to, in a row the sheet bound before
        // A single-port charger shows its charge button and hides the multi-port layout.
        assertEquals(View.VISIBLE, single.findViewById(R.id.chargeButton).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.layoutMultiPortEVSE).getVisibility());
        // Port statuses fill in after the sheet is drawn, so they are polled for.
        until(() -> ((LocationDetailsRecyclerViewAdapter) details.getAdapter()).getPortStatuses() != null);
        assertTrue(((LocationDetailsRecyclerViewAdapter) details.getAdapter()).getPortStatuses().containsKey("1001"));
    }

    @Test
    public void directionsOfferAMapsChooserToTheAddress() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(101);
        details.findViewById(R.id.locationDetailsDirectionButton).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String url = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        // Checks the maps directions prefix and that the destination holds the expected address
        // text.
        assertTrue(url, url.startsWith("https://www.google.com/maps/dir/?api=1&destination=") && url.contains("1661"));
    }

    private static void notifyWhenFree(RecyclerView details, String serial) {
        MapStage.chargerRow(details, serial).findViewById(R.id.chargerActionOverflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener the app set on the popup with the notify item, as picking that item
        // from the menu would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.chargerNotifyWhenAvailable));
    }

    @Test
    public void aMemberIsNotifiedWhenAChargerIsFreeOncePerCharger() throws Exception {
        // Signed in, so a request reaches the server instead of the guest dialog.
        AppHost.signedInMember("secret123");
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        RecyclerView details = stage.openDetails(101);
        notifyWhenFree(details, "BL2-1001");
        until(() -> dialogText().contains(stage.home.getString(R.string.notification_set)));
        // Dismissed so that only the dialog from the second request can make the next wait
        // succeed.
        ShadowDialog.getLatestDialog().dismiss();
        notifyWhenFree(details, "BL2-1001");
        // A second request for the same charger gives the already-enabled error.
        until(() -> dialogText().contains(stage.home.getString(R.string.notifications_enabled_error)));
    }

    @Test
    public void aGuestAskingToBeNotifiedGetsTheGuestDialog() throws Exception {
        MapStage stage = new MapStage(start(NEAR_BRICKELL), MIAMI);
        stage.awaitLocations();
        notifyWhenFree(stage.openDetails(101), "BL2-1001");
        // Checked without polling: the guest dialog is already showing when the menu call returns.
        assertTrue(dialogText().contains(stage.home.getString(R.string.guest_notification_dialog)));
    }
}
