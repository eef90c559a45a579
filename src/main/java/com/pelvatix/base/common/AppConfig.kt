package com.pelvatix.base.common

/**
 * App 配置
 *
 * ModuleName: com.pelvatix.base.common
 */
class AppConfig{

    companion object AppConfigCompanion {

        /**
         * Retrofit base URL; the interceptor also compares request URLs against it to skip the
         * token.
         */
        val distributionApiUrl = server("https://agent-api-distribution.tra.vendor.example/")

        /**
         * General API base URL; the version factory skips the token for its login path.
         */
        val apiBaseUrl = server("https://api.vendor.example/")

        val serviceContractUrl = "http://hp.vendor.example/#/huiServiceContractManage"

        val privacyPolicyUrl = "http://hp.vendor.example/#/huiPrivacyPolicyManage"

        val misApiUrl = "http://mis.client.api.vendor.example/"

        /**
         * This app's id; the version checks send it as a number.
         */
        val appId = "1"

        /**
         * Key name only, not a version value.
         */
        val newVersionKey = "new_version_no"

        /**
         * The system property app.server, when set, points the API base URLs at that server, such
         * as a local test back end.
         */
        private fun server(url: String): String = System.getProperty("app.server") ?: url

    }

}
