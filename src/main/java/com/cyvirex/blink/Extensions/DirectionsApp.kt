/*
 * The navigation apps a directions URL can be built for.
 */
package com.cyvirex.blink.Extensions

enum class DirectionsApp {
    Google,
    Waze
}
