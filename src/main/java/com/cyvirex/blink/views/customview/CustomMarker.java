/*
 * Builds Google Maps marker options for a charging location. The icon is drawn by filling a
 * caller-supplied marker layout and capturing it as a bitmap. getMarkerOptions sets the id
 * snippet, position and visibility, then asks createMarkerIcon for a normal or a selected icon.
 * createMarkerIcon writes the port count and picks an image from one of two resource tables: the
 * row comes from charger type and restriction, the column from port status counts. It then
 * measures, lays out and captures the layout. The layout is changed on each call, and the
 * synchronized static methods share the class lock, so concurrent builds do not interleave on it.
 */
package com.cyvirex.blink.views.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.BlinkLocation;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.ChargerUtils;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CustomMarker {
    private static final String TAG = "CustomMarker";

    // Rows: L2, DCFC, OTHERS, L2_RESTRICTED, DCFC_RESTRICTED, OTHERS_RESTRICTED
    // Columns: all unavailable, all ready, all busy, partly busy
    private static int[][] markerDrawable = {{R.mipmap.bg_l2_others_unavailable_all, R.mipmap.bg_l2_others_ready_all, R.mipmap.bg_l2_others_busy_all, R.mipmap.bg_l2_others_busy_portion},
            {R.mipmap.bg_dcfc_other_networks, R.mipmap.bg_dcfc_other_networks, R.mipmap.bg_dcfc_other_networks_busy_all, R.mipmap.bg_dcfc_other_busy_portion},
            {R.mipmap.bg_l2_others_unavailable_all, R.mipmap.bg_l2_others_ready_all, R.mipmap.bg_l2_others_busy_all, R.mipmap.bg_l2_others_busy_portion},
            {R.mipmap.bg_l2_restricted_others_unavailable_all, R.mipmap.bg_l2_restricted_others_ready_all, R.mipmap.bg_l2_restricted_others_busy_all, R.mipmap.bg_l2_restricted_others_busy_portion},
            {R.mipmap.bg_dcfc_restricted_unavailable_all, R.mipmap.bg_dcfc_other_networks, R.mipmap.bg_dcfc_restricted_busy_all, R.mipmap.bg_dcfc_restricted_busy_portion},
            {R.mipmap.bg_l2_restricted_others_unavailable_all, R.mipmap.bg_l2_restricted_others_ready_all, R.mipmap.bg_l2_restricted_others_busy_all, R.mipmap.bg_l2_restricted_others_busy_portion},
    };

    /**
     * Used in place of markerDrawable when a selected icon is asked for, with the same row and
     * column order.
     */
    private static int[][] markerSelectedDrawable = {{R.mipmap.bg_l2_unavailable_all, R.mipmap.bg_l2_ready_all, R.mipmap.bg_l2_busy_all, R.mipmap.bg_l2_busy_portion},
            {R.mipmap.bg_dcfc_unavailable_all, R.mipmap.bg_dcfc_ready_all, R.mipmap.bg_dcfc_busy_all, R.mipmap.bg_dcfc_busy_portion},
            {R.mipmap.bg_l2_others_unavailable_all, R.mipmap.bg_l2_others_ready_all, R.mipmap.bg_l2_others_busy_all, R.mipmap.bg_l2_others_busy_portion},
            {R.mipmap.bg_l2_restricted_unavailable_all, R.mipmap.bg_l2_restricted_ready_all, R.mipmap.bg_l2_restricted_busy_all, R.mipmap.bg_l2_restricted_busy_portion},
            {R.mipmap.bg_dcfc_restricted_unavailable_all, R.mipmap.bg_dcfc_restricted, R.mipmap.bg_dcfc_restricted_busy_all, R.mipmap.bg_dcfc_restricted_busy_portion},
            {R.mipmap.bg_l2_restricted_others_unavailable_all, R.mipmap.bg_l2_restricted_others_ready_all, R.mipmap.bg_l2_restricted_others_busy_all, R.mipmap.bg_l2_restricted_others_busy_portion},
    };


    /**
     * Row indices into both drawable tables, in the order given in the comment above
     * markerDrawable.
     */
    private static int L2 = 0;
    private static int DCFC = 1;
    private static int OTHERS = 2;
    private static int L2_RESTRICTED=3;
    private static int DCFC_RESTRICTED=4;
    private static int OTHERS_RESTRICTED=5;

    /**
     * Convenience overload that always makes the marker visible.
     */
    public static MarkerOptions getMarkerOptions(Context context, BlinkLocation location, LinearLayout markerLayout, boolean isSelectedMarker){
        return getMarkerOptions(context,location,markerLayout,true, isSelectedMarker);
    }

    /**
     * Returns null when location is null; otherwise always returns options with an icon set.
     */
    public synchronized static MarkerOptions getMarkerOptions(Context context, BlinkLocation location, LinearLayout markerLayout, boolean isVisible, boolean isSelected){
        Bitmap markerBitmap = null;

        if(location!=null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // The snippet carries the location id as text, e.g. id 42 becomes "42".
            markerOptions.snippet(""+ location.getId());
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            markerOptions.visible(isVisible);

            if(isSelected){
                markerBitmap = createSelectedMarkerIcon(context,location,markerLayout);
            } else {
                markerBitmap = createMarkerIcon(context,location,markerLayout);
            }

            // createMarkerIcon returns null on any failure, so a fixed ready-state L2 resource is
            // used rather than leaving the icon unset.
            if(markerBitmap!=null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_l2_ready_all));
            }
            return markerOptions;
        }
        return null;
    }

    public static Bitmap createMarkerIcon(Context context, BlinkLocation location, LinearLayout markerLayout) {
        return CustomMarker.createMarkerIcon(context,location,markerLayout,false);
    }

    public static Bitmap createSelectedMarkerIcon(Context context, BlinkLocation location, LinearLayout markerLayout) {
        return CustomMarker.createMarkerIcon(context,location,markerLayout,true);
    }

    /**
     * Precondition: markerLayout must hold an ImageView with id ivMarker and a TextView with id
     * tvCount; a missing or mismatched view throws inside the try and the method returns null.
     */
    public synchronized static Bitmap createMarkerIcon(Context context, BlinkLocation location,LinearLayout markerLayout, boolean isSelectedMarker) {
        Bitmap bitmap = null;
        try {
            markerLayout.setDrawingCacheEnabled(true);
            ImageView ivMarker =(ImageView) markerLayout.findViewById(R.id.ivMarker);
            TextView tvCount =(TextView) markerLayout.findViewById(R.id.tvCount);

            AppUtils.setSingleViewFont(tvCount, AppUtils.fontStyle(context, "fonts/Futura_LT_Bold.ttf"));

            // Type-based default image; it stays only when the table lookup below returns 0, that
            // is when the port count is zero or less or the lookup threw.
            if(location.getChargerType()== ChargerUtils.CHARGER.LEVEL2) {
                ivMarker.setImageResource(R.mipmap.bg_l2_unavailable_all);
            } else if(location.getChargerType()== ChargerUtils.CHARGER.DCFC){
                ivMarker.setImageResource(R.mipmap.bg_dcfc_unavailable_all);
            } else {
                ivMarker.setImageResource(R.mipmap.bg_l2_other_networks);
            }
            // Concatenating with "" passes text; passing the int straight to setText would be read
            // as a string resource id.
            tvCount.setText("" + location.getPortCount());

            int backGroundResource = 0;
            if(!isSelectedMarker) {
                backGroundResource = getMarkerBackgroundResource(location);
            } else {
                backGroundResource = getSelectedMarkerBackgroundResource(location);
            }
            // 0 means no table match, so the default image set above is kept.
            if(backGroundResource>0) {
                ivMarker.setImageResource(backGroundResource);
            }

            // The layout is measured and laid out by hand so it has a size before capture;
            // UNSPECIFIED lets it take its content size.
            markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

            markerLayout.buildDrawingCache(true);
            if(markerLayout.getDrawingCache()!=null){
                // The bitmap is created before setDrawingCacheEnabled(false) runs, since that call
                // discards the cache.
                bitmap = Bitmap.createBitmap(markerLayout.getDrawingCache());
                if(bitmap!=null) {
                    AppUtils.showLog(TAG, "Bitmap is not null");
                    markerLayout.setDrawingCacheEnabled(false);
                    return bitmap;
                }
            } else{
                AppUtils.showLog("CustomMarkerCustomMapMarkers", "Item * generateMarker *** getDrawingCache is null", Log.VERBOSE);
            }
        } catch (OutOfMemoryError e) {
            AppUtils.showLog(TAG + "generateMarker", "OutOfMemory");
            markerLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int getMarkerBackgroundResource(BlinkLocation location) {
        return getMarkerBackgroundResource(location, markerDrawable);
    }

    private static int getSelectedMarkerBackgroundResource(BlinkLocation location) {
        return getMarkerBackgroundResource(location, markerSelectedDrawable);
    }

    /**
     * Returns 0 when the port count is 0 or less, or when a lookup throws. Otherwise the row is
     * picked by charger type and isRestricted, and any type other than LEVEL2 or DCFC goes to the
     * OTHERS rows.
     */
    private static int getMarkerBackgroundResource(BlinkLocation location, int[][] markerDrawables) {
        if(location.getPortCount()>0) {
            try {
                if (location.getChargerType() == ChargerUtils.CHARGER.LEVEL2) {
                    if (location.isRestricted()) {
                        return markerDrawables[L2_RESTRICTED][getMarkerBackgroundResourceIndex(location)];
                    } else {
                        return markerDrawables[L2][getMarkerBackgroundResourceIndex(location)];
                    }
                } else if (location.getChargerType() == ChargerUtils.CHARGER.DCFC) {
                    if (location.isRestricted()) {
                        return markerDrawables[DCFC_RESTRICTED][getMarkerBackgroundResourceIndex(location)];
                    } else {
                        return markerDrawables[DCFC][getMarkerBackgroundResourceIndex(location)];
                    }
                } else {
                    if(location.isRestricted()){
                        return markerDrawables[OTHERS_RESTRICTED][getMarkerBackgroundResourceIndex(location)];
                    } else {
                        return markerDrawables[OTHERS][getMarkerBackgroundResourceIndex(location)];
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    // 0 = all unavailable, 1 = all ready, 2 = all busy, 3 = partly busy
    private static int getMarkerBackgroundResourceIndex(BlinkLocation location) {
        // Ports counted by getPortsService are treated as unavailable here, so a location whose
        // ports are all unavailable or in service gets the unavailable column.
        if (location.getPortCount() == location.getUnavailableCount() + location.getPortsService() || location.getPortCount()==location.getUnavailableCount()) {
            return 0;
        } else if (location.getPortCount() == location.getReadyCount()) {
            return 1;
        } else if (location.getPortCount() - location.getUnavailableCount() - location.getPortsService() == location.getBusyCount()) {
            return 2;
        } else {
            return 3;
        }
    }
}
