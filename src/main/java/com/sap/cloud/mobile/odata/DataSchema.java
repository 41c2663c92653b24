package com.sap.cloud.mobile.odata;

/**
 * A schema of the service metadata: its namespace and alias and the model elements it defines.
 */
public class DataSchema {
    private String namespace_ = "";
    private String alias_;
    private final EntitySetMap entitySets_ = new EntitySetMap();
    private final EntitySetMap lookupSets_ = new EntitySetMap();
    private final java.util.Map<String, EntityType> entityTypes_ = new java.util.LinkedHashMap<>();
    private final ComplexTypeMap complexTypes_ = new ComplexTypeMap();
    private final EnumTypeMap enumTypes_ = new EnumTypeMap();

    public final String getNamespace() {
        return namespace_;
    }

    public final void setNamespace(String value) {
        namespace_ = value;
    }

    /**
     * Returns the alias of the namespace, or null.
     */
    public final String getAlias() {
        return alias_;
    }

    public final void setAlias(String value) {
        alias_ = value;
    }

    /**
     * Entity sets by qualified name.
     */
    public final EntitySetMap getEntitySets() {
        return entitySets_;
    }

    /**
     * Entity sets by local name (and by entity type local name).
     */
    public final EntitySetMap getLookupSets() {
        return lookupSets_;
    }

    /**
     * Entity types by qualified name, in document order.
     */
    public final java.util.Map<String, EntityType> getEntityTypes() {
        return entityTypes_;
    }

    public final ComplexTypeMap getComplexTypes() {
        return complexTypes_;
    }

    public final EnumTypeMap getEnumTypes() {
        return enumTypes_;
    }
}
