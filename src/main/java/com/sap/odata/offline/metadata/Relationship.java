/*
 * Describes one relationship between two entity types as paired first and second values, plus an
 * int that picks which end is dependent. The shorter constructor delegates to the full one with
 * dependentRole -1 and no referential constraints. Both dependent getters read dependentRole the
 * same way: 1 selects the first field of a pair, 2 the second, and any other value gives null.
 * Nothing is checked on construction, so callers must pass a consistent set of values.
 */
package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.StringMap;

/**
 * A relationship between two entity types: its two ends (type, navigation property, multiplicity,
 * on-delete action and role name), which end is dependent (1 = first, 2 = second, -1 = unknown)
 * and the referential constraints of the dependent end.
 */
public class Relationship {
  /**
   * Each first/second pair below describes one end of the relationship, and dependentRole selects
   * a pair's member as a whole.
   */
  private final String             name;
  private final EntityType         firstEntityType;
  private final EntityType         secondEntityType;
  private final NavigationProperty firstNavigationProperty;
  private final NavigationProperty secondNavigationProperty;
  private final Multiplicity       firstMultiplicity;
  private final Multiplicity       secondMultiplicity;
  private final OnDeleteAction     firstOnDeleteAction;
  private final OnDeleteAction     secondOnDeleteAction;
  private final String             firstRole;
  private final String             secondRole;
  /**
   * Only 1 and 2 select an end in the dependent getters; -1, and any other stored value such as 0
   * or 3, makes them return null.
   */
  private final int                dependentRole;
  /**
   * Null when the relationship was built through the shorter constructor.
   */
  private final StringMap          referentialConstraints;

  public Relationship(final String name, final EntityType firstEntityType, final EntityType secondEntityType,
      final NavigationProperty firstNavigationProperty, final NavigationProperty secondNavigationProperty,
      final Multiplicity firstMultiplicity, final Multiplicity secondMultiplicity,
      final OnDeleteAction firstOnDeleteAction, final OnDeleteAction secondOnDeleteAction,
      final String firstRole, final String secondRole) {
    // Delegates with dependentRole -1 and null constraints. As a result getDependentEntityType and
    // getDependentNavigationProperty return null, and getReferentialConstraints returns null.
    this(name, firstEntityType, secondEntityType, firstNavigationProperty, secondNavigationProperty,
        firstMultiplicity, secondMultiplicity, firstOnDeleteAction, secondOnDeleteAction, firstRole, secondRole,
        -1, null);
  }

  public Relationship(final String name, final EntityType firstEntityType, final EntityType secondEntityType,
      final NavigationProperty firstNavigationProperty, final NavigationProperty secondNavigationProperty,
      final Multiplicity firstMultiplicity, final Multiplicity secondMultiplicity,
      final OnDeleteAction firstOnDeleteAction, final OnDeleteAction secondOnDeleteAction,
      final String firstRole, final String secondRole, final int dependentRole,
      final StringMap referentialConstraints) {
    // Arguments are stored as given, with no range check on dependentRole and no check that
    // constraints accompany a known dependent end.
    this.name = name;
    this.firstEntityType = firstEntityType;
    this.secondEntityType = secondEntityType;
    this.firstNavigationProperty = firstNavigationProperty;
    this.secondNavigationProperty = secondNavigationProperty;
    this.firstMultiplicity = firstMultiplicity;
    this.secondMultiplicity = secondMultiplicity;
    this.firstOnDeleteAction = firstOnDeleteAction;
    this.secondOnDeleteAction = secondOnDeleteAction;
    this.firstRole = firstRole;
    this.secondRole = secondRole;
    this.dependentRole = dependentRole;
    this.referentialConstraints = referentialConstraints;
  }

  public String getName() {
    return name;
  }

  public int getDependentRole() {
    return dependentRole;
  }

  public StringMap getReferentialConstraints() {
    // Returns the stored field itself, which is null when the shorter constructor was used.
    return referentialConstraints;
  }

  /**
   * The entity type of the dependent end, or null when the dependent end is unknown.
   */
  public EntityType getDependentEntityType() {
    // For example, dependentRole 2 returns secondEntityType, 1 returns firstEntityType, and -1
    // returns null.
    return dependentRole == 1 ? firstEntityType : dependentRole == 2 ? secondEntityType : null;
  }

  /**
   * The navigation property declared on the dependent end, or null.
   */
  public NavigationProperty getDependentNavigationProperty() {
    // Uses the same selection as getDependentEntityType. The result can still be null for a known
    // end if that end's navigation property was passed as null.
    return dependentRole == 1 ? firstNavigationProperty : dependentRole == 2 ? secondNavigationProperty : null;
  }
}
