/*
 * Serializable issue report data; imgUrls and email are mutable and default to null, so they can
 * be filled in after construction.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable data class IssueReport(
    val serialNo: String,
    val issueTypeId: Int,
    val description: String,
    val notifyProgress: String,
    val locationName: String,
    val issueType: String,
    var imgUrls: Array<ImgURL>? = null,
    var email: String? = null
)
