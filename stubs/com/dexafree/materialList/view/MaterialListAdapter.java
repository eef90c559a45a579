// Stand-in for MaterialList 3 (com.github.dexafree:materiallist), which no registry serves in that
// version: only the members the app calls.
package com.dexafree.materialList.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;

/**
 * Adds each card's view, inflated from its provider's layout and filled by it, to the list.
 */
public class MaterialListAdapter {
    private final ViewGroup list;

    MaterialListAdapter(ViewGroup list) {
        this.list = list;
    }

    public void add(Card card) {
        CardProvider<?> provider = card.getProvider();
        View view = LayoutInflater.from(list.getContext()).inflate(provider.getLayout(), list, false);
        provider.render(view, card);
        list.addView(view);
    }
}
