/*
 * Switch of the Cardinal Commerce 3-D Secure stand-in (not part of that SDK): setup and challenges fail
 * unless a test's own call sets them to be accepted.
 */
package com.cardinalcommerce.cardinalmobilesdk;

public final class CardinalStandIn {
    private static volatile boolean accepted;

    private CardinalStandIn() {
    }

    public static void setAccepted(boolean accept) {
        accepted = accept;
    }

    static boolean isAccepted() {
        return accepted;
    }
}
