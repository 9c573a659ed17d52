package com.cyvirex.blink.views.fragments

/**
 * Compares strings by natural order; compareValues treats a null as smaller than any non-null
 * string.
 */
class OnResumeSortedByComparator1 :Comparator<String>{
    override fun compare(a: String?, b: String?): Int = compareValues(a,b)
}
