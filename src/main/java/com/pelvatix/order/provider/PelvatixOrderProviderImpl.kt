/*
 * Provider service registered with ARouter under a route path; init only keeps the passed Context
 * in a nullable field.
 */
package com.pelvatix.order.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.provider.common.router.service.PelvatixOrderProvider

@Route(path = "/hualalapay_order/order_provider")
class PelvatixOrderProviderImpl : PelvatixOrderProvider {
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }
}
