package com.pelvatix.order.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.ShopListView
import com.pelvatix.order.presenter.ShopListPresenter
import kotlinx.android.synthetic.main.activity_check_list_search.*

/**
 * 已审核门店搜索：按门店名、门店ID或手机号查询，点击一行进入审核详情。
 */
class CheckListSearchActivity : BaseMvpActivity<ShopListPresenter>(), ShopListView {

    private lateinit var adapter: SearchAdapter

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list_search)
        adapter = SearchAdapter(this)
        mSearchListView.adapter = adapter
        mSearchListView.emptyView = mEmptyLL
        mCancelTV.setOnClickListener { finish() }
        mSearchTv.setOnClickListener {
            val keyword = mSearchEt.text.toString().trim()
            if (keyword.isEmpty()) {
                showMessage("请输入搜索内容")
            } else {
                mPresenter.selectShopList(keyword, true, "1", "50")
            }
        }
    }

    override fun showShopList(response: SelectShopListResponse) {
        adapter.setItems(response.shopList.orEmpty())
        adapter.notifyDataSetChanged()
    }

    inner class SearchAdapter(context: Context) : PagerListAdapter<SelectShopListResponse.ShopList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_uncheck_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            val shop = getItemAt(position)
            convertView.findViewById<TextView>(R.id.mShopName).text = shop.shopName ?: ""
            convertView.findViewById<TextView>(R.id.mShopId).text = "店铺ID：" + (shop.shopID ?: "")
            convertView.findViewById<TextView>(R.id.mMobile).text = "联系电话：" + (shop.registerMobile ?: "")
            convertView.findViewById<View>(R.id.mRegisterTime).visibility = View.GONE
            convertView.findViewById<View>(R.id.mAddPrice).visibility = View.GONE
            convertView.findViewById<View>(R.id.mItemLL).setOnClickListener {
                ARouter.getInstance().build("/hualalapay_order/check_detail")
                        .withSerializable("data", shop)
                        .navigation()
            }
            return convertView
        }
    }
}
