package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.NotImplementedException;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

/**
 * Base class for OData data values.
 */
public abstract class DataValue {
    /**
     * Returns a mutable copy of a DataValue object, or null if the object is null.
     */
    public static DataValue cloneMutable(final DataValue i_original) {
        return i_original == null ? null : i_original.copyMutable();
    }

    public DataValue copyMutable() {
        throw NotImplementedException.withMessage(CharBuffer.join2(ClassName.of(this), ".copyMutable"));
    }

    /* 
     * Uses DataEquality.singleton for non-identity implementation
     */
    @Override
    public boolean equals(final Object i_other) {
        return i_other instanceof DataValue ? DataEquality.singleton.equal(this, (DataValue)i_other) : false;
    }

    abstract public DataType getDataType();

    public int getTypeCode() {
        return this.getDataType().getCode();
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    @Override
    abstract public String toString();

    /**
     * Shared UndefinedValue instance that represents the special 'undefined' value
     */
    public static final DataValue undefined = new UndefinedValue();
}
