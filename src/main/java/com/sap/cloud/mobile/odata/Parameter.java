/*
 * Holds the description of one operation parameter: its mode, flags, name, type, an optional
 * value, facets such as lengths, precision, scale and SRID, unicode and nullability switches, and
 * a source line. Each field starts with a default and changes only through its setter. Annotations
 * live in a map that is created the first time it is asked for. copy carries over the mode, flags,
 * name and type and a mutable clone of the value, but no facets, annotations or source line.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * Parameter
 */
public class Parameter
{
    public final static int MODE_IN       = 1;

    public final static int MODE_OUT      = 2;

    /**
     * Equals MODE_IN | MODE_OUT, since 1 | 2 = 3.
     */
    public final static int MODE_IN_OUT   = 3;

    /**
     * Starts at 0, which matches none of the MODE constants until setMode is called.
     */
    private int mode_ = 0;

    public final int getMode()
    {
        return mode_;
    }

    public final void setMode(int value)
    {
        mode_ = value;
    }

    private int flags_ = 0;

    final int getFlags()
    {
        return flags_;
    }

    final void setFlags(int value)
    {
        flags_ = value;
    }

    private String name_ = "";

    public final String getName()
    {
        return name_;
    }

    public final void setName(String value)
    {
        name_ = value;
    }

    private DataType type_;

    public final DataType getType()
    {
        // Unlike the other getters, this one goes through CheckProperty.isDefined, so the type
        // must have been set. copy also reads it this way.
        return CheckProperty.isDefined(this, "type", type_);
    }

    public final void setType(DataType value)
    {
        type_ = value;
    }

    private DataValue value_;

    public final DataValue getValue()
    {
        return value_;
    }

    public final void setValue(DataValue value)
    {
        value_ = value;
    }

    private int maxLength_ = 0;

    public final int getMaxLength()
    {
        return maxLength_;
    }

    public final void setMaxLength(int value)
    {
        maxLength_ = value;
    }

    private int minLength_ = 0;

    public final int getMinLength()
    {
        return minLength_;
    }

    public final void setMinLength(int value)
    {
        minLength_ = value;
    }

    private int precision_ = 0;

    public final int getPrecision()
    {
        return precision_;
    }

    public final void setPrecision(int value)
    {
        precision_ = value;
    }

    private int scale_ = 0;

    public final int getScale()
    {
        return scale_;
    }

    public final void setScale(int value)
    {
        scale_ = value;
    }

    private int srid_ = 0;

    public final int getSrid()
    {
        return srid_;
    }

    public final void setSrid(int value)
    {
        srid_ = value;
    }

    private boolean isUnicode_ = true;

    public final boolean isUnicode()
    {
        return isUnicode_;
    }

    public final void setUnicode(boolean value)
    {
        isUnicode_ = value;
    }

    private boolean isNullable_ = false;

    public final boolean isNullable()
    {
        return isNullable_;
    }

    public final void setNullable(boolean value)
    {
        isNullable_ = value;
    }

    private int sourceLine_ = 0;

    public final int getSourceLine()
    {
        return sourceLine_;
    }

    public final void setSourceLine(int value)
    {
        sourceLine_ = value;
    }

    /**
     * Accessed only through the synchronized get_annotations and set_annotations, and left null
     * until getAnnotations first needs it.
     */
    private AnnotationMap _annotations_;

    private synchronized AnnotationMap get_annotations()
    {
        return _annotations_;
    }

    private synchronized void set_annotations(AnnotationMap value)
    {
        _annotations_ = value;
    }

    public Parameter copy()
    {
        // Goes through getType, so copying a parameter whose type was never set meets the same
        // CheckProperty check. The value is cloned with DataValue.cloneMutable rather than shared.
        return _new(getMode(), getFlags(), getName(), getType(), DataValue.cloneMutable(getValue()));
    }

    public Annotation getAnnotation(final String term)
    {
        // getAnnotationMap creates the map if needed, so the lookup always runs against a map,
        // even an empty one.
        return getAnnotationMap().getRequiredForCaller(term, this);
    }

    public AnnotationList getAnnotationList()
    {
        return getAnnotationMap().values();
    }

    public AnnotationMap getAnnotationMap()
    {
        return getAnnotations();
    }

    public AnnotationMap getAnnotations()
    {
        // On the first call the field is null, so an empty map is created and stored. Later calls
        // return that stored map.
        AnnotationMap existingMap = get_annotations();
        if (existingMap != null)
        {
            return existingMap;
        }
        AnnotationMap newMap = new AnnotationMap();
        set_annotations(newMap);
        return newMap;
    }

    public boolean getFixedLength()
    {
        int minimum = getMinLength();
        // Both lengths must match and must not be zero. For example, 10/10 gives true, 0/0 gives
        // false because 0 is the unset default, and 5/10 gives false.
        return minimum == getMaxLength() && minimum != 0;
    }

    @Override
    public String toString()
    {
        // Only the name appears in the output. It is encoded by StringFunction.toJSON and wrapped
        // in a fixed prefix and a closing brace.
        return CharBuffer.join3("{\"@type\":\"Parameter\",\"name\":", StringFunction.toJSON(getName()), "}");
    }

    private static Parameter _new(int mode, int flags, String name, DataType type, DataValue value)
    {
        Parameter parameter = new Parameter();
        parameter.setMode(mode);
        parameter.setFlags(flags);
        parameter.setName(name);
        parameter.setType(type);
        parameter.setValue(value);
        return parameter;
    }
}
