/*
 * The three availability states a charger or port is shown with.
 */
package com.cyvirex.blink.Extensions

enum class ChargerStatus {
    ready,
    busy,
    offline
}
