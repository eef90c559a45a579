// Stand-in for MaterialList 3 (com.github.dexafree:materiallist), which no registry serves in that
// version: only the members the app calls.
package com.dexafree.materialList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows its cards one under another.
 */
public class MaterialListView extends LinearLayout {
    private final MaterialListAdapter adapter = new MaterialListAdapter(this);

    public MaterialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MaterialListAdapter getAdapter() {
        return adapter;
    }
}
