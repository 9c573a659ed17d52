package com.cyvirex.blink.views.fragments

/**
 * Orders strings in natural order; compareValues puts null before any non-null string.
 */
class OnItemSelectedSortedByComparator1 :Comparator<String>{
    override fun compare(a: String?, b: String?): Int = compareValues(a,b)
}
