package com.cyvirex.blink.map;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvirex.blink.AppHost;
import com.cyvirex.blink.R;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.fragments.BlinkMapFragment;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only: plays the Maps SDK's part for BlinkMapFragment, which cannot draw here. A mocked GoogleMap with a
 * camera that moves where the app asks, a visible box around it (0.3 degree square unless set), markers kept as their options,
 * and the camera-idle and marker-click callbacks the SDK would make.
 */
public final class MapStage {
    public final HomeActivity home;
    public final BlinkMapFragment fragment;
    public final GoogleMap map = mock(GoogleMap.class);
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraPosition camera;
    /**
     * Full height and width of the visible box in degrees, centred on the camera. With 0.3 and a
     * camera at 25.0, -80.0 the box runs from 24.85, -80.15 to 25.15, -79.85.
     */
    public double latSpan = 0.3, lngSpan = 0.3;
    /**
     * Target of the last camera update the app built. move() applies it once and clears it, so a
     * move without a new update leaves the camera where it is.
     */
    private LatLng requested;
    private GoogleMap.OnCameraIdleListener idle;
    private GoogleMap.OnMarkerClickListener markerClick;

    public MapStage(HomeActivity home, LatLng start) throws Exception {
        this.home = home;
        // Zoom 13 is kept through every move. Only the target changes, and tilt and bearing stay
        // 0.
        camera = new CameraPosition(start, 13f, 0f, 0f);
        IObjectWrapper wrapped = mock(IObjectWrapper.class);
        ICameraUpdateFactoryDelegate updates = mock(ICameraUpdateFactoryDelegate.class);
        // Both builders return the same wrapper, so moveCamera and animateCamera cannot tell
        // updates apart. Only the target captured here decides where the camera goes.
        doAnswer(a -> { requested = a.getArgument(0); return wrapped; }).when(updates).newLatLngZoom(any(), anyFloat());
        doAnswer(a -> { requested = a.getArgument(0); return wrapped; }).when(updates).newLatLng(any());
        CameraUpdateFactory.zza(updates);
        // Every method of this mock that returns IObjectWrapper gives the shared wrapper. Any
        // other method returns null.
        BitmapDescriptorFactory.zza(mock(zze.class, a -> a.getMethod().getReturnType() == IObjectWrapper.class ? wrapped : null));
        Projection projection = mock(Projection.class);
        // Answered at call time so each call sees the camera as last moved, not as it was here.
        when(map.getCameraPosition()).thenAnswer(a -> camera);
        when(map.getProjection()).thenReturn(projection);
        // Corners go in VisibleRegion's order: near-left, near-right, far-left, far-right. Near is
        // south and left is west.
        when(projection.getVisibleRegion()).thenAnswer(a -> {
            LatLng c = camera.target;
            LatLng sw = new LatLng(c.latitude - latSpan / 2, c.longitude - lngSpan / 2);
            LatLng ne = new LatLng(c.latitude + latSpan / 2, c.longitude + lngSpan / 2);
            return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne,
                    new LatLngBounds(sw, ne));
        });
        when(map.getUiSettings()).thenReturn(mock(UiSettings.class));
        // The options are recorded before the mock is returned. That mock answers only getSnippet
        // and getPosition, and other getters give Mockito defaults.
        when(map.addMarker(any())).thenAnswer(a -> {
            MarkerOptions options = a.getArgument(0);
            markers.add(options);
            Marker marker = mock(Marker.class);
            when(marker.getSnippet()).thenReturn(options.getSnippet());
            when(marker.getPosition()).thenReturn(options.getPosition());
            return marker;
        });
        // Emptying the record keeps markers equal to what the map shows now.
        doAnswer(a -> { markers.clear(); return null; }).when(map).clear();
        doAnswer(a -> move()).when(map).moveCamera(any());
        doAnswer(a -> move()).when(map).animateCamera(any());
        // Only the latest listener is kept. It is read when the delayed idle runs, so a listener
        // set within those 16 ms still hears that move.
        doAnswer(a -> { idle = a.getArgument(0); return null; }).when(map).setOnCameraIdleListener(any());
        doAnswer(a -> { markerClick = a.getArgument(0); return null; }).when(map).setOnMarkerClickListener(any());
        // HomeActivity must already hold the fragment under this tag. If it does not, the next
        // line fails with a NullPointerException.
        fragment = (BlinkMapFragment) home.getSupportFragmentManager().findFragmentByTag(BlinkMapFragment.Companion.getTAG());
        fragment.onMapReady(map);
        // Moving to the start posts the first camera-idle, as an opening map would.
        panTo(start);
    }

    /** The user drags the map to a place: the camera moves there and comes to rest. */
    public void panTo(LatLng place) {
        // Skips the update factory: the target is set directly, then applied like an update from
        // the app.
        requested = place;
        move();
    }

    /** Starts the app with location allowed and the user at the given point, as the fused location reports it. */
    public static HomeActivity launch(LatLng user) {
        // Permissions are granted before launch so they are in place from Home's first start.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = (HomeActivity) AppHost.launch();
        com.cyvirex.blink.utils.AppUtils.myPoint = user;
        // Drains every recorded start, so later getNextStartedActivity calls see only what the
        // test itself causes.
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the first-time intro over Home is another job's
        }
        return home;
    }

    private Object move() {
        if (requested != null) {
            camera = new CameraPosition(requested, camera.zoom, 0f, 0f);
            requested = null;
        }
        // The SDK reports the idle camera once a frame is drawn, not within the call that moved it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> { if (idle != null) idle.onCameraIdle(); }, 16);
        return null;
    }

    /** Waits for the locations answer after the last camera stop or filter change; returns the list's names in order. */
    public List<String> awaitLocations() {
        RecyclerView carousel = home.findViewById(R.id.carouselRecyclerView);
        // The adapter is replaced on each answer, so the old instance is captured first and a new
        // one marks the answer. If no answer comes, until fails by timing out.
        RecyclerView.Adapter<?> before = carousel.getAdapter();
        until(() -> carousel.getAdapter() != before);
        until(() -> !home.isProgressBarVisible());
        android.widget.ListAdapter list = ((android.widget.ListView) home.findViewById(R.id.locations_list_view)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every list item must be a BlinkLocation, or the cast throws.
            names.add(((com.cyvirex.blink.models.BlinkLocation) list.getItem(i)).getName());
        }
        return names;
    }

    /** Taps the marker of a location, as the SDK reports a tap, and waits for the details sheet's charger rows. */
    public RecyclerView openDetails(long locationId) {
        // Every recorded marker needs a snippet, or equals throws. The last match wins, and with
        // no match the click listener is handed null.
        Marker marker = null;
        for (MarkerOptions m : markers) {
            if (m.getSnippet().equals(String.valueOf(locationId))) {
                // A fresh mock is made because addMarker's returned markers are not kept.
                marker = mock(Marker.class);
                when(marker.getSnippet()).thenReturn(m.getSnippet());
                when(marker.getPosition()).thenReturn(m.getPosition());
            }
        }
        // Throws NullPointerException if the fragment never set a marker-click listener.
        markerClick.onMarkerClick(marker);
        RecyclerView details = home.findViewById(R.id.recyclerview_main);
        until(() -> details.getAdapter() != null && details.getChildCount() > 0);
        // Another 600 ms of looper time lets delayed work after the first rows run before the
        // progress check.
        AppHost.idleFor(600);
        until(() -> !home.isProgressBarVisible());
        return details;
    }

    /** Waits for the app while the looper clock runs on, as delayed posts need. */
    public static void until(java.util.function.BooleanSupplier condition) {
        // Each poll advances the looper 50 ms, so delayed posts such as the 16 ms camera-idle get
        // to run.
        AppHost.waitFor(() -> {
            AppHost.idleFor(50);
            return condition.getAsBoolean();
        });
    }

    /**
     * A scroll only requests layout. Measuring and laying out at the current size makes the
     * RecyclerView bind the rows around position now.
     */
    private static void layoutAt(RecyclerView details, int position) {
        details.scrollToPosition(position);
        details.measure(View.MeasureSpec.makeMeasureSpec(details.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(details.getHeight(), View.MeasureSpec.EXACTLY));
        details.layout(details.getLeft(), details.getTop(), details.getRight(), details.getBottom());
    }

    /** Every text of the details sheet, scrolled through from the top. */
    public static List<String> allTexts(RecyclerView details) {
        // Insertion order keeps texts in the order first seen. A text shown at several positions
        // appears once.
        java.util.LinkedHashSet<String> texts = new java.util.LinkedHashSet<>();
        for (int p = 0; p < details.getAdapter().getItemCount(); p++) {
            layoutAt(details, p);
            texts.addAll(AppHost.texts(details));
        }
        return new ArrayList<>(texts);
    }

    /** The row of the details sheet that shows the charger with this serial number, scrolled into view. */
    public static View chargerRow(RecyclerView details, String serial) {
        // Each position is brought into view in turn because only bound rows exist as children.
        for (int p = 0; p < details.getAdapter().getItemCount(); p++) {
            layoutAt(details, p);
            for (int i = 0; i < details.getChildCount(); i++) {
                View row = details.getChildAt(i);
                // Only ViewGroup rows count, so a lone TextView holding the serial is passed over.
                if (row instanceof ViewGroup && AppHost.texts(row).contains(serial)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row for " + serial + " in " + allTexts(details));
    }
}
