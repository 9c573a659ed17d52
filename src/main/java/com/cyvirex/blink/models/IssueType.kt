/*
 * Plain data record, not marked serializable, that pairs a numeric typeId with a value, a label
 * and a status flag.
 */
package com.cyvirex.blink.models

data class IssueType(
    val typeId: Int,
    val value: String,
    val status: Boolean,
    val label: String
)
