package com.pelvatix.base.data.protocol.request

/**
 * Every field is nullable, so callers may omit any identifier; nothing here checks that at least
 * one is set.
 */
data class QueryModuleReq(
    val accountID: String?,  //账号ID
    val empID: String?,  //员工id
    val version: String?,  //应用版本
    val groupID: String?,  //集团ID
    val shopID: String?,  //门店ID
    val viewType: String? //查看类型
)
