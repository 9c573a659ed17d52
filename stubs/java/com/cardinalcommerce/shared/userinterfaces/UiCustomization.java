/*
 * Stand-in for the Cardinal Commerce 3-D Secure mobile SDK (no registry serves it): screen look and feel handed to configure().
 */
package com.cardinalcommerce.shared.userinterfaces;

public class UiCustomization {
}
