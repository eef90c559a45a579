/*
 * Holds menus, each with its own nullable list of rights; every level is Serializable, so the
 * whole tree can be passed as one object.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

data class QueryAgentRightListResponse(
        val menus: ArrayList<Menus>?
) : Serializable {
    data class Menus(
            val menuRightList: ArrayList<MenuRight>?,
            val menuCode: String?,
            val menuName: String?
    ) : Serializable {
        /**
         * The isActive field alone is non-nullable here, and it is held as a String.
         */
        data class MenuRight(
                val rightName: String?,
                val rightCode: String?,
                val isActive: String
        ) : Serializable
    }
}
