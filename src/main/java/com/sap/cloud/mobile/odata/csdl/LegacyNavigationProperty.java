/*
 * Exposes a navigation property's relationship name and its from and to roles under legacy
 * accessor names. Each getter reads the inherited relationship accessor through
 * NullableString.getValue, and each setter passes its value unchanged to the matching inherited
 * setter.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.core.NullableString;

public class LegacyNavigationProperty extends NavigationProperty {
  public String getFromRole(){
    return NullableString.getValue(getFromRelationshipRole());
  }

  public String getRelationship(){
    return NullableString.getValue(getRelationshipName());
  }

  public String getToRole(){
    return NullableString.getValue(getToRelationshipRole());
  }

  public void setFromRole(String value){
    setFromRelationshipRole(value);
  }

  public void setRelationship(String value){
    setRelationshipName(value);
  }

  public void setToRole(String value){
    setToRelationshipRole(value);
  }
}
