package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * A parameter alias in a query URL (e.g. "@p1"), whose value is supplied elsewhere in the query
 * string.
 */
public class QueryAlias extends DataValue {
    private String alias_;

    @Override
    public DataValue copyMutable() {
        QueryAlias copy = new QueryAlias();
        copy.setAlias(alias_);
        return copy;
    }

    /**
     * Returns the alias name (without the leading "@").
     */
    public final String getAlias() {
        return CheckProperty.isDefined(this, "alias", alias_);
    }

    @Override
    public DataType getDataType() {
        return QueryDataType.QUERY_ALIAS;
    }

    public final void setAlias(String value) {
        alias_ = value;
    }

    @Override
    public String toString() {
        return CharBuffer.join2("@", getAlias());
    }
}
