package com.pelvatix.hjddelegate

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: creates the Application that the manifest names, launches the
 * launcher activity, then follows each activity that the app starts and prints each screen reached
 * with the texts it shows. Not part of the test run (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        AppHarness.start()
        var intent = AppHarness.launcher()
        val seen = HashSet<String>()
        // The loop stops when a screen already shown starts again, or when nothing starts within
        // nextStarted's 5 s. A cycle of screens therefore cannot run forever.
        while (seen.add(intent.component!!.className)) {
            val activity: Activity = AppHarness.open(intent)
            println("== screen: " + activity.javaClass.name)
            AppHarness.texts(activity).forEach { println("   " + it) }
            intent = AppHarness.nextStarted() ?: break
        }
    }
}
