/*
 * Reached through an ARouter route, this screen builds two review tabs over a ViewPager, wires six
 * entry views to other screens and sends four MainPresenter requests from onCreate. Each reply
 * comes back in a LoginRightsView callback that writes PreferenceStore keys or opens the version
 * dialog, and tab counts arrive as EventBus events.
 */
package com.pelvatix.order.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.kotlin.base.util.DeviceInfoHelper
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.event.Event
import com.pelvatix.base.event.EventBus
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.LoginRightsView
import com.pelvatix.order.presenter.MainPresenter
import com.pelvatix.order.ui.adapter.CheckTabAdapter
import com.pelvatix.provider.common.data.CheckVersion
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_home.*

/**
 * 首页：待审核 / 已审核两个门店列表，及各功能入口。启动时拉取登录用户、外卖平台、代理权限并检查版本，
 * 把其他页面要读的值存入 PreferenceStore。
 */
@Route(path = "/hualalapay_order/home")
class HomeActivity : BaseMvpActivity<MainPresenter>(), LoginRightsView {

    // Positions 0 and 1 are the indexes showCount uses, and tabViews is filled in the same order,
    // so reordering this list also changes which event feeds which label.
    private val titles = arrayListOf("待审核", "已审核")
    private val tabViews = ArrayList<TextView>()
    // Tag to the subject returned by subscribe, kept only so onDestroy can pass each one back to
    // unsubscribe.
    private val subjects = HashMap<String, PublishSubject<Event>>()

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        initTabs()
        mDataStaticTv.setOnClickListener { ARouter.getInstance().build("/hualalapay_order/data_static").navigation() }
        mRegisterTv.setOnClickListener { ARouter.getInstance().build("/hualalapay_order/self_into_register").navigation() }
        mSetTv.setOnClickListener { ARouter.getInstance().build("/hualalapay_order/set").navigation() }
        mSearchTv.setOnClickListener { startActivity(Intent(this, CheckListSearchActivity::class.java)) }
        mReferralCodeTv.setOnClickListener { startActivity(Intent(this, ReferralCodeActivity::class.java)) }
        mDeliverySetTv.setOnClickListener { startActivity(Intent(this, DeliverySetActivity::class.java)) }

        // The four requests go out one after another without waiting; each reply arrives in its
        // own callback below, which writes only its own keys.
        mPresenter.getLoginUser()
        mPresenter.queryThirdPlatformCodeInfo()
        mPresenter.queryAgentRightMenu()
        mPresenter.checkVersion(0, DeviceInfoHelper.getVersionName(this), null, AppConfig.appId.toInt(), null)
    }

    /**
     * The review tabs; each list posts the counts of both tabs, shown after the titles.
     */
    private fun initTabs() {
        mViewPager.adapter = CheckTabAdapter(supportFragmentManager, this, titles)
        val tabLayout = mTabLayout.tabLayout
        for (title in titles) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_home_item_layout, tabLayout, false)
            tabViews.add(tabView.findViewById(R.id.tab_item_tv))
            tabViews.last().text = title
            mTabLayout.customViewList.add(tabView)
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView))
        }
        mTabLayout.setupWithViewPager(mViewPager)
        mViewPager.addOnPageChangeListener(android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Example: an un_check_num event with msg 3 turns tab 0's label into 待审核(3).
        showCount("un_check_num", 0)
        showCount("check_num", 1)
    }

    private fun showCount(tag: String, index: Int) {
        subjects[tag] = EventBus.getInstance().subscribe(tag, this, this) {
            // The label is rebuilt from titles every time, so a new count replaces the old one
            // instead of being appended.
            tabViews[index].text = titles[index] + "(" + it.msg + ")"
        }
    }

    override fun onDestroy() {
        for ((tag, subject) in subjects) {
            EventBus.getInstance().unsubscribe(tag, subject)
        }
        super.onDestroy()
    }

    override fun showLoginUser(result: Triple<String, String, GetLoginUserResponse>) {
        val user = result.third
        PreferenceStore.putString("accountName", user.accountName ?: "")
        PreferenceStore.putString("accountID", user.accountID ?: "")
        // groupID comes from agentID parsed as an Int: "42" gives 42, while null or a non-numeric
        // value such as "4a" gives 0.
        PreferenceStore.putInt("groupID", user.agentID?.toIntOrNull() ?: 0)
    }

    override fun showThirdPlatformCode(response: QueryThirdPlatformCodeInfoRes) {
        PreferenceStore.putString("platform_info", Gson().toJson(response))
    }

    /**
     * A menu code names the screen part it opens; it counts only with an active right in it.
     */
    override fun showAgentRightList(response: QueryAgentRightListResponse) {
        // Example: menus profit with rights isActive "0" and "1", and delivery_manager with no
        // rights, give active = [profit], so profit is stored true and delivery_manager false.
        // Both flags are written on every reply, so a right that disappears turns its flag off.
        val active = response.menus.orEmpty()
                .filter { menu -> menu.menuRightList.orEmpty().any { it.isActive == "1" } }
                .map { it.menuCode }
        PreferenceStore.putBoolean("delivery_manager", active.contains("delivery_manager"))
        PreferenceStore.putBoolean("profit", active.contains("profit"))
    }

    override fun showVersionCheck(result: Triple<String, String, CheckVersion>) {
        // Only result code "000" with the first record's isExistsNewUpdate equal to "1" opens the
        // dialog; null or empty records count as no update, and the whole CheckVersion is passed
        // to it.
        if (result.first == "000" && result.third.records?.firstOrNull()?.isExistsNewUpdate == "1") {
            ARouter.getInstance()
                    .build("/hualalapay_app/version_update_dialog")
                    .withSerializable("checkVersion", result.third)
                    .navigation()
        }
    }
}
