/*
 * Fixed integer ids for bindable properties; DataBinderMapperImpl maps each id back to its name.
 */
package com.cyvirex.blink;

public class BR {
    public static final int _all = 0;

    public static final int billingDetails = 1;

    public static final int cardName = 2;

    public static final int cardStatus = 3;

    public static final int membershipInfo = 4;

    public static final int userProfile = 5;
}
