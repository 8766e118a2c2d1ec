package com.garsatec.bditest.tools;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that reuses rows through a view holder of type H stored in each row's tag.
 */
public abstract class SimpleBaseAdapter<T, H> extends ArrayAdapter<T> {
    /**
     * The inflater.
     */
    protected final LayoutInflater inflater;
    /**
     * The layout.
     */
    private int layout;

    /**
     * Instantiates a new simple base adapter.
     *
     * @param context the context
     * @param list    the list
     * @param layout  the item layout
     */
    public SimpleBaseAdapter(Context context, List<T> list,@LayoutRes int layout) {
        // Resource 0 is passed because rows are built in getView from getLayout, not by
        // ArrayAdapter.
        super(context, 0, list);
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Gets the layout for item.
     * Override this method if you need to use multiple base views.
     *
     * @param t the item
     * @return the layout
     */
    protected int getLayout(T t) {
        return layout;
    }

    /**
     * Returns false if the Roboto font should not be applied automatically.
     *
     * @return the auto roboto font
     */
    public boolean isAutoRobotoFont() {
        return true;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final T item = getItem(position);
        H holder;
        // A new row is inflated, given its holder and listeners only once; recycled rows reuse the
        // stored holder.
        if (v == null) {
            v = inflater.inflate(getLayout(item), parent, false);
            holder = getViewHolder(v);
            setListeners(holder);
            v.setTag(holder);
        } else {
            // The unchecked cast holds only if every row view was made by this adapter. With more
            // than one layout from getLayout, a recycled row can have another item's layout unless
            // getViewTypeCount and getItemViewType are overridden to match.
            holder = (H) v.getTag();
        }
        // Values and viewListener run on every bind, new or recycled, so they must set every field
        // and not just add to the old ones.
        setValues(holder, item, position);
        viewListener(v, item);

        return v;
    }

    /**
     * Gets the view holder.
     *
     * @param v the item view
     * @return the view holder
     */
    public abstract H getViewHolder(View v);

    /**
     * Sets the listeners.
     *
     * @param v the view holder
     */
    public void setListeners(H v) {

    }

    /**
     * Sets the values.
     *
     * @param v        the view holder
     * @param obj      the obj
     * @param position the position
     */
    public abstract void setValues(H v, T obj, int position);

    /**
     * View listener.
     *
     * @param v   the full item view
     * @param obj the obj
     */
    public void viewListener(View v, T obj) {

    }

    /**
     * Finds a child view by id and casts it to the expected type.
     *
     * @param <C> the view type
     * @param v   the parent view
     * @param id  the id
     * @return the found view
     */
    @SuppressWarnings("unchecked")
    public static <C extends View> C find(View v, int id) {
        // Unchecked cast: a wrong type C causes a ClassCastException where the result is used, not
        // here.
        return (C) v.findViewById(id);
    }

}
