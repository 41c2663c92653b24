package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.AbstractDataType;
import com.sap.cloud.mobile.odata.AnnotationTermMap;
import com.sap.cloud.mobile.odata.BasicType;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.ComplexTypeMap;
import com.sap.cloud.mobile.odata.DataMethodMap;
import com.sap.cloud.mobile.odata.DataSchemaMap;
import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.EntityContainerMap;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntitySetMap;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityTypeMap;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.EnumTypeMap;
import com.sap.cloud.mobile.odata.SimpleType;
import com.sap.cloud.mobile.odata.SimpleTypeMap;
import com.sap.cloud.mobile.odata.StreamDataType;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * The service model parsed from a CSDL ($metadata) document: schemas, types, entity containers,
 * entity sets and singletons, functions and actions, terms, and (for OData V2) associations.
 * Model elements are kept by qualified name; the "lookup" maps hold entity sets, singletons
 * and methods by local name as well, for resolving names in URLs.
 */
public class CsdlDocument {
    private int versionCode_ = DataVersion.ODATA_V4;
    private String origin_ = "";
    private String proxyVersion_;
    private final DataSchemaMap dataSchemas_ = new DataSchemaMap();
    private final EntityContainerMap entityContainers_ = new EntityContainerMap();
    private final EntitySetMap entitySets_ = new EntitySetMap();
    private final EntitySetMap singletons_ = new EntitySetMap();
    private final EntitySetMap lookupSets_ = new EntitySetMap();
    private final EntitySetMap lookupSingletons_ = new EntitySetMap();
    private final EntitySetMap databaseTables_ = new EntitySetMap();
    private final DataMethodMap dataMethods_ = new DataMethodMap();
    private final DataMethodMap lookupMethods_ = new DataMethodMap();
    private final EntityTypeMap entityTypes_ = new EntityTypeMap();
    private final ComplexTypeMap complexTypes_ = new ComplexTypeMap();
    private final EnumTypeMap enumTypes_ = new EnumTypeMap();
    private final SimpleTypeMap simpleTypes_ = new SimpleTypeMap();
    private final AnnotationTermMap annotationTerms_ = new AnnotationTermMap();
    private final LegacyAssociationMap associations_ = new LegacyAssociationMap();

    public CsdlDocument() {
    }

    /**
     * Returns the OData version code of the document (200, 300, 400, 401).
     */
    public final int getVersionCode() {
        return versionCode_;
    }

    public final void setVersionCode(int value) {
        versionCode_ = value;
    }

    /**
     * Returns where the document came from (a URL or file name), for messages.
     */
    public final String getOrigin() {
        return origin_;
    }

    public final void setOrigin(String value) {
        origin_ = value;
    }

    public final String getProxyVersion() {
        return proxyVersion_;
    }

    public final void setProxyVersion(String value) {
        proxyVersion_ = value;
    }

    public final DataSchemaMap getDataSchemas() {
        return dataSchemas_;
    }

    public final EntityContainerMap getEntityContainers() {
        return entityContainers_;
    }

    /** Entity sets by qualified name ("Container/Set"). */
    public final EntitySetMap getEntitySets() {
        return entitySets_;
    }

    /** Singletons by qualified name. */
    public final EntitySetMap getSingletons() {
        return singletons_;
    }

    /** Entity sets by local name, and by the qualified name of their entity type. */
    public final EntitySetMap getLookupSets() {
        return lookupSets_;
    }

    /** Singletons by local name, and by the qualified name of their entity type. */
    public final EntitySetMap getLookupSingletons() {
        return lookupSingletons_;
    }

    /** The entity sets a local database keeps a table for, by table name. */
    public final EntitySetMap getDatabaseTables() {
        return databaseTables_;
    }

    /** Functions and actions by qualified name. */
    public final DataMethodMap getDataMethods() {
        return dataMethods_;
    }

    /** Function and action imports (and unbound methods) by local name. */
    public final DataMethodMap getLookupMethods() {
        return lookupMethods_;
    }

    public final EntityTypeMap getEntityTypes() {
        return entityTypes_;
    }

    public final ComplexTypeMap getComplexTypes() {
        return complexTypes_;
    }

    public final EnumTypeMap getEnumTypes() {
        return enumTypes_;
    }

    public final SimpleTypeMap getSimpleTypes() {
        return simpleTypes_;
    }

    public final AnnotationTermMap getAnnotationTerms() {
        return annotationTerms_;
    }

    /** OData V2 associations by qualified name. */
    public final LegacyAssociationMap getAssociations() {
        return associations_;
    }

    /**
     * Returns the entity set with this (local or qualified) name.
     *
     * @throws UndefinedException if there is none.
     */
    public EntitySet getEntitySet(String name) {
        EntitySet set = lookupSets_.get(name);
        if (set == null) {
            set = entitySets_.get(name);
        }
        if (set == null) {
            throw UndefinedException.withMessage("Entity set not found: " + name);
        }
        return set;
    }

    /**
     * Returns the entity type with this qualified name.
     *
     * @throws UndefinedException if there is none.
     */
    public EntityType getEntityType(String name) {
        EntityType type = entityTypes_.get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Entity type not found: " + name);
        }
        return type;
    }

    public ComplexType getComplexType(String name) {
        ComplexType type = complexTypes_.get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Complex type not found: " + name);
        }
        return type;
    }

    public EnumType getEnumType(String name) {
        EnumType type = enumTypes_.get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Enum type not found: " + name);
        }
        return type;
    }

    /**
     * Returns the type named by a CSDL type reference: an Edm primitive type, a type this
     * document defines, or "Collection(T)". Null if unknown.
     */
    public DataType resolveType(String name) {
        if (name.startsWith("Collection(") && name.endsWith(")")) {
            DataType item = resolveType(name.substring(11, name.length() - 1));
            return item == null ? null : DataType.listOf(item);
        }
        DataType edm = edmType(name, versionCode_);
        if (edm != null) {
            return edm;
        }
        if (entityTypes_.has(name)) return entityTypes_.get(name);
        if (complexTypes_.has(name)) return complexTypes_.get(name);
        if (enumTypes_.has(name)) return enumTypes_.get(name);
        if (simpleTypes_.has(name)) return simpleTypes_.get(name);
        return null;
    }

    /**
     * Returns the data type of an Edm primitive or abstract type name, or null.
     */
    public static DataType edmType(String name, int versionCode) {
        switch (name) {
            case "Edm.String": return BasicType.STRING;
            case "Edm.Binary": return BasicType.BINARY;
            case "Edm.Boolean": return BasicType.BOOLEAN;
            case "Edm.Byte": return BasicType.UNSIGNED_BYTE;
            case "Edm.SByte": return BasicType.BYTE;
            case "Edm.Int16": return BasicType.SHORT;
            case "Edm.Int32": return BasicType.INT;
            case "Edm.Int64": return BasicType.LONG;
            case "Edm.Decimal": return BasicType.DECIMAL;
            case "Edm.Single": return BasicType.FLOAT;
            case "Edm.Double": return BasicType.DOUBLE;
            case "Edm.Guid": return BasicType.GUID_VALUE;
            case "Edm.Date": return BasicType.LOCAL_DATE;
            case "Edm.TimeOfDay": return BasicType.LOCAL_TIME;
            case "Edm.DateTime": return BasicType.LOCAL_DATE_TIME;
            case "Edm.DateTimeOffset": return BasicType.GLOBAL_DATE_TIME;
            case "Edm.Duration": return BasicType.DAY_TIME_DURATION;
            case "Edm.Time": return versionCode <= DataVersion.ODATA_V3 ? BasicType.LOCAL_TIME : BasicType.DAY_TIME_DURATION;
            case "Edm.Stream": return StreamDataType.BYTE_STREAM;
            case "Edm.Geography": return BasicType.GEOGRAPHY_VALUE;
            case "Edm.GeographyPoint": return BasicType.GEOGRAPHY_POINT;
            case "Edm.GeographyMultiPoint": return BasicType.GEOGRAPHY_MULTI_POINT;
            case "Edm.GeographyLineString": return BasicType.GEOGRAPHY_LINE_STRING;
            case "Edm.GeographyMultiLineString": return BasicType.GEOGRAPHY_MULTI_LINE_STRING;
            case "Edm.GeographyPolygon": return BasicType.GEOGRAPHY_POLYGON;
            case "Edm.GeographyMultiPolygon": return BasicType.GEOGRAPHY_MULTI_POLYGON;
            case "Edm.GeographyCollection": return BasicType.GEOGRAPHY_COLLECTION;
            case "Edm.Geometry": return BasicType.GEOMETRY_VALUE;
            case "Edm.GeometryPoint": return BasicType.GEOMETRY_POINT;
            case "Edm.GeometryMultiPoint": return BasicType.GEOMETRY_MULTI_POINT;
            case "Edm.GeometryLineString": return BasicType.GEOMETRY_LINE_STRING;
            case "Edm.GeometryMultiLineString": return BasicType.GEOMETRY_MULTI_LINE_STRING;
            case "Edm.GeometryPolygon": return BasicType.GEOMETRY_POLYGON;
            case "Edm.GeometryMultiPolygon": return BasicType.GEOMETRY_MULTI_POLYGON;
            case "Edm.GeometryCollection": return BasicType.GEOMETRY_COLLECTION;
            case "Edm.PrimitiveType": return AbstractDataType.EDM_PRIMITIVE;
            case "Edm.Untyped": return AbstractDataType.EDM_UNTYPED;
            case "Edm.ComplexType": return ComplexType.abstractBase;
            case "Edm.EntityType": return EntityType.abstractBase;
            default: return null;
        }
    }

    /**
     * Gives an entity without an entity set the set of its entity type.
     *
     * @throws UsageException if the entity type has no (single) entity set.
     */
    public void resolveEntity(EntityValue entity) {
        if (entity.getEntitySet() != EntitySet.undefined) {
            return;
        }
        EntityType type = entity.getEntityType();
        EntitySet set = lookupSets_.get(type.getQualifiedName());
        if (set == null) {
            set = lookupSingletons_.get(type.getQualifiedName());
        }
        if (set == null) {
            throw UsageException.withMessage("Cannot determine the entity set for an entity of type '" + type.getQualifiedName() + "'; set it with EntityValue.inSet.");
        }
        entity.setEntitySet(set);
    }
}
