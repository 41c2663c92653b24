/*
 * Wraps one XmlElement as a DataValue whose data type is the DataType looked up with code 71 and
 * held in TYPE. Instances come only from of, which stores the element. toString returns the
 * element's own string form.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.core.CheckProperty;

public class XmlElementValue extends DataValue {

    public DataType getDataType() {
        return XmlElementValue.TYPE;
    }

    public final XmlElement getValue() {
        return CheckProperty.isDefined(this, "value", value_);
    }

    public static XmlElementValue of(XmlElement val) {
        return XmlElementValue._new1(val);
    }

    public String toString() {
        return this.getValue().toString();
    }

    private static XmlElementValue _new1(XmlElement value) {
        XmlElementValue result = new XmlElementValue();
        result.value_ = value;
        return result;
    }

    private XmlElementValue() {
    }

    private XmlElement value_;

    private static DataType TYPE = DataType.forCode(71);

}
