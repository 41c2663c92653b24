package com.sap.cloud.mobile.fiori.listControls;

/**
 * An option of a {@link FastFilterView}: the label its chip shows, the label the filter feedback
 * keeps for it, whether it shows in the view, and whether unchecking removes it from the view.
 */
public class FastFilterOption {
    private final String mFastFilterLabel;
    private final String mFeedbackLabel;
    private final boolean mVisible;
    private final boolean mRemoveOnUncheck;

    public FastFilterOption(String fastFilterLabel, String feedbackLabel, boolean visible, boolean removeOnUncheck) {
        mFastFilterLabel = fastFilterLabel == null ? "" : fastFilterLabel;
        mFeedbackLabel = feedbackLabel == null ? "" : feedbackLabel;
        mVisible = visible;
        mRemoveOnUncheck = removeOnUncheck;
    }

    public String getFastFilterLabel() { return mFastFilterLabel; }
    public String getFeedbackLabel() { return mFeedbackLabel; }
    public boolean isVisible() { return mVisible; }
    public boolean removeOnUncheck() { return mRemoveOnUncheck; }

    @Override
    public String toString() {
        return mFastFilterLabel;
    }
}
