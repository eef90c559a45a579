package com.kotlin.base.rx

/**
 * An answer of the server that is not a success: its code and its text.
 */
class ApiException(val errorCode: String?, val errorMessage: String) : RuntimeException(errorMessage)
