package com.cyvirex.blink.models

/**
 * Notification settings: each group key maps to its switches in display order.
 */
class BlinkPreference {
    /**
     * LinkedHashMap keeps groups in insertion order, which the display follows.
     */
    var notifSettings: LinkedHashMap<String, MutableList<Item>> = LinkedHashMap()

    class Item {
        var isSelected: Boolean = false
    }
}
