package com.cyvirex.blink.views.fragments

/**
 * Uses natural string ordering through compareValues, which ranks null first.
 */
class OnResumeSortedByComparator2 : Comparator<String> {
    override fun compare(a: String?, b: String?): Int = compareValues(a, b)
}
