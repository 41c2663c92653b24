package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds, for each entity set, the bindings of the relationships in which the set's entity type is
 * the dependent end (the end that holds the referential constraint).
 */
public abstract class DependentRelationshipBindingMapBuilder {

  private DependentRelationshipBindingMapBuilder() {
  }

  /**
   * Reads csdlDoc and navigationPropertyToRelationship of the given metadata. Entity sets without
   * a dependent relationship are left out of the result.
   */
  public static Map<String, List<DependentRelationshipBinding>> build(final MetadataInfo info) {
    final Map<String, List<DependentRelationshipBinding>> result = new HashMap<String, List<DependentRelationshipBinding>>();
    for (final EntitySet entitySet : info.csdlDoc.getEntitySets().values()) {
      final List<DependentRelationshipBinding> bindings = new ArrayList<DependentRelationshipBinding>();
      for (final Property property : entitySet.getEntityType().getNavigationProperties()) {
        final NavigationProperty navProp = (NavigationProperty) property;
        final Relationship relationship = info.navigationPropertyToRelationship.get(navProp.getQualifiedName());
        if (relationship == null) {
          continue;
        }
        final NavigationProperty dependentNavProp = relationship.getDependentNavigationProperty();
        if (dependentNavProp == null || !dependentNavProp.getQualifiedName().equals(navProp.getQualifiedName())) {
          continue;
        }
        bindings.add(new DependentRelationshipBinding(entitySet, navProp,
            entitySet.getPathBindings().get(navProp.getName()), relationship));
      }
      if (!bindings.isEmpty()) {
        result.put(entitySet.getQualifiedName(), bindings);
      }
    }
    return result;
  }
}
