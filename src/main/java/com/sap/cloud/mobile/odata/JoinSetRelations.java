package com.sap.cloud.mobile.odata;

/**
 * How a many-to-many navigation is stored: through a join entity set whose entities refer to
 * one source and one target entity.
 */
public class JoinSetRelations {
    private EntitySet entitySetJoinSet_;
    private EntitySet entitySetTarget_;
    private EntityType entityTypeSource_;
    private EntityType entityTypeJoinSet_;
    private EntityType entityTypeTarget_;
    private Property propertySourceToTarget_;
    private Property propertyTargetToSource_;
    private Property propertyJoinSetToSource_;
    private Property propertyJoinSetToTarget_;

    /**
     * The entity set of the join (link) entities.
     */
    public final EntitySet getEntitySetJoinSet() {
        return entitySetJoinSet_;
    }

    public final void setEntitySetJoinSet(EntitySet value) {
        entitySetJoinSet_ = value;
    }

    /**
     * The entity set of the target entities.
     */
    public final EntitySet getEntitySetTarget() {
        return entitySetTarget_;
    }

    public final void setEntitySetTarget(EntitySet value) {
        entitySetTarget_ = value;
    }

    /**
     * The entity type of the source entities.
     */
    public final EntityType getEntityTypeSource() {
        return entityTypeSource_;
    }

    public final void setEntityTypeSource(EntityType value) {
        entityTypeSource_ = value;
    }

    /**
     * The entity type of the join entities.
     */
    public final EntityType getEntityTypeJoinSet() {
        return entityTypeJoinSet_;
    }

    public final void setEntityTypeJoinSet(EntityType value) {
        entityTypeJoinSet_ = value;
    }

    /**
     * The entity type of the target entities.
     */
    public final EntityType getEntityTypeTarget() {
        return entityTypeTarget_;
    }

    public final void setEntityTypeTarget(EntityType value) {
        entityTypeTarget_ = value;
    }

    /**
     * The navigation property from source to target.
     */
    public final Property getPropertySourceToTarget() {
        return propertySourceToTarget_;
    }

    public final void setPropertySourceToTarget(Property value) {
        propertySourceToTarget_ = value;
    }

    /**
     * The navigation property from target to source (partner).
     */
    public final Property getPropertyTargetToSource() {
        return propertyTargetToSource_;
    }

    public final void setPropertyTargetToSource(Property value) {
        propertyTargetToSource_ = value;
    }

    /**
     * The navigation property from a join entity to its source; its referential constraints map join properties to source keys.
     */
    public final Property getPropertyJoinSetToSource() {
        return propertyJoinSetToSource_;
    }

    public final void setPropertyJoinSetToSource(Property value) {
        propertyJoinSetToSource_ = value;
    }

    /**
     * The navigation property from a join entity to its target; its referential constraints map join properties to target keys.
     */
    public final Property getPropertyJoinSetToTarget() {
        return propertyJoinSetToTarget_;
    }

    public final void setPropertyJoinSetToTarget(Property value) {
        propertyJoinSetToTarget_ = value;
    }
}
