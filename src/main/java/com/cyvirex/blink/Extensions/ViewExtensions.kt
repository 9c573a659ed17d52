/*
 * Recursively collects every descendant view assignable to a given class into one shared list,
 * depth-first, and toggles an EditText between visible and gone.
 */
package com.cyvirex.blink.Extensions

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

fun <V : View> ViewGroup.findChildrenByClass(clazz: Class<V>): Collection<V> {
    return gatherChildrenByClass(this, clazz, arrayListOf())
}

private fun <V : View> gatherChildrenByClass(viewGroup: ViewGroup, clazz: Class<V>, childrenFound: MutableCollection<V>): Collection<V> {
    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        if (clazz.isAssignableFrom(child.javaClass)) {
            childrenFound.add(child as V)
        }
        // A matching ViewGroup is still descended into, so nested matches are also collected.
        if (child is ViewGroup) {
            gatherChildrenByClass(child, clazz, childrenFound)
        }
    }
    return childrenFound
}

fun EditText.showOrGone(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.GONE
}
