/*
 * Request value carrying a single nullable owner shop ID string.
 */
package com.pelvatix.base.data.net.request

data class SearchOrgByOwnerShopIDReq(val ownerShopID: String?)
