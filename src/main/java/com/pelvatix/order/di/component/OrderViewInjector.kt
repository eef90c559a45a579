/*
 * Declares one inject entry point per screen class of the order module: twenty activities and five
 * fragments, each taking its target as the only argument. The interface holds no state and no
 * implementation, and it sets no order among the overloads; what a call fills in is decided by
 * whatever implements it.
 */
package com.pelvatix.order.di.component

import com.pelvatix.order.ui.activity.AddPriceActivity
import com.pelvatix.order.ui.activity.AddSpecialPriceActivity
import com.pelvatix.order.ui.activity.AffiliationOrgActivity
import com.pelvatix.order.ui.activity.CheckDetailActivity
import com.pelvatix.order.ui.activity.CheckListSearchActivity
import com.pelvatix.order.ui.activity.DataFilterStaticActivity
import com.pelvatix.order.ui.activity.DataStaticActivity
import com.pelvatix.order.ui.activity.DeliveryDetailActivity
import com.pelvatix.order.ui.activity.DeliverySetActivity
import com.pelvatix.order.ui.activity.GoTCheckDetailActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.LoginActivity
import com.pelvatix.order.ui.activity.ReferralCodeActivity
import com.pelvatix.order.ui.activity.SearchAffiliationActivity
import com.pelvatix.order.ui.activity.SelfIntoRegisterActivity
import com.pelvatix.order.ui.activity.ShopListActivity
import com.pelvatix.order.ui.activity.SpecialPriceListActivity
import com.pelvatix.order.ui.activity.UpdateCheckDetailActivity
import com.pelvatix.order.ui.activity.UpdateDirectPriceActivity
import com.pelvatix.order.ui.activity.UpdateUnDirectPriceActivity
import com.pelvatix.order.ui.fragment.CheckFragment
import com.pelvatix.order.ui.fragment.DirectPriceFragment
import com.pelvatix.order.ui.fragment.SetFragment
import com.pelvatix.order.ui.fragment.UnCheckFragment
import com.pelvatix.order.ui.fragment.UnDirectPriceFragment

/**
 * Kotlin picks an overload at compile time from the static type of the argument. Calling
 * inject(this) inside LoginActivity selects the LoginActivity overload, while a screen held only
 * through a supertype matches none of them and will not compile. A new screen needs an overload
 * here for its exact class.
 */
interface OrderViewInjector {
    fun inject(target: LoginActivity)

    fun inject(target: SelfIntoRegisterActivity)

    fun inject(target: AffiliationOrgActivity)

    fun inject(target: ShopListActivity)

    fun inject(target: SearchAffiliationActivity)

    fun inject(target: DataStaticActivity)

    fun inject(target: ReferralCodeActivity)

    fun inject(target: DataFilterStaticActivity)

    fun inject(target: CheckListSearchActivity)

    fun inject(target: CheckDetailActivity)

    fun inject(target: DeliveryDetailActivity)

    fun inject(target: DeliverySetActivity)

    fun inject(target: GoTCheckDetailActivity)

    fun inject(target: UpdateCheckDetailActivity)

    fun inject(target: AddPriceActivity)

    fun inject(target: SpecialPriceListActivity)

    fun inject(target: AddSpecialPriceActivity)

    fun inject(target: UpdateDirectPriceActivity)

    fun inject(target: UpdateUnDirectPriceActivity)

    fun inject(target: HomeActivity)

    /**
     * The fragment overloads follow the same rule as the activities, so each fragment class needs
     * its own entry.
     */
    fun inject(target: CheckFragment)

    fun inject(target: SetFragment)

    fun inject(target: UnCheckFragment)

    fun inject(target: DirectPriceFragment)

    fun inject(target: UnDirectPriceFragment)

}
