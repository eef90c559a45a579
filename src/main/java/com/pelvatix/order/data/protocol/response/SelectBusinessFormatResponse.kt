/*
 * Describes the business-format choice list, a nullable list of dictionary entries, each with
 * label, value and code strings.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

/*
 * 选择业态返回的数据结构
*/
data class SelectBusinessFormatResponse(val dictDataList: ArrayList<DictData>?): Serializable{

    data class DictData(
            val dictLabel: String?,
            val dictValue: String?,
            val dictCode: String?
            ): Serializable

}
