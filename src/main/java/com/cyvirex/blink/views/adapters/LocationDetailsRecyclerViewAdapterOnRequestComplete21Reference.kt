/*
 * Binds a Kotlin reflection reference to one adapter's onChargingAction property, so that property
 * can be read and replaced through reflection on that receiver.
 */
package com.cyvirex.blink.views.adapters

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LocationDetailsRecyclerViewAdapterOnRequestComplete21Reference(receiver: LocationDetailsRecyclerViewAdapter) :
	MutablePropertyReference0(receiver) {
	override fun get(): Any? = (receiver as LocationDetailsRecyclerViewAdapter).onChargingAction
	/**
	 * A value that is not a Function0 fails the cast with ClassCastException before the property
	 * is written.
	 */
	override fun set(value: Any?) {
		(receiver as LocationDetailsRecyclerViewAdapter).onChargingAction = value as Function0<Unit>
	}
	override val name: String get() = "onChargingAction"
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(LocationDetailsRecyclerViewAdapter::class.java)
	override fun getSignature(): String = "getOnChargingAction()Lkotlin/jvm/functions/Function0;"
}
