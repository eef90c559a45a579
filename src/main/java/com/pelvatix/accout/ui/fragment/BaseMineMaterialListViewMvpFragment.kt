/*
 * Abstract base for MVP fragments whose content is the fragment_base_material layout, inflated
 * without attaching it to the container. Subclasses fill the list it holds by passing cards to
 * addCard, which appends each one to the adapter of that layout's mMaterialListView.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dexafree.materialList.card.Card
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.order.R
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_base_material.*

abstract class BaseMineMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(),
    BaseView {

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_base_material, container, false)
    }

    protected fun addCard(card: Card) {
        // The synthetic mMaterialListView is looked up in the fragment's view, so this works only
        // after createContentView has produced that view.
        mMaterialListView.adapter.add(card)
    }
}
