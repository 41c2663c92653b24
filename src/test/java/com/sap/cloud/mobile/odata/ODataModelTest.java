/*
 * Parses the shared test metadata and checks the model built from it: the entity type's qualified
 * name and key, a complex-typed and a collection property, the navigation binding from Customers
 * to Orders, the member count of an enum type, and a Core description annotation on Name.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.Test;

public class ODataModelTest {
    @Test
    public void parsesMetadataIntoTheServiceModel() {
        CsdlDocument doc = TestMetadata.parse();
        EntitySet customers = doc.getEntitySet("Customers");
        EntityType customer = customers.getEntityType();
        assertEquals("Shop.Customer", customer.getQualifiedName());
        assertEquals("ID", customer.getKeyProperties().get(0).getName());
        assertTrue(customer.getProperty("Address").getType() instanceof ComplexType);
        assertTrue(customer.getProperty("Orders").isCollection());
        // Binding the navigation path "Orders" must resolve to the same EntitySet the document
        // returns by name.
        assertEquals(doc.getEntitySet("Orders"), customers.getPathBindings().get("Orders"));
        assertEquals(2, doc.getEnumType("Shop.Status").getMemberList().length());
        // The annotation value is compared as text, so its string form must be exactly "Full
        // name".
        assertEquals("Full name", customer.getProperty("Name").getAnnotations().get("Org.OData.Core.V1.Description").getValue().toString());
    }
}
