package com.sap.cloud.mobile.fiori.formcell;

import android.widget.TextView;

/** A form cell that shows a validation message in place. */
public interface InlineValidation {
    CharSequence getError();

    void setError(CharSequence error);

    void setErrorTextAppearance(int errorTextAppearance);

    boolean isErrorEnabled();

    void setErrorEnabled(boolean enabled);

    TextView getErrorView();
}
