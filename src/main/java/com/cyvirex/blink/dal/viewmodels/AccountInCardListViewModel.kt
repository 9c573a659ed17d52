/*
 * Keeps a mutable list of in-card items, edited in place by index.
 */
package com.cyvirex.blink.dal.viewmodels

import androidx.lifecycle.ViewModel

import com.cyvirex.blink.models.BlinkInCard

class AccountInCardListViewModel : ViewModel() {

    var inCardListItems = ArrayList<BlinkInCard>()

    /**
     * Shifts later items down one index; an out-of-range position throws.
     */
    fun removeItem(position: Int) {
        inCardListItems.removeAt(position)
    }

    fun updateItem(position: Int, updatedItem: BlinkInCard) {
        inCardListItems[position] = updatedItem
    }
}
