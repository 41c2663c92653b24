/*
 * Stacks a header text view, a RecyclerView and a footer text view, all created in code, in a
 * vertical layout. The layout type picks the RecyclerView's layout manager: a horizontally
 * scrolling list, a horizontal list that refuses to scroll, or a grid whose column count comes
 * from the screen width. Callers supply items through a CollectionViewAdapter subclass, whose
 * holders each wrap a freshly built CollectionViewItem for onBindViewHolder to fill. Changing the
 * type later swaps the layout manager in place.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.R;

/**
 * A header, a collection of {@link CollectionViewItem}s and a footer. The items lie in a
 * scrolling row (LINEAR), a row that fits the width without scrolling (LINEAR_NON_SCROLLABLE), or
 * a grid (GRID).
 */
public class CollectionView extends LinearLayout {
    public enum LayoutType {
        LINEAR, LINEAR_NON_SCROLLABLE, GRID
    }

    private final TextView mHeaderView;
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;
    private LayoutType mLayoutType = LayoutType.LINEAR;
    private boolean mRemoveRecycleOnMeasurementChange;

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderView = new AppCompatTextView(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.collection_view_fading_edge_length));
        mRecyclerView.setHorizontalFadingEdgeEnabled(true);
        mFooterView = new AppCompatTextView(context);
        addView(mHeaderView);
        // Only the RecyclerView gets explicit params: it fills the width so a horizontal list can
        // use all of it, and its height wraps the items.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooterView);
        // Runs once here so the default LINEAR manager is in place before any adapter is set,
        // since a RecyclerView lays out nothing without a layout manager.
        applyLayoutType();
    }

    public View getHeaderView() { return mHeaderView; }
    public View getFooterView() { return mFooterView; }

    public void setCollectionViewAdapter(CollectionViewAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setCollectionLayoutType(LayoutType type) {
        mLayoutType = type;
        applyLayoutType();
    }

    /** When on, the views are not kept for reuse while the item size may change (grid mode). */
    public void removeRecycleOnMeasurementChange(boolean remove) {
        mRemoveRecycleOnMeasurementChange = remove;
        // A cache size of 0 sends views that scroll off straight to the recycled pool instead of
        // keeping them bound; 2 matches RecyclerView's default.
        mRecyclerView.setItemViewCacheSize(remove ? 0 : 2);
    }

    private void applyLayoutType() {
        Context context = getContext();
        switch (mLayoutType) {
            case GRID:
                // Columns are the screen width, not this view's width, divided by the item's
                // minimum width plus a margin on each side, with at least one; e.g. a 1080px
                // screen, 300px items and 12px margins give 1080 / 324 = 3 columns.
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.collection_view_item_width_min)
                        + 2 * getResources().getDimensionPixelSize(R.dimen.collection_view_item_width_margin);
                int columns = Math.max(1, getResources().getDisplayMetrics().widthPixels / itemWidth);
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, columns));
                break;
            case LINEAR_NON_SCROLLABLE:
                // This manager reports that it cannot scroll horizontally, so a sideways drag does
                // not move the row.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
                break;
            default:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
        }
    }

    /** Gives the collection its items; subclasses fill each {@link CollectionViewItem} in onBindViewHolder. */
    public abstract static class CollectionViewAdapter extends RecyclerView.Adapter<CollectionViewAdapter.CollectionViewItemHolder> {
        @NonNull
        @Override
        public CollectionViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A new item is built for each holder; its constructor fixes its width from resources
            // and hides every text until it is set, so binding only needs to call the setters.
            CollectionViewItem item = new CollectionViewItem(parent.getContext());
            // RecyclerView.LayoutParams are used because the item is a direct child of the
            // RecyclerView; both dimensions wrap, so each item takes the size its own children
            // give it.
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CollectionViewItemHolder(item);
        }

        /**
         * Keeps the item typed so onBindViewHolder can reach its setters without casting itemView.
         */
        public static class CollectionViewItemHolder extends RecyclerView.ViewHolder {
            private final CollectionViewItem mItem;

            public CollectionViewItemHolder(@NonNull CollectionViewItem item) {
                super(item);
                mItem = item;
            }

            public CollectionViewItem getCollectionViewItem() {
                return mItem;
            }
        }
    }
}
