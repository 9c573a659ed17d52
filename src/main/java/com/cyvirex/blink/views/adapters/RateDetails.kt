/*
 * Holds a label and its rate text, both required and changeable.
 */
package com.cyvirex.blink.views.adapters

class RateDetails {

    constructor(label: String, rate: String){
        this.label = label
        this.rate = rate
    }

    var label: String
    var rate: String
}
