/*
 * Exercises the shop surcharge screens against the server data for one seeded shop: the direct and
 * indirect tabs opened from the shop detail, the direct fee editor, the per-platform markup rule
 * list with its add popup, and the fixed, time-slot and distance rule editors. Screens are opened
 * by intent with the serializable extras the app passes: data for the shop or platform row, info
 * for an existing rule, and source for the editor kind. After each save, the result is read back
 * through the same service queries the app uses. The helpers turn list rows and popups into plain
 * text lists, so rows are compared by what they show.
 */
package com.pelvatix.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.data.net.request.RuleParam
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.widgets.NewEnhanceTabLayout
import com.pelvatix.base.widgets.NoScrollViewPager
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.order.ui.activity.AddPriceActivity
import com.pelvatix.order.ui.activity.AddSpecialPriceActivity
import com.pelvatix.order.ui.activity.CheckDetailActivity
import com.pelvatix.order.ui.activity.SpecialPriceListActivity
import com.pelvatix.order.ui.activity.UpdateDirectPriceActivity
import com.pelvatix.order.ui.activity.UpdateUnDirectPriceActivity
import com.pelvatix.order.ui.fragment.DirectPriceFragment
import com.pelvatix.order.ui.fragment.UnDirectPriceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

/** The surcharge screens: direct/indirect tabs, direct fees, markup rule lists and the rule editors. */
@RunWith(RobolectricTestRunner::class)
class PriceScreensTest {
    /**
     * Lazy, so AppHarness.service() is first called inside setUp, after AppHarness.start().
     */
    private val service by lazy { AppHarness.service() }

    /** Seeded Shop 1: reviewed, fees on pa/pb (pc's direct fee is not yet handled), rules 5000-5006. */
    private val shopKey = "760101"

    @Before
    fun setUp() {
        AppHarness.start()
        AppHarness.signIn()
        // What HomeActivity stores from its login-user, platform and right-menu calls.
        PreferenceStore.putString("accountName", service.getLoginUser().blockingFirst().third.accountName ?: "")
        PreferenceStore.putString("platform_info", Gson().toJson(service.queryThirdPlatformCodeInfo().blockingFirst()))
        PreferenceStore.putBoolean("delivery_manager", true)
    }

    /**
     * Collects the text of visible, non-blank TextViews depth-first. A view that is not VISIBLE
     * hides its whole subtree, so a row's first entry is its first visible text in layout order.
     */
    private fun textsOf(view: View): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }

    /**
     * Builds a fresh view for every data position between header and footer by calling getView
     * with no convertView. Clicks on these views run the listeners getView attaches, though the
     * views are never on screen.
     */
    private fun rows(list: ListView): List<View> =
            (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) }

    private fun rowTexts(list: ListView): List<List<String>> = rows(list).map { textsOf(it) }

    /**
     * Advances the main looper's clock by ms, running any posted or delayed work that falls due in
     * that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The surcharge tabs as CheckDetailActivity's delivery button opens them for Shop 1. */
    private fun priceTabs(): AddPriceActivity {
        // Finds Shop 1 among up to 50 reviewed shops. Its detail screen must show the name "Shop
        // 1" before the delivery button is clicked.
        val shop = service.selectShopList(null, true, "1", "50").blockingFirst().shopList!!.first { it.shopID == shopKey }
        val detail = AppHarness.open<CheckDetailActivity>(Intent(AppHarness.app, CheckDetailActivity::class.java).putExtra("data", shop))
        assertTrue(AppHarness.until { AppHarness.texts(detail).contains("Shop 1") })
        detail.findViewById<View>(R.id.deliverySet).performClick()
        val intent = AppHarness.nextStarted()!!
        assertEquals(AddPriceActivity::class.java.name, intent.component!!.className)
        return AppHarness.open(intent)
    }

    /**
     * Each tab is a fragment of its own class; single fails if the activity holds none or more
     * than one.
     */
    private fun fragmentList(tabs: AddPriceActivity, type: Class<*>): ListView {
        val fragment = tabs.supportFragmentManager.fragments.single { type.isInstance(it) }
        return fragment.view!!.findViewById(R.id.mSearchListView)
    }

    /**
     * single() expects exactly one rule summary for the shop on that platform. That summary
     * carries the platform code, fixed and total amounts, fixedMarkId and shopId read below.
     */
    private fun shopRule(platform: String): MorQueryShopRulePageInfoResponse.ShopList =
            service.morQueryShopRulePageInfo(platform, shopKey).blockingFirst().priceRuleInfos!!.single()

    /** Active rules of Shop 1 on one platform, through the app's own query. */
    private fun rules(platform: String): List<QueryPriceRulePageInfoRes.ShopList> =
            service.queryPriceRulePageInfo("1", "100", "1", arrayListOf("40", "41", "42"), shopKey, platform, arrayListOf("1", "2"))
                    .blockingFirst().priceRuleInfos.orEmpty()

    private fun ruleList(platform: String): SpecialPriceListActivity {
        // The data extra holds the platform's rule summary; idle(600) lets the screen's first load
        // run before the test looks at rows.
        val screen = AppHarness.open<SpecialPriceListActivity>(Intent(AppHarness.app, SpecialPriceListActivity::class.java)
                .putExtra("data", shopRule(platform)))
        idle(600)
        return screen
    }

    private fun ruleRows(screen: SpecialPriceListActivity) = screen.findViewById<ListView>(R.id.mSearchListView)

    private fun confirmLatestDialog() {
        // The latest dialog may be a support-library or a framework AlertDialog, so both are
        // handled. Any other kind is left alone and nothing is clicked.
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is android.support.v7.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /**
     * The header bar's right view is the add button on the rule list and the delete button on an
     * existing rule's editor.
     */
    private fun headerRight(screen: Activity): TextView =
            (screen.findViewById<View>(R.id.mHeaderBar) as com.kotlin.base.widgets.HeaderBar).rightView

    private fun save(screen: Activity) = screen.findViewById<View>(R.id.mBtnOk).performClick()

    // ------------------------------------------------------------------ AP1, DP1, DP2, UP1, UP2

    @Test
    fun deliveryButtonOpensTabsAndTabTapSwitchesToIndirectPage() {
        val tabs = priceTabs()
        val pager = tabs.findViewById<NoScrollViewPager>(R.id.mBuyHistoryFlowTypeVp)
        // Two pages, direct then indirect, with the direct page shown first.
        assertEquals(listOf("直连加价", "间连加价"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(0, pager.currentItem)

        // Selecting tab 1 must move the pager to page 1.
        tabs.findViewById<NewEnhanceTabLayout>(R.id.mBuyHistoryTypeTl).tabLayout.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun directTabListsHandledPlatformFeesAndRowOpensTheEditor() {
        val list = fragmentList(priceTabs(), DirectPriceFragment::class.java)
        // Only pa and pb have direct fees, so there are two rows, with amounts shown to two
        // decimals followed by 元.
        assertTrue(AppHarness.until { rows(list).size == 2 })
        assertEquals(listOf(listOf("Platform A", "3.00元"), listOf("Platform B", "3.50元")), rowTexts(list))

        // Row 1 (Platform B) opens the direct editor prefilled with its name and 3.50.
        rows(list)[1].findViewById<View>(R.id.mItemLL).performClick()
        val intent = AppHarness.nextStarted()!!
        assertEquals(UpdateDirectPriceActivity::class.java.name, intent.component!!.className)
        val editor = AppHarness.open<UpdateDirectPriceActivity>(intent)
        assertEquals("Platform B", editor.findViewById<TextView>(R.id.mPlatformName).text.toString())
        assertEquals("3.50", editor.findViewById<EditText>(R.id.mAddPrice).text.toString())
    }

    @Test
    fun indirectTabListsPlatformTotalsAndRowOpensThatPlatformsRules() {
        val list = fragmentList(priceTabs(), UnDirectPriceFragment::class.java)
        // One row per platform: pa, pb and pc.
        assertTrue(AppHarness.until { rows(list).size == 3 })
        // Platform A's default 0.60 plus its running fixed markup 1.00; B's fixed markup is still pending.
        assertEquals(listOf(listOf("Platform A", "1.60元"), listOf("Platform B", "0.60元"), listOf("Platform C", "0.60元")), rowTexts(list))

        // Row 0 opens that platform's rule list, with the pa summary as the data extra.
        rows(list)[0].findViewById<View>(R.id.mItemLL).performClick()
        val intent = AppHarness.nextStarted()!!
        assertEquals(SpecialPriceListActivity::class.java.name, intent.component!!.className)
        assertEquals("pa", (intent.getSerializableExtra("data") as MorQueryShopRulePageInfoResponse.ShopList).platformCode)
    }

    // ------------------------------------------------------------------ UD1

    private fun directEditor(platform: String): UpdateDirectPriceActivity {
        // queryCenterShopList returns one row per platform for the shop; the editor is opened with
        // the given platform's row as its data extra.
        val row = service.queryCenterShopList("1", "100", null, shopKey, null, "2").blockingFirst().shopInfoList!!.first { it.platformCode == platform }
        return AppHarness.open(Intent(AppHarness.app, UpdateDirectPriceActivity::class.java).putExtra("data", row))
    }

    private fun directFee(platform: String) =
            service.queryCenterShopList("1", "100", null, shopKey, null, "2").blockingFirst().shopInfoList!!.first { it.platformCode == platform }.platformFee

    @Test
    fun savingTheDirectSurchargeStoresItAndCloses() {
        val editor = directEditor("pa")
        // 5.5 is saved and read back as 5.50; the editor closes with the success toast.
        editor.findViewById<EditText>(R.id.mAddPrice).setText("5.5")
        save(editor)
        assertTrue(AppHarness.until { editor.isFinishing })
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals("5.50", directFee("pa"))
    }

    @Test
    fun directSurchargeMustBeGivenAndAtMostTen() {
        val editor = directEditor("pa")
        // An empty fee is refused with the must-not-be-empty toast.
        editor.findViewById<EditText>(R.id.mAddPrice).setText("")
        save(editor)
        assertEquals("直连加价不能为空", ShadowToast.getTextOfLatestToast())

        // A fee above 10 set elsewhere is shown as it is, and saving it is refused.
        service.updateShopBasicFee(null, shopKey, "12", "2", "pb", "x", "other").blockingFirst()
        val over = directEditor("pb")
        // The fee of 12 is shown unchanged as 12.00, and saving it gets the at-most-10 toast.
        assertEquals("12.00", over.findViewById<EditText>(R.id.mAddPrice).text.toString())
        save(over)
        assertEquals("直连加价最大为10", ShadowToast.getTextOfLatestToast())

        // Neither editor closes, and pa's fee stays 3.00.
        assertFalse(editor.isFinishing || over.isFinishing)
        assertEquals("3.00", directFee("pa"))
    }

    // ------------------------------------------------------------------ SP1, SP2, SP3, SP4

    private fun popupOptions(screen: SpecialPriceListActivity): RecyclerView {
        // Clicking the header's right view shows a popup. Its options RecyclerView is measured and
        // laid out at 400 by 600 because it creates child rows only during layout.
        headerRight(screen).performClick()
        val popup = shadowOf(AppHarness.app).latestPopupWindow
        val options = popup.contentView.findViewById<RecyclerView>(com.pelvatix.base.R.id.rlvOptions)
        options.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 400, 600)
        return options
    }

    /**
     * The first visible text of each option row, which is its title.
     */
    private fun optionTitles(options: RecyclerView) = (0 until options.childCount).map { textsOf(options.getChildAt(it)).first() }

    @Test
    fun ruleListShowsActiveRulesAndOffersFixedMarkupOnlyWithoutOne() {
        val screen = ruleList("pa")
        val list = ruleRows(screen)
        // pa has five active rules: a running fixed rule, a running 0-3 km distance rule at 0.50,
        // a pending 3-5 km distance rule, and two time-slot rules, listed in that order.
        assertTrue(AppHarness.until { rows(list).size == 5 })
        val texts = rowTexts(list)
        assertEquals(listOf("加价类型：固定加价", "加价类型：距离加价", "加价类型：距离加价", "加价类型：时段加价", "加价类型：时段加价"), texts.map { it[0] })
        assertTrue(texts[1].containsAll(listOf("执行中", "加价距离/km：0.00-3.00", "加价金额：0.50元")))
        assertTrue(texts[2].containsAll(listOf("待执行", "加价距离/km：3.00-5.00")))
        assertTrue(texts[3].contains("加价时段：11:00-13:00"))
        // pa already has a fixed markup, so the popup offers only time-slot and distance.
        assertEquals(listOf("时段加价", "距离加价"), optionTitles(popupOptions(screen)))

        // pc has no rules, so the empty view shows and all three kinds are offered, fixed first.
        val empty = ruleList("pc")
        assertTrue(AppHarness.until { empty.findViewById<View>(R.id.mEmptyLL).visibility == View.VISIBLE })
        assertEquals(listOf("固定加价", "时段加价", "距离加价"), optionTitles(popupOptions(empty)))
    }

    @Test
    fun loadingMoreAddsTheNextPageToTheRulesAndStopsAtTheLast() {
        val pa = shopRule("pa")
        val day = LocalDate.now()
        // 100 distance ranges, 10000-10005, 10010-10015 and so on up to 10990-10995, valid from
        // today for 30 days. They are inserted in one call, which adds 100 rows to pa's five.
        val params = (0 until 100).map { RuleParam("${10000 + it * 10}-${10005 + it * 10}", "1", "1") }
        service.morInsertPriceRuleInfo("pa", "4", "41", ArrayList(params), "$day 00:00:00", "${day.plusDays(30)} 23:59:59",
                null, "1", PreferenceStore.getString("accountName"), pa.shopId).blockingFirst()
        val screen = ruleList("pa")
        val list = ruleRows(screen)
        val count = { list.adapter.count - list.headerViewsCount - list.footerViewsCount }
        // The first page holds 100 rows, though pa now has 105 in all.
        assertTrue(AppHarness.until { count() == 100 })
        val footer = list.adapter.getView(list.adapter.count - 1, null, list) as ViewGroup

        // The footer click loads the remaining 5, giving 105. The fixed rule is still among them,
        // so the popup still leaves fixed out.
        footer.performClick()
        assertTrue(AppHarness.until { count() == 105 })
        assertEquals(listOf("时段加价", "距离加价"), optionTitles(popupOptions(screen)))
        // A second footer click, with the looper advanced before and after, finds nothing more:
        // the footer's first child is hidden and the count stays 105.
        idle(1100)
        footer.performClick()
        idle(1100)
        assertEquals(View.GONE, footer.getChildAt(0).visibility)
        assertEquals(105, count())
    }

    @Test
    fun addPopupOpensTheMatchingEditor() {
        val screen = ruleList("pc")
        // The popup options are fixed, time-slot and distance, in that order. Fixed opens
        // UpdateUnDirectPriceActivity with no source; the others open AddSpecialPriceActivity with
        // source 0 and 1.
        val expected = listOf(UpdateUnDirectPriceActivity::class.java.name to null,
                AddSpecialPriceActivity::class.java.name to "0", AddSpecialPriceActivity::class.java.name to "1")
        for ((i, want) in expected.withIndex()) {
            // popupOptions opens the popup anew on each pass, and every intent must carry pc's
            // summary.
            popupOptions(screen).getChildAt(i).performClick()
            val intent = AppHarness.nextStarted()!!
            assertEquals(want, intent.component!!.className to intent.getStringExtra("source"))
            assertEquals("pc", (intent.getSerializableExtra("data") as MorQueryShopRulePageInfoResponse.ShopList).platformCode)
        }
    }

    @Test
    fun stoppingARunningRuleAfterConfirmDropsItFromTheList() {
        val screen = ruleList("pb")
        val list = ruleRows(screen)
        assertTrue(AppHarness.until { rows(list).size == 2 })
        // pb lists one running rule and one pending rule; the running row's stop icon asks for
        // confirmation before stopping.
        val running = rows(list).single { textsOf(it).contains("执行中") }
        running.findViewById<View>(R.id.mStopIv).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定要终止该加价吗？", shadowOf(dialog).message.toString())
        confirmLatestDialog()

        // After confirming, only the pending fixed rule 5005 remains, both on screen and in the
        // query.
        assertTrue(AppHarness.until { rows(list).size == 1 })
        assertEquals(listOf("5005"), rules("pb").map { it.id })
        assertTrue(textsOf(rows(list)[0]).contains("待执行"))
    }

    @Test
    fun pendingRowsOpenTheirEditorsWithTheRule() {
        val pa = ruleList("pa")
        val paList = ruleRows(pa)
        assertTrue(AppHarness.until { rows(paList).size == 5 })
        // Row 2 on pa is the pending 3-5 km distance rule 5002. It opens the distance editor
        // (source 1) with that rule as info.
        rows(paList)[2].findViewById<View>(R.id.mItemLL).performClick()
        var intent = AppHarness.nextStarted()!!
        assertEquals(AddSpecialPriceActivity::class.java.name to "1", intent.component!!.className to intent.getStringExtra("source"))
        assertEquals("5002", (intent.getSerializableExtra("info") as QueryPriceRulePageInfoRes.ShopList).id)
        // A running row is not editable.
        rows(paList)[0].findViewById<View>(R.id.mItemLL).performClick()
        // The running row starts no activity at all.
        assertNull(AppHarness.nextStarted(0))

        val pb = ruleList("pb")
        val pbList = ruleRows(pb)
        assertTrue(AppHarness.until { rows(pbList).size == 2 })
        // pb's pending fixed rule opens the fixed editor, whose data extra has fixedMarkId equal
        // to the same rule id.
        rows(pbList).single { textsOf(it).contains("加价类型：固定加价") }.findViewById<View>(R.id.mItemLL).performClick()
        intent = AppHarness.nextStarted()!!
        assertEquals(UpdateUnDirectPriceActivity::class.java.name, intent.component!!.className)
        assertEquals("5005", (intent.getSerializableExtra("info") as QueryPriceRulePageInfoRes.ShopList).id)
        assertEquals("5005", (intent.getSerializableExtra("data") as MorQueryShopRulePageInfoResponse.ShopList).fixedMarkId)
    }

    // ------------------------------------------------------------------ fixed markup rule (type 40)

    private fun fixedEditor(platform: String, info: QueryPriceRulePageInfoRes.ShopList? = null): UpdateUnDirectPriceActivity {
        // data is the platform's rule summary. info is added only when editing an existing rule,
        // so a null info opens the editor for a new rule.
        val intent = Intent(AppHarness.app, UpdateUnDirectPriceActivity::class.java).putExtra("data", shopRule(platform))
        if (info != null) intent.putExtra("info", info)
        return AppHarness.open(intent)
    }

    @Test
    fun newFixedMarkupShowsTheTotalAndIsInserted() {
        val editor = fixedEditor("pc")
        // pc's default is 0.60, so typing 2 makes the suggested total 2.60 before saving.
        assertEquals("默认加价 0.60元", editor.findViewById<TextView>(R.id.mDefaultPrice).text.toString())
        editor.findViewById<EditText>(R.id.mFixAddPrice).setText("2")
        assertEquals("2.60", editor.findViewById<TextView>(R.id.mSuggestedPrice).text.toString())
        save(editor)

        assertTrue(AppHarness.until { editor.isFinishing })
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val rule = shopRule("pc")
        // The summary then holds fixed 2.00 and total 2.60.
        assertEquals("2.00" to "2.60", rule.fixedMarkAmount to rule.totalMarkAmount)
    }

    @Test
    fun fixedMarkupIsRefusedWhenEmptyMalformedOrOverAHundredInTotal() {
        val editor = fixedEditor("pc")
        val field = editor.findViewById<EditText>(R.id.mFixAddPrice)
        // Each value is refused with its toast: an empty field, a comma, a dash, and 99.5. With
        // the 0.60 default, 99.5 makes 100.10, which is over 100.
        for ((value, message) in listOf("" to "固定加价不能为空", "1,5" to "金额格式不正确", "1-2" to "金额格式不正确", "99.5" to "加价总额不能超过100")) {
            field.setText(value)
            save(editor)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        assertFalse(editor.isFinishing)
        // Nothing was saved: pc still has no fixedMarkId.
        assertNull(shopRule("pc").fixedMarkId)
    }

    @Test
    fun pendingFixedMarkupIsUpdatedAndDeleted() {
        val info = rules("pb").single { it.id == "5005" }
        val editor = fixedEditor("pb", info)
        val field = editor.findViewById<EditText>(R.id.mFixAddPrice)
        // Rule 5005 opens showing 0.80. Saving 1.5 stores 1.50 and keeps the start date, the first
        // 10 characters of startValidTime.
        assertEquals("0.80", field.text.toString())
        field.setText("1.5")
        save(editor)
        assertTrue(AppHarness.until { editor.isFinishing })
        val updated = rules("pb").single { it.id == "5005" }
        assertEquals("1.50", updated.markupAmount)
        assertEquals(info.startValidTime!!.substring(0, 10), updated.startValidTime!!.substring(0, 10))

        val again = fixedEditor("pb", updated)
        // Opened with the updated rule, the header's right view reads 删除 (delete). Confirming
        // removes 5005 and closes the editor with the success toast.
        assertEquals("删除", headerRight(again).text.toString())
        headerRight(again).performClick()
        confirmLatestDialog()
        assertTrue(AppHarness.until { again.isFinishing })
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertTrue(rules("pb").none { it.id == "5005" })
    }

    // ------------------------------------------------------------------ time-slot / distance rules (42 / 41)

    private fun specialEditor(platform: String, source: String, info: QueryPriceRulePageInfoRes.ShopList? = null): AddSpecialPriceActivity {
        // source 0 selects the time-slot editor and 1 the distance editor; info is added only for
        // an existing rule.
        val intent = Intent(AppHarness.app, AddSpecialPriceActivity::class.java).putExtra("source", source).putExtra("data", shopRule(platform))
        if (info != null) intent.putExtra("info", info)
        return AppHarness.open(intent)
    }

    /**
     * The field holds focus when its text changes; the rows added to the distance list are filled
     * this way.
     */
    private fun typeInto(edit: EditText, text: String) {
        edit.requestFocus()
        edit.setText(text)
    }

    @Test
    fun distanceRuleWithAddedAndRemovedRowsIsSavedInMetres() {
        val editor = specialEditor("pc", "1")
        editor.findViewById<EditText>(R.id.mStartDistance).setText("0")
        editor.findViewById<EditText>(R.id.mEndDistance).setText("3")
        editor.findViewById<EditText>(R.id.mAddPrice).setText("1")
        val rows = editor.findViewById<ListView>(R.id.mDistanceList)
        // Two rows are added and the first is then deleted, leaving one. idle(100) lets the list
        // rebuild its children after each change.
        editor.findViewById<View>(R.id.mAddDistanceIV).performClick()
        editor.findViewById<View>(R.id.mAddDistanceIV).performClick()
        idle(100)
        assertEquals(2, rows.childCount)
        rows.getChildAt(0).findViewById<View>(R.id.mDeleteDistanceIV).performClick()
        idle(100)
        assertEquals(1, rows.childCount)
        val row = rows.getChildAt(0)
        typeInto(row.findViewById(R.id.mStartDistance), "3")
        typeInto(row.findViewById(R.id.mEndDistance), "5.5")
        typeInto(row.findViewById(R.id.mAddPrice), "2")
        save(editor)

        assertTrue(AppHarness.until { editor.isFinishing })
        // Distances typed in km are saved in metres: 0-3 becomes 0-3000 and 3-5.5 becomes
        // 3000-5500, with amounts 1.00 and 2.00.
        assertEquals(listOf("0-3000" to "1.00", "3000-5500" to "2.00"), rules("pc").map { it.ruleTypeParams to it.markupAmount })
    }

    @Test
    fun timeRuleIsSavedForTheChosenSlot() {
        val editor = specialEditor("pc", "0")
        // A new time rule defaults to the whole day, 00:00 to 23:59.
        assertEquals("00:00" to "23:59", editor.findViewById<TextView>(R.id.mStartTime).text.toString() to editor.findViewById<TextView>(R.id.mEndTime).text.toString())
        editor.findViewById<EditText>(R.id.mAddPrice).setText("0.5")
        save(editor)

        assertTrue(AppHarness.until { editor.isFinishing })
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        // The rule is saved as type 42, with the slot as its params and 0.5 stored as 0.50.
        assertEquals(listOf(Triple("42", "00:00-23:59", "0.50")), rules("pc").map { Triple(it.priceRuleType, it.ruleTypeParams, it.markupAmount) })
    }

    @Test
    fun digitsTypedOverASelectionReplaceIt() {
        val editor = specialEditor("pc", "1")
        val start = editor.findViewById<EditText>(R.id.mStartDistance)
        val price = editor.findViewById<EditText>(R.id.mAddPrice)
        start.setText("12.5")
        // Replacing the 2 in 12.5 with 3 must give 13.5, and replacing the 5 in 15 with 8 must
        // give 18. The fields' input checks must accept a digit typed over a selected range.
        start.text.replace(1, 2, "3")
        price.setText("15")
        price.text.replace(1, 2, "8")
        assertEquals("13.5" to "18", start.text.toString() to price.text.toString())
    }

    @Test
    fun distanceRuleIsRefusedUntilEveryRowIsComplete() {
        val editor = specialEditor("pc", "1")
        val start = editor.findViewById<EditText>(R.id.mStartDistance)
        val end = editor.findViewById<EditText>(R.id.mEndDistance)
        val price = editor.findViewById<EditText>(R.id.mAddPrice)
        // The checks run in order: missing start, then end 3 below start 5, then missing amount,
        // then an amount of 101 over 100.
        save(editor)
        assertEquals("请输入起始距离", ShadowToast.getTextOfLatestToast())
        start.setText("5")
        end.setText("3")
        save(editor)
        assertEquals("结束距离不能小于起始距离", ShadowToast.getTextOfLatestToast())
        end.setText("8")
        save(editor)
        assertEquals("加价金额不能为空", ShadowToast.getTextOfLatestToast())
        price.setText("101")
        save(editor)
        assertEquals("加价金额不能超过100", ShadowToast.getTextOfLatestToast())
        price.setText("1")
        // With the main row complete, an added empty row is checked too and fails on its start
        // distance.
        editor.findViewById<View>(R.id.mAddDistanceIV).performClick()
        save(editor)
        assertEquals("请输入起始距离", ShadowToast.getTextOfLatestToast())

        assertFalse(editor.isFinishing)
        // No save reached the server, so pc has no rules.
        assertTrue(rules("pc").isEmpty())
    }

    @Test
    fun pendingDistanceRuleIsEditedAndDeleted() {
        val info = rules("pa").single { it.id == "5002" }
        val editor = specialEditor("pa", "1", info)
        val end = editor.findViewById<EditText>(R.id.mEndDistance)
        // The pending rule is shown in km as 3.0 and 5.0 with 1.00, and while editing, the add-row
        // button is invisible.
        assertEquals(listOf("3.0", "5.0", "1.00"), listOf(editor.findViewById<EditText>(R.id.mStartDistance).text.toString(),
                end.text.toString(), editor.findViewById<EditText>(R.id.mAddPrice).text.toString()))
        assertEquals(View.INVISIBLE, editor.findViewById<View>(R.id.mAddDistanceIV).visibility)
        end.setText("6")
        editor.findViewById<EditText>(R.id.mAddPrice).setText("1.2")
        save(editor)
        assertTrue(AppHarness.until { editor.isFinishing })
        val updated = rules("pa").single { it.id == "5002" }
        // Changing the end to 6 km and the amount to 1.2 saves 3000-6000 at 1.20. The rule then
        // reopens and is deleted through the header's right view.
        assertEquals("3000-6000" to "1.20", updated.ruleTypeParams to updated.markupAmount)

        val again = specialEditor("pa", "1", updated)
        headerRight(again).performClick()
        confirmLatestDialog()
        assertTrue(AppHarness.until { again.isFinishing })
        assertTrue(rules("pa").none { it.id == "5002" })
    }
}
