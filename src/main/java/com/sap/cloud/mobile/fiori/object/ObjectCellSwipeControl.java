/*
 * Lets list rows be swiped sideways to run per-row actions, as an ItemTouchHelper callback.
 * Actions are registered per side under a key, and the listener names each row's key, so
 * getMovementFlags and onChildDraw both ask the listener on every call and look the key up in the
 * same two maps. While a row moves, onChildDraw paints the uncovered strip in the action's colour
 * with its icon. Once the row passes its side's threshold, onSwiped rebinds the row and then
 * reports the direction and position to the listener.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe actions on list rows. Each side has actions by key (background colour and icon);
 * the listener names the key of a row for each side; a swipe to the left uncovers the right side's
 * action. A row swiped past the ratio of its width reports the swipe to the listener and springs back.
 */
public class ObjectCellSwipeControl extends ItemTouchHelper.Callback {
    public interface ObjectCellSwipeListener {
        void onSwipeToLeft(RecyclerView.ViewHolder viewHolder, int position);

        void onSwipeToRight(RecyclerView.ViewHolder viewHolder, int position);

        /** Key of the action on the row's left side, which a swipe to the right runs; null: none. */
        String getLeftKey(RecyclerView.ViewHolder viewHolder);

        /** Key of the action on the row's right side, which a swipe to the left runs; null: none. */
        String getRightKey(RecyclerView.ViewHolder viewHolder);
    }

    private static final class Action {
        final int mColor;
        final Drawable mIcon;

        Action(int color, Drawable icon) {
            mColor = color;
            mIcon = icon;
        }
    }

    private final Context mContext;
    private final ObjectCellSwipeListener mListener;
    /**
     * Actions uncovered by a swipe to the right, keyed by the listener's left key; registering a
     * key again replaces its action.
     */
    private final Map<String, Action> mLeft = new HashMap<>();
    /**
     * Actions uncovered by a swipe to the left, keyed by the listener's right key.
     */
    private final Map<String, Action> mRight = new HashMap<>();
    /**
     * Shared by every draw; its colour is set to the action's before each rectangle.
     */
    private final Paint mPaint = new Paint();
    /**
     * Fractions of the row width a row must be dragged to count as swiped; with 0.5, a 1000 px row
     * has to move 500 px.
     */
    private float mLeftRatio = 0.5f;
    private float mRightRatio = 0.5f;

    public ObjectCellSwipeControl(Context context, ObjectCellSwipeListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void addLeftMapping(String key, int backgroundColor, Drawable icon) {
        mLeft.put(key, new Action(backgroundColor, icon));
    }

    public void addRightMapping(String key, int backgroundColor, Drawable icon) {
        mRight.put(key, new Action(backgroundColor, icon));
    }

    public void setSwipeToLeftRatio(float ratio) {
        mLeftRatio = ratio;
    }

    public void setSwipeToRightRatio(float ratio) {
        mRightRatio = ratio;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A direction is allowed only when the listener names a key and that key is mapped on the
        // matching side; with neither, the flags stay 0 and the row cannot be swiped. Drag flags
        // are always 0, so rows never reorder.
        int flags = 0;
        String left = mListener.getLeftKey(viewHolder);
        String right = mListener.getRightKey(viewHolder);
        if (left != null && mLeft.containsKey(left)) flags |= ItemTouchHelper.RIGHT;
        if (right != null && mRight.containsKey(right)) flags |= ItemTouchHelper.LEFT;
        return makeMovementFlags(0, flags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Not reached by drags, since getMovementFlags grants none; false reports that no move
        // happened.
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A negative translation means a swipe to the left, which uses the ratio from
        // setSwipeToLeftRatio; zero or positive uses the swipe-to-right ratio.
        return viewHolder.itemView.getTranslationX() < 0 ? mLeftRatio : mRightRatio;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The row is rebound before the listener is told, which draws it back in place; when the
        // row is no longer bound, nothing is rebound and the listener gets
        // RecyclerView.NO_POSITION.
        int position = viewHolder.getBindingAdapterPosition();
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
        // Any direction other than LEFT counts as a swipe to the right, the only other one
        // getMovementFlags grants.
        if (direction == ItemTouchHelper.LEFT) mListener.onSwipeToLeft(viewHolder, position);
        else mListener.onSwipeToRight(viewHolder, position);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        // dX picks the side: negative shows the right side's action, positive the left side's, and
        // zero draws only the row.
        Action action = dX < 0 ? mRight.get(String.valueOf(mListener.getRightKey(viewHolder)))
                : dX > 0 ? mLeft.get(String.valueOf(mListener.getLeftKey(viewHolder))) : null;
        if (action != null) {
            mPaint.setColor(action.mColor);
            // The background spans exactly the uncovered strip: for a row from 0 to 1000, dX -300
            // gives 700 to 1000 and dX 300 gives 0 to 300.
            float left = dX < 0 ? item.getRight() + dX : item.getLeft();
            float right = dX < 0 ? item.getRight() : item.getLeft() + dX;
            c.drawRect(left, item.getTop(), right, item.getBottom(), mPaint);
            if (action.mIcon != null) {
                // The icon size is its intrinsic height, or 48 px when that is unknown, capped at
                // the row height; at density 2 the 16 dp margin is 32 px, so on a row from 0 to
                // 1000 with top 100 and height 200, a 48 px right-side icon sits at 920 to 968
                // across and 176 to 224 down.
                int size = Math.min(action.mIcon.getIntrinsicHeight() > 0 ? action.mIcon.getIntrinsicHeight() : 48, item.getHeight());
                int margin = (int) (16 * mContext.getResources().getDisplayMetrics().density);
                int top = item.getTop() + (item.getHeight() - size) / 2;
                int iconLeft = dX < 0 ? item.getRight() - margin - size : item.getLeft() + margin;
                action.mIcon.setBounds(iconLeft, top, iconLeft + size, top + size);
                c.save();
                // Clipping to the strip reveals the icon only as far as the row has moved; save
                // and restore keep the clip off whatever is drawn next.
                c.clipRect(left, item.getTop(), right, item.getBottom());
                action.mIcon.draw(c);
                c.restore();
            }
        }
        // The superclass moves the row by dX after the background is painted, so the row covers
        // everything except the strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
