/*
 * Wraps one fragment as a no-argument function that returns that same fragment on every call.
 */
package com.cyvirex.blink.views.fragments

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment>{
    override fun invoke(): Fragment = fragment
}
