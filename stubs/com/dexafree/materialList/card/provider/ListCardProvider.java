// Stand-in for MaterialList 3 (com.github.dexafree:materiallist), which no registry serves in that
// version: only the members the app calls.
package com.dexafree.materialList.card.provider;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;

/**
 * A card holding a list: the card's layout has a ListView with the id android.R.id.list.
 */
public class ListCardProvider extends CardProvider<ListCardProvider> {
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    public ListCardProvider setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ListCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void render(View view, Card card) {
        ListView listView = view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}
