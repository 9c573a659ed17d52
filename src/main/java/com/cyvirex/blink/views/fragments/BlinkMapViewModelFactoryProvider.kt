/*
 * When invoked, returns the host activity's default ViewModel factory. The lookup runs on each
 * call, so the fragment must be attached then or requireActivity throws.
 */
package com.cyvirex.blink.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BlinkMapViewModelFactoryProvider(private val thisActivityViewModels: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val activity = thisActivityViewModels.requireActivity()
        return activity.defaultViewModelProviderFactory
    }

}
