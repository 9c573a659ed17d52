package com.cyvirex.blink.myaccount;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Test geocoder: answers the one postal code the address test looks up; any other finds no match, which is null. */
@Implements(Geocoder.class)
public class PostalCodeGeocoder {
    @Implementation
    protected static boolean isPresent() {
        // Reports a geocoder as available so that the code under test goes on to look up postal
        // codes.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        if ("94105".equals(name)) {
            Address address = new Address(Locale.US);
            address.setLocality("San Francisco");
            address.setAdminArea("California");
            address.setCountryCode("US");
            found.add(address);
        }
        // No match comes back as null rather than an empty list, so callers meet the null case.
        return found.isEmpty() ? null : found;
    }
}
