package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ImmutableException;
import com.sap.cloud.mobile.odata.core.StringFunction;

/** Identifies an entity by the values of its key properties. */
public class EntityKey {
    /** An empty key. */
    public static final EntityKey undefined = EntityKey.withMutable(DataValueMap.empty,false);
    /** Copies the entity key. */
    public EntityKey copyMutable() {
        // An immutable key is returned as itself rather than copied, because setMap cannot change
        // it. A mutable key gets a new key over a copyMutable of its map.
        if (!this._mutable) {
            return this;
        }
        else {
            return EntityKey.withMap(Any_as_data_DataValueMap.cast(this.getMap().copyMutable()));
        }
    }
    /** Returns a map from key property names to their values. */
    public DataValueMap getMap() {
        return this._map;
    }
    /** Sets the map from key property names to their values. */
    public void setMap(DataValueMap value) {
        if (!this._mutable) {
            // The type name "EntityKey" is the only detail carried in the exception.
            throw ImmutableException.withMessage("EntityKey");
        }
        this._map = value;
    }
    public String toString() {
        DataValueMap properties = this.getMap();
        StringList names = properties.keys();
        // Names are sorted so the text does not depend on insertion order. Keys b=2 and a=1 print
        // as {"a":...,"b":...}, and an empty map prints {}.
        names.sort();
        CharBuffer result = new CharBuffer();
        result.add('{');
        int limit = names.length();
        String name;
        boolean isFirst = true;
        DataValue dv;
        for (int ix = 0; ix < limit; ++ix) {
            name = names.get(ix);
            dv = properties.getRequired(name);
            if (isFirst) {
                isFirst = false;
            }
            else {
                result.add(',');
            }
            result.append(StringFunction.toJSON(name));
            result.add(':');
            result.append(ConvertDataValue.toJSON(dv));
        }
        result.add('}');
        return result.toString();
    }
    /** Sets the value of a key property by name and returns the key. */
    public EntityKey with(String name, DataValue value) {
        this.getMap().set(name, value);
        return this;
    }
    /** Sets the value of a key property and returns the key. */
    public EntityKey withProperty(Property property, DataValue value) {
        this.getMap().set(property.getName(), value);
        return this;
    }
    /** Returns a new key with a given value. */
    private static EntityKey withMap(DataValueMap value) {
        EntityKey result = new EntityKey();
        // Going through setMap is allowed here because a new key starts mutable.
        result.setMap(value);
        return result;
    }
    /** Returns a new key with a given value and mutability. */
    private static EntityKey withMutable(DataValueMap value, boolean isMutable) {
        EntityKey result = new EntityKey();
        // The fields are written directly, because once _mutable is false setMap would throw.
        result._map = value;
        result._mutable = isMutable;
        return result;
    }
    /** The values of zero or more key constituent properties. */
    private DataValueMap _map = new DataValueMap();
    /** Whether mutation is allowed. */
    private boolean _mutable = true;
}
