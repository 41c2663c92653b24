package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;

/** A signature cell shown in the form itself rather than on a screen of its own. */
public class SignatureCaptureInline extends SignatureCaptureFormCell {

    /** Told when the user starts signing on the inline pad. */
    public static class OnSignedListener extends SignatureCaptureFormCell.OnSignedListener {
    }

    private boolean mSubmitted;

    public SignatureCaptureInline(Context context) {
        this(context, null);
    }

    public SignatureCaptureInline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCancelButtonEnabled(false);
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
