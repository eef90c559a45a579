/*
 * Tests the statistics dashboard, its filter screen, the shop lists behind its tiles and a shop's
 * delivery detail under Robolectric, signed in through AppHarness. Tests drive the screens with
 * clicks, date picks and synthetic pull gestures. They wait with AppHarness.until for the text
 * that the asynchronous loads fill in. Expected values are either fixed counts or fetched through
 * AppHarness.service() with the same request the screen sends, so checks follow the served data.
 * Requests use yyyyMMdd dates relative to today and labels use yyyy/MM/dd. The filter returns its
 * choice to the dashboard as an IndexReq in the result Intent's "data" extra.
 */
package com.pelvatix.order

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.widgets.MarkerLineChart
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.ui.activity.DataFilterStaticActivity
import com.pelvatix.order.ui.activity.DataStaticActivity
import com.pelvatix.order.ui.activity.DeliveryDetailActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.ShopListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/** The statistics dashboard, its filter, the shop lists behind its tiles and a shop's delivery detail. */
@RunWith(RobolectricTestRunner::class)
class StatisticsScreensTest {

    @Before
    fun setUp() {
        AppHarness.start()
        AppHarness.signIn()
    }

    /**
     * Today shifted by offset days in the default locale and time zone. For example, offset -1
     * with "yyyyMMdd" gives yesterday as eight digits.
     */
    private fun day(offset: Int, pattern: String): String =
            SimpleDateFormat(pattern).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The dashboard as home opens it (no extras), with the profit flag as home stores it. */
    private fun dashboard(profit: Boolean = true): DataStaticActivity {
        // Stored before the screen opens, so the income views follow the flag.
        PreferenceStore.putBoolean("profit", profit)
        val screen = AppHarness.open<DataStaticActivity>(Intent(AppHarness.app, DataStaticActivity::class.java))
        // Waits for the default load, which covers yesterday and shows a total of "8". Every
        // caller therefore starts from a loaded screen.
        assertTrue(AppHarness.until { text(screen, R.id.mAllNum) == "8" })
        return screen
    }

    /** The next started screen of [type], passing over others (home also offers the update dialog). */
    private fun started(type: Class<*>): Intent? {
        while (true) {
            // Uses nextStarted's default timeout. Intents for other classes are dropped.
            val intent = AppHarness.nextStarted() ?: return null
            if (intent.component?.className == type.name) return intent
        }
    }

    private fun pick(screen: DataStaticActivity, label: Int, offset: Int) {
        screen.findViewById<View>(label).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
        // Calendar months and DatePickerDialog.updateDate both count months from 0, so the values
        // pass through unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the posted date listener, so the screen has accepted or refused the date
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A downward drag from the top of [view], as a person pulls to refresh. */
    private fun pull(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // All events share one timestamp. The moves step through y = 60, 120 and so on up to 360,
        // and the lift happens at 400, giving a drag of about 390 pixels from the down at 10.
        for (y in 60..400 step 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100f, 400f, 0))
    }

    /**
     * The adapter's count includes header and footer views. For example, 10 items with one header
     * and one footer give 8 data rows.
     */
    private fun rows(list: ListView): Int = list.adapter.count - list.headerViewsCount - list.footerViewsCount

    /**
     * Skips past the headers and builds a fresh view with no convertView. It shows the adapter's
     * current data but is not the child on screen.
     */
    private fun row(list: ListView, i: Int): View = list.adapter.getView(list.headerViewsCount + i, null, list)

    private fun cells(grid: GridView): List<String> = (0 until grid.adapter.count).map { cell(grid, it).text.toString() }

    private fun cell(grid: GridView, i: Int): TextView =
            grid.adapter.getView(i, null, grid).findViewById(com.pelvatix.base.R.id.mData)

    /** Opens the shop list that the dashboard's tile [tile] starts. */
    private fun shopList(screen: DataStaticActivity, tile: Int, shops: Int): ShopListActivity {
        screen.findViewById<View>(tile).performClick()
        val list = AppHarness.open<ShopListActivity>(started(ShopListActivity::class.java)!!)
        // Requires exactly `shops` data rows. Any other count makes until return false and fails
        // the test.
        assertTrue(AppHarness.until { rows(list.findViewById(R.id.mSearchListView)) == shops })
        return list
    }

    @Test
    fun homeEntryOpensDashboardWithYesterdaysIndexAndIncomeOnlyWithTheProfitFlag() {
        val home = AppHarness.open<HomeActivity>(Intent(AppHarness.app, HomeActivity::class.java))
        // Home stores the profit flag after its own load. Waiting here makes the dashboard show
        // the income views.
        assertTrue(AppHarness.until { PreferenceStore.getBoolean("profit") })
        home.findViewById<View>(R.id.mDataStaticTv).performClick()
        val screen = AppHarness.open<DataStaticActivity>(started(DataStaticActivity::class.java)!!)

        val yesterday = day(-1, "yyyyMMdd")
        // Same request the dashboard makes by default: yesterday to yesterday with chainType "0".
        val stats = AppHarness.service().index(IndexReq(yesterday, yesterday, "0")).blockingFirst().statics!!
        assertTrue(AppHarness.until { text(screen, R.id.mAllNum) == "8" })
        assertEquals(day(-1, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorStartTv))
        assertEquals(day(-1, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorEndTv))
        // Fixed counts for the yesterday range: bills, added shops, added bills and shops without
        // orders.
        assertEquals(listOf("6", "1", "1", "2"), listOf(text(screen, R.id.mBillNum), text(screen, R.id.mAddNum),
                text(screen, R.id.mAddBillNum), text(screen, R.id.mNoOrderShopNum)))
        assertEquals(stats.allOrderCount, text(screen, R.id.mOrderSumCountTV))
        assertEquals(stats.successOrderCount, text(screen, R.id.mSuccessOrderTV))
        assertEquals(stats.dispatchAmount, text(screen, R.id.mDeliveryFeeTV))
        assertEquals(stats.profitAmt, text(screen, R.id.mMyIncomeTv))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mProfitLL).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mProfitRL).visibility)

        // A second dashboard opened with the flag false hides both income containers.
        val withoutProfit = dashboard(profit = false)
        assertEquals(View.GONE, withoutProfit.findViewById<View>(R.id.mProfitLL).visibility)
        assertEquals(View.GONE, withoutProfit.findViewById<View>(R.id.mProfitRL).visibility)
    }

    @Test
    fun pullingTheDashboardReloadsTheIndex() {
        val screen = dashboard()
        val service = AppHarness.service()
        val shop = service.selectShopList(null, false, "1", "10").blockingFirst().shopList!![0]
        // The first shop of the pending list is audited with "2" and "OPEN". After that, a pull
        // must raise the total from 8 to 9.
        service.auditShop(shop.shopID, "2", null, null, null, null, shop.agentID, "OPEN", "1.00").blockingFirst()
        pull(screen.findViewById(R.id.mRefreshLayout))
        assertTrue(AppHarness.until { text(screen, R.id.mAllNum) == "9" })
    }

    @Test
    fun pickedDatesAreShownAndTheIndexAndShopListsFollowThem() {
        val screen = dashboard()
        // Moving the start back six days widens the range, so the added counts change to 4 and 2.
        pick(screen, R.id.mTimeSelectorStartTv, -6)
        assertEquals(day(-6, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorStartTv))
        assertTrue(AppHarness.until { text(screen, R.id.mAddNum) == "4" })
        assertEquals("2", text(screen, R.id.mAddBillNum))

        // Moving the end back to three days ago narrows the range; the index is compared with a
        // direct request for that range.
        pick(screen, R.id.mTimeSelectorEndTv, -3)
        assertEquals(day(-3, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorEndTv))
        assertTrue(AppHarness.until { text(screen, R.id.mAddNum) == "2" })
        val stats = AppHarness.service().index(IndexReq(day(-6, "yyyyMMdd"), day(-3, "yyyyMMdd"), "0")).blockingFirst().statics!!
        assertEquals(stats.allOrderCount, text(screen, R.id.mOrderSumCountTV))

        // The added-shops tile opens a list for the picked range with two shops. The names are
        // sorted because row order is not asserted.
        val added = shopList(screen, R.id.mAddStoreLL, 2).findViewById<ListView>(R.id.mSearchListView)
        assertEquals(listOf("Shop 7", "Shop 8"), (0..1).map { row(added, it).findViewById<TextView>(R.id.mShopName).text.toString() }.sorted())
    }

    @Test
    fun endBeforeStartOrASpanOverAMonthIsRefusedAndTheRangeKept() {
        val screen = dashboard()
        // An end ten days back falls before the yesterday start, so it is refused with a toast.
        pick(screen, R.id.mTimeSelectorEndTv, -10)
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast())

        // A start 40 days back, with the end at yesterday, spans more than a month, so it is
        // refused.
        pick(screen, R.id.mTimeSelectorStartTv, -40)
        assertEquals("起始时间和结束时间间隔不能一个月", ShadowToast.getTextOfLatestToast())

        // Both refusals leave the labels, and the dates the tiles send, at yesterday.
        assertEquals(day(-1, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorStartTv))
        assertEquals(day(-1, "yyyy/MM/dd"), text(screen, R.id.mTimeSelectorEndTv))
        screen.findViewById<View>(R.id.mAllStoreLL).performClick()
        val req = started(ShopListActivity::class.java)!!.getSerializableExtra("data") as IndexReq
        assertEquals(listOf(day(-1, "yyyyMMdd"), day(-1, "yyyyMMdd")), listOf(req.startTime, req.endTime))
    }

    @Test
    fun tilesOpenTheShopListWithTheirSourceAndDatesAndAPullReloadsIt() {
        val screen = dashboard()
        screen.findViewById<View>(R.id.mAllStoreLL).performClick()
        val intent = started(ShopListActivity::class.java)!!
        // The all-stores tile passes source "1" and the dashboard's current request as "data".
        assertEquals("1", intent.getStringExtra("source"))
        val req = intent.getSerializableExtra("data") as IndexReq
        assertEquals(listOf(day(-1, "yyyyMMdd"), day(-1, "yyyyMMdd"), "0"), listOf(req.startTime, req.endTime, req.chainType))
        val all = AppHarness.open<ShopListActivity>(intent)
        assertTrue(AppHarness.until { rows(all.findViewById(R.id.mSearchListView)) == 8 })

        val noOrders = shopList(screen, R.id.mNoOrderShopNumLL, 2).findViewById<ListView>(R.id.mSearchListView)
        assertEquals(listOf("Shop 7", "Shop 8"), (0..1).map { row(noOrders, it).findViewById<TextView>(R.id.mShopName).text.toString() }.sorted())
        // Rows in the no-orders list show a total of zero in the mSumNum format.
        assertEquals("总单量：0单", row(noOrders, 0).findViewById<TextView>(R.id.mSumNum).text.toString())

        val service = AppHarness.service()
        val pending = service.selectShopList(null, false, "1", "10").blockingFirst().shopList!![0]
        service.auditShop(pending.shopID, "2", null, null, null, null, pending.agentID, "OPEN", "1.00").blockingFirst()
        // Pulling the shop list itself reloads it with the shop added by the audit.
        pull(all.findViewById(R.id.mSearchListView))
        assertTrue(AppHarness.until { rows(all.findViewById(R.id.mSearchListView)) == 9 })
    }

    @Test
    fun shopRowOpensItsDeliveryDetailPerPlatform() {
        val screen = dashboard()
        pick(screen, R.id.mTimeSelectorStartTv, -6)
        assertTrue(AppHarness.until { text(screen, R.id.mAddNum) == "4" })
        // Over the six-day range the bill tile lists 6 shops. Tapping the first row passes its
        // HjdShopPlatformInfo to the detail screen.
        val list = shopList(screen, R.id.mBillStoreLL, 6).findViewById<ListView>(R.id.mSearchListView)
        row(list, 0).performClick()
        val intent = started(DeliveryDetailActivity::class.java)!!
        val shop = intent.getSerializableExtra("data") as ShopResponse.HjdShopPlatformInfo

        val detail = AppHarness.open<DeliveryDetailActivity>(intent)
        // Only the start was moved, so the detail range runs from six days ago to yesterday.
        val expected = AppHarness.service().platformShop(shop.shopId, day(-6, "yyyyMMdd"), day(-1, "yyyyMMdd"))
                .blockingFirst().platformInfos!!
        val platforms = detail.findViewById<ListView>(R.id.mListView)
        assertTrue(AppHarness.until { rows(platforms) == expected.size })
        assertEquals(shop.shopName, text(detail, R.id.mShopName))
        assertEquals("总单量：${shop.totalCount}单", text(detail, R.id.mSumNum))
        // Pairs are compared in order, so the rows must follow the response's platform order.
        assertEquals(expected.map { it.platformName to "发单量：${it.totalCount}单" }, (0 until expected.size).map {
            val r = row(platforms, it)
            r.findViewById<TextView>(R.id.mPlatformName).text.toString() to r.findViewById<TextView>(R.id.mDeliveryOrderTv).text.toString()
        })
    }

    @Test
    fun newShopRowsShowNoCountsAndCannotBeTapped() {
        // On the default range the added list has one shop. Its row hides the count and the arrow
        // and is disabled, so a tap starts nothing.
        val list = shopList(dashboard(), R.id.mAddStoreLL, 1).findViewById<ListView>(R.id.mSearchListView)
        val shop = row(list, 0)
        assertEquals("Shop 5", shop.findViewById<TextView>(R.id.mShopName).text.toString())
        assertEquals(View.GONE, shop.findViewById<View>(R.id.mSumNum).visibility)
        assertEquals(View.GONE, shop.findViewById<View>(R.id.mRight).visibility)
        assertFalse(shop.isEnabled)
    }

    @Test
    fun filterLoadsCitiesThenOrganisationsThenMembersAndNarrowsOnAToggle() {
        val filter = AppHarness.open<DataFilterStaticActivity>(Intent(AppHarness.app, DataFilterStaticActivity::class.java))
        val cities = filter.findViewById<GridView>(R.id.mCityGridView)
        val orgs = filter.findViewById<GridView>(R.id.mOrgNameGridView)
        val members = filter.findViewById<GridView>(R.id.mOrgMemberGridView)
        // Cities, organisations and members load one after another, so waiting for members waits
        // for all three. Each grid starts with the "全部" cell.
        assertTrue(AppHarness.until { members.adapter.count == 9 })
        assertEquals(listOf("全部", "North City", "East City", "South City"), cells(cities))
        assertEquals(listOf("全部", "North Org", "North Second Org", "East Org", "South Org"), cells(orgs))

        // Index 2 is East City after the leading all cell. Selecting it reloads organisations and
        // members for that city alone.
        cell(cities, 2).performClick()
        assertTrue(AppHarness.until { cells(members) == listOf("全部", "Agent One", "Agent Three") })
        assertEquals(listOf("全部", "East Org"), cells(orgs))
        // The selected cell takes the SELECTED text colour and the all cell loses it.
        assertEquals(SELECTED, cell(cities, 2).currentTextColor)
        assertFalse(cell(cities, 0).currentTextColor == SELECTED)
    }

    @Test
    fun filterResultNarrowsTheDashboardAndIsRestoredOnTheNextOpen() {
        val screen = dashboard()
        screen.findViewById<View>(R.id.mFilterIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter is started for a result, so it is read from the shadow's for-result starts
        // with request code 1003.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(1003, request.requestCode)
        assertEquals(DataFilterStaticActivity::class.java.name, request.intent.component?.className)

        val filter = AppHarness.open<DataFilterStaticActivity>(request.intent)
        val cities = filter.findViewById<GridView>(R.id.mCityGridView)
        assertTrue(AppHarness.until { filter.findViewById<GridView>(R.id.mOrgMemberGridView).adapter.count == 9 })
        cell(cities, 2).performClick()
        assertTrue(AppHarness.until { cells(filter.findViewById(R.id.mOrgMemberGridView)) == listOf("全部", "Agent One", "Agent Three") })
        filter.findViewById<View>(R.id.mBtnOk).performClick()

        assertTrue(filter.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        // Only East City's id is returned in cityIdList.
        assertEquals(listOf("310100"), (result.getSerializableExtra("data") as IndexReq).cityIdList)
        // Robolectric does not deliver the result by itself. receiveResult hands it to the
        // dashboard, which reloads the narrower request, and the total becomes 2.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertTrue(AppHarness.until { text(screen, R.id.mAllNum) == "2" })

        screen.findViewById<View>(R.id.mFilterIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reopening passes the stored selection, so the filter restores East City and its single
        // organisation.
        val again = AppHarness.open<DataFilterStaticActivity>(shadowOf(screen).nextStartedActivityForResult.intent)
        val orgs = again.findViewById<GridView>(R.id.mOrgNameGridView)
        assertTrue(AppHarness.until { cells(orgs) == listOf("全部", "East Org") })
        assertEquals(SELECTED, cell(again.findViewById(R.id.mCityGridView), 2).currentTextColor)
    }

    @Test
    fun filterResetGoesBackToEverything() {
        val filter = AppHarness.open<DataFilterStaticActivity>(Intent(AppHarness.app, DataFilterStaticActivity::class.java))
        val cities = filter.findViewById<GridView>(R.id.mCityGridView)
        val orgs = filter.findViewById<GridView>(R.id.mOrgNameGridView)
        assertTrue(AppHarness.until { cells(orgs).size == 5 })
        cell(cities, 2).performClick()
        assertTrue(AppHarness.until { cells(orgs).size == 2 })

        filter.findViewById<View>(R.id.mResetOk).performClick()
        // Reset selects the all cells again and reloads the full organisation and member lists.
        assertTrue(AppHarness.until { cells(orgs).size == 5 && filter.findViewById<GridView>(R.id.mOrgMemberGridView).adapter.count == 9 })
        filter.findViewById<View>(R.id.mBtnOk).performClick()
        val req = shadowOf(filter).resultIntent.getSerializableExtra("data") as IndexReq
        // After reset, cityIdList holds every city id and selectCity holds only index 0.
        assertEquals(listOf("110100", "310100", "440100"), req.cityIdList)
        assertEquals(listOf(0), req.selectCity)
    }

    @Test
    fun filterDropsARestoredCityThatTheRefreshedListNoLongerHas() {
        // selectCity holds grid indices. The refreshed list has no index 9, so only index 2
        // survives, and its city id is returned.
        val req = IndexReq(null, null, null, selectCity = arrayListOf(2, 9))
        val filter = AppHarness.open<DataFilterStaticActivity>(Intent(AppHarness.app, DataFilterStaticActivity::class.java).putExtra("data", req))
        assertTrue(AppHarness.until { cells(filter.findViewById(R.id.mOrgNameGridView)) == listOf("全部", "East Org") })
        filter.findViewById<View>(R.id.mBtnOk).performClick()
        assertEquals(listOf("310100"), (shadowOf(filter).resultIntent.getSerializableExtra("data") as IndexReq).cityIdList)
    }

    @Test
    fun chartMarkerShowsTheHighlightedDay() {
        val screen = dashboard()
        val chart = screen.findViewById<MarkerLineChart>(R.id.mShopLineChart)
        assertTrue(AppHarness.until { chart.hasData() })
        // Drawing onto a bitmap runs the chart's draw pass, and the details marker is filled
        // during it.
        chart.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))

        val marker = chart.detailsMarkerView!!
        // The marker date uses "M.d", with no zero padding.
        assertEquals(day(-1, "M.d"), marker.findViewById<TextView>(com.pelvatix.base.R.id.mMarkerDateTv).text.toString())
        assertEquals("门店：6家", marker.findViewById<TextView>(com.pelvatix.base.R.id.mMarkerValueTv).text.toString())
    }

    @Test
    fun chartsKeepDaysWithoutACountOrDateInPlaceAndTakeAResponseWithoutDays() {
        val screen = dashboard()
        val chart = screen.findViewById<MarkerLineChart>(R.id.mShopLineChart)
        // The first day has no dateTime and the second has an empty shopCount. The marker still
        // shows the third entry, date in M.d form and count 5, so entries keep their places.
        screen.showIndex(Gson().fromJson("""{"statics":{"dateChartList":[{"shopCount":"3"},
                {"dateTime":"20240305","shopCount":""},{"dateTime":"20240306","shopCount":"5"}]}}""", IndexResponse::class.java))
        chart.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        val marker = chart.detailsMarkerView!!
        assertEquals("3.6", marker.findViewById<TextView>(com.pelvatix.base.R.id.mMarkerDateTv).text.toString())
        assertEquals("门店：5家", marker.findViewById<TextView>(com.pelvatix.base.R.id.mMarkerValueTv).text.toString())

        // A response with no days still fills the counts and hides the chart.
        screen.showIndex(Gson().fromJson("""{"statics":{"allShopCount":"4"}}""", IndexResponse::class.java))
        assertEquals("4", text(screen, R.id.mAllNum))
        assertEquals(View.GONE, chart.visibility)
    }

    @Test
    fun dashboardAndFilterResponsesSerializeWithTheirRows() {
        val service = AppHarness.service()
        val cities = service.getCityDataScope().blockingFirst()
        val orgs = service.getOrgDataScope(GetOrgDataScopeReq(ArrayList(cities.orgCityList.mapNotNull { it.cityID }))).blockingFirst()
        val members = service.getOrgUserDataScope(GetOrgUserDataScopeReq(ArrayList(orgs.orgList.mapNotNull { it.id }))).blockingFirst()
        val index = service.index(IndexReq(day(-7, "yyyyMMdd"), day(-1, "yyyyMMdd"), "0")).blockingFirst()
        assertTrue(cities.orgCityList[0].orgList.isNotEmpty() && members.dataScopeList[0].ownerUserList.isNotEmpty())
        assertTrue(index.statics!!.dateChartList.isNotEmpty() && index.statics!!.timeChartList!!.isNotEmpty())
        // writeObject walks each nested list and throws NotSerializableException if any element is
        // not serializable, which fails the test.
        for (response in listOf(cities, orgs, members, index)) ObjectOutputStream(ByteArrayOutputStream()).writeObject(response)
    }

    private companion object {
        /**
         * ARGB colour of a selected filter cell's text, compared with currentTextColor.
         */
        const val SELECTED = 0xFF006DFF.toInt()
    }
}
