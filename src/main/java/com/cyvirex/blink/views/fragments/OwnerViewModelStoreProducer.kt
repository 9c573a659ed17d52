/*
 * Asks the supplied lambda for an owner on every call and returns that owner's view-model store,
 * so the owner is never cached.
 */
package com.cyvirex.blink.views.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
