/*
 * Records, per entity type qualified name, the names of its key properties and the subset of those
 * keys that a referential constraint fills from a principal entity. addEntityTypes reads each
 * type's key properties in order, then walks its navigation properties and looks up each one's
 * relationship in the given map. Only relationships whose dependent end is this type contribute,
 * and a constrained key is recorded once however many relationships name it. Calling it again with
 * a type of the same qualified name replaces that type's earlier entries.
 */
package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key properties of each entity type (by qualified name), and which of them are filled from a
 * principal entity through a referential constraint of a relationship the type depends on.
 */
public class EntityKeyInfo {
  private final Map<String, List<String>> keyProperties       = new HashMap<String, List<String>>();
  private final Map<String, List<String>> constrainedKeyProperties = new HashMap<String, List<String>>();

  public void addEntityTypes(final Map<String, Relationship> navigationPropertyToRelationship,
      final Map<String, EntityType> entityTypes) {
    for (final EntityType entityType : entityTypes.values()) {
      final List<String> keys = new ArrayList<String>();
      for (final Property key : entityType.getKeyProperties()) {
        keys.add(key.getName());
      }
      final List<String> constrained = new ArrayList<String>();
      for (final Property property : entityType.getNavigationProperties()) {
        final Relationship relationship = navigationPropertyToRelationship.get(((NavigationProperty) property).getQualifiedName());
        // The types are compared by reference, so the relationship must hold this same EntityType
        // object.
        if (relationship == null || relationship.getDependentEntityType() != entityType) {
          continue;
        }
        final StringMap constraints = relationship.getReferentialConstraints();
        if (constraints == null) {
          continue;
        }
        // Constraint keys that are not key properties are skipped. Example: keys [OrderID, ItemNo]
        // and a constraint on OrderID give constrained [OrderID].
        for (final String dependentProperty : constraints.keys()) {
          if (keys.contains(dependentProperty) && !constrained.contains(dependentProperty)) {
            constrained.add(dependentProperty);
          }
        }
      }
      keyProperties.put(entityType.getQualifiedName(), keys);
      constrainedKeyProperties.put(entityType.getQualifiedName(), constrained);
    }
  }
}
