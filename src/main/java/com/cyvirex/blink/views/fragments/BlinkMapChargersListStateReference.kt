/*
 * A bound, mutable property reference to BlinkMapFragment's onChargersListStateAction, with get
 * and set delegated to the fragment given as receiver.
 */
package com.cyvirex.blink.views.fragments

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BlinkMapChargersListStateReference(fragment: BlinkMapFragment): MutablePropertyReference0(fragment) {
    override fun getSignature(): String {
        return "getOnChargersListStateAction()Lkotlin/jvm/functions/Function1;"
    }

    override fun get(): Any? {
        return (receiver as BlinkMapFragment).onChargersListStateAction
    }

    override val name: String get() {
        return "onChargersListStateAction"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BlinkMapFragment::class.java)
    }

    /**
     * Generic types are erased, so the cast checks only that value is a Function1; null fails it,
     * but a Function1 with other parameter types passes.
     */
    override fun set(value: Any?) {
        (receiver as BlinkMapFragment).onChargersListStateAction = value as Function1<Int, Unit>
    }

}
