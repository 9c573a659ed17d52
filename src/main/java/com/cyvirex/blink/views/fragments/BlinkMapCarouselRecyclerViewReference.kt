package com.cyvirex.blink.views.fragments

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Hand-written mutable property reference to BlinkMapFragment.carouselRecyclerView, usable where a
 * KMutableProperty0 is expected.
 */
class BlinkMapCarouselRecyclerViewReference(fragment: BlinkMapFragment): MutablePropertyReference0(fragment) {

    override fun getSignature(): String {
        // JVM getter signature; must match the property's getter name and RecyclerView type.
        return "getCarouselRecyclerView()Landroidx/recyclerview/widget/RecyclerView;"
    }

    override fun get(): Any? {
        return (receiver as BlinkMapFragment).carouselRecyclerView
    }

    override fun getName(): String {
        return "carouselRecyclerView"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BlinkMapFragment::class.java)
    }

    /**
     * Accepts null; any non-RecyclerView value fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as BlinkMapFragment).carouselRecyclerView = value as RecyclerView?
    }

}
