/*
 * Contract exposing a request's method code, URL and resource string.
 */
package com.cyvirex.blink.dal

interface RequestInfo
{
	val method: Int
	val url: String
	val resource: String
}
