package com.sap.cloud.mobile.fiori.formcell;

/** A form cell that can show a helper text below its value. */
public interface SupportsHelperText {
    boolean getHelperEnabled();

    void setHelperEnabled(boolean enabled);

    CharSequence getHelperText();

    void setHelperText(CharSequence helperText);
}
