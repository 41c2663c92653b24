package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.NavigationProperty;

/**
 * A relationship as bound between two entity sets: the dependent entity set, its navigation
 * property to the principal end, and the entity set that property is bound to (null if unbound).
 * The name is the dependent set's qualified name and the navigation property name joined by "/".
 */
public class DependentRelationshipBinding {
  private final EntitySet          dependentEntitySet;
  private final NavigationProperty navigationProperty;
  private final EntitySet          principalEntitySet;
  private final Relationship       relationship;

  public DependentRelationshipBinding(final EntitySet dependentEntitySet, final NavigationProperty navigationProperty,
      final EntitySet principalEntitySet, final Relationship relationship) {
    this.dependentEntitySet = dependentEntitySet;
    this.navigationProperty = navigationProperty;
    this.principalEntitySet = principalEntitySet;
    this.relationship = relationship;
  }

  public String getName() {
    return dependentEntitySet.getQualifiedName() + "/" + navigationProperty.getName(); //$NON-NLS-1$
  }

  public EntitySet getPrincipalEntitySet() {
    return principalEntitySet;
  }

  public Relationship getRelationship() {
    return relationship;
  }
}
