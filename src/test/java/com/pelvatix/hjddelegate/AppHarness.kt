package com.pelvatix.hjddelegate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.kotlin.base.common.AppManager
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.order.data.respository.OrderRepository_Factory
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.di.module.OrderModule_ProvideOrderServiceFactory
import com.pelvatix.order.service.OrderService
import com.pelvatix.order.service.impl.OrderServiceImpl_Factory
import com.pelvatix.order.service.impl.OrderServiceImpl_MembersInjector
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the app as Robolectric hosts it, against the back-end stand-in on this machine (the
 * app.server setting points the app's base URLs at it). On a device ARouter finds the route tables by scanning
 * the APK's dex files; here they are handed to it from the build's classes, through the same
 * cache that the scan fills. The app's singletons outlive one test's Application, so each start
 * also empties the preferences and the activity stack.
 */
object AppHarness {
    private const val ROUTES = "com.alibaba.android.arouter.routes"

    val app: Application
        get() = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so the server starts once per JVM, on first use, and only then sets app.server.
     * start() touches it first, through reset(), before ARouter and any screen run.
     */
    val server: BackendServer by lazy {
        BackendServer.start().also { System.setProperty("app.server", it.baseUrl()) }
    }

    /** The seeded agent's mobile. */
    const val MOBILE = "13800000001"

    /** The service as DaggerOrderComponent builds it for the presenters. */
    fun service(): OrderService = OrderModule_ProvideOrderServiceFactory.create(OrderModule(),
            OrderServiceImpl_Factory.create(OrderServiceImpl_MembersInjector.create(OrderRepository_Factory.create()))).get()

    /** Signs the seeded agent in through the service and stores what the login screen stores. */
    fun signIn() {
        val service = service()
        // A code exists only after an SMS is requested. smsCodeFor reads back the one that the
        // request produced.
        service.sendSms(MOBILE).blockingFirst()
        val login = service.loginConfirm(MOBILE, server.smsCodeFor(MOBILE), "device-1").blockingFirst()
        // The !! fails the sign-in at once if the back end returns a login without a token.
        PreferenceStore.putString("accessToken", login.accessToken!!)
        PreferenceStore.putString("loginPhoneNumber", MOBILE)
    }

    /** Runs the main looper until [done] holds, or gives up after [timeoutMs]. */
    fun until(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The check comes after each idle, so a condition that holds already returns at once.
            // The deadline is tested only afterwards, so at least one pass runs even with 0.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() >= end) return false
            // The pause lets replies arriving on OkHttp's threads post their work to the main
            // looper.
            Thread.sleep(20)
        }
    }

    fun start() {
        server.reset()
        AppManager.instance.finishAllActivity()
        // The preferences field is private, so reflection empties the very instance that the app's
        // singleton keeps across tests.
        val store = PreferenceStore::class.java.getDeclaredField("preferences")
        store.isAccessible = true
        (store.get(PreferenceStore) as android.content.SharedPreferences).edit().clear().commit()
        // Routes come last, after the activity stack is closed and the preferences are emptied.
        handRoutesToRouter()
    }

    private fun handRoutesToRouter() {
        // This needs the route classes as a directory on the classpath. A URL inside a jar cannot
        // become a File, and the line fails.
        val dir = File(javaClass.classLoader!!.getResource(ROUTES.replace('.', '/'))!!.toURI())
        val tables = dir.list()!!.filter { it.endsWith(".class") }.map { "$ROUTES." + it.removeSuffix(".class") }.toSet()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The cache entry carries the current version name and code, so it matches this build and
        // the scan is not needed.
        app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit()
        // hasInit is cleared on both classes so that init below runs again for this test's
        // Application.
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            val flag = Class.forName(name).getDeclaredField("hasInit")
            flag.isAccessible = true
            flag.setBoolean(null, false)
        }
        // Empties the tables that the previous Application loaded, so init reloads them from the
        // cache just written.
        val clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
        clear.isAccessible = true
        clear.invoke(null)
        ARouter.init(app)
    }

    /**
     * Runs the main looper until the app starts an activity, or gives up after [timeoutMs]; with 0,
     * the activity that the app has started by now, if any.
     */
    fun nextStarted(timeoutMs: Long = 5000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each started activity is
            // reported once. With 0 the looper is still idled once before the check.
            shadowOf(app).nextStartedActivity?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            Thread.sleep(20)
        }
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun <T : Activity> open(intent: Intent): T {
        // The cast is unchecked. A wrong T fails at the caller's assignment, not here.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() drives create, start, postCreate and resume. The idle then runs what those steps
        // posted.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The texts that a screen shows, in layout order. */
    fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            // A hidden view is skipped with its whole subtree, whether it is INVISIBLE or GONE.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
