package com.cyvirex.blink.views.activities

/**
 * File-private, so it does not clash with other TAG constants in this package.
 */
private const val TAG = "ReportIssueActivity"
