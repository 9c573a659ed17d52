/*
 * Declares an empty class with no properties or behavior of its own.
 */
package com.cyvirex.blink.views.adapters

class LocationDetailsSupportInformation
