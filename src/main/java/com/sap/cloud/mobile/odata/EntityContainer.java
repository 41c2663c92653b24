package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;

/**
 * An entity container holds the entity sets, singletons and data methods
 * of an entity data model (EDM).
 */
public class EntityContainer
{
    private AnnotationMap _annotations_;
    private EntityContainer baseContainer_;
    private boolean isCacheDatabase_;
    private boolean _trackChanges;
    private boolean _trackDownloads;
    private String localName_;
    private String qualifiedName_;
    private boolean isDefault_;
    private int sourceLine_;
    private DataMethodMap dataMethods_;
    private EntitySetMap entitySets_;
    private EntitySetMap singletons_;

    public Annotation getAnnotation(String localName) {
        return getAnnotations().getRequiredForCaller(localName, this);
    }

    public AnnotationList getAnnotationList() {
        return getAnnotations().values();
    }

    /**
     * A map of all annotations for this named item,
     * fully qualified by the namespace of the annotation itself.
     */
    public AnnotationMap getAnnotationMap() {
        // Same map as getAnnotations, which creates it on first access.
        return getAnnotations();
    }

    /**
     * A map of all annotations for this named item,
     * fully qualified by the namespace of the annotation itself.
     */
    public AnnotationMap getAnnotations() {
        AnnotationMap result = this.get_annotations();
        // The map is created lazily, so callers never get null.
        if (result == null) {
            result = new AnnotationMap();
            this.set_annotations(result);
        }

        return result;
    }

    /**
     * The base container for this container, if this one is an
     * extension of that one.
     */
    public final EntityContainer getBaseContainer()
    {
        return CheckProperty.isDefined(this, "baseContainer",
                this.baseContainer_);
    }

    /**
     * A collection of data methods, i.e., service actions and functions.
     */
    public final DataMethodMap getDataMethods()
    {
        return dataMethods_;
    }

    /**
     * A collection of entity sets.
     */
    public final EntitySetMap getEntitySets()
    {
        return entitySets_;
    }

    /**
     * The local name of the instance.
     */
    public final java.lang.String getLocalName()
    {
        return localName_;
    }

    /**
     * The name of the instance, i.e. its local name.
     */
    public String getName()
    {
        // Returns the local name, not the qualified one.
        return getLocalName();
    }

    /**
     * The qualified name of the instance.
     */
    public final java.lang.String getQualifiedName()
    {
        return qualifiedName_;
    }

    /**
     * A collection of singleton entity sets.
     */
    public final EntitySetMap getSingletons()
    {
        return singletons_;
    }

    /**
     * The line number of this declaration in the source file.
     */
    public final int getSourceLine()
    {
        return sourceLine_;
    }

    public boolean getTrackChanges() {
        return _trackChanges;
    }

    public boolean getTrackDownloads() {
        return _trackDownloads;
    }

    private final AnnotationMap get_annotations()
    {
        synchronized (this) {
            return this._annotations_;
        }
    }

    /**
     * Indicates whether this entity container is a cache database.
     */
    public final boolean isCacheDatabase()
    {
        return isCacheDatabase_;
    }

    /**
     * Indicates whether this entity container is the default
     * container of its model.
     */
    public final boolean isDefault()
    {
        return isDefault_;
    }

    public final void setBaseContainer(EntityContainer value)
    {
        this.baseContainer_ = value;
    }

    public final void setCacheDatabase(boolean value)
    {
        this.isCacheDatabase_ = value;
    }

    public final void setDefault(boolean value)
    {
        this.isDefault_ = value;
    }

    public final void setLocalName(String value)
    {
        this.localName_ = value;
    }

    public final void setQualifiedName(String value)
    {
        this.qualifiedName_ = value;
    }

    public final void setSourceLine(int value)
    {
        this.sourceLine_ = value;
    }

    public void setTrackChanges(boolean value) {
        // Only an actual change has any effect. Turning tracking off removes the TrackChanges
        // annotation, while turning it on adds nothing.
        if (this._trackChanges != value) {
            this._trackChanges = value;
            if (!value) {
                Ignore.valueOf_boolean(getAnnotations().remove("com.sap.cloud.server.odata.sql.v1.TrackChanges"));
            }
        }
    }

    public void setTrackDownloads(boolean value) {
        // Only an actual change has any effect. Turning tracking off removes the TrackDownloads
        // annotation, while turning it on adds nothing.
        if (this._trackDownloads != value) {
            this._trackDownloads = value;
            if (!value) {
                Ignore.valueOf_boolean(getAnnotations().remove("com.sap.cloud.server.odata.sql.v1.TrackDownloads"));
            }
        }
    }

    private final void set_annotations(AnnotationMap value)
    {
        synchronized (this) {
            this._annotations_ = value;
        }
    }

    public EntityContainer()
    {
        // A new container starts with empty names, source line 0, tracking off, no base container
        // and empty method and set maps.
        isCacheDatabase_ = false;
        _trackChanges = false;
        _trackDownloads = false;
        localName_ = "";
        qualifiedName_ = "";
        isDefault_ = false;
        sourceLine_ = 0;
        dataMethods_ = new DataMethodMap();
        entitySets_ = new EntitySetMap();
        singletons_ = new EntitySetMap();
    }
}
