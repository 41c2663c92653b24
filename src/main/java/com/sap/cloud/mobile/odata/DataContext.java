package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.json.JsonObject;

/**
 * The context in which values are formatted, parsed and bound: the service metadata, service
 * root, protocol version, bind options, the query being answered and the stack of items
 * expected while a payload is read.
 */
public class DataContext {
    /**
     * The result of compact-decoding a payload item: the item as an ordered JSON object.
     */
    public static class CompactItem {
        private final JsonObject orderedObject;

        public CompactItem(JsonObject orderedObject) {
            this.orderedObject = orderedObject;
        }

        public final JsonObject getOrderedObject() {
            return orderedObject;
        }
    }

    private final CsdlDocument csdlDocument_;
    private String serviceRoot_ = "";
    private int versionCode_ = DataVersion.ODATA_V4;
    private int bindOptions_;
    private DataQuery dataQuery_;
    private final java.util.ArrayList<ExpectedItem> expected_ = new java.util.ArrayList<>();
    private DataValueMap aliasValues_;
    private String avoidInPaths_;

    public DataContext(CsdlDocument csdlDocument) {
        csdlDocument_ = csdlDocument;
        versionCode_ = csdlDocument.getVersionCode();
    }

    /**
     * Returns a new context for turning values into text (diagnostics, toString): no metadata,
     * version 4.0.
     */
    public static DataContext forConversionToString() {
        DataContext context = new DataContext(new CsdlDocument());
        context.versionCode_ = DataVersion.ODATA_V4;
        return context;
    }

    public final CsdlDocument getCsdlDocument() {
        return csdlDocument_;
    }

    public final String getServiceRoot() {
        return serviceRoot_;
    }

    /**
     * Sets the service root URL (ending with "/").
     */
    public final void setServiceRoot(String value) {
        serviceRoot_ = value;
    }

    public final int getVersionCode() {
        return versionCode_;
    }

    public final void setVersionCode(int value) {
        versionCode_ = value;
    }

    public DataContext withVersion(int versionCode) {
        versionCode_ = versionCode;
        return this;
    }

    public final int getBindOptions() {
        return bindOptions_;
    }

    public final void setBindOptions(int value) {
        bindOptions_ = value;
    }

    public final boolean getBindOption(int option) {
        return (bindOptions_ & option) != 0;
    }

    public final void setBindOption(int option, boolean on) {
        bindOptions_ = on ? (bindOptions_ | option) : (bindOptions_ & ~option);
    }

    /**
     * Returns the query whose response is being bound, or null.
     */
    public final DataQuery getDataQuery() {
        return dataQuery_;
    }

    public final void setDataQuery(DataQuery value) {
        dataQuery_ = value;
    }

    /**
     * Characters that must not appear in string literals inside URL paths; strings holding any
     * of them are passed as aliases. Null for none.
     */
    public final String getAvoidInPaths() {
        return avoidInPaths_;
    }

    public final void setAvoidInPaths(String value) {
        avoidInPaths_ = value;
    }

    /**
     * Returns the alias values added while formatting, or null if there are none.
     */
    public final DataValueMap getAliasValues() {
        return aliasValues_;
    }

    /**
     * Adds a value to be passed as a parameter alias and returns the alias name (e.g. "p1").
     */
    public String addAlias(DataValue value) {
        if (aliasValues_ == null) {
            aliasValues_ = new DataValueMap();
        }
        String name = "p" + (aliasValues_.size() + 1);
        aliasValues_.set(name, value);
        return name;
    }

    public void pushExpected(EntitySet entitySet) {
        expected_.add(ExpectedItem.of(entitySet, null));
    }

    public void pushExpected(EntitySet entitySet, StructureType derivedType) {
        expected_.add(ExpectedItem.of(entitySet, derivedType));
    }

    public void popExpected() {
        expected_.remove(expected_.size() - 1);
    }

    /**
     * Returns the item now expected (an undefined entity set if nothing is).
     */
    public ExpectedItem topExpected() {
        if (expected_.isEmpty()) {
            return ExpectedItem.of(EntitySet.undefined, null);
        }
        return expected_.get(expected_.size() - 1);
    }

    public DataContext withExpected(EntitySet entitySet) {
        pushExpected(entitySet);
        return this;
    }

    /**
     * Returns the entity set with this name (local or qualified).
     *
     * @throws DataQueryException if there is none.
     */
    public EntitySet getEntitySet(String name) {
        EntitySet set = getOptionalEntitySet(name);
        if (set == null) {
            throw DataQueryException.withMessage("Unknown entity set: " + name);
        }
        return set;
    }

    /**
     * Returns the entity set (or singleton) with this name, or null.
     */
    public EntitySet getOptionalEntitySet(String name) {
        EntitySet set = csdlDocument_.getLookupSets().get(name);
        if (set == null) {
            set = csdlDocument_.getLookupSingletons().get(name);
        }
        if (set == null) {
            set = csdlDocument_.getEntitySets().get(name);
        }
        return set;
    }

    /**
     * Returns the function or action import (or unbound method) with this name, or null.
     */
    public DataMethod getDataMethod(String name) {
        return csdlDocument_.getLookupMethods().get(name);
    }

    /**
     * Returns whether the metadata defines an entity or complex type with this qualified name.
     */
    public boolean hasStructureType(String name) {
        return csdlDocument_.getEntityTypes().has(name) || csdlDocument_.getComplexTypes().has(name);
    }

    /**
     * Returns the type with this name: an Edm primitive type, or a type the metadata defines.
     *
     * @throws DataQueryException if there is none.
     */
    public DataType resolveAnyType(String name) {
        DataType type = csdlDocument_.resolveType(name);
        if (type == null) {
            throw DataQueryException.withMessage("Unknown type: " + name);
        }
        return type;
    }

    /**
     * Sets the expected item from a context URL (such as "$metadata#Customers/$delta") and
     * returns whether its entity set was found.
     */
    public boolean inferEntitySet(String contextURL) {
        EntitySet set = QueryParser.inferEntitySet(contextURL, this);
        if (set == null || set == EntitySet.undefined) {
            return false;
        }
        pushExpected(set);
        return true;
    }

    /**
     * Returns `url` relative to the service root if it starts with it.
     */
    public String makeRelative(String url) {
        String root = serviceRoot_;
        if (root.length() != 0 && url.startsWith(root)) {
            return url.substring(root.length());
        }
        return url;
    }

    /**
     * Like makeRelative, passing null through.
     */
    public String maybeRelative(String url) {
        return url == null ? null : makeRelative(url);
    }
}
