package com.sap.cloud.mobile.odata;

/**
 * Base of the transforms that keep items by an amount (topcount, toppercent, topsum and the
 * bottom ones): written "name(amount,value)".
 */
public abstract class AmountTransform extends TransformValue {
    private final String name_;
    private final DataValue amount_;
    private final DataValue value_;

    protected AmountTransform(String name, DataValue amount, DataValue value) {
        name_ = name;
        amount_ = amount;
        value_ = value;
    }

    public final String getName() {
        return name_;
    }

    public final DataValue getAmount() {
        return amount_;
    }

    public final DataValue getValue() {
        return value_;
    }
}
