/*
 * When invoked, returns the host activity's ViewModelStore, so ViewModels kept there are shared at
 * activity scope and outlive the fragment.
 */
package com.cyvirex.blink.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class BlinkMapViewModelStoreProvider(private val thisActivityViewModels: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val activity = thisActivityViewModels.requireActivity()
        return activity.viewModelStore
    }

}
