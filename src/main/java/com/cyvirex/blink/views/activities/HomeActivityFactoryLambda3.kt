/*
 * A zero-argument function object that returns the activity's default ViewModelProvider.Factory
 * each time it is invoked. It is read from the activity at call time.
 */
package com.cyvirex.blink.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HomeActivityFactoryLambda3(private val activity: ComponentActivity): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
