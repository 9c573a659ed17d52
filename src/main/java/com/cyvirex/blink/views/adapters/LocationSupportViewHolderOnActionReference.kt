/*
 * Reflection reference bound to one view holder's onAction property. Get returns the current
 * callback and throws if it has not been assigned yet. Set casts the new value to a no-argument
 * function and assigns it, while name, owner and signature identify onAction for Kotlin
 * reflection.
 */
package com.cyvirex.blink.views.adapters

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LocationSupportViewHolderOnActionReference(receiver: LocationSupportViewHolder) :
	MutablePropertyReference0(receiver) {
	override fun get(): Any? = (receiver as LocationSupportViewHolder).onAction
	override fun set(value: Any?) {
		(receiver as LocationSupportViewHolder).onAction = value as Function0<Unit>
	}
	override val name: String get() = "onAction"
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(LocationSupportViewHolder::class.java)
	override fun getSignature(): String = "getOnAction()Lkotlin/jvm/functions/Function0;"
}
