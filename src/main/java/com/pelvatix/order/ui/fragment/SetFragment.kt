/*
 * Builds a settings screen: a card list of three rows (user agreement, privacy policy, version
 * check) and an exit button that asks for confirmation before logging out. Tapping a row either
 * opens a web page by route or asks the presenter for a version check, whose result comes back
 * through showVersionCheck. The confirmation dialog is built once in initViews and only shown by
 * the exit button's listener. inject must run first so that the presenter's view points at this
 * fragment before any version check is sent.
 */
package com.pelvatix.order.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.accout.ui.fragment.BaseMineMaterialListViewMvpFragment
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.VersionCheckView
import com.pelvatix.order.presenter.VersionPresenter
import com.pelvatix.order.data.protocol.response.ItemMap
import com.pelvatix.order.ui.itemmap.AboutItemAdapter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.kotlin.base.common.AppManager
import com.kotlin.base.util.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

class SetFragment : BaseMineMaterialListViewMvpFragment<VersionPresenter>(), AdapterView.OnItemClickListener, VersionCheckView {

    /**
     * Filled by ARouter's Autowired injection under this path name. It stays null until that
     * injection has run, and every use below dereferences it with !!, so using it earlier throws.
     */
    @JvmField
    @Autowired(name = "/hualalapay_app/app_provider")
    var appProvider: PelvatixAppProvider? = null

    /**
     * Assigned in initViews. That runs before setupExitButton attaches the only listener that
     * reads this field, so the click cannot reach it while it is still uninitialized.
     */
    private lateinit var mExitAppAlertView: AlertDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must come first, because it creates the dialog that the exit button opens.
        initViews()
        setupExitButton()
    }

    private fun setupExitButton() {
        view!!.findViewById<Button>(R.id.mNextStepBn).setOnClickListener {
            mExitAppAlertView.show()
            // The buttons are styled after show(), since the dialog's buttons are set up by then.
            // The two colors are applied again on every click.
            mExitAppAlertView.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#5386F0"))
            mExitAppAlertView.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun inject() {
        // Builds the component, injects this fragment, then registers it as the presenter's view
        // so that callbacks such as showVersionCheck reach it.
        DaggerOrderComponent.builder().activityComponent(mActivityComponent).orderModule(OrderModule()).build().inject(this)
        mPresenter.setView(this)
    }

    private fun initViews() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("设置中心")
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).titleView.setTextColor(Color.parseColor("#FFFFFF"))
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // The order of the rows is significant: onItemClick maps each position to an action by its
        // index in this list.
        val itemList: MutableList<ItemMap> = mutableListOf()
        itemList.add(ItemMap("用户协议", ""))
        itemList.add(ItemMap("隐私政策", ""))
        // The version row's value joins the string resource, two spaces, "V" and the provider's
        // version name. For example, "2.3.1" ends in "  V2.3.1".
        val versionText = context!!.getString(R.string.tv_version_number) + "  V" + appProvider!!.getVersionName()
        itemList.add(ItemMap("检测版本", versionText))

        addCard(buildCardView(itemList))

        mExitAppAlertView = AlertDialog.Builder(context!!)
                .setMessage("确定退出登录吗?")
                .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ ->
                    mPresenter.logout()
                    // The local cleanup runs straight after the presenter call, without waiting
                    // for any result from it.
                    logout()
                }
                .setNegativeButton(R.string.dailog_exit_btn_cancel, CancelClickListener)
                .create()
    }

    override fun setBusy(busy: Boolean) {

    }

    /**
     * Positions 0, 1 and 2 match the rows added in initViews. Any other position falls through the
     * when and does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                //用户协议
                ARouter.getInstance()
                        .build("/providerlayer/webview_with_title")
                        .withString("url", AppConfig.serviceContractUrl)
                        .navigation()
            }
            1 -> {
                //隐私政策
                ARouter.getInstance()
                        .build("/providerlayer/webview_with_title")
                        .withString("url", AppConfig.privacyPolicyUrl)
                        .navigation()
            }
            2 -> {
                //检测版本
                checkVersion()
            }

        }
    }

    private fun buildCardView(itemList: MutableList<ItemMap>) = Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_about)
            .setAdapter(AboutItemAdapter(context!!, itemList, R.layout.card_about_item))
            .setOnItemClickListener(this)
            .endConfig()
            .build()

    /**
     * If the version name is null or empty, no request is sent. The app id is stored as a string
     * and parsed with toInt before it is passed.
     */
    private fun checkVersion() {
        val version = appProvider!!.getVersionName()
        val appId = AppConfig.appId
        if (!version.isNullOrEmpty()) {
            mPresenter.checkVersion(0, version, null, appId.toInt(), null)
        }
    }

    override fun showVersionCheck(result: Triple<String, String, CheckVersion>) {
        // "000" is treated as success. On any other code the message in result.second is shown,
        // and only if it is non-empty.
        if (result.first == "000") {
            val versionNo = result.third.records?.firstOrNull()?.versionNo
            val version = appProvider!!.getVersionName()
            // Only a first record flagged "1", with a non-empty versionNo for which
            // compareVersions returns 1, opens the update dialog. Every other case, including
            // missing records, shows the same toast.
            when (result.third.records?.firstOrNull()?.isExistsNewUpdate) {
                "1" -> {
                    if (!versionNo.isNullOrEmpty()) {
                        val compareVersions = VersionUtils.compareVersions(versionNo, version)
                        if (compareVersions == 1) {
                            ARouter.getInstance()
                                    .build("/hualalapay_app/version_update_dialog")
                                    .withSerializable("checkVersion", result.third)
                                    .withString("checkVersion_from", "AccoutSetActivity")
                                    .navigation()
                        } else {
                            ToastUtils.showToast(context, BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
                        }
                    } else {
                        ToastUtils.showToast(context, BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
                    }
                }
                else -> ToastUtils.showToast(context, BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
            }
        } else {
            val info = result.second
            if (!info.isNullOrEmpty()) {
                ToastUtils.showToast(context, info, Toast.LENGTH_SHORT)
            }
        }
    }

    private fun logout() {
        // The stored token is removed and all activities are finished before login opens, so no
        // screen from the signed-in session stays on the back stack.
        PreferenceStore.remove("accessToken")
        AppManager.instance.finishAllActivity()
        ARouter.getInstance()
                .build("/hualalapay_order/login")
                .navigation()
    }

    /**
     * The dialog's cancel button is given this empty listener, so a click on it only dismisses the
     * dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
