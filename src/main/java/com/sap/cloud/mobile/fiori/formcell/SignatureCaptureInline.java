package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sap.cloud.mobile.fiori.R;

/** A signature cell shown in the form itself rather than on a screen of its own. */
public class SignatureCaptureInline extends SignatureCaptureFormCell {

    /** Told when the user starts signing on the inline pad. */
    public static class OnSignedListener extends SignatureCaptureFormCell.OnSignedListener {
    }

    private boolean mSubmitted;
    private final Button mInlineCancelButton;
    private final Button mSaveButton;
    private final Button mReenterButton;
    private View.OnClickListener mOnSaveListener;

    public SignatureCaptureInline(Context context) {
        this(context, null);
    }

    public SignatureCaptureInline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCancelButtonEnabled(false);
        mInlineCancelButton = footerButton(R.string.signature_capture_inline_cancel, v -> clickCancel());
        mSaveButton = footerButton(R.string.signature_capture_inline_save, v -> clickSave());
        mReenterButton = footerButton(R.string.signature_capture_inline_reenter, v -> clickReenter());
        updateButtons();
    }

    private Button footerButton(int text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        mFooter.addView(button);
        return button;
    }

    private void updateButtons() {
        mInlineCancelButton.setVisibility(mEditable ? VISIBLE : GONE);
        mSaveButton.setVisibility(mEditable ? VISIBLE : GONE);
        mReenterButton.setVisibility(mEditable ? GONE : VISIBLE);
    }

    /** The inline pad reports its signature when it is saved, not on each stroke. */
    @Override
    void onPadSigned() {
    }

    /** Told when a signature is saved; the view is this cell. */
    public void setOnSaveListener(View.OnClickListener listener) {
        mOnSaveListener = listener;
    }

    /** Discards what is on the pad. */
    public void clickCancel() {
        clearSignature();
    }

    /** Saves the signature on the pad: the pad turns read-only and the save listener is told. */
    public void clickSave() {
        if (!isSigned()) return;
        setEditable(false);
        saveUpdatedUIState(true);
        if (mOnSaveListener != null) mOnSaveListener.onClick(this);
    }

    /** Turns a saved pad back into one that takes a signature. */
    public void clickReenter() {
        setEditable(true);
        saveUpdatedUIState(false);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        updateButtons();
    }

    /** Height of the pad, in dp. */
    public void setHeight(int heightDp) {
        ViewGroup.LayoutParams params = mSignaturePad.getLayoutParams();
        params.height = Math.round(heightDp * getResources().getDisplayMetrics().density);
        mSignaturePad.setLayoutParams(params);
    }

    public void setKeyTextAppearance(int resId) {
        mHeaderText.setTextAppearance(resId);
    }

    /** Remembers whether the signature was submitted; a submitted pad takes no more strokes. */
    public void saveUpdatedUIState(boolean isSubmitted) {
        mSubmitted = isSubmitted;
        mSignaturePad.setEnabled(!isSubmitted);
    }

    @Override
    public int getCellType() {
        return WidgetType.SIGNATURE_CAPTURE_INLINE.ordinal();
    }
}
