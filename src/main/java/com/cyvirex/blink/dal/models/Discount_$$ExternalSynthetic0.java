/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvirex.blink.dal.models;

public class Discount_$$ExternalSynthetic0 {
}
