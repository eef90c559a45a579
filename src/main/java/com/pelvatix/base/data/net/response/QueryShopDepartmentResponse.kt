/*
 * Carries a shop's departments as serializable response data, and the list and every field may be
 * null.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

data class QueryShopDepartmentResponse(
    val departmentList: List<Department>?
) : Serializable {
    data class Department(
        val departmentKey: String?,//1467719977
        val departmentName: String?//直营1
    ) : Serializable
}
