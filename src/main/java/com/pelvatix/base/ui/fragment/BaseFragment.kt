package com.pelvatix.base.ui.fragment

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Description base fragment; its own lifecycle is the one presenters bind their requests to.
 */
open class BaseFragment : RxFragment()
