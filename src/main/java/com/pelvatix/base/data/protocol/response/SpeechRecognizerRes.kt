/*
 * Holds a parsed speech-recognition response: a result text, a food name and price, and a list of
 * keyword groups, each with its own list of images carrying an id, url and default flag. Every
 * field is nullable.
 */
package com.pelvatix.base.data.protocol.response

import java.util.ArrayList

data class SpeechRecognizerRes(val result: String?,
                               val foodName: String?,
                               val price: String?,
                               val foodImageList: ArrayList<FoodImageList>?) {
    data class FoodImageList(val keyword: String?,
                             val foodName: String?,
                             val foodImageList: ArrayList<FoodImageListNew>?)

    data class FoodImageListNew(val id: String?,
                                val url: String?,
                                val isDefault: String?)
}
