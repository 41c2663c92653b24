package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.NullableObject;

/**
 Specifies a data value that refers to a data item within the service.

 A value is held either as an entity set with an optional entity key, or as a data path without an entity set.
 */
public class ResourcePath extends DataValue {
    /**
     * The setters keep _dataPath apart from _entitySet and _entityKey: giving one side a non-null
     * value clears the other.
     */
    private DataPath _dataPath;
    private EntityKey _entityKey;
    private EntitySet _entitySet;

    /**
     Return a mutable instance of this data value.

     @return a mutable instance of this data value.

     */
    @Override
    public DataValue copyMutable() {
        // The key and data path are copied as mutable values. The entity set is shared with this
        // object.
        return ResourcePath.create(
                _entityKey == null ? null : NullableObject.getValue(_entityKey).copyMutable(),
                Any_asNullable_data_DataPath.cast(
                        DataValue.cloneMutable(
                                _dataPath
                        )
                ),
                _entitySet
        );
    }

    public DataPath getDataPath() {
        return _dataPath;
    }

    @Override
    public DataType getDataType() {
        return PathDataType.RESOURCE_PATH;
    }

    public EntityKey getEntityKey() {
        return _entityKey;
    }

    public EntitySet getEntitySet() {
        return _entitySet;
    }

    public void setDataPath(DataPath dataPath) {
        if (dataPath != null) {
            // A path that names an entity set is stored as set plus key, and the path itself is
            // dropped.
            if (dataPath.getEntitySet() != null) {
                _dataPath = null;
                _entitySet = dataPath.getEntitySet();
                _entityKey = dataPath.getEntityKey();
            } else {
                _dataPath = dataPath;
                _entitySet = null;
                _entityKey = null;
            }
        } else {
            // A null path clears only the path. Any entity set and key stay as they were.
            _dataPath = null;
        }
    }

    public void setEntityKey(EntityKey entityKey) {
        _entityKey = entityKey;
        if (entityKey != null) {
            _dataPath = null;
        }
    }

    public void setEntitySet(EntitySet entitySet) {
        _entitySet = entitySet;
        if (entitySet != null) {
            _dataPath = null;
        }
    }

    /**
     Return this instance as a string.

     @return this instance as a string.
     */
    @Override
    public String toString() {
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("ResourcePath"));
        final DataPath dPath = _dataPath;
        final EntitySet eSet = _entitySet;
        final EntityKey eKey = this.getEntityKey();
        // Only the parts that are set appear in the output. @type is always present.
        if (dPath != null) {
            map.set("dataPath", dPath);
        }
        if (eSet != null) {
            map.set("entitySet", eSet);
        }
        if (eKey != null) {
            map.set("entityKey", eKey);
        }
        return map.toString();
    }

    /**
     * Fields are assigned directly, bypassing the setters' clearing, so a copy keeps the source's
     * state exactly.
     */
    private static ResourcePath create(EntityKey entityKey, DataPath dataPath, EntitySet entitySet) {
        ResourcePath self = new ResourcePath();
        self._entityKey = entityKey;
        self._dataPath = dataPath;
        self._entitySet = entitySet;
        return self;
    }
}
