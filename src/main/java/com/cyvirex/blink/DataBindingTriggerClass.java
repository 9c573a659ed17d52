/*
 * Declares an empty public class with no members.
 */
package com.cyvirex.blink;

public class DataBindingTriggerClass {
}
