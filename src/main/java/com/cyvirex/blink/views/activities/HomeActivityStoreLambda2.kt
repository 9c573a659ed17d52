/*
 * A zero-argument function object that returns the given activity's ViewModelStore on each call.
 * The store is read at call time, so it belongs to that activity.
 */
package com.cyvirex.blink.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class HomeActivityStoreLambda2(activity: ComponentActivity): Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    private val activity1: ComponentActivity = activity
    override fun invoke(): ViewModelStore {
        return activity1.viewModelStore
    }
}
