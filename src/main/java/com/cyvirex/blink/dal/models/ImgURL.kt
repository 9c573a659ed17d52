/*
 * Image record whose four string fields kotlinx.serialization can encode and decode.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class ImgURL(
    val image_id: String,
    val image_name: String,
    val is_deleted: String,
    val mime_type: String,
)
