/*
 * RecyclerView adapter over its own copy of a list of cell data. For each row it builds a
 * full-width TimelineCellView and fills it from the data at that position. All rows share one view
 * type.
 */
package com.sap.cloud.mobile.fiori.timeline;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView;

import java.util.ArrayList;
import java.util.List;

/** The adapter of a {@link TimelineView}: one {@link TimelineCellView} per cell data. */
public class TimelineCellProvider extends RecyclerView.Adapter<TimelineCellProvider.CellHolder> {
    private final List<TimelineCellData> mCells = new ArrayList<>();

    /** Replaces the cells shown. */
    public void setCellList(Context context, List<TimelineCellData> cells) {
        // Copies the caller's list, so later changes to that list are not seen until the next
        // call; then every row is redrawn, since no per-item change is known.
        mCells.clear();
        mCells.addAll(cells);
        notifyDataSetChanged();
    }

    public TimelineCellData getCell(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
        return mCells.get(position);
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TimelineCellView view = new TimelineCellView(parent.getContext());
        // RecyclerView.LayoutParams make the row fill the list's width and size its height to the
        // content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(view);
    }

    /**
     * A recycled view still shows its previous cell, so every bind sets all of its fields again.
     */
    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        ((TimelineCellView) holder.itemView).setCellData(mCells.get(position));
    }

    @Override
    public int getItemCount() {
        return mCells.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(TimelineCellView view) {
            super(view);
        }
    }
}
