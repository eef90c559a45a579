package com.pelvatix.base.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

/**
 * moduleCodeList is one string while rightCodeList is a list; rightCodeList is an ArrayList, so a
 * deserializer must build that concrete type.
 */
data class QueryModuleResponse(
    val moduleCodeList: String?, //String	用户菜单 模块编码列表
    val rightCodeList: ArrayList<String>?, //模块下的按钮权限编码列表
    val moduleDtoList: List<ModuleDtoList>?    // 模块的列表
) : Serializable {
    /**
     * Every field is a nullable string, sort included, so ordering by sort compares text rather
     * than numbers: "10" comes before "9".
     */
    data class ModuleDtoList(
        val moduleName: String?,  //模块名称
        val moduleCode: String?, //模块编码
        val defaultMode: String?, //String	是否是默认模式
        val iconUrl: String?, //图标URL
        val linkUrl: String?,//H5地址
        val tag: String?,  //标识
        val sort: String?,
        val categoryCode: String?, //类别code
        val categoryName: String?//类别名
    ) : Serializable
}
