/*
 * Base list adapter that keeps a typed item list and leaves each row's layout and binding to
 * subclasses. getView inflates a row only when no recycled view is passed in, and obtainItemView
 * then fills it in.
 */
package com.pelvatix.base.widgets.pagerlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerListAdapter<T> extends BaseAdapter{

    protected Context context;
    /**
     * Starts as an empty list but can be swapped for any list through setItems, including null.
     */
    protected List<T> items;

    public PagerListAdapter(Context context){
        this.context=context;
        this.items =new ArrayList<T>();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return items==null?0: items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Stores the given list reference itself, so later changes to that list appear after the
     * adapter is told its data changed.
     */
    public void setItems(List<T> items){
        this.items=items;
    }
    public List<T> getItems(){
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids are not tied to the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the row twice.
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(position),
                    parent, false);
        }
        return obtainItemView(position, convertView, parent);
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    protected abstract View obtainItemView(int position, View convertView, ViewGroup parent);

    protected abstract int getItemLayoutId(int position) ;
}
