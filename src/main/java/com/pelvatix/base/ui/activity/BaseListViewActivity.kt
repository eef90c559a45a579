/*
 * Base list screen that sets a fixed layout and blue status bar, then puts the subclass's fragment
 * into the content container. Any intent extras become the fragment's arguments.
 */
package com.pelvatix.base.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.pelvatix.base.R
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * Description base list activity
 */
abstract class BaseListViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_recycler)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color is only set on Lollipop and later.
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        val fragment = createFragment()
        // If createFragment returns null, the container stays empty.
        if (fragment != null) {
            if (intent.extras != null) {
                // Extras are handed over as the same Bundle, so the fragment reads the launch
                // parameters directly.
                fragment.arguments = intent.extras
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content, fragment)
            fragmentTransaction.commit()
        }
    }

    protected abstract fun createFragment(): BaseFragment?


    fun setStatusBarColor(color: Int) {
        // Same steps as in the dialog MVP base: drop translucency, enable bar background drawing,
        // then apply the color.
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

}
