/*
 * Request model holding a reload amount as an integer, defaulting to zero.
 */
package com.cyvirex.blink.dal.models

class AccountReload {
    var amount: Int = 0
}
