/*
 * Give any non-null value the Kotlin class of its runtime type.
 */
package com.cyvirex.blink.Extensions

import kotlin.reflect.KClass

val <T : Any> T.kClass: KClass<T>
    get() = this.javaClass.kotlin

val <T : Any> T.`class`: KClass<T>
    get() = this.javaClass.kotlin
