/*
 * Turns the navigation properties of a parsed metadata document into Relationship objects,
 * returning a map from each navigation property's qualified name to its relationship. For V2, each
 * legacy association yields one relationship; its ends, roles and dependent role come from the
 * association, and its navigation properties are found by relationship name and from-role. For
 * later versions, relationships are inferred from navigation properties alone. A property and its
 * partner, resolved by walking the partner path, form one two-sided relationship, while a property
 * without a partner forms a one-sided one. Multiplicities come from a shared helper, and on-delete
 * actions are converted per end.
 */
package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.DataSchema;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.LegacyAssociation;
import com.sap.cloud.mobile.odata.csdl.LegacyNavigationProperty;
import com.sap.odata.offline.converter.DataTypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class RelationshipBuilder {

  private RelationshipBuilder() {
  }

  /**
   * Builds the map from each NavigationProperty name to the
   * Relationship of which it is a part.
   *
   * @param document An in-memory representation of a $metadata.
   * @param odataVersion The OData version of the document.
   * @return A map from navigation property names to relationships.
   */
  public static Map<String, Relationship> buildNavigationPropertyToRelationshipMapping(
      final CsdlDocument document,
      final ODataVersion odataVersion) {
    // Any version other than V2, including null, takes the V4-and-later path.
    if (ODataVersion.V2.equals(odataVersion)) {
      return buildNavigationPropertyToRelationshipMappingV2(document);
    } else {
      return buildNavigationPropertyToRelationshipMappingV4Plus(document, odataVersion);
    }
  }

  /**
   * Walks the partner path one slash-separated segment at a time, starting at navProp's target
   * type (or its item type for a collection). Each segment must name a navigation property of the
   * current type, and the last one reached is the partner; an unknown or non-navigation segment
   * gives null.
   */
  private static NavigationProperty getPartner(final NavigationProperty navProp) {
    if (navProp.getPartnerPath() == null) {
      return null;
    }

    final StringTokenizer tokenizer = new StringTokenizer(navProp.getPartnerPath(), "/"); //$NON-NLS-1$

    StructureType type = navProp.getType().isEntityList() ? (StructureType) navProp.getType().getItemType() : (StructureType) navProp.getType();
    NavigationProperty partner = null;

    // An empty path, or one made only of slashes, has no tokens and therefore no partner.
    if (!tokenizer.hasMoreTokens()) {
      return null;
    }

    while (tokenizer.hasMoreTokens()) {

      final String token = tokenizer.nextToken();
      final Property property = type.getPropertyMap().get(token);
      if (property == null) {
        return null;
      }

      if (!property.isNavigation()) // Every segment of the partner path must be a navigation property
      {
        return null;
      }

      partner = (NavigationProperty) property;
      type = partner.getType().isEntityList() ? (StructureType) partner.getType().getItemType() : (StructureType) partner.getType();
    }

    return partner;

  }

  /**
   * Visits each navigation property of every non-vocabulary entity type.
   * processedNavigationProperties records both members of a partner pair, so the pair becomes a
   * single Relationship when the first of them is met.
   */
  private static Map<String, Relationship> buildNavigationPropertyToRelationshipMappingV4Plus(
      final CsdlDocument document,
      final ODataVersion odataVersion) {
    final Map<String, Relationship> toReturn = new HashMap<String, Relationship>();
    final HashSet<String> processedNavigationProperties = new HashSet<String>();

    for (final DataSchema ds : document.getDataSchemas().values()) {
      final String schemaName = ds.getNamespace();
      if (MetadataInfo.isVocabularyElement(schemaName.toLowerCase(Locale.ENGLISH))) {
        continue;
      }
      for (EntityType et : ds.getEntityTypes().values()) {
        for (Property property : et.getNavigationProperties()) {
          NavigationProperty navProp = (NavigationProperty) property;
          NavigationProperty partnerNavProp = getPartner(navProp);

          // Skips properties already consumed as the partner of an earlier one.
          if (processedNavigationProperties.contains(navProp.getQualifiedName())) {
            continue;
          }

          // With a partner, the navigation property whose qualified name sorts first
          // comes first in the Relationship.
          EntityType firstEntityType;
          EntityType secondEntityType;

          int dependentRole;
          NavigationProperty firstNavProp;
          NavigationProperty secondNavProp;

          OnDeleteAction firstEntityTypeOnDeleteAction;
          OnDeleteAction secondEntityTypeOnDeleteAction;

          Multiplicity firstEntityTypeMultiplicity;
          Multiplicity secondEntityTypeMultiplicity;

          String relationshipName;
          String firstEntityTypeNavigationPropertyName;
          String secondEntityTypeNavigationPropertyName;

          StringMap referentialConstraints;

          // Without a partner, the declaring type is always first and the target type second, with
          // no navigation property on the second end.
          if (partnerNavProp == null) {
            // No Partner Navigation Property
            processedNavigationProperties.add(navProp.getQualifiedName());

            firstEntityType = et;
            firstNavProp = navProp;

            secondEntityType = navProp.getType().isEntityList() ? (EntityType) navProp.getType().getItemType() : (EntityType) navProp.getType();
            secondNavProp = null;

            firstEntityTypeOnDeleteAction = DataTypeConverter.xscriptActionToAction(navProp.getOnDeleteAction());
            secondEntityTypeOnDeleteAction = null;

            // The reverse direction is undeclared, so the declaring end is treated as MANY. The
            // target end follows navProp; for example, a nullable single-valued property gives
            // ZERO_TO_ONE.
            firstEntityTypeMultiplicity = Multiplicity.MANY;
            secondEntityTypeMultiplicity = xscriptMultiplicityToMultiplicity(navProp.isNullable(),
                navProp.getType().isEntityList());

            referentialConstraints = navProp.getReferentialConstraints();

            relationshipName = navProp.getQualifiedName();

            firstEntityTypeNavigationPropertyName = navProp.getQualifiedName();
            // Appending ## keeps the second end's name distinct from the first end's name.
            secondEntityTypeNavigationPropertyName = navProp.getQualifiedName() + "##";//$NON-NLS-1$

            if ((referentialConstraints == null) || referentialConstraints.isEmpty()) {
              // No partner and no referential constraint: the dependent role is unknown
              dependentRole = -1;
              referentialConstraints = null;
            } else {
              // The constraints sit on the first end's navigation property, so dependent role 1 is
              // recorded.
              dependentRole = 1;
            }
          } else {
            // Partner Navigation Property Available

            processedNavigationProperties.add(navProp.getQualifiedName());
            processedNavigationProperties.add(partnerNavProp.getQualifiedName());

            // Fixing the order by name comparison makes the first and second ends the same
            // whichever partner is visited. When navProp sorts after its partner, the partner
            // becomes the first navigation property and navProp's target type becomes the first
            // type.
            if (navProp.getQualifiedName().compareTo(partnerNavProp.getQualifiedName()) < 0) {
              // navProp is "first"
              firstEntityType = et;
              firstNavProp = navProp;

              secondEntityType = navProp.getType().isEntityList() ? (EntityType) navProp.getType()
                  .getItemType() : (EntityType) navProp.getType();
              secondNavProp = partnerNavProp;
            } else {
              firstEntityType = navProp.getType().isEntityList() ? (EntityType) navProp.getType()
                  .getItemType() : (EntityType) navProp.getType();
              firstNavProp = partnerNavProp;

              secondEntityType = et;
              secondNavProp = navProp;
            }

            firstEntityTypeOnDeleteAction = DataTypeConverter
                .xscriptActionToAction(firstNavProp.getOnDeleteAction());
            secondEntityTypeOnDeleteAction = DataTypeConverter
                .xscriptActionToAction(secondNavProp.getOnDeleteAction());

            // Each end's multiplicity comes from the navigation property pointing at it. For
            // example, a collection Customer.Orders and a non-nullable single Order.Customer give
            // Customer (first) ONE and Order (second) MANY.
            firstEntityTypeMultiplicity = xscriptMultiplicityToMultiplicity(
                secondNavProp.isNullable(), secondNavProp.getType().isEntityList());
            secondEntityTypeMultiplicity = xscriptMultiplicityToMultiplicity(
                firstNavProp.isNullable(), firstNavProp.getType().isEntityList());

            // Because the order is fixed above, both partners produce the same "first##second"
            // name.
            relationshipName = firstNavProp.getQualifiedName() + "##" //$NON-NLS-1$
                + secondNavProp.getQualifiedName();

            firstEntityTypeNavigationPropertyName = firstNavProp.getQualifiedName();
            secondEntityTypeNavigationPropertyName = secondNavProp.getQualifiedName();

            // Use the first navigation property's constraint, else the second one's
            referentialConstraints = firstNavProp.getReferentialConstraints();
            // A dependent role of 1 or 2 records which end declared the constraints; -1 with null
            // constraints means neither did.
            if ((referentialConstraints != null) && !referentialConstraints.isEmpty()) {
              dependentRole = 1;
            } else {
              referentialConstraints = secondNavProp.getReferentialConstraints();
              if ((referentialConstraints != null) && !referentialConstraints.isEmpty()) {
                dependentRole = 2;
              } else {
                referentialConstraints = null;
                dependentRole = -1;
              }
            }
          }

          // Finally, build the relationship and update the map
          final Relationship newRelationship = new Relationship(
              relationshipName,
              firstEntityType,
              secondEntityType,
              firstNavProp,
              secondNavProp,
              firstEntityTypeMultiplicity,
              secondEntityTypeMultiplicity,
              firstEntityTypeOnDeleteAction,
              secondEntityTypeOnDeleteAction,
              firstEntityTypeNavigationPropertyName,
              secondEntityTypeNavigationPropertyName,
              dependentRole,
              referentialConstraints);
          // A one-sided relationship adds one key, while a partner pair maps both navigation
          // properties to the same Relationship.
          if (firstNavProp != null) {
            toReturn.put(firstNavProp.getQualifiedName(), newRelationship);
          }
          if (secondNavProp != null) {
            toReturn.put(secondNavProp.getQualifiedName(), newRelationship);
          }
        }
      }
    }
    return toReturn;
  }

  /**
   * Builds one Relationship per legacy association and handles each association qualified name
   * only once.
   */
  private static Map<String, Relationship> buildNavigationPropertyToRelationshipMappingV2(final CsdlDocument document) {
    final Map<String, Relationship> map = new HashMap<String, Relationship>();
    final Set<String> handledAssociations = new HashSet<String>();
    for (final LegacyAssociation assocation : document.getAssociations().values()) {
      if (handledAssociations.contains(assocation.getQualifiedName())) {
        continue;
      }
      handledAssociations.add(assocation.getQualifiedName());
      // Both end types are dereferenced in getNavigationProperties, so the association's type
      // names must resolve in the document.
      final EntityType firstEntityType = document.getEntityType(assocation.getFirstType());
      final EntityType secondEntityType = document.getEntityType(assocation.getSecondType());

      final List<LegacyNavigationProperty> firstEntityTypeNavigationPropertyList = getNavigationProperties(
          firstEntityType, assocation.getQualifiedName(), assocation.getFirstRole());
      final List<LegacyNavigationProperty> secondEntityTypeNavigationPropertyList = getNavigationProperties(
          secondEntityType, assocation.getQualifiedName(), assocation.getSecondRole());

      // Only the first matching navigation property on each end goes into the Relationship, though
      // every match is added to the map below.
      NavigationProperty firstEntityTypeNavigationProperty = null;

      if (!firstEntityTypeNavigationPropertyList.isEmpty()) {
        firstEntityTypeNavigationProperty = firstEntityTypeNavigationPropertyList.get(0);
      }

      NavigationProperty secondEntityTypeNavigationProperty = null;

      if (!secondEntityTypeNavigationPropertyList.isEmpty()) {
        secondEntityTypeNavigationProperty = secondEntityTypeNavigationPropertyList.get(0);
      }

      // The first end's multiplicity and the second end's on-delete action both come from the
      // second end's navigation property; without one they stay MANY and null.
      Multiplicity firstEntityTypeMultiplicity = Multiplicity.MANY;
      OnDeleteAction secondEntityTypeOnDeleteAction = null;
      if (secondEntityTypeNavigationProperty != null) {
        firstEntityTypeMultiplicity = xscriptMultiplicityToMultiplicity(
            secondEntityTypeNavigationProperty.isNullable(), secondEntityTypeNavigationProperty
                .getType().isEntityList());
        secondEntityTypeOnDeleteAction = DataTypeConverter
            .xscriptActionToAction(secondEntityTypeNavigationProperty.getOnDeleteAction());
      }

      Multiplicity secondEntityTypeMultiplicity = Multiplicity.MANY;
      OnDeleteAction firstEntityTypeOnDeleteAction = null;
      if (firstEntityTypeNavigationProperty != null) {
        secondEntityTypeMultiplicity = xscriptMultiplicityToMultiplicity(
            firstEntityTypeNavigationProperty.isNullable(), firstEntityTypeNavigationProperty
                .getType().isEntityList());
        firstEntityTypeOnDeleteAction = DataTypeConverter
            .xscriptActionToAction(firstEntityTypeNavigationProperty.getOnDeleteAction());
      }

      // Any on-delete action other than CASCADE is treated as NONE.
      if (!OnDeleteAction.CASCADE.equals(firstEntityTypeOnDeleteAction)) {
        firstEntityTypeOnDeleteAction = OnDeleteAction.NONE;
      }

      if (!OnDeleteAction.CASCADE.equals(secondEntityTypeOnDeleteAction)) {
        secondEntityTypeOnDeleteAction = OnDeleteAction.NONE;
      }

      Relationship newRelationship;

      // Without referential constraints no dependent role is passed. Otherwise, a dependent role
      // name equal to the first role gives 1, and anything else gives 2.
      if (assocation.getReferentialConstraints().isEmpty()) {
        newRelationship = new Relationship(
            assocation.getQualifiedName(),
            firstEntityType,
            secondEntityType,
            firstEntityTypeNavigationProperty,
            secondEntityTypeNavigationProperty,
            firstEntityTypeMultiplicity,
            secondEntityTypeMultiplicity,
            firstEntityTypeOnDeleteAction,
            secondEntityTypeOnDeleteAction,
            assocation.getFirstRole(),
            assocation.getSecondRole());
      } else {
        int dependentRole;

        if (assocation.getDependentRole().equals(assocation.getFirstRole())) {
          dependentRole = 1;
        } else {
          dependentRole = 2;
        }

        newRelationship = new Relationship(
            assocation.getQualifiedName(),
            firstEntityType,
            secondEntityType,
            firstEntityTypeNavigationProperty,
            secondEntityTypeNavigationProperty,
            firstEntityTypeMultiplicity,
            secondEntityTypeMultiplicity,
            firstEntityTypeOnDeleteAction,
            secondEntityTypeOnDeleteAction,
            assocation.getFirstRole(),
            assocation.getSecondRole(),
            dependentRole,
            assocation.getReferentialConstraints());
      }

      if (firstEntityTypeNavigationProperty != null) {
        for (int i = 0; i < firstEntityTypeNavigationPropertyList.size(); i++) {
          map.put(firstEntityTypeNavigationPropertyList.get(i).getQualifiedName(), newRelationship);
        }
      }

      if (secondEntityTypeNavigationProperty != null) {
        for (int i = 0; i < secondEntityTypeNavigationPropertyList.size(); i++) {
          map.put(secondEntityTypeNavigationPropertyList.get(i).getQualifiedName(), newRelationship);
        }
      }
      // An association with no navigation property on either end is still recorded, keyed by the
      // association's own qualified name.
      if (firstEntityTypeNavigationProperty == null && secondEntityTypeNavigationProperty == null) {
        map.put(assocation.getQualifiedName(), newRelationship);
      }
    }

    return map;
  }

  /**
   * Collects the navigation properties of entityType that belong to the given association and
   * start from the given role. Each one is cast to LegacyNavigationProperty, so this suits only V2
   * documents.
   */
  private static List<LegacyNavigationProperty> getNavigationProperties(final EntityType entityType,
      final String associationQualifiedName, final String associationEndName) {
    List<LegacyNavigationProperty> result = new ArrayList<LegacyNavigationProperty>();
    for (Property navigationProperty : entityType.getNavigationProperties()) {
      LegacyNavigationProperty property = (LegacyNavigationProperty) navigationProperty;
      if (associationQualifiedName.equals(property.getRelationship()) && associationEndName.equals(property.getFromRole())) {
        result.add(property);
      }
    }
    return result;
  }

  /**
   * Being collection-valued wins over nullability: a list is MANY even when nullable, and a single
   * value is ZERO_TO_ONE when nullable and ONE otherwise.
   */
  private static Multiplicity xscriptMultiplicityToMultiplicity(final boolean isNullable, final boolean isEntityList) {
    if (isEntityList) {
      return Multiplicity.MANY;
    } else if (isNullable) {
      return Multiplicity.ZERO_TO_ONE;
    } else {
      return Multiplicity.ONE;
    }
  }
}
