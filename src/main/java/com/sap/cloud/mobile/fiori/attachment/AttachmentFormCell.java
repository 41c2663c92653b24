/*
 * Keeps a list of attachments as the cell value and rebuilds the thumbnail row and the action row
 * from that list, the editable flag and the action list whenever one of them changes. Adding goes
 * through an AttachmentAction, which records itself as the static pending action; the host
 * activity must forward its activity and permission results to onReceiveSelection and
 * onRequestPermissionsResult, which hand the returned intent to the action and from there to
 * setValue(Intent). Adds and deletes made in the cell copy the list, swap it in and notify
 * listeners, while setValue(List) replaces the list without notifying.
 */
package com.sap.cloud.mobile.fiori.attachment;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.formcell.AbstractFormCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A form cell holding attachments: a caption, a row of thumbnails (tap: listeners, and opens the
 * file when set to; the x removes it) and one button per attachment action. The value is the list
 * of attachments; every change goes to the cell value change listener, whose display text becomes
 * the caption.
 */
public class AttachmentFormCell extends AbstractFormCell<List<Attachment>> {
    /** Request code of the selecting activities and of the permission requests. */
    public static final int REQUEST_CODE = 0x2A7;

    /**
     * Weak, so a forgotten action and the cell it holds can be collected; being static, it holds
     * one action for all cells, and each performAction replaces the one before.
     */
    private static WeakReference<AttachmentAction> sPendingAction = new WeakReference<>(null);

    private final LinearLayout mThumbnails;
    private final LinearLayout mActionRow;
    private final TextView mAddButton;
    private final List<AttachmentAction> mActions = new ArrayList<>();
    /**
     * A LinkedHashSet, so a listener added twice is called once, and listeners are called in the
     * order they were added.
     */
    private final Set<AttachmentItemClickListener> mTouchListeners = new LinkedHashSet<>();
    /**
     * When true, a tap on a thumbnail opens the file after the listeners have run.
     */
    private boolean mOpenAttachmentOnTouch = true;

    public AttachmentFormCell(Context context) {
        this(context, null);
    }

    public AttachmentFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts empty, so mValue is never null; setValue(List) keeps that for a null argument.
        mValue = new ArrayList<>();
        mKeyView.setId(R.id.attachmentHeader);
        mKeyView.setVisibility(VISIBLE);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mThumbnails = new LinearLayout(context);
        scroll.addView(mThumbnails);
        body.addView(scroll);
        mActionRow = new LinearLayout(context);
        mAddButton = new AppCompatTextView(context);
        mAddButton.setTextColor(context.getColor(R.color.fiori_flat_btn_text_color));
        mAddButton.setPadding(0, dp(8), dp(24), dp(8));
        // The add button is built here but joins the action row only after setAddButtonText has
        // tagged it.
        mAddButton.setOnClickListener(this::chooseAction);
        body.addView(mActionRow);
        addValueView(body);
    }

    /** Text of the button that adds an attachment; with it set, the actions are offered from that one button. */
    public void setAddButtonText(CharSequence text) {
        mAddButton.setText(text);
        // The tag switches showActions to the single add button; nothing resets it.
        mAddButton.setTag(Boolean.TRUE);
        showActions();
    }

    /** The single action runs at once; several are offered in a menu. */
    private void chooseAction(View anchor) {
        if (mActions.size() == 1) {
            mActions.get(0).performAction();
            return;
        }
        android.widget.PopupMenu menu = new android.widget.PopupMenu(getContext(), anchor);
        // Menu item id i is the action's index in mActions, which is how the click handler finds
        // the action again.
        for (int i = 0; i < mActions.size(); i++) menu.getMenu().add(0, i, i, mActions.get(i).getTitle());
        menu.setOnMenuItemClickListener(item -> {
            mActions.get(item.getItemId()).performAction();
            return true;
        });
        menu.show();
    }

    /** Opens the attachment at the position with the app the device has for its type. */
    public void openAttachmentItem(int index) {
        if (index >= 0 && index < mValue.size()) open(mValue.get(index));
    }

    private int dp(float value) {
        // Converts dp to pixels for this display, truncated: 8 dp at density 2.0 gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static void setPendingAction(AttachmentAction action) {
        sPendingAction = new WeakReference<>(action);
    }

    /** Hands the selecting activity's result to the action that started it. */
    public static void onReceiveSelection(int requestCode, int resultCode, Intent data, Context context) {
        AttachmentAction action = sPendingAction.get();
        // A result with another request code leaves the action waiting; the pending action is
        // cleared before onResult, so a second result for the same request is dropped.
        if (requestCode != REQUEST_CODE || action == null) return;
        sPendingAction = new WeakReference<>(null);
        action.onResult(data);
    }

    /** Runs the waiting action again once all its permissions are granted. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Context context) {
        AttachmentAction action = sPendingAction.get();
        if (requestCode != REQUEST_CODE || action == null) return;
        // One denied permission leaves the action pending without running it, and an empty
        // grantResults does nothing either; run again, performAction finds the permissions granted
        // and starts the selecting activity.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (grantResults.length > 0) action.performAction();
    }

    public void setOpenAttachmentOnTouch(boolean open) {
        mOpenAttachmentOnTouch = open;
    }

    public void addAttachmentTouchListener(AttachmentItemClickListener listener) {
        mTouchListeners.add(listener);
    }

    public void removeAttachmentTouchListener(AttachmentItemClickListener listener) {
        mTouchListeners.remove(listener);
    }

    public void addAttachmentActions(List<AttachmentAction> actions) {
        // Actions are appended with duplicates kept, so an action added twice gets two buttons.
        mActions.addAll(actions);
        showActions();
    }

    public void clearAttachmentActions() {
        mActions.clear();
        showActions();
    }

    private void showActions() {
        // Built again from scratch on each call, so it can follow any change to the actions or the
        // editable flag.
        mActionRow.removeAllViews();
        if (mAddButton.getTag() != null) {
            // In add-button mode the button is disabled when the cell is not editable or has no
            // actions, and it is left out of the row when there are none.
            mAddButton.setEnabled(mEditable && !mActions.isEmpty());
            if (!mActions.isEmpty()) mActionRow.addView(mAddButton);
            return;
        }
        for (AttachmentAction action : mActions) {
            TextView button = new AppCompatTextView(getContext());
            button.setText(action.getTitle());
            button.setTextColor(getContext().getColor(R.color.fiori_flat_btn_text_color));
            button.setPadding(0, dp(8), dp(24), dp(8));
            button.setEnabled(mEditable);
            button.setOnClickListener(v -> action.performAction());
            mActionRow.addView(button);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Both rows are rebuilt because the buttons' enabled state and the thumbnails' delete
        // buttons depend on mEditable.
        showActions();
        showAttachments();
    }

    /** Adds the uris the intent carries (its clip data, or its data uri). */
    public void setValue(Intent intent) {
        // Works on a copy, so the current list stays unchanged until changeTo swaps the new one
        // in.
        List<Attachment> list = new ArrayList<>(mValue);
        ClipData clip = intent.getClipData();
        // Several picks come back as clip data; when clip data is present, the intent's data uri
        // is not read.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(list, clip.getItemAt(i).getUri());
        } else {
            add(list, intent.getData());
        }
        changeTo(list);
    }

    private void add(List<Attachment> list, Uri uri) {
        // Null uris are skipped, and a uri already in the list is not added again, because
        // Attachment equality compares only uris.
        if (uri == null) return;
        Attachment attachment = Attachment.fromUri(getContext(), uri);
        if (!list.contains(attachment)) list.add(attachment);
    }

    @Override
    public void setValue(List<Attachment> value) {
        // Stores a copy of the given list and does not notify the change listener, unlike the
        // changes made in the cell.
        mValue = value == null ? new ArrayList<>() : new ArrayList<>(value);
        showAttachments();
    }

    private void changeTo(List<Attachment> list) {
        mValue = list;
        showAttachments();
        // mValue is replaced and the thumbnails rebuilt before the listeners run, so they see the
        // new list through the cell.
        notifyValueChanged(list);
    }

    @Override
    protected void onDisplayTextUpdated(CharSequence text) {
        setKey(text);
    }

    private void showAttachments() {
        mThumbnails.removeAllViews();
        int size = dp(64);
        for (int i = 0; i < mValue.size(); i++) {
            // Listeners get the index the item had when the row was built; this stays right
            // because every change to mValue rebuilds the row.
            final int position = i;
            final Attachment attachment = mValue.get(i);
            FrameLayout item = new FrameLayout(getContext());
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String type = attachment.getMimeType();
            // Only image MIME types load the file itself as the thumbnail; other or unknown types
            // show a generic file icon, centered without cropping.
            if (type != null && type.startsWith("image/")) {
                thumbnail.setImageURI(attachment.getUri());
            } else {
                thumbnail.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            }
            thumbnail.setContentDescription(attachment.getDisplayName());
            item.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
            if (mEditable) {
                ImageButton delete = new ImageButton(getContext());
                delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                delete.setBackground(null);
                delete.setOnClickListener(v -> {
                    // Removes by equality, that is by uri; the delete listeners run before the
                    // value changes.
                    List<Attachment> list = new ArrayList<>(mValue);
                    list.remove(attachment);
                    // Listeners are called over a copy of the set, so one of them can remove
                    // itself during the call.
                    for (AttachmentItemClickListener l : new ArrayList<>(mTouchListeners)) l.onClickDelete(attachment);
                    changeTo(list);
                });
                item.addView(delete, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            }
            item.setOnClickListener(v -> {
                for (AttachmentItemClickListener l : new ArrayList<>(mTouchListeners)) l.onClick(v, position);
                if (mOpenAttachmentOnTouch) open(attachment);
            });
            item.setOnLongClickListener(v -> {
                for (AttachmentItemClickListener l : new ArrayList<>(mTouchListeners)) l.onLongClick(v, position);
                // The long click counts as handled only when at least one listener is registered.
                return !mTouchListeners.isEmpty();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(dp(8));
            mThumbnails.addView(item, params);
        }
    }

    private void open(Attachment attachment) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(attachment.getUri(), attachment.getMimeType());
        // The read grant lets the viewing app open content uris; NEW_TASK allows starting it from
        // a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Nothing happens when no app handles this uri and type.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) getContext().startActivity(intent);
    }

    @Override
    public int getCellType() {
        return WidgetType.ATTACHMENT.ordinal();
    }
}
