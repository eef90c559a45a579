// Stand-in for MaterialList 3 (com.github.dexafree:materiallist), which no registry serves in that
// version: only the members the app calls.
package com.dexafree.materialList.card;

import android.view.View;

/**
 * Gives a card its layout and fills the view inflated from it.
 */
public class CardProvider<T extends CardProvider> {
    Card.Builder builder;
    private int layoutId;

    @SuppressWarnings("unchecked")
    public T setLayout(int layoutId) {
        this.layoutId = layoutId;
        return (T) this;
    }

    public int getLayout() {
        return layoutId;
    }

    public Card.Builder endConfig() {
        return builder;
    }

    public void render(View view, Card card) {
    }
}
