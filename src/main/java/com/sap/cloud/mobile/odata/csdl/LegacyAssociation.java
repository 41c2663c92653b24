/*
 * Holds the two ends of an association (role, entity type name, flags, delete code, partner and
 * property names) plus its referential constraints, and turns constrained associations into
 * synthesized navigation properties. addNavigationProperties walks every association in a
 * CsdlDocument and works out which end is the dependent one by matching dependentRole against each
 * role name. It then calls addNavigationProperty with that end as the "from" side. That method
 * leaves the entity alone if a navigation property with the same from-role is already present.
 * Otherwise it picks an unused name and registers a new LegacyNavigationProperty in the entity's
 * property list, property map and navigation property list.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableString;

public class LegacyAssociation
{
    /**
     * Compared with firstRole_ and secondRole_ to pick the dependent end; if it matches neither,
     * no navigation property is synthesized.
     */
    private String dependentRole_;
    private String firstPartner_;
    private String firstProperty_;
    private String firstRole_;
    private String principalRole_;
    private String secondPartner_;
    private String secondProperty_;
    private String secondRole_;
    private String localName_ = "";
    private String qualifiedName_ = "";
    private String firstType_ = "";
    private boolean firstZero_ = false;
    private boolean firstMany_ = false;
    private int firstDelete_ = 0;
    private String secondType_ = "";
    private boolean secondZero_ = false;
    private boolean secondMany_ = false;
    private int secondDelete_ = 0;
    /**
     * Defaults to StringMap.empty, so an association only produces a navigation property once a
     * non-empty map is set; the same map object is handed to the property that gets created.
     */
    private StringMap referentialConstraints_ = StringMap.empty;
    public final String getDependentRole() { return dependentRole_; }
    public final int getFirstDelete() { return firstDelete_; }
    public final boolean getFirstMany() { return firstMany_; }
    public final String getFirstPartner() { return firstPartner_; }
    public final String getFirstProperty() { return firstProperty_; }
    public final String getFirstRole() { return firstRole_; }
    public final String getFirstType() { return firstType_; }
    public final boolean getFirstZero() { return firstZero_; }
    public final String getLocalName() { return localName_; }
    public final String getPrincipalRole() { return principalRole_; }
    public final String getQualifiedName() { return qualifiedName_; }
    public final StringMap getReferentialConstraints() { return referentialConstraints_; }
    public final int getSecondDelete() { return secondDelete_; }
    public final boolean getSecondMany() { return secondMany_; }
    public final String getSecondPartner() { return secondPartner_; }
    public final String getSecondProperty() { return secondProperty_; }
    public final String getSecondRole() { return secondRole_; }
    public final String getSecondType() { return secondType_; }
    public final boolean getSecondZero() { return secondZero_; }
    public final void setDependentRole(String value) { dependentRole_ = value; }
    public final void setFirstDelete(int value) { firstDelete_ = value; }
    public final void setFirstMany(boolean value) { firstMany_ = value; }
    public final void setFirstPartner(String value) { firstPartner_ = value; }
    public final void setFirstProperty(String value) { firstProperty_ = value; }
    public final void setFirstRole(String value) { firstRole_ = value; }
    public final void setFirstType(String value) { firstType_ = value; }
    public final void setFirstZero(boolean value) { firstZero_ = value; }
    public final void setLocalName(String value) { localName_ = value; }
    public final void setPrincipalRole(String value) { principalRole_ = value; }
    public final void setQualifiedName(String value) { qualifiedName_ = value; }
    public final void setReferentialConstraints(StringMap value) { referentialConstraints_ = value; }
    public final void setSecondDelete(int value) { secondDelete_ = value; }
    public final void setSecondMany(boolean value) { secondMany_ = value; }
    public final void setSecondPartner(String value) { secondPartner_ = value; }
    public final void setSecondProperty(String value) { secondProperty_ = value; }
    public final void setSecondRole(String value) { secondRole_ = value; }
    public final void setSecondType(String value) { secondType_ = value; }
    public final void setSecondZero(boolean value) { secondZero_ = value; }
    /**
     * Reads the document's associations and entity types, so both must already be populated;
     * entity types are looked up by the type names stored on each end.
     */
    public static void addNavigationProperties(CsdlDocument document) {
      LegacyAssociationList associations = document.getAssociations().values();
      int count = associations.length();
      for (int i1 = 0; i1 < count; ++i1) {
        LegacyAssociation association = associations.get(i1);
        // Associations without referential constraints have no dependent end to navigate from and
        // are skipped.
        if (association.getReferentialConstraints().isNotEmpty()) {
          String firstRole = association.getFirstRole();
          String secondRole = association.getSecondRole();
          // Both role names are needed: one becomes the from-role and the other the to-role and
          // base name of the property.
          if (firstRole != null && secondRole != null) {
            EntityType firstType = document.getEntityType(association.getFirstType());
            EntityType secondType = document.getEntityType(association.getSecondType());
            // The first end is tested first, so if dependentRole equals both role names, the first
            // end is treated as the dependent one.
            if (NullableString.hasValue(association.getDependentRole(), firstRole)) {
              addNavigationProperty(association, firstRole, firstType, secondRole, secondType);
            } else if (NullableString.hasValue(association.getDependentRole(), secondRole)) {
              addNavigationProperty(association, secondRole, secondType, firstRole, firstType);
            }
          }
        }
      }
    }
    /**
     * Adds at most one navigation property per from-role on fromEntity, so calling
     * addNavigationProperties again does not create duplicates.
     */
    private static void addNavigationProperty(LegacyAssociation association, String fromRole, EntityType fromEntity, String toRole, EntityType toEntity) {
      String qualifiedName = association.getQualifiedName();
      // Scans the existing navigation properties for one whose from relationship role matches
      // fromRole; a match means this association was already handled.
      boolean found = List_firstWhere_data_PropertyList.call(fromEntity.getNavigationProperties(), property -> NullableString.hasValue(Any_as_data_NavigationProperty.cast((property)).getFromRelationshipRole(),fromRole)) != null;
      if (!found) {
        int i1 = 0;
        String toName = null;
        // Append a numeric suffix until the name is not yet used by a property.
        while (true) {
          // The first attempt uses the bare role name. For example, with toRole "Orders", "Orders"
          // is tried first, then "Orders1", "Orders2" and so on until the property map has no such
          // key.
          String suffix = i1 == 0 ? "" : IntFunction.toString(i1);
          toName = CharBuffer.join2(toRole, suffix);
          if (!fromEntity.getPropertyMap().has(toName))
            break;
          i1 = i1 + 1;
        }
        // The id is the property list length plus one, so a list of 5 properties gives id 6,
        // matching its 1-based position after the add below; the property is marked as synthesized
        // and points at toEntity as its type.
        LegacyNavigationProperty navigationProperty = createNavigationProperty(toRole, toName, fromEntity.getQualifiedName(), fromEntity.getPropertyList().length() + 1, toEntity, qualifiedName, true, association.getReferentialConstraints(), fromRole);
        // All three collections must be updated together: the name check above reads the property
        // map and the duplicate check reads the navigation list.
        fromEntity.getPropertyList().add(navigationProperty);
        fromEntity.getPropertyMap().add(navigationProperty);
        fromEntity.getNavigationProperties().add(navigationProperty);
      }
    }
    /**
     * Plain factory that copies each argument into the matching setter of a new
     * LegacyNavigationProperty.
     */
    private static LegacyNavigationProperty createNavigationProperty(String _toRole, String _name, String _owningType, int _id, DataType _type, String _relationship, boolean _synthesized, StringMap _referentialConstraints, String _fromRole) {
      LegacyNavigationProperty newInstance = new LegacyNavigationProperty();
      newInstance.setToRole(_toRole);
      newInstance.setName(_name);
      newInstance.setOwningType(_owningType);
      newInstance.setId(_id);
      newInstance.setType(_type);
      newInstance.setRelationship(_relationship);
      newInstance.setSynthesized(_synthesized);
      newInstance.setReferentialConstraints(_referentialConstraints);
      newInstance.setFromRole(_fromRole);
      return newInstance;
    }
}
