/*
 * Holds a version-check response: a nullable list of records, each with a version number, update
 * flags, a download URL and a remark.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * @ describe 版本检查响应类; isMustUpdate and isExistsNewUpdate are "1" for yes.
 */
data class CheckVersion(val records: List<Record>?) : Serializable {

    data class Record(val versionNo: String?,
                      val isMustUpdate: String?,
                      val isExistsNewUpdate: String?,
                      val downloadUrl: String?,
                      val updateRemark: String?) : Serializable
}
