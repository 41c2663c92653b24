/*
 * Builds exceptions reporting text that failed to parse as a literal of a given type. The message
 * reads Bad, the type name, literal:, then the text as rendered by StringFunction.toJSON, and a
 * closing period.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.PanicException;
import com.sap.cloud.mobile.odata.core.StringFunction;

public class LiteralValueException extends PanicException {

    public final static LiteralValueException withTextAndType(String text, DataType dataType) {
        return LiteralValueException.withTextAndTypeName(text, dataType.getName());
    }

    public final static LiteralValueException withTextAndTypeName(String text, String typeName) {
        String message = CharBuffer.join5("Bad ", typeName, " literal: ", StringFunction.toJSON(text), ".");
        return LiteralValueException._new1(message);
    }

    protected LiteralValueException(String message, Throwable cause) { super(message, cause); }

    public LiteralValueException() {
    }

    /**
     * The message is passed to the constructor and also set through setMessage; the cause is null.
     */
    private static final LiteralValueException _new1(String message) {
        LiteralValueException _ret = new LiteralValueException(message, null);
        _ret.setMessage(message);
        return _ret;
    }

}
