/*
 * Image carried as a Base64 string plus its file extension.
 */
package com.cyvirex.blink.dal.models

data class Base64Img (
    val imgBase64String: String,
    val image_extension: String
)
