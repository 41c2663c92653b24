/*
 * Holds static helpers for the data provider. Deep-update preparation walks an entity graph
 * depth-first along its navigation properties. A shared MutableInt counts the changes it finds,
 * and the change in that count across each sub-walk sets the entity's deep-update parent and child
 * flags. valuePath holds the entities on the current descent path. The remaining methods read or
 * zero the JSON debug timers of an OnlineODataProvider.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.MutableInt;

public abstract class ProviderInternal {

    /**
     * Prepares an update entity for deep update operation.
     * @param value Value to prepare.
     */
    public static void deepUpdatePrepare(EntityValue value) {
        // Entities that are not flagged for deep update are left entirely untouched.
        if (!value.getDeepUpdate()) {
            return; // not subject to deep update.
        }

        // Identify changes to the object and its relations.
        EntityValueList valuePath = new EntityValueList();
        MutableInt entityCount = new MutableInt();
        // An empty path set from CascadePaths switches the walk to the fallback rule, which
        // follows only navigation properties whose on-delete action code is 1.
        StringSet navPaths = CascadePaths.pathSet(value);
        deepUpdatePrepareParent(value, valuePath, entityCount, value.getDeepUpdateDelta(), navPaths);
    }

    private static void deepUpdatePrepareChild(EntityValue value,
                                               EntityValueList valuePath,
                                               MutableInt entityCount,
                                               boolean delta,
                                               StringSet navPaths) {
        // Mark if the child is in a deep update.
        int oldEntityCount = entityCount.getValue();
        // Walks the child's own relations first, so any counted changes among its descendants are
        // known before its own changes are checked.
        deepUpdatePrepareParent(value, valuePath, entityCount, delta, navPaths);
        boolean parentHasChanges = entityCount.getValue() > oldEntityCount;

        // A new entity, a binding, or an entity with changed properties counts as one change.
        boolean valueHasChanges = value.isNew() || value.isBinding() || value.hasChangedProperties();
        if (valueHasChanges) {
            entityCount.add(1);
        }
        // The child is flagged when either it or anything below it was counted as changed.
        boolean deepUpdateChild = parentHasChanges || valueHasChanges;
        value.setDeepUpdateChild(deepUpdateChild);
    }

    private static void deepUpdatePrepareParent(EntityValue value,
                                                EntityValueList valuePath,
                                                MutableInt entityCount,
                                                boolean delta,
                                                StringSet navPaths) {
        // Avoid infinite recursion.
        if (valuePath.includes(value)) {
            // An entity already on the current descent path would lead back to an ancestor.
            // Returning here leaves its flags unchanged and adds nothing to the count.
            return;
        }

        int oldEntityCount = entityCount.getValue();
        EntityType entityType_ = value.getEntityType();
        // The entity is pushed before its relations are visited and popped afterwards. As a
        // result, only ancestors are skipped, and an entity reached through two separate branches
        // is visited once per branch.
        valuePath.add(value);
        for (Property navProp : entityType_.getNavigationProperties()) {
            // Follows a navigation property only if it holds a data value and either is named in
            // navPaths or, when navPaths is empty, has on-delete action code 1.
            if ((navPaths.isEmpty() ? (navProp.getOnDeleteAction() == 1) : navPaths.has(navProp.getQualifiedName()))
                && value.hasDataValue(navProp)) {
                if (navProp.isCollection()) {
                    int oldChildCount = entityCount.getValue();
                    EntityValueList valueList = navProp.getEntityList(value);
                    for (EntityValue childValue : valueList) {
                        deepUpdatePrepareChild(childValue, valuePath, entityCount, delta, navPaths);
                    }

                    // If children have changed but are not marked for deep update, mark them.
                    boolean collectionHasChanges = entityCount.getValue() > oldChildCount;
                    // Without delta, any change in a collection flags every child and adds one per
                    // child. For example, with 3 children of which 1 changed, the count rises by 1
                    // during the loop and then by 3 more.
                    if (collectionHasChanges && !delta) {
                        for (EntityValue childValue : valueList) {
                            childValue.setDeepUpdateChild(true);
                            entityCount.add(1);
                        }
                    }
                } else {
                    // A single-valued relation is followed only when it currently refers to an
                    // entity.
                    EntityValue element = navProp.getNullableEntity(value);
                    if (element != null) {
                        deepUpdatePrepareChild(element, valuePath, entityCount, delta, navPaths);
                    }
                }
            }
        }
        valuePath.removeLast();

        // Mark if the parent is in a deep update.
        boolean parentHasChanges = entityCount.getValue() > oldEntityCount;
        // The parent flag is true exactly when the count grew while this entity's relations were
        // being walked.
        value.setDeepUpdateParent(parentHasChanges);
    }

    public static long providerDebugJsonParseTime(OnlineODataProvider provider_) {
        return provider_.getDebugJsonParseTime();
    }

    public static long providerDebugJsonValueTime(OnlineODataProvider provider_) {
        return provider_.getDebugJsonValueTime();
    }

    /**
     * Sets the parse timer back to 0L so that a later reading covers only the work done after the
     * reset.
     */
    public static void resetProviderDebugJsonParseTime(OnlineODataProvider provider_) {
        provider_.setDebugJsonParseTime(0L);
    }

    public static void resetProviderDebugJsonValueTime(OnlineODataProvider provider_) {
        provider_.setDebugJsonValueTime(0L);
    }
}
