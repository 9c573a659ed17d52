/*
 * Callback contract for the intro buttons; IntroFragment calls these only after its connectivity
 * check passes.
 */
package com.cyvirex.blink.views.fragments

interface IntroViewListener{
	fun onSignUpClicked()
	fun onSignInClicked()
}
