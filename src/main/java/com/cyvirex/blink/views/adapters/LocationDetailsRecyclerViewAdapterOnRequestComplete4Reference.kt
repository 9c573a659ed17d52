/*
 * Wraps one adapter instance as the receiver of a mutable reference to onChargingAction. Get
 * returns the stored callback, and set writes a new no-argument callback back to it.
 */
package com.cyvirex.blink.views.adapters

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LocationDetailsRecyclerViewAdapterOnRequestComplete4Reference(receiver: LocationDetailsRecyclerViewAdapter) :
	MutablePropertyReference0(receiver) {
	override fun get(): Any? = (receiver as LocationDetailsRecyclerViewAdapter).onChargingAction
	override fun set(value: Any?) {
		(receiver as LocationDetailsRecyclerViewAdapter).onChargingAction = value as Function0<Unit>
	}
	/**
	 * Name, owner class and JVM getter signature together identify the property for Kotlin
	 * reflection.
	 */
	override val name: String get() = "onChargingAction"
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(LocationDetailsRecyclerViewAdapter::class.java)
	override fun getSignature(): String = "getOnChargingAction()Lkotlin/jvm/functions/Function0;"
}
