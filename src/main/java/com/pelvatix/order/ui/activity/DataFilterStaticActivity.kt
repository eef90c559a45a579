/*
 * Shows a three-level filter (cities, then organizations under the chosen cities, then members
 * under the chosen organizations) and returns the chosen scope as an IndexReq. Each level keeps a
 * list whose index 0 is a "全部" entry with a null ID, plus a list of selected positions into it.
 * Loading one level fills its list, trims stale positions and requests the next level from the IDs
 * it selects: restoreSelections → loadCityDataScope → showCityDataScope → requestOrgData →
 * showOrgDataScope → requestOrgMemberData → showOrgUserDataScope. hasInitialData is true when an
 * IndexReq was passed in, and while it holds, the organization and member lists and selections are
 * not reset on load. The OK button turns the selections into ID lists and a selectType from "0" to
 * "3", then finishes with RESULT_OK.
 */
package com.pelvatix.order.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.FilterResponse
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope
import com.pelvatix.order.mvp.view.DataScopeView
import com.pelvatix.order.presenter.DataScopePresenter
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import kotlinx.android.synthetic.main.activity_data_static_filter.*

/**
 * 数据静态筛选
 */
@Route(path = "/hualalapay_order/data_static_filter")
class DataFilterStaticActivity : BaseMvpActivity<DataScopePresenter>(), DataScopeView
{
    /** 当前选中的数据范围 */
    @Autowired(name = "data")
    @JvmField
    var indexReq: IndexReq? = null

    // Set in initAdapters when indexReq is non-null. While true, showOrgDataScope and
    // showOrgUserDataScope neither clear their list nor reset their selection to [0]. Any item tap
    // and the reset button set it back to false, so later loads start from "全部".
    var hasInitialData = false
    private var cityAdapter: FilterAdapter? = null
    // 0 means the city grid is shown and 1 means it is collapsed. orgNameExpanded and
    // orgMemberExpanded follow the same rule, and the visibility code in requestOrgData and the
    // show callbacks reads them to decide between VISIBLE and GONE.
    var cityExpanded = 0
    private var orgNameAdapter: FilterAdapter? = null
    var orgNameExpanded = 0
    private var orgMemberAdapter: FilterAdapter? = null
    var orgMemberExpanded = 0
    // Holds the last member response. The OK handler reads it in the selectType "3" case to find
    // each organization's owners and orgOwnerRange.
    var userDataScope: GetOrgUserDataScope? = null

    // Positions in cityList, orgNameList and orgMemberList, where 0 stands for "全部".
    // toggleSelection keeps 0 alone when it is chosen, and a list can become empty when 0 is
    // tapped off.
    val selectedCityIndexes = ArrayList<Int>()
    val selectedOrgNameIndexes = ArrayList<Int>()
    val selectedOrgMemberIndexes = ArrayList<Int>()

    // After a load, index 0 of each list is always the "全部" entry with a null ID, and the real
    // entries follow in response order. These lists are handed to the adapters in initAdapters.
    val cityList = ArrayList<FilterResponse>()
    val orgNameList = ArrayList<FilterResponse>()
    val orgMemberList = ArrayList<FilterResponse>()

    // Builds the order component, injects this activity and gives the presenter this activity,
    // which implements DataScopeView and its show callbacks.
    override fun initInject()
    {
        DaggerOrderComponent.builder()
            .activityComponent(activityComponent)
            .orderModule(OrderModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_static_filter)
        // Runs before restoreSelections, so the adapters are bound and hasInitialData is set
        // before restoreSelections starts the city load.
        initAdapters()
        restoreSelections()
        setClickListeners()
        swipeBackLayout?.setSwipeBackEnable(true)
    }

    private fun setClickListeners()
    {
        // Header click flips the city grid between shown (flag 0, expand icon) and collapsed (flag
        // 1, icon_right). The two listeners below do the same for the organization and member
        // grids.
        mCityExpand.setOnClickListener {
            if (cityExpanded == 0)
            {
                mCityGridView.visibility = View.GONE
                cityExpanded = 1
                mCityExpandIV.setImageResource(R.drawable.icon_right)
            } else
            {
                mCityGridView.visibility = View.VISIBLE
                cityExpanded = 0
                mCityExpandIV.setImageResource(R.drawable.expand)
            }
        }

        mOrgNameRL.setOnClickListener {
            if (orgNameExpanded == 0)
            {
                mOrgNameGridView.visibility = View.GONE
                orgNameExpanded = 1
                mOrgNameExpandIV.setImageResource(R.drawable.icon_right)
            } else
            {
                mOrgNameGridView.visibility = View.VISIBLE
                orgNameExpanded = 0
                mOrgNameExpandIV.setImageResource(R.drawable.expand)
            }
        }

        mOrgMemberExpand.setOnClickListener {
            if (orgMemberExpanded == 0)
            {
                mOrgMemberGridView.visibility = View.GONE
                orgMemberExpanded = 1
                mOrgMemberExpandIV.setImageResource(R.drawable.icon_right)
            } else
            {
                mOrgMemberGridView.visibility = View.VISIBLE
                orgMemberExpanded = 0
                mOrgMemberExpandIV.setImageResource(R.drawable.expand)
            }
        }

        // Builds an IndexReq from the three selections and returns it to the caller. Lists for
        // unused levels stay null.
        mBtnOk.setOnClickListener {
            var selectType = "0"
            var cityIDList: ArrayList<String>? = null
            var nameIDList: ArrayList<Int>? = null
            var dataScopeList: ArrayList<IndexReq.DataScopeList>? = null
            val reqCityIDList: ArrayList<String> = ArrayList()
            val reqOrgNameIDList: ArrayList<String> = ArrayList()
            val reqOrgMemberList: ArrayList<String> = ArrayList()
            // Index 0 is the "全部" placeholder, and its ID is null. When it is selected, every real
            // ID in the list is sent, and the placeholder is skipped by the empty-ID check.
            // Otherwise only the chosen positions are read; each response has already dropped
            // positions that its list no longer has.
            if (selectedCityIndexes.contains(0))
            {
                for (response in cityList)
                {
                    if (!response.ID.isNullOrEmpty())
                    {
                        reqCityIDList.add(response.ID!!)
                    }
                }
            } else
            {
                for (i in selectedCityIndexes)
                {
                    if (!cityList[i].ID.isNullOrEmpty())
                    {
                        reqCityIDList.add(cityList[i].ID!!)
                    }
                }
            }
            if (selectedOrgNameIndexes.contains(0))
            {
                for (response in orgNameList)
                {
                    if (!response.ID.isNullOrEmpty())
                    {
                        reqOrgNameIDList.add(response.ID!!)
                    }
                }
            } else
            {
                for (i in selectedOrgNameIndexes)
                {
                    if (!orgNameList[i].ID.isNullOrEmpty())
                    {
                        reqOrgNameIDList.add(orgNameList[i].ID!!)
                    }
                }
            }

            if (selectedOrgMemberIndexes.contains(0))
            {
                for (response in orgMemberList)
                {
                    if (!response.ID.isNullOrEmpty())
                    {
                        reqOrgMemberList.add(response.ID!!)
                    }
                }
            } else
            {
                for (i in selectedOrgMemberIndexes)
                {
                    if (!orgMemberList[i].ID.isNullOrEmpty())
                    {
                        reqOrgMemberList.add(orgMemberList[i].ID!!)
                    }
                }
            }

            // selectType depends on which levels produced IDs. Cities only gives "1", cities plus
            // organizations gives "2" and all three gives "3". Any other mix, for example no
            // cities, or cities and members with no organizations, leaves "0" with all three lists
            // null.
            if (reqCityIDList.size > 0 && reqOrgNameIDList.size == 0 && reqOrgMemberList.size == 0)
            {
                selectType = "1"
                cityIDList = ArrayList()
                for (id in reqCityIDList)
                {
                    if (!id.isNullOrEmpty())
                    {
                        cityIDList.add(id)
                    }
                }
            } else if (reqCityIDList.size > 0 && reqOrgNameIDList.size > 0 && reqOrgMemberList.size == 0)
            {
                selectType = "2"
                cityIDList = ArrayList()
                for (id in reqCityIDList)
                {
                    if (!id.isNullOrEmpty())
                    {
                        cityIDList.add(id)
                    }
                }
                nameIDList = ArrayList()
                for (id in reqOrgNameIDList)
                {
                    if (!id.isNullOrEmpty())
                    {
                        // Organization IDs are sent as Int. toInt throws NumberFormatException for
                        // an ID that is not a decimal integer, and the exception is not caught
                        // here.
                        nameIDList.add(id.toInt())
                    }
                }
            } else if (reqCityIDList.size > 0 && reqOrgNameIDList.size > 0 && reqOrgMemberList.size > 0)
            {
                selectType = "3"
                cityIDList = ArrayList()
                for (id in reqCityIDList)
                {
                    if (!id.isNullOrEmpty())
                    {
                        cityIDList.add(id)
                    }
                }
                nameIDList = ArrayList()
                for (id in reqOrgNameIDList)
                {
                    if (!id.isNullOrEmpty())
                    {
                        nameIDList.add(id.toInt())
                    }
                }
                // One entry is added for each (organization, member) pair that matches. Example:
                // organizations A and B are chosen with members u1 (owned under A) and u2 (under
                // B). The pair (A,u1) gives entry A with [u1], (B,u2) gives entry B with [u2], and
                // the pairs (A,u2) and (B,u1) find no owner and are skipped.
                dataScopeList = ArrayList()
                for (orgNameID in reqOrgNameIDList)
                {
                    for (orgMemberID in reqOrgMemberList)
                    {
                        if (userDataScope != null && userDataScope!!.dataScopeList != null)
                        {
                            for (orgScope in userDataScope!!.dataScopeList!!)
                            {
                                // IDs are compared as strings, so an organization ID must match
                                // agentID exactly.
                                if (orgScope.agentID == orgNameID)
                                {
                                    val ownerUserList = ArrayList<IndexReq.OwnerUserList>()
                                    if (orgScope.ownerUserList != null)
                                    {
                                        for (user in orgScope.ownerUserList!!)
                                        {
                                            if (user.agentUserID == orgMemberID)
                                            {
                                                ownerUserList.add(IndexReq.OwnerUserList(user.agentUserID, user.ownerShop))
                                            }
                                        }
                                    }
                                    // An organization that has no matching owner for this member
                                    // adds no entry.
                                    if (ownerUserList.size > 0)
                                    {
                                        var orgOwnerRange = orgScope.orgOwnerRange
                                        // A range of "1" is kept only while the member "全部" is
                                        // selected. Otherwise it becomes "3". Any other range
                                        // value passes through unchanged.
                                        if (orgScope.orgOwnerRange == "1")
                                        {
                                            orgOwnerRange = if (selectedOrgMemberIndexes.contains(0))
                                            {
                                                "1"
                                            } else
                                            {
                                                "3"
                                            }
                                        }
                                        dataScopeList.add(IndexReq.DataScopeList(orgScope.agentID, orgOwnerRange, orgScope.agentName, ownerUserList))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //dataScopeList为空时传null
            val req = IndexReq(null, null, selectType, cityIDList, nameIDList, if (dataScopeList != null && dataScopeList.size == 0) null else dataScopeList, null,
                selectedCityIndexes, selectedOrgNameIndexes, selectedOrgMemberIndexes)
            // The request goes back under "data", the same key the Autowired indexReq field is
            // read from.
            val data = Intent()
            data.putExtra("data", req)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // hasInitialData is cleared before the reload, so the next organization and member
        // responses reset those selections to [0]. restoreSelections still applies indexReq's city
        // selection when one was passed in.
        mResetOk.setOnClickListener {
            hasInitialData = false
            restoreSelections()
        }
    }

    // Starts every level at [0] ("全部"). It then replaces each level with the matching list from
    // indexReq when that list is non-empty, and ends by starting the city load that drives the
    // whole chain.
    private fun restoreSelections()
    {
        //初始全部都是全部选中,全部为0,切换报表之后要回到上一次的状态
        selectedCityIndexes.clear()
        selectedCityIndexes.add(0)
        selectedOrgNameIndexes.clear()
        selectedOrgNameIndexes.add(0)
        selectedOrgMemberIndexes.clear()
        selectedOrgMemberIndexes.add(0)
        // Restored positions may exceed the refreshed lists. Each show callback trims them after
        // rebuilding its list.
        if (indexReq?.selectCity != null && indexReq!!.selectCity!!.size > 0)
        {
            selectedCityIndexes.clear()
            for (i in indexReq!!.selectCity!!)
            {
                selectedCityIndexes.add(i)
            }
        }

        if (indexReq?.selectName != null && indexReq!!.selectName!!.size > 0)
        {
            selectedOrgNameIndexes.clear()
            for (i in indexReq!!.selectName!!)
            {
                selectedOrgNameIndexes.add(i)
            }
        }

        if (indexReq?.selectMember != null && indexReq!!.selectMember!!.size > 0)
        {
            selectedOrgMemberIndexes.clear()
            for (i in indexReq!!.selectMember!!)
            {
                selectedOrgMemberIndexes.add(i)
            }
        }
        // The response arrives in showCityDataScope, which continues the chain to the organization
        // and member levels.
        presenter.loadCityDataScope()
    }

    // Collects the selected city IDs and requests their organizations. The org sections are shown
    // before the response arrives, so the user sees them right away. With no IDs, both lower
    // levels are hidden and nothing is requested.
    private fun requestOrgData()
    {
        val idList: ArrayList<String> = ArrayList()
        // With "全部" selected, every city ID is sent, and the placeholder's null ID is skipped.
        // Example: cityList [全部, c1, c2] with selection [0] sends [c1, c2].
        if (selectedCityIndexes.contains(0))
        {
            for (response in cityList)
            {
                if (!response.ID.isNullOrEmpty())
                {
                    idList.add(response.ID!!)
                }
            }

        } else
        {
            for (i in selectedCityIndexes)
            {
                if (!cityList[i].ID.isNullOrEmpty())
                {
                    idList.add(cityList[i].ID!!)
                }
            }
        }

        // An empty selection, or a list holding only the placeholder, ends here. The old
        // organization and member lists and selections stay as they were.
        if (idList.size > 0)
        {
            presenter.loadOrgDataScope(GetOrgDataScopeReq(idList))
            mOrgNameRL.visibility = View.VISIBLE
            mOrgNameGridView.visibility = if (orgNameExpanded == 0) View.VISIBLE else View.GONE
            mOrgMemberExpand.visibility = View.VISIBLE
            mOrgMemberGridView.visibility = if (orgMemberExpanded == 0) View.VISIBLE else View.GONE
        } else
        {
            mOrgNameRL.visibility = View.GONE
            mOrgNameGridView.visibility = View.GONE
            mOrgMemberExpand.visibility = View.GONE
            mOrgMemberGridView.visibility = View.GONE
        }
    }

    // Same pattern one level down: collects the selected organization IDs and requests their
    // members, or hides the member section when there are none.
    private fun requestOrgMemberData()
    {
        val idList: ArrayList<String> = ArrayList()
        if (selectedOrgNameIndexes.contains(0))
        {
            for (response in orgNameList)
            {
                if (!response.ID.isNullOrEmpty())
                {
                    idList.add(response.ID!!)
                }
            }
        } else
        {
            for (i in selectedOrgNameIndexes)
            {
                if (!orgNameList[i].ID.isNullOrEmpty())
                {
                    idList.add(orgNameList[i].ID!!)
                }
            }
        }

        if (idList.size > 0)
        {
            // The response arrives in showOrgUserDataScope.
            presenter.loadOrgUserDataScope(GetOrgUserDataScopeReq(idList))
            mOrgMemberExpand.visibility = View.VISIBLE
            mOrgMemberGridView.visibility = if (orgMemberExpanded == 0) View.VISIBLE else View.GONE
        } else
        {
            mOrgMemberExpand.visibility = View.GONE
            mOrgMemberGridView.visibility = View.GONE
        }
    }

    /**
     * 获取城市数据
     */
    override fun showCityDataScope(result: GetCityDataScopeResponse)
    {
        // With no cities, the whole form and its bottom bar are replaced by the empty view. The
        // chain still continues below, and requestOrgData then hides the lower levels because only
        // the placeholder remains.
        if (result.orgCityList.size == 0)
        {
            mEmptyLL.visibility = View.VISIBLE
            mScrollView.visibility = View.GONE
            mBottomView.visibility = View.GONE
            mBottomLL.visibility = View.GONE
        } else
        {
            mEmptyLL.visibility = View.GONE
            mScrollView.visibility = View.VISIBLE
            mBottomView.visibility = View.VISIBLE
            mBottomLL.visibility = View.VISIBLE
        }
        // The city list is always rebuilt from scratch, unlike the two lower levels, which keep
        // their list while hasInitialData is true.
        cityList.clear()
        cityList.add(FilterResponse("全部", null))
        for (data in result.orgCityList)
        {
            cityList.add(FilterResponse(data.cityName, data.cityID))
        }
        // A restored selection may name positions that the refreshed list no longer has.
        selectedCityIndexes.removeAll { it >= cityList.size }
        cityAdapter?.notifyDataSetChanged()
        // Continues the chain with the trimmed city selection.
        requestOrgData()
    }

    /**
     * 获取商户城市数据
     */
    override fun showOrgDataScope(result: GetOrgDataScopeResponse)
    {
        // An empty organization result hides both lower levels. Otherwise the grids follow their
        // expanded flags.
        if (result.orgList.size == 0)
        {
            mOrgNameRL.visibility = View.GONE
            mOrgNameGridView.visibility = View.GONE
            mOrgMemberExpand.visibility = View.GONE
            mOrgMemberGridView.visibility = View.GONE
        } else
        {
            mOrgNameRL.visibility = View.VISIBLE
            mOrgNameGridView.visibility = if (orgNameExpanded == 0) View.VISIBLE else View.GONE
            mOrgMemberExpand.visibility = View.VISIBLE
            mOrgMemberGridView.visibility = if (orgMemberExpanded == 0) View.VISIBLE else View.GONE
        }

        // On the first load the list is still empty, so even without clearing, the placeholder
        // lands at index 0 and restored positions line up with the new entries.
        if (!hasInitialData)
        {
            selectedOrgNameIndexes.clear()
            selectedOrgNameIndexes.add(0)
            orgNameList.clear()
        }
        orgNameList.add(FilterResponse("全部", null))
        for (data in result.orgList)
        {
            orgNameList.add(FilterResponse(data.agentName, data.id))
        }
        // Example: restored selection [2, 4] against [全部, o1, o2, o3] (size 4) keeps [2] and drops
        // 4.
        selectedOrgNameIndexes.removeAll { it >= orgNameList.size }
        orgNameAdapter?.notifyDataSetChanged()
        // Continues the chain to members using the selection as it now stands.
        requestOrgMemberData()
    }

    /**
     * 获取商户名称
     */
    override fun showOrgUserDataScope(result: GetOrgUserDataScope)
    {
        // Kept for the OK handler, which looks up owners and ranges from this response.
        userDataScope = result
        // This local list shadows the orgMemberList field. It only counts owners across all
        // organizations to decide visibility, and the field is reached through this. below.
        val orgMemberList = ArrayList<GetOrgUserDataScope.OwnerUserList>()
        if (result.dataScopeList != null)
        {
            for (orgUser in result.dataScopeList!!)
            {
                if (orgUser.ownerUserList != null)
                {
                    for (owner in orgUser.ownerUserList!!)
                    {
                        orgMemberList.add(owner)
                    }
                }
            }
        }

        // Visibility only. The field list below is rebuilt whether or not there are members.
        if (orgMemberList.size == 0)
        {
            mOrgMemberExpand.visibility = View.GONE
            mOrgMemberGridView.visibility = View.GONE
        } else
        {
            mOrgMemberExpand.visibility = View.VISIBLE
            mOrgMemberGridView.visibility = if (orgMemberExpanded == 0) View.VISIBLE else View.GONE
        }

        // While hasInitialData is true, the restored member selection and the current list are
        // left in place.
        if (!hasInitialData)
        {
            selectedOrgMemberIndexes.clear()
            selectedOrgMemberIndexes.add(0)
            this.orgMemberList.clear()
        }
        // Each member entry shows ownerShop and uses agentUserID as its ID, which the OK handler
        // matches against the same field in userDataScope.
        this.orgMemberList.add(FilterResponse("全部", null))
        if (result.dataScopeList != null)
        {
            for (orgUser in result.dataScopeList!!)
            {
                if (orgUser.ownerUserList != null)
                {
                    for (owner in orgUser.ownerUserList!!)
                    {
                        this.orgMemberList.add(FilterResponse(owner.ownerShop, owner.agentUserID))
                    }
                }
            }
        }
        // Members are the last level, so nothing further is requested. Stale positions are
        // dropped, as at the other levels.
        selectedOrgMemberIndexes.removeAll { it >= this.orgMemberList.size }
        orgMemberAdapter?.notifyDataSetChanged()
    }

    //初始化适配器
    private fun initAdapters()
    {
        //更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The status bar color is only set on Lollipop and later.
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        // The type argument chooses which selection list an adapter reads and updates: 0 cities, 1
        // organizations, 2 members.
        cityAdapter = FilterAdapter(this, 0)
        mCityGridView.adapter = cityAdapter
        cityAdapter?.setItems(cityList)
        cityAdapter?.notifyDataSetChanged()

        orgNameAdapter = FilterAdapter(this, 1)
        mOrgNameGridView.adapter = orgNameAdapter
        orgNameAdapter!!.setItems(orgNameList)
        orgNameAdapter!!.notifyDataSetChanged()

        orgMemberAdapter = FilterAdapter(this, 2)
        mOrgMemberGridView.adapter = orgMemberAdapter
        orgMemberAdapter!!.setItems(orgMemberList)
        orgMemberAdapter!!.notifyDataSetChanged()

        // A non-null indexReq is what marks the restored organization and member selections as
        // kept through the first loads.
        if (indexReq != null)
        {
            hasInitialData = true
        }
    }

    /**
     * GridView/ListView适配器,每个GridView/ListView的处理逻辑都不同,单独处理
     */
    inner class FilterAdapter(context: Context, private val type: Int) : PagerListAdapter<FilterResponse>(context)
    {
        /**
         * Every item of all three grids uses the same layout.
         */
        override fun getItemLayoutId(position: Int): Int
        {
            return com.pelvatix.base.R.layout.layout_filter
        }

        /**
         * Binds one grid cell. It shows the entry's name (blank when null or empty), highlights
         * the cell when its position is in this adapter's selection list, and wires taps to
         * toggleSelection.
         */
        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View
        {
            // The holder is cached in the view's tag, so the lookups in GridViewHolder run only
            // once per inflated view.
            val viewHolder: GridViewHolder = (convertView.tag as GridViewHolder?) ?: GridViewHolder(convertView).apply {
                convertView.tag = this
            }
            try
            {
                // A null item leaves the recycled view as it was, without new listeners.
                getItemAt(position)?.let {
                    //设置名称
                    if (!it.name.isNullOrEmpty())
                    {
                        viewHolder.textView.text = it.name
                    } else
                    {
                        viewHolder.textView.text = ""
                    }

                    //选中非选中
                    if (type == 0)
                    {
                        // A selected cell gets blue text and a tinted selected icon. An unselected
                        // cell gets dark text and the unselect icon. The same branch repeats for
                        // types 1 and 2.
                        if (selectedCityIndexes.contains(position))
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#006DFF"))
                            // The drawable is wrapped before setTint so that the tint goes through
                            // DrawableCompat's tinting.
                            var drawable = ContextCompat.getDrawable(this@DataFilterStaticActivity, R.drawable.bank_card_selected)
                            drawable = DrawableCompat.wrap(drawable!!)
                            DrawableCompat.setTint(drawable, Color.parseColor("#5386F0"))
                            viewHolder.selectIcon.setImageDrawable(drawable)
                        } else
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#333333"))
                            viewHolder.selectIcon.setImageResource(R.drawable.bank_card_unselect)
                        }
                    } else if (type == 1)
                    {
                        if (selectedOrgNameIndexes.contains(position))
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#006DFF"))
                            var drawable = ContextCompat.getDrawable(this@DataFilterStaticActivity, R.drawable.bank_card_selected)
                            drawable = DrawableCompat.wrap(drawable!!)
                            DrawableCompat.setTint(drawable, Color.parseColor("#5386F0"))
                            viewHolder.selectIcon.setImageDrawable(drawable)
                        } else
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#333333"))
                            viewHolder.selectIcon.setImageResource(R.drawable.bank_card_unselect)
                        }
                    } else if (type == 2)
                    {
                        if (selectedOrgMemberIndexes.contains(position))
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#006DFF"))
                            var drawable = ContextCompat.getDrawable(this@DataFilterStaticActivity, R.drawable.bank_card_selected)
                            drawable = DrawableCompat.wrap(drawable!!)
                            DrawableCompat.setTint(drawable, Color.parseColor("#5386F0"))
                            viewHolder.selectIcon.setImageDrawable(drawable)
                        } else
                        {
                            viewHolder.textView.setTextColor(Color.parseColor("#333333"))
                            viewHolder.selectIcon.setImageResource(R.drawable.bank_card_unselect)
                        }
                    }

                    // Listeners are set again on every bind, so a recycled view always toggles its
                    // current position. Tapping either the icon or the text ends restoring mode
                    // first.
                    viewHolder.selectIcon.setOnClickListener {
                        hasInitialData = false
                        toggleSelection(position)
                    }
                    viewHolder.textView.setOnClickListener {
                        hasInitialData = false
                        toggleSelection(position)
                    }
                }
            } catch (e: Exception)
            {
                e.printStackTrace()
            }
            // Any exception in binding is printed, and the view is still returned.
            return convertView
        }

        //选中非选中操作
        private fun toggleSelection(i: Int)
        {
            // Flips one position in this adapter's selection list. Choosing 0 clears the list to
            // [0], choosing any other position removes 0, and tapping a selected position only
            // removes it, which can leave the list empty. Example: [0], tap 3 gives [3], tap 5
            // gives [3,5], tap 0 gives [0], tap 0 again gives [].
            try
            {
                if (type == 0)
                {
                    // 下标为0：全场
                    if (i == 0)
                    {
                        if (selectedCityIndexes.contains(i))
                        {
                            // On a list of Int, remove takes the value, not the position, so this
                            // drops the entry equal to i wherever it sits.
                            selectedCityIndexes.remove(i)
                        } else
                        {
                            selectedCityIndexes.clear()
                            selectedCityIndexes.add(0)
                        }
                    } else
                    {
                        if (selectedCityIndexes.contains(i))
                        {
                            selectedCityIndexes.remove(i)
                        } else
                        {
                            selectedCityIndexes.add(i)
                            selectedCityIndexes.remove(0)
                        }
                    }
                    // A city change reloads organizations, and through them members. An
                    // organization change reloads only members, and a member change loads nothing.
                    requestOrgData()
                } else if (type == 1)
                {
                    // 下标为0：全场
                    if (i == 0)
                    {
                        if (selectedOrgNameIndexes.contains(i))
                        {
                            selectedOrgNameIndexes.remove(i)
                        } else
                        {
                            selectedOrgNameIndexes.clear()
                            selectedOrgNameIndexes.add(0)
                        }
                    } else
                    {
                        if (selectedOrgNameIndexes.contains(i))
                        {
                            selectedOrgNameIndexes.remove(i)
                        } else
                        {
                            selectedOrgNameIndexes.add(i)
                            selectedOrgNameIndexes.remove(0)
                        }
                    }
                    requestOrgMemberData()
                } else if (type == 2)
                {
                    // 下标为0：全场
                    if (i == 0)
                    {
                        if (selectedOrgMemberIndexes.contains(i))
                        {
                            selectedOrgMemberIndexes.remove(i)
                        } else
                        {
                            selectedOrgMemberIndexes.clear()
                            selectedOrgMemberIndexes.add(0)
                        }
                    } else
                    {
                        if (selectedOrgMemberIndexes.contains(i))
                        {
                            selectedOrgMemberIndexes.remove(i)
                        } else
                        {
                            selectedOrgMemberIndexes.add(i)
                            selectedOrgMemberIndexes.remove(0)
                        }
                    }
                }
                //更新界面
                notifyDataSetChanged()
            } catch (e: Exception)
            {
                // Any exception while toggling is printed, and the selection may be left
                // half-updated.
                e.printStackTrace()
            }
        }
    }

    //ViewHolder
    private inner class GridViewHolder(convertView: View)
    {
        /**
         * Both views come from the shared layout_filter item layout. The casts fail if the layout
         * lacks mData or mSelectIcon.
         */
        val textView: TextView = convertView.findViewById<View>(com.pelvatix.base.R.id.mData) as TextView
        val selectIcon: ImageView = convertView.findViewById<View>(com.pelvatix.base.R.id.mSelectIcon) as ImageView
    }
}
