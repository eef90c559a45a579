/*
 * Lets the user pick an owner-shop person by searching, then returns the pick to the caller. The
 * keyword in the search box drives the presenter's selectOwnerShopList on start, on every edit and
 * on pull-to-refresh. The presenter answers through showOwnerShopList, which replaces the
 * adapter's rows. SearchAdapter marks the row whose id matches the selection passed in under the
 * "data" extra. Tapping a row sets RESULT_OK with that row under the same key and closes the
 * screen.
 */
package com.pelvatix.order.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse.OwnerShopList
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.mvp.view.OwnerShopListView
import com.pelvatix.order.presenter.OwnerShopPresenter
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import kotlinx.android.synthetic.main.activity_search_affliation.*

@Route(path = "/hualalapay_order/affiliation_search")
class SearchAffiliationActivity : BaseMvpActivity<OwnerShopPresenter>(),
    OwnerShopListView, XListView.OnXListViewListener {

    /**
     * 当前选择的从属人员
     */
    @JvmField
    @Autowired(name = "data")
    var selectedOwnerShop: OwnerShopList? = null

    // Mirrors the search box: it is set once from the box's text in initViews, rewritten by the
    // watcher on each edit, and passed unchanged to the presenter.
    var searchKeyword: String = ""
    private var adapter: SearchAdapter? = null

    // The Dagger component must inject the presenter before setView is called on it; this screen
    // then receives the showOwnerShopList callbacks as its view.
    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent)
            .orderModule(OrderModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning keeps the layout size fixed when the keyboard opens, instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_search_affliation)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(resources.getColor(com.pelvatix.base.R.color.white))
        }
        initViews()
        // The first query uses the keyword that initViews read from the search box.
        doSearch()
    }

    private fun initViews() {
        mCancelTV.setOnClickListener { finish() }
        adapter = SearchAdapter(this)
        mSearchListView.adapter = adapter
        mSearchListView.setOnOff(false)
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        // AdapterView shows mEmptyLL in place of the list whenever the adapter reports no rows.
        mSearchListView.emptyView = mEmptyLL

        searchKeyword = mSearchMangermentEv.text.toString()
        mSearchMangermentEv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text hides the delete icon and clears the keyword, so the search fired from
            // afterTextChanged lists everyone again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    searchKeyword = ""
                    mDeleteIV.visibility = View.INVISIBLE
                } else {
                    searchKeyword = s.toString()
                    mDeleteIV.visibility = View.VISIBLE
                    mSearchListView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs once per edit, so typing three characters sends three queries; clearing the
                // box through mDeleteIV also lands here.
                doSearch()
            }
        })
        mDeleteIV.setOnClickListener { mSearchMangermentEv.setText("") }

        // Row taps are handled by each row's own itemLayout listener in SearchAdapter; this
        // list-level listener does nothing.
        mSearchListView.onItemClickListener = EmptyItemClickListener
    }

    /**
     * 开始查询  从属人员的数据
     */
    private fun doSearch() {
        presenter.selectOwnerShopList(searchKeyword)
    }

    override fun onLoadMore(footer: XListViewFooter?) {
        footer?.showLoading()
        // No request is made here: the footer shows its loading state and is stopped after 1000 ms
        // through a Handler on this thread's looper.
        Handler().postDelayed({ mSearchListView.stopLoadMore() }, 1000)
    }

    override fun onRefresh() {
        doSearch()
        // The refresh indicator is stopped right after the query is issued, without waiting for
        // showOwnerShopList.
        mSearchListView.stopRefresh()
    }

    override fun showOwnerShopList(result: SelectOwnerShopListResponse) {
        // Every result, empty ones too, replaces the rows and is notified, which also shows the
        // list (hidden while typing) or its empty view.
        val adapter = adapter ?: return
        adapter.items.clear()
        // A null list in the response becomes an empty one, so the old rows are still cleared.
        adapter.items.addAll(result.ownerShopList.orEmpty())
        adapter.notifyDataSetChanged()
    }

    private object EmptyItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        }
    }

    inner class SearchAdapter(context: Context) :
        PagerListAdapter<OwnerShopList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_search_affiliation
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // The ViewHolder is built once per recycled view and cached in its tag, so
            // findViewById runs only for new views.
            val viewHolder = (convertView.tag as ViewHolder?) ?: ViewHolder(convertView).also {
                convertView.tag = it
            }

            // A missing item leaves the view unfilled.
            val data = getItemAt(position) ?: return convertView

            //姓名
            viewHolder.nameView.text = if (data.empName.isNullOrEmpty()) {
                ""
            } else {
                data.empName
            }

            //手机号
            viewHolder.mobileView.text = if (data.mobile.isNullOrEmpty()) {
                ""
            } else {
                data.mobile
            }

            // The check mark shows only when the incoming selection has a non-empty id equal to
            // this row's. A selected id "7" marks row "7" only, while a null or empty selected id
            // hides the mark on every row.
            val dataSelectID = selectedOwnerShop?.id
            if (!dataSelectID.isNullOrEmpty()) {
                viewHolder.selectIcon.visibility =
                    if (selectedOwnerShop?.id == data.id)
                        View.VISIBLE
                    else
                        View.GONE
            } else {
                viewHolder.selectIcon.visibility = View.GONE
            }


            viewHolder.itemLayout.setOnClickListener {
                val intent = Intent().apply {
                    // The whole row goes back under "data", the key the selection is read from on
                    // entry, so a caller can pass it in again to have it marked.
                    putExtra("data", data)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            return convertView
        }

        private inner class ViewHolder(convertView: View) {
            /**
             * 姓名
             */
            val nameView: TextView = convertView.findViewById(R.id.mName)

            /**
             * 手机号
             */
            val mobileView: TextView = convertView.findViewById(R.id.mobile)

            /**
             * 选中图标
             */
            val selectIcon: ImageView = convertView.findViewById(R.id.mSelectIcon)

            /**
             * 整体布局
             */
            val itemLayout: RelativeLayout = convertView.findViewById<View>(R.id.mItemLL) as RelativeLayout
        }
    }

}
