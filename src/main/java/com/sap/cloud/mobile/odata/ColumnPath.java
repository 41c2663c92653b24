package com.sap.cloud.mobile.odata;

/**
 * A table column that holds one leaf of a flattened complex property: the chain of properties
 * from the entity down to the leaf, with the column's name, type and nullability. A "complex
 * null" column holds a flag telling whether the complex value at the end of the chain is null.
 */
class ColumnPath {
    private String name_ = "";
    private String column_ = "";
    private DataType type_;
    private PropertyList properties_ = new PropertyList();
    private boolean leafNullable_;
    private boolean complexNull_;

    /**
     * Returns the name of the value in result rows (e.g. "Address_City").
     */
    final String getName() {
        return name_;
    }

    final void setName(String value) {
        name_ = value;
    }

    /**
     * Returns the (quoted) column name.
     */
    final String getColumn() {
        return column_;
    }

    final void setColumn(String value) {
        column_ = value;
    }

    final DataType getType() {
        return type_;
    }

    final void setType(DataType value) {
        type_ = value;
    }

    /**
     * Returns the properties from the entity to the leaf (the first is a complex property of the
     * entity type).
     */
    final PropertyList getProperties() {
        return properties_;
    }

    final void setProperties(PropertyList value) {
        properties_ = value;
    }

    final Property getLeafProperty() {
        return properties_.get(properties_.length() - 1);
    }

    /**
     * Whether the leaf and every complex property on the way to it are nullable.
     */
    final boolean getLeafNullable() {
        return leafNullable_;
    }

    final void setLeafNullable(boolean value) {
        leafNullable_ = value;
    }

    final boolean getComplexNull() {
        return complexNull_;
    }

    final void setComplexNull(boolean value) {
        complexNull_ = value;
    }

    /**
     * Returns the value at the end of the chain in `entity`, or null if it or a complex value on
     * the way is absent.
     */
    final DataValue getDataValue(EntityValue entity) {
        StructureBase current = entity;
        int n = properties_.length();
        for (int i = 0; i < n; i++) {
            Property p = properties_.get(i);
            DataValue value = current.getOptionalValue(p);
            if (i == n - 1 || value == null) {
                return value;
            }
            current = (StructureBase) value;
        }
        return null;
    }

    /**
     * Sets the value at the end of the chain in `entity`, creating the complex values on the way
     * when the value is not null.
     */
    final void setDataValue(EntityValue entity, DataValue value) {
        StructureBase current = entity;
        int n = properties_.length();
        for (int i = 0; i < n - 1; i++) {
            Property p = properties_.get(i);
            DataValue next = current.getOptionalValue(p);
            if (next == null) {
                if (value == null) {
                    return;
                }
                next = ComplexValue.ofType(Any_as_data_ComplexType.cast(p.getType()));
                current.setDataValue(p, next);
            }
            current = (StructureBase) next;
        }
        current.setDataValue(properties_.get(n - 1), value);
    }
}
