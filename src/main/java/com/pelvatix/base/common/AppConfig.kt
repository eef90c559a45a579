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
        val distributionApiUrl = "https://agent-api-distribution.tra.vendor.example/"

        val serviceContractUrl = "http://hp.vendor.example/#/huiServiceContractManage"

        val privacyPolicyUrl = "http://hp.vendor.example/#/huiPrivacyPolicyManage"

        val misApiUrl = "http://mis.client.api.vendor.example/"

        /**
         * Placeholder value that must be replaced before use.
         */
        val appId = "YOUR_APP_ID"

        /**
         * Key name only, not a version value.
         */
        val newVersionKey = "new_version_no"

    }

}
