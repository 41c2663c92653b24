/*
 * Holds a small OData 4.0 service model as CSDL XML text and parses it into a CsdlDocument when
 * asked. The model gives the tests an enum, a complex type and three entity types with Int64,
 * Int32 and String keys. Customer and Order are linked by a partner navigation pair with a
 * referential constraint, and three entity sets sit in one container. Tests look up sets such as
 * Customers by name, so the names in the text must match those lookups.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;

/** The sample service model the OData tests share. */
final class TestMetadata {
    /**
     * Types are named both through the alias S, as in S.Address, and through the full namespace
     * Shop, so the parser must resolve both forms to the same schema.
     */
    static final String CSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\">\n"
        + " <edmx:DataServices>\n"
        + "  <Schema Namespace=\"Shop\" Alias=\"S\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">\n"
        + "   <EnumType Name=\"Status\"><Member Name=\"Open\" Value=\"0\"/><Member Name=\"Closed\" Value=\"1\"/></EnumType>\n"
        + "   <ComplexType Name=\"Address\"><Property Name=\"City\" Type=\"Edm.String\"/><Property Name=\"Zip\" Type=\"Edm.String\" MaxLength=\"10\"/></ComplexType>\n"
        + "   <EntityType Name=\"Customer\">\n"
        + "    <Key><PropertyRef Name=\"ID\"/></Key>\n"
        + "    <Property Name=\"ID\" Type=\"Edm.Int64\" Nullable=\"false\"/>\n"
        + "    <Property Name=\"Name\" Type=\"Edm.String\" MaxLength=\"100\">\n"
        + "     <Annotation Term=\"Org.OData.Core.V1.Description\" String=\"Full name\"/>\n"
        + "    </Property>\n"
        + "    <Property Name=\"Born\" Type=\"Edm.Date\"/>\n"
        + "    <Property Name=\"Address\" Type=\"S.Address\"/>\n"
        + "    <NavigationProperty Name=\"Orders\" Type=\"Collection(Shop.Order)\" Partner=\"Customer\"/>\n"
        + "   </EntityType>\n"
        + "   <EntityType Name=\"Order\">\n"
        + "    <Key><PropertyRef Name=\"ID\"/></Key>\n"
        + "    <Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n"
        + "    <Property Name=\"Amount\" Type=\"Edm.Decimal\" Precision=\"10\" Scale=\"2\"/>\n"
        + "    <Property Name=\"CustomerID\" Type=\"Edm.Int64\"/>\n"
        + "    <Property Name=\"Status\" Type=\"Shop.Status\"/>\n"
        + "    <NavigationProperty Name=\"Customer\" Type=\"Shop.Customer\" Partner=\"Orders\">\n"
        + "     <ReferentialConstraint Property=\"CustomerID\" ReferencedProperty=\"ID\"/>\n"
        + "    </NavigationProperty>\n"
        + "   </EntityType>\n"
        + "   <EntityType Name=\"Product\"><Key><PropertyRef Name=\"Code\"/></Key><Property Name=\"Code\" Type=\"Edm.String\" Nullable=\"false\"/></EntityType>\n"
        + "   <EntityContainer Name=\"Service\">\n"
        + "    <EntitySet Name=\"Customers\" EntityType=\"Shop.Customer\"><NavigationPropertyBinding Path=\"Orders\" Target=\"Orders\"/></EntitySet>\n"
        + "    <EntitySet Name=\"Orders\" EntityType=\"Shop.Order\"><NavigationPropertyBinding Path=\"Customer\" Target=\"Customers\"/></EntitySet>\n"
        + "    <EntitySet Name=\"Products\" EntityType=\"Shop.Product\"/>\n"
        + "   </EntityContainer>\n"
        + "  </Schema>\n"
        + " </edmx:DataServices>\n"
        + "</edmx:Edmx>\n";

    /**
     * Each call runs a new CsdlParser over the same text, so every caller gets a document from its
     * own parse.
     */
    static CsdlDocument parse() {
        return new CsdlParser().parse("test:$metadata", CSDL);
    }
}
