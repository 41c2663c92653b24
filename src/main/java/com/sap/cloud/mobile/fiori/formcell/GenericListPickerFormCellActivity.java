/*
 * Runs a list picker screen whose rows come from subclass callbacks and whose selection lives in
 * mSelections. onCreate reads the cell token, the single-select and dismiss flags and the title
 * from the intent extras, and takes the starting selections from saved state or the extras. It
 * then installs GenericListPickerFormCellFragment, which shows mAdapter in a RecyclerView. The
 * adapter asks the subclass for the count, view type, row view and id, marks each row activated
 * when its id is selected, and routes taps through onSelectionChanged. finish hands a copy of the
 * selections to GenericListPickerFormCell.deliver under the cell token, once.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.search.FioriSearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen of a list picker. Subclasses say how many items there are, make and fill a row view
 * and name each item's id; a tap on a row selects or deselects the item. On finish the selected
 * ids go back to the {@link GenericListPickerFormCell} that opened the screen.
 */
public abstract class GenericListPickerFormCellActivity<V extends View, T extends Serializable> extends AppCompatActivity {
    /**
     * Tag under which onCreate adds the list fragment.
     */
    private static final String FRAGMENT_TAG = "GenericListPickerDialogFragment";
    /**
     * Selected ids; both the activated state of rows and the list delivered on finish read it.
     */
    private final List<T> mSelections = new ArrayList<>();
    private boolean mSingleSelectOnly;
    private boolean mDismissOnSingleSelection;
    /**
     * Token from the opening cell; finish delivers only while it is non-null and then clears it,
     * so a second finish delivers nothing.
     */
    private String mCellToken;
    private boolean mSearchEnabled;
    private FioriSearchView mFioriSearchView;
    private MenuItem mSearchItem;
    /**
     * Bridges RecyclerView to the activity, so every count, type, row and id comes from the
     * activity's overridable methods.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            V view = onCreateView(viewType, parent.getContext());
            // Gives every row full width and its own height, whatever params the subclass view
            // carried.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final T id = getId(position);
            onBindView((V) holder.itemView, id);
            // Activated marks a selected row, so row views can style themselves from that state.
            holder.itemView.setActivated(mSelections.contains(id));
            holder.itemView.setOnClickListener(v -> {
                // The tap toggles: an unselected id gets selected, a selected one deselected.
                boolean selected = !mSelections.contains(id);
                onSelectionChanged(id, selected);
                // Rebinds every row, because in single-select mode choosing one id deselects
                // another.
                notifyDataSetChanged();
                // Only a new selection closes the screen, and only with both flags set; a
                // deselecting tap keeps it open, and finish then delivers the selections.
                if (selected && mSingleSelectOnly && mDismissOnSingleSelection) finish();
            });
            onBindPosition(position);
        }

        @Override
        public int getItemViewType(int position) {
            return GenericListPickerFormCellActivity.this.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return GenericListPickerFormCellActivity.this.getItemCount();
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            mCellToken = extras.getString(GenericListPickerFormCell.EXTRA_CELL);
            mSingleSelectOnly = extras.getBoolean(GenericListPickerFormCell.EXTRA_SINGLE);
            mDismissOnSingleSelection = extras.getBoolean(GenericListPickerFormCell.EXTRA_DISMISS);
            String title = extras.getString(GenericListPickerFormCell.EXTRA_TITLE);
            if (title != null) setTitle(title);
            // Saved state wins over the extras, so a recreated screen keeps the user's changes
            // instead of the starting selections.
            Serializable selections = (savedInstanceState != null ? savedInstanceState : extras).getSerializable(GenericListPickerFormCell.EXTRA_SELECTIONS);
            // Anything that is not a List, null included, leaves the selection empty.
            if (selections instanceof List) mSelections.addAll((List<T>) selections);
        }
        // restoreData gets the saved state on recreation, else the intent's EXTRA_DATA bundle,
        // else null, so it must cope with null; the saved state also holds the selections key
        // because saveData's entries share that bundle.
        restoreData(savedInstanceState != null ? savedInstanceState : extras == null ? null : extras.getBundle(GenericListPickerFormCell.EXTRA_DATA));
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        // commitNow runs the transaction at once, so the list is attached when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(content.getId(), new GenericListPickerFormCellFragment(), FRAGMENT_TAG).commitNow();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as an ArrayList copy, which is Serializable, so later selection changes don't
        // reach the saved bundle.
        outState.putSerializable(GenericListPickerFormCell.EXTRA_SELECTIONS, new ArrayList<>(mSelections));
        Bundle data = saveData();
        // saveData's keys share the bundle with the selections, so they must not reuse
        // EXTRA_SELECTIONS.
        if (data != null) outState.putAll(data);
    }

    /** Puts the search view in the app bar; it shows while search is enabled. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The same view is reused across menu rebuilds, so the one getFioriSearchView returned
        // stays the one shown.
        if (mFioriSearchView == null) mFioriSearchView = new FioriSearchView(this);
        // Detached from its old menu first, because a view can have only one parent.
        if (mFioriSearchView.getParent() instanceof ViewGroup) ((ViewGroup) mFioriSearchView.getParent()).removeView(mFioriSearchView);
        mSearchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, android.R.string.search_go);
        mSearchItem.setIcon(android.R.drawable.ic_menu_search);
        // Always in the bar, with the search view collapsed into the icon until it is tapped.
        mSearchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        mSearchItem.setActionView(mFioriSearchView);
        // Applies a setSearchEnabled call made before the menu existed.
        mSearchItem.setVisible(mSearchEnabled);
        return true;
    }

    public boolean isSearchEnabled() {
        return mSearchEnabled;
    }

    public void setSearchEnabled(boolean enabled) {
        mSearchEnabled = enabled;
        // Before the menu exists only the flag is stored; onCreateOptionsMenu applies it later.
        if (mSearchItem != null) mSearchItem.setVisible(enabled);
    }

    /** The search view of the app bar; null until the options menu is made. */
    @Nullable
    public FioriSearchView getFioriSearchView() {
        return mFioriSearchView;
    }

    RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return mAdapter;
    }

    public abstract int getItemCount();

    /**
     * 0 for every position, so there is one row type unless this is overridden; onCreateView
     * receives the value.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract V onCreateView(int viewType, Context context);

    public abstract void onBindView(V view, T item);

    /** The id of the item at a position. */
    public abstract T getId(int pos);

    /** Called when the row at a position is bound. */
    public void onBindPosition(int pos) {
    }

    /** Restores what {@link #saveData} saved. */
    public void restoreData(Bundle bundle) {
    }

    /** What the screen needs to be recreated; handed over when the picker opens. */
    public Bundle saveData() {
        return null;
    }

    /**
     * In single-select mode selecting first clears the others, and an id is never added twice;
     * e.g. single-select with [a], selecting b gives [b], then deselecting b gives [].
     */
    public void onSelectionChanged(T id, boolean isSelected) {
        if (isSelected) {
            if (mSingleSelectOnly) mSelections.clear();
            if (!mSelections.contains(id)) mSelections.add(id);
        } else {
            mSelections.remove(id);
        }
    }

    public List<T> getSelections() {
        return mSelections;
    }

    /**
     * A null list empties the selection; rows show the change only after notifyDataSetChanged.
     */
    public void setSelections(List<T> selections) {
        // Copied first: callers may hand back the list getSelections returned.
        List<T> copy = selections == null ? null : new ArrayList<>(selections);
        mSelections.clear();
        if (copy != null) mSelections.addAll(copy);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        if (mCellToken != null) {
            // A copy is delivered, so later edits to mSelections don't reach the cell.
            GenericListPickerFormCell.deliver(mCellToken, new ArrayList<>(getSelections()));
            mCellToken = null;
        }
        super.finish();
    }
}
