package com.cyvirex.blink.dal.models

/**
 * Either map may be null, separate from empty; callers must handle both before iterating chargers.
 */
data class EVChargers(
    val level2: Map<String, EVCharger>? = null, // level2 chargers
    val dcfast: Map<String, EVCharger>? = null  // dcfast chargers
)
