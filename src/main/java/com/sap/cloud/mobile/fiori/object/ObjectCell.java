/*
 * Builds a list row in code: the constructor creates every child view once, from start to end
 * (check box, detail image frame, avatar stack, a vertical column of texts, tags, attribute icons
 * and avatar grid, description, status column, icon stack, secondary action), and the setters then
 * fill, show or hide those views. Text setters hide a view whose text is empty, statuses and
 * labels sit in two-slot arrays that are re-added in order to one column, icons are created on
 * first use per index, and onMeasure applies the status width rules just before the normal
 * measure. resetCell returns the content to the empty state so a recycled cell can be bound again.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.FioriAvatar;

import java.util.List;

/**
 * A list row: selection check box, detail image (or its initials) or an avatar stack, the headline,
 * subheadline, footnote, tags, attribute icons and avatar grid, a description column on tablets,
 * two statuses (text or image, each with a label), an icon stack and a secondary action.
 */
public class ObjectCell extends AbstractEntityCell {
    /**
     * setHeadline stores an empty string in place of null, so getHeadline returns text even after
     * clearing.
     */
    protected CharSequence mHeadline;
    protected CharSequence mDescription;
    protected TextPaint mDescriptionPaint;
    /**
     * Pixel size of the medium margin resource; half of it is the vertical padding.
     */
    protected int mMediumMargin;
    /** Widest a status may be; subclasses adjust it before measuring. */
    protected int mMaxStatusSize;

    private final CheckBox mCheckBox;
    private final FrameLayout mDetailImageFrame;
    private final ImageView mDetailImageView;
    private final TextView mDetailImageTextView;
    private final LinearLayout mAvatarStack;
    private final LinearLayout mIconStack;
    final TextView mHeadlineView;
    final TextView mSubheadlineView;
    final TextView mFootnoteView;
    private final LinearLayout mTagRow;
    private final LinearLayout mAttributeIconRow;
    private final AvatarGrid mAvatarGrid;
    private final TextView mDescriptionView;
    private final LinearLayout mStatusColumn;
    private final ImageButton mSecondaryActionView;
    /**
     * Slot 0 holds the status and slot 1 the substatus; the label array uses the same slots.
     */
    private final View[] mStatusViews = new View[2];
    private final TextView[] mStatusLabelViews = new TextView[2];
    /**
     * Keyed by icon index, so indices need not be contiguous; a missing key means no icon has been
     * set there.
     */
    private final SparseArray<ImageView> mIconViews = new SparseArray<>();
    private final SparseArray<ImageView> mAttributeIconViews = new SparseArray<>();
    private Drawable mDetailImage;
    private boolean mPreserveDetailImageSpacing;
    private boolean mPreserveIconStackSpacing;
    private boolean mDynamicStatusWidth;
    /**
     * -1 means no fixed status width; onMeasure only uses values above 0.
     */
    private int mStatusWidth = -1;
    /**
     * Negative means the default, where the description shows only on tablets; 0 hides it, and
     * positive values become its layout weight.
     */
    private float mDescriptionWidthPercent = -1f;
    private int mImageOutlineShape;
    private boolean mIsSelectable;
    private boolean mIsSelected;
    /**
     * On by default, so a newly set avatar stack overlaps its avatars.
     */
    private boolean mUseCutOut = true;

    public ObjectCell(Context context) {
        this(context, null);
    }

    public ObjectCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObjectCell(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ObjectCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mMediumMargin = getResources().getDimensionPixelSize(R.dimen.object_cell_medium_margin);
        int small = mMediumMargin / 2;
        // Horizontal padding is the medium margin and vertical padding half of it, the same
        // proportions GridObjectCell gives its table row.
        setPadding(mMediumMargin, small, mMediumMargin, small);
        setGravity(Gravity.CENTER_VERTICAL);

        mCheckBox = new CheckBox(context);
        mCheckBox.setVisibility(GONE);
        addView(mCheckBox);

        mDetailImageFrame = new FrameLayout(context);
        // The image and its initials text are both 40 dp squares stacked in one frame; the setters
        // keep at most one of them visible.
        int image = dp(40);
        mDetailImageView = new ImageView(context);
        mDetailImageFrame.addView(mDetailImageView, new FrameLayout.LayoutParams(image, image));
        mDetailImageTextView = new AppCompatTextView(context);
        mDetailImageTextView.setGravity(Gravity.CENTER);
        mDetailImageTextView.setVisibility(GONE);
        mDetailImageFrame.addView(mDetailImageTextView, new FrameLayout.LayoutParams(image, image));
        mDetailImageFrame.setVisibility(GONE);
        LayoutParams frameParams = new LayoutParams(image, image);
        frameParams.setMarginEnd(mMediumMargin);
        addView(mDetailImageFrame, frameParams);

        mAvatarStack = new LinearLayout(context);
        mAvatarStack.setVisibility(GONE);
        addView(mAvatarStack);

        LinearLayout main = new LinearLayout(context);
        main.setOrientation(VERTICAL);
        mHeadlineView = text(context, 16);
        mSubheadlineView = text(context, 14);
        mFootnoteView = text(context, 14);
        mTagRow = new LinearLayout(context);
        mAttributeIconRow = new LinearLayout(context);
        mAvatarGrid = new AvatarGrid(context);
        mAvatarGrid.setVisibility(GONE);
        main.addView(mHeadlineView);
        main.addView(mSubheadlineView);
        main.addView(mFootnoteView);
        main.addView(mTagRow);
        main.addView(mAttributeIconRow);
        main.addView(mAvatarGrid);
        // The text column gets zero width and weight 1 so it takes the space left after the
        // fixed-size children.
        addView(main, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mHeadline = "";

        // Its visibility here follows only the tablet flag; updateDescription later also requires
        // non-empty text.
        mDescriptionView = text(context, 14);
        mDescriptionView.setVisibility(isTabletDescription() ? VISIBLE : GONE);
        mDescriptionPaint = mDescriptionView.getPaint();
        // Weight 1 by default, equal to the text column; setDescriptionWidthPercent replaces this
        // weight.
        addView(mDescriptionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mStatusColumn = new LinearLayout(context);
        mStatusColumn.setOrientation(VERTICAL);
        mStatusColumn.setGravity(Gravity.END);
        addView(mStatusColumn);

        mIconStack = new LinearLayout(context);
        mIconStack.setOrientation(VERTICAL);
        // Fixed width from a resource, so rows holding different numbers of icons still line up.
        addView(mIconStack, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.object_cell_icon_stack_width), LayoutParams.WRAP_CONTENT));
        mIconStack.setVisibility(GONE);

        mSecondaryActionView = new ImageButton(context);
        mSecondaryActionView.setBackground(null);
        mSecondaryActionView.setVisibility(GONE);
        addView(mSecondaryActionView);
        // Default cap on status width; onMeasure applies it unless a fixed status width is in
        // force.
        mMaxStatusSize = dp(120);
    }

    private boolean isTabletDescription() {
        return mIsTablet;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every text view starts GONE and is shown once it gets non-empty text.
     */
    private static TextView text(Context context, float sp) {
        TextView view = new AppCompatTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setHeadline(CharSequence headline) {
        // The field gets an empty string for null, but the view gets the null, which hides it.
        mHeadline = headline == null ? "" : headline;
        show(mHeadlineView, headline);
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public void setSubheadline(CharSequence subheadline) {
        show(mSubheadlineView, subheadline);
    }

    public void setFootnote(CharSequence footnote) {
        show(mFootnoteView, footnote);
    }

    public void setDescription(CharSequence description) {
        mDescription = description;
        mDescriptionView.setText(description);
        updateDescription();
    }

    /** Share of the row the description takes; 0 hides it. */
    public void setDescriptionWidthPercent(float percent) {
        mDescriptionWidthPercent = percent;
        updateDescription();
    }

    private void updateDescription() {
        // Visible only with text and either a positive percent or the default negative percent on
        // a tablet. Example: percent 0.5 with text gives weight 0.5 against the text column's 1,
        // so the description takes a third of the shared space; percent 0 hides it on any device.
        boolean visible = !TextUtils.isEmpty(mDescription) && (mDescriptionWidthPercent > 0 || (mDescriptionWidthPercent < 0 && mIsTablet));
        mDescriptionView.setVisibility(visible ? VISIBLE : GONE);
        if (visible && mDescriptionWidthPercent > 0) {
            ((LayoutParams) mDescriptionView.getLayoutParams()).weight = mDescriptionWidthPercent;
        }
    }

    /** Lines of the headline; 0 lets the cell decide (no limit). */
    public void setLines(int lines) {
        // Zero or negative means no limit, set as Integer.MAX_VALUE lines.
        mHeadlineView.setMaxLines(lines <= 0 ? Integer.MAX_VALUE : lines);
    }

    public TextPaint getHeadlinePaint() {
        return mHeadlineView.getPaint();
    }

    public TextPaint getSubheadlinePaint() {
        return mSubheadlineView.getPaint();
    }

    public TextPaint getFootnotePaint() {
        return mFootnoteView.getPaint();
    }

    public TextPaint getDescriptionPaint() {
        return mDescriptionPaint;
    }

    // statuses

    public void clearStatuses() {
        mStatusColumn.removeAllViews();
        // Both slots are emptied so later setStatus calls rebuild the column from nothing.
        mStatusViews[0] = mStatusViews[1] = null;
        mStatusLabelViews[0] = mStatusLabelViews[1] = null;
    }

    public void setStatus(CharSequence text, int index) {
        // A new view is created on each call; putStatus drops whichever view held that index
        // before.
        TextView view = new AppCompatTextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.END);
        putStatus(view, index);
    }

    public void setStatus(Drawable drawable, int index, String contentDescription) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        view.setContentDescription(contentDescription);
        putStatus(view, index);
    }

    /** Text colour of the status at an index; a status shown as an image is tinted. */
    public void setStatusColor(int color, int index) {
        // Only colours a status already set at that index; a later setStatus replaces the view and
        // the colour with it.
        View view = mStatusViews[index];
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
        else if (view instanceof ImageView) ((ImageView) view).setColorFilter(color);
    }

    private void putStatus(View view, int index) {
        // A full rebuild follows the removal, which keeps the column matching the arrays.
        if (mStatusViews[index] != null) mStatusColumn.removeView(mStatusViews[index]);
        mStatusViews[index] = view;
        rebuildStatusColumn();
    }

    public void setStatusLabel(CharSequence text, int index) {
        // The label view is created once per index and reused, so later calls change only its
        // text.
        if (mStatusLabelViews[index] == null) mStatusLabelViews[index] = new AppCompatTextView(getContext());
        mStatusLabelViews[index].setText(text);
        rebuildStatusColumn();
    }

    /**
     * Rebuilds from the arrays in a fixed order, status 0, label 0, status 1, label 1, skipping
     * null slots, so the order of setStatus and setStatusLabel calls does not matter.
     */
    private void rebuildStatusColumn() {
        mStatusColumn.removeAllViews();
        for (int i = 0; i < 2; i++) {
            if (mStatusViews[i] != null) mStatusColumn.addView(mStatusViews[i]);
            if (mStatusLabelViews[i] != null) mStatusColumn.addView(mStatusLabelViews[i]);
        }
    }

    public View getStatusView(int index) {
        return mStatusViews[index];
    }

    public View getStatusLabelView(int index) {
        return mStatusLabelViews[index];
    }

    /** When on, statuses take the width their text needs (up to the maximum status size). */
    public void setDynamicStatusWidth(boolean dynamic) {
        mDynamicStatusWidth = dynamic;
        // A new layout pass is requested because the width rules are applied only in onMeasure.
        requestLayout();
    }

    public void setStatusWidth(int width) {
        mStatusWidth = width;
        requestLayout();
    }

    // icons

    public void clearIcons() {
        mIconStack.removeAllViews();
        mIconViews.clear();
        // INVISIBLE keeps the stack's fixed width when spacing is preserved, so rows with and
        // without icons keep their texts aligned.
        mIconStack.setVisibility(mPreserveIconStackSpacing ? INVISIBLE : GONE);
    }

    public void setIcon(Drawable drawable, int index, String contentDescription) {
        // icon reuses the view already at this index, so repeated calls change only its drawable
        // and description.
        mIconViews.put(index, icon(mIconStack, mIconViews.get(index), drawable, contentDescription));
        mIconStack.setVisibility(VISIBLE);
    }

    public View getIconView(int index) {
        return mIconViews.get(index);
    }

    public void setPreserveIconStackSpacing(boolean preserve) {
        mPreserveIconStackSpacing = preserve;
        // Visibility changes here only when no icons are set; a stack holding icons stays visible.
        if (mIconViews.size() == 0) mIconStack.setVisibility(preserve ? INVISIBLE : GONE);
    }

    public boolean getPreserveIconStackSpacing() {
        return mPreserveIconStackSpacing;
    }

    public void clearAttributeIcons() {
        mAttributeIconRow.removeAllViews();
        mAttributeIconViews.clear();
    }

    public void setAttributeIcon(Drawable drawable, int index, String contentDescription) {
        mAttributeIconViews.put(index, icon(mAttributeIconRow, mAttributeIconViews.get(index), drawable, contentDescription));
    }

    public View getAttributeIconView(int index) {
        return mAttributeIconViews.get(index);
    }

    /**
     * Creates a 16 dp image view on first use and appends it to the parent, so icons appear in the
     * order their indices were first set, not in index order.
     */
    private ImageView icon(LinearLayout parent, ImageView view, Drawable drawable, String contentDescription) {
        if (view == null) {
            view = new ImageView(getContext());
            int size = dp(16);
            parent.addView(view, new LayoutParams(size, size));
        }
        view.setImageDrawable(drawable);
        view.setContentDescription(contentDescription);
        return view;
    }

    // tags

    public void setTag(CharSequence text, int index) {
        TextView tag = tagView(index);
        tag.setText(text);
    }

    public void setTagTextColor(int color, int index) {
        tagView(index).setTextColor(color);
    }

    public void setTagTint(int color, int index) {
        tagView(index).setBackgroundTintList(ColorStateList.valueOf(color));
    }

    private TextView tagView(int index) {
        // Creates tag views up to the requested index, so setting tag 2 first also creates empty
        // tags 0 and 1; each gets a rounded background, horizontal padding and an end margin.
        while (mTagRow.getChildCount() <= index) {
            TextView tag = new AppCompatTextView(getContext());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(0xFFEFF1F2);
            tag.setBackground(background);
            tag.setPadding(dp(4), 0, dp(4), 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(4));
            mTagRow.addView(tag, params);
        }
        return (TextView) mTagRow.getChildAt(index);
    }

    // avatars

    public void setAvatarStack(List<FioriAvatar> avatars) {
        mAvatarStack.removeAllViews();
        for (FioriAvatar avatar : avatars) mAvatarStack.addView(avatar);
        // Re-applies the overlap margins to the new children, since they are set per child.
        setUseCutOut(mUseCutOut);
        mAvatarStack.setVisibility(avatars.isEmpty() ? GONE : VISIBLE);
        // A non-empty avatar stack takes the detail image's place, so the frame is hidden; an
        // empty list does not show the frame again here.
        if (!avatars.isEmpty()) mDetailImageFrame.setVisibility(GONE);
    }

    public void setAvatarGrid(List<FioriAvatar> avatars) {
        mAvatarGrid.setAvatars(avatars);
    }

    public void setAvatarGridMax(int max) {
        mAvatarGrid.setMax(max);
    }

    public AvatarGrid getAvatarGrid() {
        return mAvatarGrid;
    }

    /** Whether avatars overlap (cut into one another). */
    public void setUseCutOut(boolean useCutOut) {
        mUseCutOut = useCutOut;
        // Starts at 1 so the first avatar keeps its margin; each later one is pulled 12 dp back
        // over its neighbour with cut-out, or placed 2 dp after it without.
        for (int i = 1; i < mAvatarStack.getChildCount(); i++) {
            ((LayoutParams) mAvatarStack.getChildAt(i).getLayoutParams()).setMarginStart(useCutOut ? -dp(12) : dp(2));
        }
        mAvatarStack.requestLayout();
    }

    // detail image

    public void setDetailImage(Drawable drawable) {
        mDetailImage = drawable;
        mDetailImageView.setImageDrawable(drawable);
        mDetailImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        // An image hides the initials; clearing the image does not show them again until
        // setDetailImageCharacter is called.
        if (drawable != null) mDetailImageTextView.setVisibility(GONE);
        updateDetailImageFrame();
    }

    public Drawable getDetailImage() {
        return mDetailImage;
    }

    public void setDetailImageCharacter(CharSequence text) {
        mDetailImageTextView.setText(text);
        // Initials show only while no image is set.
        mDetailImageTextView.setVisibility(TextUtils.isEmpty(text) || mDetailImage != null ? GONE : VISIBLE);
        updateDetailImageFrame();
    }

    public void setPreserveDetailImageSpacing(boolean preserve) {
        mPreserveDetailImageSpacing = preserve;
        updateDetailImageFrame();
    }

    private void updateDetailImageFrame() {
        boolean shown = mDetailImage != null || mDetailImageTextView.getVisibility() == VISIBLE;
        // With nothing to show, the frame is INVISIBLE when spacing is preserved, so texts stay
        // aligned with rows that have images, and GONE otherwise.
        mDetailImageFrame.setVisibility(shown ? VISIBLE : mPreserveDetailImageSpacing ? INVISIBLE : GONE);
    }

    public ImageView getDetailImageView() {
        return mDetailImageView;
    }

    public TextView getDetailImageTextView() {
        return mDetailImageTextView;
    }

    /** 1 = circle, 2 = rounded square, otherwise square. */
    public void setImageOutlineShape(int shape) {
        mImageOutlineShape = shape;
        // One background drawable goes to the initials view; the frame gets a separate drawable
        // from the same constant state, so bounds set on one do not move the other. Shapes other
        // than 1 and 2 leave the frame without a background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (shape == 2) background.setCornerRadius(dp(8));
        background.setColor(0xFFEFF1F2);
        mDetailImageTextView.setBackground(background);
        mDetailImageFrame.setClipToOutline(true);
        mDetailImageFrame.setBackground(shape == 1 || shape == 2 ? background.getConstantState().newDrawable() : null);
    }

    // selection

    public void setIsSelectable(boolean selectable) {
        mIsSelectable = selectable;
        mCheckBox.setVisibility(selectable ? VISIBLE : GONE);
    }

    public void setIsChecked(boolean checked) {
        // Changes only the check box, not mIsSelected; updateUiOnSelected copies the field to the
        // box.
        mCheckBox.setChecked(checked);
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean selected) {
        // Stores the flag only; updateUiOnSelected shows it.
        mIsSelected = selected;
    }

    /** Shows the selected state: the check box and the activated background. */
    public void updateUiOnSelected() {
        mCheckBox.setChecked(mIsSelected);
        setActivated(mIsSelected);
    }

    public void setCheckBoxListener(View.OnClickListener listener) {
        mCheckBox.setOnClickListener(listener);
    }

    // secondary action

    public void setSecondaryActionIcon(Drawable drawable) {
        mSecondaryActionView.setImageDrawable(drawable);
        mSecondaryActionView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setSecondaryActionIconDescription(CharSequence description) {
        mSecondaryActionView.setContentDescription(description);
    }

    public void setSecondaryActionOnClickListener(View.OnClickListener listener) {
        mSecondaryActionView.setOnClickListener(listener);
    }

    public View getSecondaryActionView() {
        return mSecondaryActionView;
    }

    /** Empties the cell before it is bound again. */
    public void resetCell() {
        // The image is cleared before the initials so the frame's visibility is worked out with
        // both empty; preservation flags, status widths and the description percent are left as
        // they are.
        setHeadline(null);
        setSubheadline(null);
        setFootnote(null);
        setDescription(null);
        clearStatuses();
        clearIcons();
        clearAttributeIcons();
        mTagRow.removeAllViews();
        setDetailImage(null);
        setDetailImageCharacter(null);
        setSecondaryActionIcon(null);
        setAvatarStack(java.util.Collections.<FioriAvatar>emptyList());
        setAvatarGrid(java.util.Collections.<FioriAvatar>emptyList());
        setIsSelected(false);
        setIsChecked(false);
        setActivated(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed status width applies only when positive and dynamic width is off; otherwise the
        // cap is mMaxStatusSize. Example: setStatusWidth(200) with dynamic off caps each status
        // and label at 200 px and gives the column a 200 px minimum width; turning dynamic on
        // switches the cap to mMaxStatusSize, 120 dp unless a subclass changed it.
        int max = mStatusWidth > 0 && !mDynamicStatusWidth ? mStatusWidth : mMaxStatusSize;
        for (View view : mStatusViews) {
            // Only text statuses get a cap, and Math.max keeps a negative value from reaching
            // setMaxWidth.
            if (view instanceof TextView) ((TextView) view).setMaxWidth(Math.max(0, max));
        }
        for (TextView view : mStatusLabelViews) {
            if (view != null) view.setMaxWidth(Math.max(0, max));
        }
        if (mStatusWidth > 0 && !mDynamicStatusWidth) {
            mStatusColumn.setMinimumWidth(mStatusWidth);
        }
        // The caps are set before super.onMeasure so this pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Avatars shown in a row under the texts, up to a maximum; the rest are counted on an extra avatar. */
    public static class AvatarGrid extends LinearLayout {
        /**
         * One view, reused to show how many avatars did not fit.
         */
        private final FioriAvatar mExtraAvatar;
        private List<FioriAvatar> mAvatars = java.util.Collections.emptyList();
        private int mMax = Integer.MAX_VALUE;

        public AvatarGrid(Context context) {
            super(context);
            mExtraAvatar = new FioriAvatar(context);
        }

        void setAvatars(List<FioriAvatar> avatars) {
            mAvatars = avatars;
            rebuild();
        }

        void setMax(int max) {
            // Zero or negative means no limit.
            mMax = max <= 0 ? Integer.MAX_VALUE : max;
            rebuild();
        }

        public FioriAvatar getExtraAvatar() {
            return mExtraAvatar;
        }

        /**
         * Example: 5 avatars with max 3 show the first three plus the extra avatar with text +2;
         * with max 5 or more no extra avatar is added. The grid is hidden when the list is empty.
         */
        private void rebuild() {
            removeAllViews();
            int shown = Math.min(mAvatars.size(), mMax);
            for (int i = 0; i < shown; i++) addView(mAvatars.get(i));
            if (mAvatars.size() > shown) {
                mExtraAvatar.setImage(null);
                mExtraAvatar.setImageCharacter("+" + (mAvatars.size() - shown));
                addView(mExtraAvatar);
            }
            setVisibility(mAvatars.isEmpty() ? GONE : VISIBLE);
        }
    }
}
