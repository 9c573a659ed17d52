/*
 * A zero-argument function object that returns the activity's ViewModelStore on each call. The
 * store is read at invoke time.
 */
package com.cyvirex.blink.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class HomeActivityStoreLambda4(private val activity: ComponentActivity): Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
