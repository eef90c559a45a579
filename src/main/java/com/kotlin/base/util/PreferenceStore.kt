/*
 * Wraps one private SharedPreferences file, opened from BaseApplication.context when the object is
 * first used. Its typed getters return "", false or 0 for missing keys.
 */
package com.kotlin.base.util

import android.content.Context
import android.content.SharedPreferences

import com.pelvatix.base.common.BaseApplication

/**
 * 数据存储获取辅助类
 */
object PreferenceStore {
    @JvmField
    val Instance = this

    private val preferences: SharedPreferences = BaseApplication.context.getSharedPreferences("com.pelvatix.hjddelegate", Context.MODE_PRIVATE)   //第二个参数表示存储方式
    /**
     * All setters share this one editor. Each write ends with commit, which saves to disk
     * synchronously before returning, so a value is persisted before the next call reads it.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()//获取到编辑SharedPreferences的工具

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    fun getString(key: String): String {
        return preferences.getString(key, "")!!
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }
}
