/*
 * A zero-argument function object that returns the given activity's default
 * ViewModelProvider.Factory each time it is invoked. The activity is read when invoke runs, not
 * when the object is built.
 */
package com.cyvirex.blink.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HomeActivityFactoryLambda1(activity: ComponentActivity): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    private val activity1: ComponentActivity = activity
    override fun invoke(): ViewModelProvider.Factory {
        return activity1.defaultViewModelProviderFactory
    }
}
