package com.sap.cloud.mobile.fiori.formcell;

/** A form cell with a key (caption) above its value. */
public interface SupportsKey {
    CharSequence getKey();

    void setKey(CharSequence key);
}
