/*
 * Delivery settings screen opened from HomeActivity's mDeliverySetTv entry: it inflates
 * activity_delivery_set and closes when the mLeftIv icon is tapped.
 */
package com.pelvatix.order.ui.activity

import android.os.Bundle
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.PlainOrderView
import com.pelvatix.order.presenter.SpecialPricePresenter
import kotlinx.android.synthetic.main.activity_delivery_set.*

/**
 * 配送设置。SpecialPricePresenter has no calls yet, so the screen holds only its injection.
 */
class DeliverySetActivity : BaseMvpActivity<SpecialPricePresenter>(), PlainOrderView {

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        // setView must follow inject(this), since the injector is what writes mPresenter.
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_set)
        // finish() returns to the screen that started this one.
        mLeftIv.setOnClickListener { finish() }
    }
}
