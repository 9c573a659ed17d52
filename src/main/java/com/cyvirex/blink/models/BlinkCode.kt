/*
 * BlinkCode is another name for the dal Code type.
 */
package com.cyvirex.blink.models

typealias BlinkCode = com.cyvirex.blink.dal.models.Code
