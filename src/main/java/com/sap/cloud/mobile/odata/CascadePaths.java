package com.sap.cloud.mobile.odata;

/**
 * The navigation paths that a deep update of an entity cascades along.
 */
abstract class CascadePaths {
    private CascadePaths() {
    }

    /**
     * Returns the qualified names of the navigation properties along which a deep update of
     * `value` cascades: those whose related entities were bound (set) on the entity. An empty set
     * makes the caller follow the navigation properties with a cascading on-delete action.
     */
    static StringSet pathSet(EntityValue value) {
        StringSet result = new StringSet();
        for (Property navProp : value.getEntityType().getNavigationProperties()) {
            if (value.hasDataValue(navProp) && navProp.getOnDeleteAction() != 1) {
                DataValue related = value.getDataValue(navProp);
                if (related instanceof EntityValue && ((EntityValue) related).isBinding()) {
                    result.add(navProp.getQualifiedName());
                }
            }
        }
        return result;
    }
}
