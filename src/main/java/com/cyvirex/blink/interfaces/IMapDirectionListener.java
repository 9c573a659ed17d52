/*
 * Callback that passes a single LatLng map coordinate to its implementer.
 */
package com.cyvirex.blink.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface IMapDirectionListener {
    public void onMapDirection(LatLng latLng);
}
