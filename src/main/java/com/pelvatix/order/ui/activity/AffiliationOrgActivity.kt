/*
 * Lists the organizations of one owner shop and returns the tapped one to the caller. onCreate
 * builds the list, then asks the presenter to load by the shop id. The presenter reports back
 * through showOwnerShopOrg, which replaces the adapter's rows. Each row shows a check mark when it
 * matches the organization passed in, and a tap sends that row back under "organization" and
 * finishes. Pull-to-refresh reloads the data, while load-more only animates the footer.
 */
package com.pelvatix.order.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.OwnerOrgPresenter
import com.pelvatix.order.mvp.view.OwnerShopOrgView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import kotlinx.android.synthetic.main.activity_affiliation_org_list.*

@Route(path = "/hualalapay_order/affiliation_org")
class AffiliationOrgActivity : BaseMvpActivity<OwnerOrgPresenter>(),OwnerShopOrgView, XListView.OnXListViewListener {

    // Stays null until initView runs, so a result that arrives earlier is dropped by
    // showOwnerShopOrg.
    private var adapter: SearchAdapter? = null

    // Its id decides whether any request is made at all.
    @JvmField
    @Autowired(name = "data")
    var selectedOwnerShop: SelectOwnerShopListResponse.OwnerShopList? = null

    // Used only to mark the matching row; it never filters the list.
    @JvmField
    @Autowired(name = "organization")
    var selectedOrg: SearchOrgByOwnerShopIDResponse.OwnerOrgList? = null

    // mPresenter is only usable after inject(this), so setView must follow it. setView routes the
    // presenter's callbacks to this activity.
    override fun initInject() {
        DaggerOrderComponent
                .builder()
                .activityComponent(activityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)

        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliation_org_list)

        // The status bar colour is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        mHeaderBar.getTitleView().setTextColor(Color.parseColor("#FFFFFF"))

        // The adapter must exist before loading, because the result is written into it.
        initView()

        loadOrgByOwnerShop()
    }

    private fun loadOrgByOwnerShop() {

        // If the shop is null or its id is null or empty, no request is sent and the empty view
        // stays.
        if (!selectedOwnerShop?.id.isNullOrEmpty()) {
            mPresenter.searchOrgByOwnerShop(selectedOwnerShop?.id)
        }
    }

    private fun initView() {
        adapter = SearchAdapter(this)

        mSearchListView.apply {
            setAdapter(this@AffiliationOrgActivity.adapter)
            setOnOff(false)
            setXListViewListener(this@AffiliationOrgActivity)
            // Turns the footer on, which leads to onLoadMore.
            setPullLoadEnable(true)
            setEmptyView(mEmptyLL)
        }
    }

    // No next page is requested: the footer shows loading and closes after 1000 ms.
    override fun onLoadMore(footer: XListViewFooter?) {

        footer?.showLoading()

        Handler().postDelayed({
            mSearchListView.stopLoadMore()
        }, 1000)
    }

    override fun onRefresh() {
        loadOrgByOwnerShop()
        // Stops the header right after sending the request, without waiting for the result.
        mSearchListView.stopRefresh()
    }

    override fun showOwnerShopOrg(result: SearchOrgByOwnerShopIDResponse) {

        // The old list is cleared before adding, so a refresh replaces rows instead of appending;
        // an empty or null list is notified too, so the old rows go and the empty view shows.
        adapter?.let {
            it.items.clear()

            result.ownerOrgList?.let {

                if (it.isNotEmpty()) {

                    adapter?.items?.addAll(it)
                }
            }

            it.notifyDataSetChanged()
        }
    }

    inner class SearchAdapter(context: Context) : PagerListAdapter<SearchOrgByOwnerShopIDResponse.OwnerOrgList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_affiliation_org_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {

            // Reuses the holder kept in the view tag. On first use it creates one and stores it
            // there.
            val holder = convertView.tag as ViewHolder? ?: ViewHolder(convertView).apply { convertView.tag = this }

            var title: String

            getItemAt(position)?.let {

                // For example, agentName "East" and cityName "Wuxi" give "East(Wuxi)". With only
                // the city set, the title is "(Wuxi)".
                title = ""

                it.agentName?.let {
                    if (it.isNotEmpty()) title = it
                }

                it.cityName?.let {
                    if (it.isNotEmpty()) title += "(" + it + ")"
                }

                // Empty titles are written too, so a recycled row doesn't keep its old text.
                if (title.isNotEmpty()) holder.nameView.text = title else holder.nameView.text = ""

                // The icon shows only when the selected id is non-empty and both id and agentName
                // match. Every other path sets GONE, so recycled rows lose a stale check.
                if (selectedOrg?.id.isNullOrEmpty().not()) {

                    if (selectedOrg?.id == it.id) {

                        if (selectedOrg?.agentName == it.agentName) {
                            holder.selectIcon.visibility = View.VISIBLE
                        } else {
                            holder.selectIcon.visibility = View.GONE
                        }

                    } else {
                        holder.selectIcon.visibility = View.GONE
                    }

                } else {
                    holder.selectIcon.visibility = View.GONE
                }

                holder.itemLayout.setOnClickListener { _ ->
                    val intent = Intent()
                    // The key matches the one read on entry, so the caller can pass the result
                    // back in unchanged.
                    intent.putExtra("organization", it)
                    this@AffiliationOrgActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            // When getItemAt returns null, the recycled view is returned with its previous
            // contents.
            return convertView
        }

        /**
         * Caches the three view lookups per row view.
         */
        private inner class ViewHolder(convertView: View) {
            val nameView: TextView = convertView.findViewById(R.id.mName)

            val selectIcon: ImageView = convertView.findViewById(R.id.mSelectIcon)

            val itemLayout: LinearLayout = convertView.findViewById<View>(R.id.mItemLL) as LinearLayout
        }
    }
}
