/*
 * Reports whether a non-empty access token is stored in preferences.
 */
package com.pelvatix.provider.common

import com.kotlin.base.util.PreferenceStore

/**
 * 检查是否有token
 */
fun hasAccessToken(): Boolean {
    return !PreferenceStore.Instance.getString("accessToken").isNullOrEmpty()
}
