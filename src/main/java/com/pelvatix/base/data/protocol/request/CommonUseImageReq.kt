/*
 * Request holding non-null group and shop IDs plus a mutable ArrayList of IDs.
 */
package com.pelvatix.base.data.protocol.request

import java.util.ArrayList

data class CommonUseImageReq(
        val groupID: String,
        val shopID: String,
        val idList: ArrayList<String>
)
