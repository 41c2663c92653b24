/*
 * Builds a table from a RecyclerView with a vertical LinearLayoutManager placed inside a
 * DataTableHorizontalScrollView, so rows scroll up and down while the whole list scrolls sideways.
 * Rows come from a DataTableProvider adapter, which creates each row as a DataTableRow. Sticky
 * mode and the horizontal offset reach rows in two ways: each row gets the current offset from the
 * attach listener as it is attached, and onHorizontalScroll pushes a new offset to every row
 * already attached. Click handling is a single FioriItemTouchListener on the RecyclerView,
 * replaced on each setClickListener call.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.common.FioriItemClickListener;
import com.sap.cloud.mobile.fiori.common.FioriItemTouchListener;

/**
 * A table: rows from a {@link DataTableProvider} in a list that scrolls up and down inside a view
 * that scrolls sideways. Row 0 is the header. In sticky mode the first column stays in view.
 */
public class DataTableView extends FrameLayout {
    private final DataTableHorizontalScrollView mScrollView;
    private final RecyclerView mRecyclerView;
    private final DividerItemDecoration mDecoration;
    private boolean mStickyMode;
    private boolean mShowSeparator;
    private boolean mEditMode;
    private boolean mShowChevron;
    private boolean mShowItemDecoration;
    /**
     * The touch listener now installed, kept so setClickListener can remove it before installing
     * another.
     */
    private FioriItemTouchListener mTouchListener;

    public DataTableView(Context context) {
        this(context, null);
    }

    public DataTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new DataTableHorizontalScrollView(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows that RecyclerView attaches during vertical scrolling, recycled ones included, may
        // still carry an old offset; this sets each one to the current sticky mode and horizontal
        // scroll position as it is attached.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (view instanceof DataTableRow) ((DataTableRow) view).setStickyOffset(mStickyMode, mScrollView.getScrollX());
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // WRAP_CONTENT width lets the list grow as wide as its rows, which gives the horizontal
        // scroll view something to scroll; the height fills the scroll view so vertical scrolling
        // stays inside the RecyclerView.
        mScrollView.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Created once, and attached only while setShowItemDecoration has it turned on.
        mDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public void setAdapter(DataTableProvider provider) {
        mRecyclerView.setAdapter(provider);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setStickyMode(boolean sticky) {
        mStickyMode = sticky;
        // Re-applies the offset to the rows now attached so the change shows without scrolling;
        // rows attached later get it from the attach listener.
        onHorizontalScroll(mScrollView.getScrollX());
    }

    public void setShowSeparator(boolean show) { mShowSeparator = show; }
    public void setEditMode(boolean editMode) { mEditMode = editMode; }
    public boolean isEditMode() { return mEditMode; }
    public void setShowChevron(boolean show) { mShowChevron = show; }

    /** Lines between the rows. */
    public void setShowItemDecoration(boolean show) {
        // Returning early on an unchanged value keeps the decoration from being added a second
        // time, which would draw each divider twice, and from being removed when it is not
        // attached.
        if (show == mShowItemDecoration) return;
        mShowItemDecoration = show;
        if (show) mRecyclerView.addItemDecoration(mDecoration);
        else mRecyclerView.removeItemDecoration(mDecoration);
    }

    /** Reports clicks on the rows (position 0 is the header). */
    public void setClickListener(FioriItemClickListener listener) {
        // Removing the old listener first means at most one touch listener is installed; passing
        // null only clears it.
        if (mTouchListener != null) mRecyclerView.removeOnItemTouchListener(mTouchListener);
        mTouchListener = listener == null ? null : new FioriItemTouchListener(mRecyclerView, listener);
        if (mTouchListener != null) mRecyclerView.addOnItemTouchListener(mTouchListener);
    }

    /**
     * Package-private: passes the horizontal scroll offset and the sticky flag to each row
     * currently attached to the RecyclerView so the row can place its first column. Children that
     * are not DataTableRow are skipped.
     */
    void onHorizontalScroll(int scrollX) {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child instanceof DataTableRow) ((DataTableRow) child).setStickyOffset(mStickyMode, scrollX);
        }
    }

    /** Gives the table its rows: each row is a {@link DataTableRow} the subclass fills in onBindViewHolder. */
    public abstract static class DataTableProvider extends RecyclerView.Adapter<DataTableProvider.DataTableRowViewHolder> {
        /**
         * Every view type gets a new DataTableRow with WRAP_CONTENT width, so a row is as wide as
         * its cells; subclasses still supply getItemCount and onBindViewHolder.
         */
        @NonNull
        @Override
        public DataTableRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DataTableRow row = new DataTableRow(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DataTableRowViewHolder(row);
        }

        public static class DataTableRowViewHolder extends RecyclerView.ViewHolder {
            public DataTableRowViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /** A text watcher for editable cells: only onTextChanged needs overriding. */
        public abstract static class DataTableEditTextListener implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }
    }
}
