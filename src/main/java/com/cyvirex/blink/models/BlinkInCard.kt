package com.cyvirex.blink.models

import java.io.Serializable

/**
 * An InCard (RFID charging card) linked to the account.
 */
class BlinkInCard : Serializable {
    var cardName: String? = null
    /**
     * Never null and defaults to empty, unlike the nullable name and status.
     */
    var serialNumber: String = ""
    var cardStatus: String? = null
}
