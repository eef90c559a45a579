package com.pelvatix.order.data.protocol.response

/**
 * One key/value row of a settings card.
 */
data class ItemMap(val key: String, val value: String)
