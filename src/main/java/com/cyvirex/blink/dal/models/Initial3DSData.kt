/*
 * Groups a JWT, a URL and a bin string as one value.
 */
package com.cyvirex.blink.dal.models

data class Initial3DSData(
    val jwt: String,
    val url: String,
    val bin: String
)
