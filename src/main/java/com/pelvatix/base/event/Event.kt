/*
 * A serializable event that carries a routing tag and an optional message, which defaults to
 * empty.
 */
package com.pelvatix.base.event

import java.io.Serializable

data class Event(val tag: String, val msg: String = "") : Serializable
