/*
 * Declares an empty class with no fields, constructor logic or behavior.
 */
package com.cyvirex.blink.views.adapters

class LocationDetailsLocationOverview {
}
