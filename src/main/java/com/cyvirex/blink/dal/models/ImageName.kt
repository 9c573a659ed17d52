/*
 * Wraps a single image name string in a one-field data class.
 */
package com.cyvirex.blink.dal.models

data class ImageName(
    val image_name: String
)
