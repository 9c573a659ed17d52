/*
 * Exposes BlinkMapFragment's carouselRecyclerView as a bound, mutable Kotlin property reference.
 * Reads and writes go straight through the fragment passed in, which becomes the reference's
 * receiver.
 */
package com.cyvirex.blink.views.fragments

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BlinkMapCarouselRecyclerViewReference(fragment: BlinkMapFragment): MutablePropertyReference0(fragment) {

    /**
     * JVM name and descriptor of the property's getter, which reflection uses to match this
     * reference to the real property.
     */
    override fun getSignature(): String {
        return "getCarouselRecyclerView()Landroidx/recyclerview/widget/RecyclerView;"
    }

    override fun get(): Any? {
        return (receiver as BlinkMapFragment).carouselRecyclerView
    }

    override val name: String get() {
        return "carouselRecyclerView"
    }

    /**
     * The owner is always the BlinkMapFragment class, whatever subclass the receiver is.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BlinkMapFragment::class.java)
    }

    /**
     * Any value that is not a RecyclerView, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as BlinkMapFragment).carouselRecyclerView = value as RecyclerView
    }

}
