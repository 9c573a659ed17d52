/*
 * Returns the hosting activity's view-model store, so view models are shared at activity scope;
 * throws if the fragment is detached.
 */
package com.cyvirex.blink.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
