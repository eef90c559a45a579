/*
 * Robolectric tests that drive the shop review and self-registration screens against the back end
 * behind AppHarness.service(), then check both what each screen shows and what the service stores
 * afterwards. A test reaches a screen in one of two ways. It taps a row in one of home's tabs and
 * reads the intent that is started, or it opens the activity directly with a "data" extra. Loads
 * are asynchronous, so each expected state is polled through AppHarness.until inside assertTrue.
 * The account ID, account name and delivery_manager flag in PreferenceStore are set up by home(),
 * which a test calls before any screen or helper that reads them.
 */
package com.pelvatix.order

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.hjddelegate.ui.activity.VersionUpdateDialogActivity
import com.pelvatix.order.ui.activity.AddPriceActivity
import com.pelvatix.order.ui.activity.AffiliationOrgActivity
import com.pelvatix.order.ui.activity.CheckDetailActivity
import com.pelvatix.order.ui.activity.GoTCheckDetailActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.SearchAffiliationActivity
import com.pelvatix.order.ui.activity.SelfIntoRegisterActivity
import com.pelvatix.order.ui.activity.UpdateCheckDetailActivity
import com.pelvatix.order.ui.fragment.CheckFragment
import com.pelvatix.order.ui.fragment.UnCheckFragment
import com.pelvatix.order.ui.widget.BusinessFormatDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shop review screens (detail, edit, audit, organisation and owner pickers) and agent registration. */
@RunWith(RobolectricTestRunner::class)
class ReviewScreensTest {
    /**
     * Both are getters rather than stored values, so every access reads the harness again and sees
     * the instance started for the current test.
     */
    private val app get() = AppHarness.app
    private val service get() = AppHarness.service()

    @Before
    fun setUp() {
        // Every test starts the harness and signs in first. Home is not opened here, so tests that
        // need home's stored account values call home() themselves.
        AppHarness.start()
        AppHarness.signIn()
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Opens home, which stores the account and the delivery_manager flag that the review screens read. */
    private fun home(): HomeActivity {
        // The wait ends only once the account ID is non-empty and delivery_manager is true.
        // Otherwise a later read of either value could come back empty or false.
        val home = AppHarness.open<HomeActivity>(Intent(app, HomeActivity::class.java))
        assertTrue(AppHarness.until {
            PreferenceStore.getString("accountID").isNotEmpty() && PreferenceStore.getBoolean("delivery_manager")
        })
        return home
    }

    /** The next screen the app starts, past the version prompt that home raises by itself. */
    private fun started(): Intent {
        // Started intents are consumed in order. Any number of version prompts are skipped, and
        // the test fails as soon as no started screen is left.
        while (true) {
            val next = AppHarness.nextStarted()
            assertNotNull("no screen was started", next)
            if (next!!.component?.className != VersionUpdateDialogActivity::class.java.name) return next
        }
    }

    /**
     * Counts only data rows. For example, an adapter count of 12 with one header and one footer
     * gives 10.
     */
    private fun rows(list: ListView) = list.adapter.count - list.headerViewsCount - list.footerViewsCount

    /**
     * Shifts the index past the headers, so index 0 is the first data row. The view is built fresh
     * from the adapter with no convertView, and clicks go to that view's listeners.
     */
    private fun row(list: ListView, index: Int): View = list.adapter.getView(list.headerViewsCount + index, null, list)

    /**
     * Collects the mName text of every data row in adapter order, for comparison with lists
     * fetched from the service.
     */
    private fun rowTexts(list: ListView) = (0 until rows(list)).map { row(list, it).findViewById<TextView>(R.id.mName).text.toString() }

    /** Taps the first row of one of home's review tabs and returns the intent it starts. */
    private fun tapFirstRow(home: HomeActivity, tab: Class<out Fragment>): Intent {
        // single() fails the test if home holds none or more than one fragment of that class.
        val fragment = home.supportFragmentManager.fragments.single { tab.isInstance(it) }
        val list = fragment.view!!.findViewById<ListView>(R.id.mSearchListView)
        // Waits until the tab has at least one data row before tapping row 0.
        assertTrue(AppHarness.until { rows(list) > 0 })
        row(list, 0).findViewById<View>(R.id.mItemLL).performClick()
        return started()
    }

    /**
     * Reads the first page of ten reviewed shops. A null showFee accepts any shop, and first()
     * throws if no shop on that page matches.
     */
    private fun reviewed(showFee: String? = null) =
            service.selectShopList(null, true, "1", "10").blockingFirst().shopList!!.first { showFee == null || it.showFee == showFee }

    /**
     * The same page, but of shops not yet reviewed, filtered by the given showFee.
     */
    private fun pending(showFee: String) =
            service.selectShopList(null, false, "1", "10").blockingFirst().shopList!!.first { it.showFee == showFee }

    /**
     * Fetches the shop detail by record id. The assertions compare screens with this freshly
     * fetched detail, not with the list row.
     */
    private fun info(id: String?) = service.queryShopInfo(id).blockingFirst().shopDetailInfo!!

    private fun detail(shop: SelectShopListResponse.ShopList): CheckDetailActivity {
        val screen = AppHarness.open<CheckDetailActivity>(Intent(app, CheckDetailActivity::class.java).putExtra("data", shop))
        // The screen counts as loaded once its shop ID field shows the ID of the shop that was
        // passed in.
        assertTrue(AppHarness.until { text(screen, R.id.mShopID) == shop.shopID })
        return screen
    }

    /**
     * Unlike detail(), this returns at once without waiting for the audit screen to load.
     */
    private fun audit(shop: SelectShopListResponse.ShopList): GoTCheckDetailActivity =
            AppHarness.open(Intent(app, GoTCheckDetailActivity::class.java).putExtra("data", shop))

    /**
     * The default is evaluated on every call. It uses whatever account ID PreferenceStore holds at
     * that moment, which is set after home() has run.
     */
    private fun orgs(owner: String = PreferenceStore.getString("accountID")) =
            service.searchOrgByOwnerShopID(owner).blockingFirst().ownerOrgList!!

    /** Opens the organisation picker from the audit screen and hands back [org] as the picker's result. */
    private fun pickOrg(screen: GoTCheckDetailActivity, org: SearchOrgByOwnerShopIDResponse.OwnerOrgList): Intent {
        screen.findViewById<View>(R.id.AffiliationOrganization).performClick()
        val pick = started()
        assertEquals(AffiliationOrgActivity::class.java.name, pick.component?.className)
        // Simulates the picker finishing with RESULT_OK and the chosen organisation. The returned
        // intent is the one the audit screen sent, so callers can check its extras.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("organization", org))
        return pick
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Reads the text of the first item of the primary clip. The !! fails the test if nothing has
     * been copied.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Only the latest toast is visible here, so each validation check must follow the tap that
     * raised it.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Returns null once the sheet is dismissed or was never shown, which lets tests assert that a
     * choice closed it.
     */
    private fun formatDialog(): BusinessFormatDialog? =
            ShadowDialog.getShownDialogs().filterIsInstance<BusinessFormatDialog>().lastOrNull { it.isShowing }

    private fun formatRows(dialog: BusinessFormatDialog) = dialog.findViewById<ListView>(R.id.mListView)

    /** Opens the business format sheet and taps the format called [label]. */
    private fun chooseFormat(screen: SelfIntoRegisterActivity, label: String) {
        screen.findViewById<View>(R.id.mSelectYeTaiLL).performClick()
        // Waits for the sheet to show and for its format list to be filled before searching it.
        assertTrue(AppHarness.until { formatDialog()?.let { formatRows(it).adapter.count > 0 } == true })
        val list = formatRows(formatDialog()!!)
        // Finds the row by matching the dictLabel of the adapter item. first() throws if the label
        // is missing.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SelectBusinessFormatResponse.DictData).dictLabel == label }
        list.adapter.getView(index, null, list).findViewById<View>(R.id.mLL).performClick()
    }

    /** Taps submit on the registration screen, past its one-second guard against repeated taps. */
    private fun submit(screen: SelfIntoRegisterActivity) {
        // Uses the real clock, so every submit adds just over a second to the test.
        Thread.sleep(1001)
        screen.findViewById<View>(R.id.tvCommitRegister).performClick()
    }

    // ------------------------------------------------------------------------- CheckDetailActivity

    @Test
    fun reviewedRowOpensTheDetailLoadedFromTheBackEnd() {
        // The tapped row's intent is checked first and then opened separately, so the screen
        // receives exactly the extras the list sent.
        val intent = tapFirstRow(home(), CheckFragment::class.java)
        assertEquals(CheckDetailActivity::class.java.name, intent.component?.className)
        val shop = intent.getSerializableExtra("data") as SelectShopListResponse.ShopList
        val screen = AppHarness.open<CheckDetailActivity>(intent)

        // Looks up the detail by the row's id and waits until the screen shows the shopID that the
        // service returned.
        val info = info(shop.id)
        assertTrue(AppHarness.until { text(screen, R.id.mShopID) == info.shopID })
        assertEquals(info.shopName, text(screen, R.id.mShopName))
        assertEquals(info.registerMobile, text(screen, R.id.mMobile))
        assertEquals(info.ownerShop, text(screen, R.id.mAffiliation))
        assertEquals(info.agentName, text(screen, R.id.mAffiliationOrg))
        assertEquals(info.auditUser, text(screen, R.id.mCheckPerson))
        // A platformShow of CLOSE maps to the first label, and any other value maps to the second.
        assertEquals(if (info.platformShow == "CLOSE") "折叠" else "展开", text(screen, R.id.mShowType))
        assertEquals(info.businessFormat, text(screen, R.id.mYeTai))
    }

    @Test
    fun tappingTheShopIdOrNameCopiesIt() {
        val shop = reviewed()
        val screen = detail(shop)

        // Each tap replaces the clipboard, so the second check proves the name overwrote the ID.
        screen.findViewById<View>(R.id.mShopID).performClick()
        assertEquals(shop.shopID, clipboard())
        screen.findViewById<View>(R.id.mShopName).performClick()
        assertEquals(shop.shopName, clipboard())
    }

    @Test
    fun editOpensTheEditScreenWithTheLoadedDetail() {
        val shop = reviewed()
        val screen = detail(shop)

        screen.findViewById<View>(R.id.mModifyTv).performClick()

        val next = started()
        assertEquals(UpdateCheckDetailActivity::class.java.name, next.component?.className)
        // The edit screen receives the detail as loaded from the service under the same record id.
        assertEquals(info(shop.id), next.getSerializableExtra("data"))
    }

    @Test
    fun deliverySettingsShowOnlyWithTheDeliveryRightAndOpenAddPrice() {
        val shop = reviewed()
        // Before home() stores delivery_manager, the delivery entry is hidden. Calling home()
        // first would make this check fail.
        assertEquals(View.GONE, detail(shop).findViewById<View>(R.id.deliverySet).visibility)

        home()
        val screen = detail(shop)
        val entry = screen.findViewById<View>(R.id.deliverySet)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()

        val next = started()
        assertEquals(AddPriceActivity::class.java.name, next.component?.className)
        assertEquals(info(shop.id), next.getSerializableExtra("data"))
    }

    // ------------------------------------------------------------------ UpdateCheckDetailActivity

    @Test
    fun editSavesFoldAndSurchargeButRefusesAnEmptySurcharge() {
        // A shop with showFee "1" is picked so that the surcharge field has a value to prefill.
        val shop = reviewed(showFee = "1")
        val before = info(shop.id)
        detail(shop).findViewById<View>(R.id.mModifyTv).performClick()
        val screen = AppHarness.open<UpdateCheckDetailActivity>(started())
        val fee = screen.findViewById<EditText>(R.id.mPackNum)
        assertEquals(before.basicFee, fee.text.toString())

        // The checkbox toggles whichever way the stored value is not. For example, stored OPEN
        // means tapping mFoldCb and expecting CLOSE, while stored CLOSE means tapping mIsShowCb
        // and expecting OPEN.
        val fold = before.platformShow != "CLOSE"
        screen.findViewById<CheckBox>(if (fold) R.id.mFoldCb else R.id.mIsShowCb).performClick()
        // An empty surcharge must be refused with a toast, and the screen must stay open and save
        // nothing.
        fee.setText("")
        screen.findViewById<View>(R.id.mBtnOk).performClick()
        assertEquals("直连加价不能为空", toast())
        assertFalse(screen.isFinishing)

        fee.setText("2.5")
        screen.findViewById<View>(R.id.mBtnOk).performClick()
        assertTrue(AppHarness.until { screen.isFinishing })
        assertEquals("保存成功", toast())
        val after = info(shop.id)
        assertEquals(if (fold) "CLOSE" else "OPEN", after.platformShow)
        // An input of 2.5 is stored with two decimals as "2.50".
        assertEquals("2.50", after.basicFee)
    }

    // --------------------------------------------------------------------- GoTCheckDetailActivity

    @Test
    fun pendingRowOpensTheAuditWithTheOwnersOrganisationsLoaded() {
        // The pending tab's first row must open the audit screen, not the detail screen.
        val intent = tapFirstRow(home(), UnCheckFragment::class.java)
        assertEquals(GoTCheckDetailActivity::class.java.name, intent.component?.className)
        val shop = intent.getSerializableExtra("data") as SelectShopListResponse.ShopList
        val screen = AppHarness.open<GoTCheckDetailActivity>(intent)

        assertEquals(shop.shopID, text(screen, R.id.mShopID))
        // The owner field is prefilled with the signed-in account's name.
        assertEquals(PreferenceStore.getString("accountName"), text(screen, R.id.mAffiliation))
        // The seeded agent belongs to several organisations, so the field stays open for a choice.
        val org = screen.findViewById<TextView>(R.id.AffiliationOrganization)
        // Index 2 of compoundDrawables is the right-hand drawable. The wait ends once it appears,
        // which happens after the organisations load.
        assertTrue(AppHarness.until { org.compoundDrawables[2] != null })
        assertTrue(org.isEnabled)
    }

    @Test
    fun organisationPickerIsOpenedForTheOwnerAndItsChoiceIsShownAndKept() {
        home()
        // A pending shop with showFee "0" is used.
        val screen = audit(pending(showFee = "0"))
        val east = orgs().single { it.agentName == "East Org" }

        val pick = pickOrg(screen, east)
        // The picker is told the owner is the signed-in account. Because nothing has been chosen
        // yet, no organisation is passed in.
        assertEquals(PreferenceStore.getString("accountID"), (pick.getSerializableExtra("data") as SelectOwnerShopListResponse.OwnerShopList).id)
        assertNull(pick.getSerializableExtra("organization"))
        // The chosen organisation is shown as agentName followed by cityName in brackets.
        assertEquals("East Org(East City)", text(screen, R.id.AffiliationOrganization))

        screen.findViewById<View>(R.id.AffiliationOrganization).performClick()
        // Reopening the picker passes the kept choice back as the "organization" extra.
        assertEquals(east, started().getSerializableExtra("organization"))
    }

    @Test
    fun auditSendsTheFormToTheBackEndAndCloses() {
        home()
        val shop = pending(showFee = "1")
        val screen = audit(shop)
        val east = orgs().single { it.agentName == "East Org" }
        pickOrg(screen, east)

        // Checking mIsPelvatixCb makes the group ID and old shop ID part of the form. The saved
        // hllFlag, hllGroupID and hllShopID are checked below.
        screen.findViewById<CheckBox>(R.id.mIsPelvatixCb).performClick()
        screen.findViewById<EditText>(R.id.mGroupID).setText("660001")
        screen.findViewById<EditText>(R.id.mOldShopID).setText("990001")
        screen.findViewById<CheckBox>(R.id.mFoldCb).performClick()
        screen.findViewById<EditText>(R.id.mPackNum).setText("2.5")
        screen.findViewById<View>(R.id.mBtnOk).performClick()

        assertTrue(AppHarness.until { screen.isFinishing })
        assertEquals("审核已通过", toast())
        // After the audit the service reports status "1". Every field from the form is kept,
        // surcharge 2.5 is stored as "2.50", and the owner is the signed-in account's name.
        val after = info(shop.id)
        assertEquals("1", after.status)
        assertEquals("East Org", after.agentName)
        assertEquals("1", after.hllFlag)
        assertEquals("660001", after.hllGroupID)
        assertEquals("990001", after.hllShopID)
        assertEquals("CLOSE", after.platformShow)
        assertEquals("2.50", after.basicFee)
        assertEquals(PreferenceStore.getString("accountName"), after.ownerShop)
    }

    @Test
    fun ownerChosenInTheOwnerSearchIsTheOneTheAuditSends() {
        val intent = tapFirstRow(home(), UnCheckFragment::class.java)
        val shop = intent.getSerializableExtra("data") as SelectShopListResponse.ShopList
        val screen = AppHarness.open<GoTCheckDetailActivity>(intent)

        // Tapping the owner field opens the owner search, carrying the current owner, which is the
        // signed-in account.
        screen.findViewById<View>(R.id.mAffiliation).performClick()
        val find = started()
        assertEquals(SearchAffiliationActivity::class.java.name, find.component?.className)
        assertEquals(PreferenceStore.getString("accountID"), (find.getSerializableExtra("data") as SelectOwnerShopListResponse.OwnerShopList).id)
        val search = AppHarness.open<SearchAffiliationActivity>(find)
        val list = search.findViewById<ListView>(R.id.mSearchListView)
        val all = service.selectOwnerShopList(null).blockingFirst().ownerShopList!!
        // The search screen starts with every owner the service returns for a null query.
        assertTrue(AppHarness.until { rows(list) == all.size })
        val three = all.single { it.empName == "Agent Three" }
        row(list, all.indexOf(three)).findViewById<View>(R.id.mItemLL).performClick()
        // Forwards the search screen's own result code and intent to the audit screen, as the
        // system would on return.
        shadowOf(screen).receiveResult(find, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertEquals("Agent Three", text(screen, R.id.mAffiliation))

        // Picking an organisation now sends Agent Three as the owner. The organisation used is the
        // first one the service lists for that owner.
        assertEquals(three, pickOrg(screen, orgs(three.id!!)[0]).getSerializableExtra("data"))
        // mIsPelvatixCb is left unchecked here, so submitting needs no group or old shop ID.
        screen.findViewById<View>(R.id.mBtnOk).performClick()
        assertTrue(AppHarness.until { screen.isFinishing })
        assertEquals("Agent Three", info(shop.id).ownerShop)
    }

    @Test
    fun auditRefusesAMissingGroupOldShopOrganisationOrSurcharge() {
        home()
        val shop = pending(showFee = "1")
        val screen = audit(shop)
        val ok = screen.findViewById<View>(R.id.mBtnOk)

        // The checks run in a fixed order: group ID, old shop ID, organisation, then surcharge.
        // Each step fills one field and expects the message for the next missing one.
        screen.findViewById<CheckBox>(R.id.mIsPelvatixCb).performClick()
        ok.performClick()
        assertEquals("集团ID不能为空", toast())
        screen.findViewById<EditText>(R.id.mGroupID).setText("660001")
        ok.performClick()
        assertEquals("请输入原店铺ID", toast())
        screen.findViewById<EditText>(R.id.mOldShopID).setText("990001")
        ok.performClick()
        assertEquals("请选择归属组织", toast())
        pickOrg(screen, orgs()[0])
        screen.findViewById<EditText>(R.id.mPackNum).setText("")
        ok.performClick()
        assertEquals("直连加价不能为空", toast())

        assertFalse(screen.isFinishing)
        // A refused audit leaves the shop pending, with status still "0".
        assertEquals("0", info(shop.id).status)
    }

    // --------------------------------------------------------------------- AffiliationOrgActivity

    private fun orgPicker(selected: SearchOrgByOwnerShopIDResponse.OwnerOrgList?): AffiliationOrgActivity {
        // Every picker test uses owner "3001", so the expected list comes from orgs("3001").
        val owner = SelectOwnerShopListResponse.OwnerShopList("3001", "Agent One", AppHarness.MOBILE)
        return AppHarness.open(Intent(app, AffiliationOrgActivity::class.java).putExtra("data", owner).putExtra("organization", selected))
    }

    @Test
    fun orgPickerListsTheOwnersOrganisationsAndMarksTheCurrentOne() {
        val all = orgs("3001")
        val east = all.single { it.agentName == "East Org" }
        val screen = orgPicker(east)
        val list = screen.findViewById<ListView>(R.id.mSearchListView)

        assertTrue(AppHarness.until { rows(list) == all.size })
        assertEquals(all.map { "${it.agentName}(${it.cityName})" }, rowTexts(list))
        // Exactly one row is marked, and its position is the index of the passed-in organisation.
        val marked = (0 until rows(list)).filter { row(list, it).findViewById<View>(R.id.mSelectIcon).visibility == View.VISIBLE }
        assertEquals(listOf(all.indexOf(east)), marked)
    }

    @Test
    fun orgPickerShowsTheEmptyViewWhenAnAnswerHasNoOrganisation() {
        val screen = orgPicker(null)
        // The initial load is waited for first. This way the empty answer below cannot be
        // overwritten by a load that arrives late.
        assertTrue(AppHarness.until { rows(screen.findViewById(R.id.mSearchListView)) > 0 })
        // Feeding an answer with an empty list straight into the screen must show the empty view.
        screen.showOwnerShopOrg(SearchOrgByOwnerShopIDResponse(arrayListOf()))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mEmptyLL).visibility)
    }

    @Test
    fun tappingAnOrganisationReturnsIt() {
        val all = orgs("3001")
        val screen = orgPicker(null)
        val list = screen.findViewById<ListView>(R.id.mSearchListView)
        assertTrue(AppHarness.until { rows(list) == all.size })

        // Tapping index 1 assumes owner 3001 has at least two organisations.
        row(list, 1).findViewById<View>(R.id.mItemLL).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The picker finishes with RESULT_OK and returns the tapped organisation under
        // "organization".
        assertEquals(all[1], shadowOf(screen).resultIntent.getSerializableExtra("organization"))
    }

    // ------------------------------------------------------------------ SearchAffiliationActivity

    private fun ownerSearch(selected: SelectOwnerShopListResponse.OwnerShopList?): SearchAffiliationActivity =
            AppHarness.open(Intent(app, SearchAffiliationActivity::class.java).putExtra("data", selected))

    @Test
    fun ownerSearchFiltersAsYouTypeAndShowsAllAgainWhenCleared() {
        val all = service.selectOwnerShopList(null).blockingFirst().ownerShopList!!
        val screen = ownerSearch(null)
        val list = screen.findViewById<ListView>(R.id.mSearchListView)
        // A hidden list counts as -1, so the empty state can never match an expected row count.
        val visibleRows = { if (list.visibility == View.VISIBLE) rows(list) else -1 }
        assertTrue(AppHarness.until { visibleRows() == all.size })

        // Typing alone filters, with no submit. "Two" must match only Agent Two.
        screen.findViewById<EditText>(R.id.mSearchMangermentEv).setText("Two")
        assertTrue(AppHarness.until { visibleRows() == 1 })
        assertEquals(listOf("Agent Two"), rowTexts(list))

        screen.findViewById<EditText>(R.id.mSearchMangermentEv).setText("nobody")
        // A query that matches nothing shows the empty view.
        assertTrue(AppHarness.until { screen.findViewById<View>(R.id.mEmptyLL).visibility == View.VISIBLE })

        // The delete icon clears the query and brings back the full list.
        screen.findViewById<View>(R.id.mDeleteIV).performClick()
        assertEquals("", text(screen, R.id.mSearchMangermentEv))
        assertTrue(AppHarness.until { visibleRows() == all.size })
    }

    @Test
    fun tappingAnOwnerReturnsItAndTheCurrentOneIsMarked() {
        val all = service.selectOwnerShopList(null).blockingFirst().ownerShopList!!
        val two = all.single { it.empName == "Agent Two" }
        val screen = ownerSearch(two)
        val list = screen.findViewById<ListView>(R.id.mSearchListView)
        assertTrue(AppHarness.until { rows(list) == all.size })
        // The owner passed in is marked, and no other row is.
        val marked = (0 until rows(list)).filter { row(list, it).findViewById<View>(R.id.mSelectIcon).visibility == View.VISIBLE }
        assertEquals(listOf(all.indexOf(two)), marked)

        val three = all.indexOfFirst { it.empName == "Agent Three" }
        row(list, three).findViewById<View>(R.id.mItemLL).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The owner search returns its choice under "data", while the organisation picker uses
        // "organization".
        assertEquals(all[three], shadowOf(screen).resultIntent.getSerializableExtra("data"))
    }

    // ------------------------------------------------------------------- SelfIntoRegisterActivity

    @Test
    fun homeOpensRegistrationWhoseFormatSheetListsTheFormatsAndKeepsTheChoice() {
        home().findViewById<View>(R.id.mRegisterTv).performClick()
        val screen = AppHarness.open<SelfIntoRegisterActivity>(started().also {
            assertEquals(SelfIntoRegisterActivity::class.java.name, it.component?.className)
        })
        // An empty JSON body fetches the full list of business formats that the sheet is expected
        // to show.
        val formats = service.selectBusinessFormat(org.json.JSONObject()).blockingFirst().dictDataList!!

        chooseFormat(screen, "Cafe")
        assertEquals("Cafe", text(screen, R.id.mSelectYeTai))
        // Choosing a format closes the sheet.
        assertNull(formatDialog())

        screen.findViewById<View>(R.id.mSelectYeTaiLL).performClick()
        assertTrue(AppHarness.until { formatDialog()?.let { formatRows(it).adapter.count == formats.size } == true })
        val list = formatRows(formatDialog()!!)
        // Colours are read from fresh row views after the sheet is reopened.
        val colours = (0 until formats.size).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.mTitle).currentTextColor }
        // The kept choice is drawn in #5286F2 and every other format in #333333.
        assertEquals(formats.map { if (it.dictLabel == "Cafe") Color.parseColor("#5286F2") else Color.parseColor("#333333") }, colours)
    }

    @Test
    fun registrationSendsTheShopAndCloses() {
        val screen = AppHarness.open<SelfIntoRegisterActivity>(Intent(app, SelfIntoRegisterActivity::class.java))
        screen.findViewById<EditText>(R.id.etShopName).setText("Register Test Shop")
        chooseFormat(screen, "Cafe")
        screen.findViewById<EditText>(R.id.etPhone).setText("13900009999")
        submit(screen)

        assertTrue(AppHarness.until { screen.isFinishing })
        // A registered shop appears among the unreviewed shops, and searching by its name must
        // find exactly one.
        val shop = service.selectShopList("Register Test Shop", false, "1", "10").blockingFirst().shopList!!.single()
        assertEquals("Cafe", shop.businessFormat)
        assertEquals("13900009999", shop.registerMobile)
    }

    @Test
    fun registrationRefusesAMissingNameFormatOrPhoneAndAMalformedPhone() {
        val screen = AppHarness.open<SelfIntoRegisterActivity>(Intent(app, SelfIntoRegisterActivity::class.java))
        // Validation runs in order: shop name, business format, empty phone, then malformed phone.
        // Each submit fixes one field and expects the next message.
        submit(screen)
        assertEquals(screen.getString(R.string.input_shop_name), toast())
        screen.findViewById<EditText>(R.id.etShopName).setText("Register Test Shop")
        submit(screen)
        assertEquals("请输入业态", toast())
        chooseFormat(screen, "Cafe")
        submit(screen)
        assertEquals(screen.getString(R.string.ed_hit_please_phone_number), toast())
        // A seven-digit number must be refused as malformed, not as missing.
        screen.findViewById<EditText>(R.id.etPhone).setText("1390000")
        submit(screen)
        assertEquals(screen.getString(R.string.toast_please_phone_number), toast())

        assertFalse(screen.isFinishing)
        // A null reviewed flag searches both states, so no shop with that name was created at all.
        assertTrue(service.selectShopList("Register Test Shop", null, "1", "10").blockingFirst().shopList!!.isEmpty())
    }
}
