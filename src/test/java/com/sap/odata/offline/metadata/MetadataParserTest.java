/*
 * Parses small OData metadata documents and checks what MetadataInfo derives from them:
 * relationships between navigation properties, dependent bindings between entity sets, per-set
 * hashes and stream locations. analyse() fills csdlDoc and odataVersion before calling initialize
 * and then initializeStreamInfo, the order every test here uses. The V4 document links Customer
 * and Order through partnered navigation properties. The V2 document expresses the same link as an
 * Association with a referential constraint. The last two tests cover a malformed document and the
 * Table and Column classes on their own.
 */
package com.sap.odata.offline.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;

import org.junit.Test;

public class MetadataParserTest {
    /**
     * Customer is a media entity with a collection navigation to Order. Order has a stream
     * property Photo and a complex Papers holding the stream Scan. Its Customer navigation is
     * partnered with Orders and constrains CustomerID to ID, and its Seller navigation has no
     * partner.
     */
    private static final String V4 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>\n"
        + " <Schema Namespace=\"Shop\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">\n"
        + "  <ComplexType Name=\"Papers\"><Property Name=\"Scan\" Type=\"Edm.Stream\"/></ComplexType>\n"
        + "  <EntityType Name=\"Customer\" HasStream=\"true\"><Key><PropertyRef Name=\"ID\"/></Key>\n"
        + "   <Property Name=\"ID\" Type=\"Edm.Int64\" Nullable=\"false\"/>\n"
        + "   <NavigationProperty Name=\"Orders\" Type=\"Collection(Shop.Order)\" Partner=\"Customer\"/>\n"
        + "  </EntityType>\n"
        + "  <EntityType Name=\"Order\"><Key><PropertyRef Name=\"ID\"/></Key>\n"
        + "   <Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n"
        + "   <Property Name=\"CustomerID\" Type=\"Edm.Int64\"/>\n"
        + "   <Property Name=\"Photo\" Type=\"Edm.Stream\"/>\n"
        + "   <Property Name=\"Papers\" Type=\"Shop.Papers\"/>\n"
        + "   <NavigationProperty Name=\"Customer\" Type=\"Shop.Customer\" Partner=\"Orders\">\n"
        + "    <OnDelete Action=\"Cascade\"/><ReferentialConstraint Property=\"CustomerID\" ReferencedProperty=\"ID\"/>\n"
        + "   </NavigationProperty>\n"
        + "   <NavigationProperty Name=\"Seller\" Type=\"Shop.Customer\" Nullable=\"false\"/>\n"
        + "  </EntityType>\n"
        + "  <EntityContainer Name=\"Service\">\n"
        + "   <EntitySet Name=\"Customers\" EntityType=\"Shop.Customer\"><NavigationPropertyBinding Path=\"Orders\" Target=\"Orders\"/></EntitySet>\n"
        + "   <EntitySet Name=\"Orders\" EntityType=\"Shop.Order\"><NavigationPropertyBinding Path=\"Customer\" Target=\"Customers\"/></EntitySet>\n"
        + "  </EntityContainer>\n"
        + " </Schema>\n"
        + "</edmx:DataServices></edmx:Edmx>\n";

    /**
     * Here the Customer–Order link is the CustomerOrders association. Customer is the principal
     * with multiplicity 1, Order is the dependent, and Order.CustomerID refers to Customer.ID.
     */
    private static final String V2 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\"><edmx:DataServices m:DataServiceVersion=\"2.0\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n"
        + " <Schema Namespace=\"Shop\" xmlns=\"http://schemas.microsoft.com/ado/2008/09/edm\">\n"
        + "  <EntityType Name=\"Customer\"><Key><PropertyRef Name=\"ID\"/></Key><Property Name=\"ID\" Type=\"Edm.Int64\" Nullable=\"false\"/>\n"
        + "   <NavigationProperty Name=\"Orders\" Relationship=\"Shop.CustomerOrders\" FromRole=\"Customer\" ToRole=\"Order\"/></EntityType>\n"
        + "  <EntityType Name=\"Order\"><Key><PropertyRef Name=\"ID\"/></Key><Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n"
        + "   <Property Name=\"CustomerID\" Type=\"Edm.Int64\"/></EntityType>\n"
        + "  <Association Name=\"CustomerOrders\">\n"
        + "   <End Type=\"Shop.Customer\" Role=\"Customer\" Multiplicity=\"1\"/><End Type=\"Shop.Order\" Role=\"Order\" Multiplicity=\"*\"/>\n"
        + "   <ReferentialConstraint><Principal Role=\"Customer\"><PropertyRef Name=\"ID\"/></Principal>\n"
        + "    <Dependent Role=\"Order\"><PropertyRef Name=\"CustomerID\"/></Dependent></ReferentialConstraint>\n"
        + "  </Association>\n"
        + "  <EntityContainer Name=\"Service\" m:IsDefaultEntityContainer=\"true\">\n"
        + "   <EntitySet Name=\"Customers\" EntityType=\"Shop.Customer\"/><EntitySet Name=\"Orders\" EntityType=\"Shop.Order\"/>\n"
        + "   <AssociationSet Name=\"CustomerOrdersSet\" Association=\"Shop.CustomerOrders\">\n"
        + "    <End EntitySet=\"Customers\" Role=\"Customer\"/><End EntitySet=\"Orders\" Role=\"Order\"/></AssociationSet>\n"
        + "  </EntityContainer>\n"
        + " </Schema>\n"
        + "</edmx:DataServices></edmx:Edmx>\n";

    private static MetadataInfo analyse(String raw, ODataVersion version) throws OfflineODataException {
        MetadataInfo info = new MetadataInfo();
        info.csdlDoc = MetadataParser.parseMetadata(raw, "test:$metadata");
        info.odataVersion = version;
        info.initialize();
        info.initializeStreamInfo();
        return info;
    }

    @Test
    public void analysesRelationshipsAndStreamsOfAV4Document() throws OfflineODataException {
        MetadataInfo info = analyse(V4, ODataVersion.V4);
        CsdlDocument doc = info.csdlDoc;

        // The partnered pair is one relationship under both properties; Seller has no partner.
        Relationship orders = info.navigationPropertyToRelationship.get("Shop.Customer/Orders");
        assertSame(orders, info.navigationPropertyToRelationship.get("Shop.Order/Customer"));
        // A partnered V4 relationship is named by joining both qualified property names with ##,
        // starting from the Customer side.
        assertEquals("Shop.Customer/Orders##Shop.Order/Customer", orders.getName());
        // Order, which holds the constraint, is the dependent and is reported as role 2. The
        // constraint map goes from the dependent property CustomerID to the principal property ID.
        assertEquals(2, orders.getDependentRole());
        assertEquals("ID", orders.getReferentialConstraints().get("CustomerID"));
        // Two relationships in all: the partnered pair counts once, and Seller stands alone, keyed
        // by its own qualified property name.
        assertEquals(2, info.relationships.size());
        Relationship seller = info.relationships.get("Shop.Order/Seller");
        // Seller declares no referential constraint and reports -1 as its dependent role.
        assertEquals(-1, seller.getDependentRole());

        // Orders depends on Customers through its Customer property.
        DependentRelationshipBinding binding = info.dependentRelationshipBindingMap.get(
            doc.getEntitySet("Orders").getQualifiedName() + "/Customer");
        assertSame(orders, binding.getRelationship());
        assertSame(doc.getEntitySet("Customers"), binding.getPrincipalEntitySet());
        // Customers is only the principal side, so it has no entry in the per-set dependent map.
        assertNull(info.eSetToDependentRelationshipBindingMap.get(doc.getEntitySet("Customers").getQualifiedName()));

        // The hash kept for each entity set is expected to be 20 bytes long.
        assertEquals(20, info.entitySetToHash.get(doc.getEntitySet("Orders").getQualifiedName()).length);

        // The media entity, a stream property and a stream inside a complex property.
        assertTrue(info.hasStream(doc.getEntityType("Shop.Customer")));
        // The media entity's own stream is looked up under the key "0", not under a property name.
        assertNotNull(info.getStreamInfo(doc.getEntityType("Shop.Customer"), "0"));
        assertEquals("Photo", info.getStreamInfo(doc.getEntityType("Shop.Order"), "Photo").getPath());
        // A stream inside a complex property is addressed by its path: the complex property, then
        // the stream property, joined with "/".
        assertEquals("Papers/Scan", info.getStreamInfo(doc.getEntityType("Shop.Order"), "Papers/Scan").getPath());
        // Order has two streams, Photo and Papers/Scan; the media stream belongs to Customer, not
        // Order.
        assertEquals(2, info.getStreamInfo(doc.getEntityType("Shop.Order")).size());
    }

    @Test
    public void buildsV2RelationshipsFromAssociations() throws OfflineODataException {
        MetadataInfo info = analyse(V2, ODataVersion.V2);
        // V2 relationships take the association's qualified name instead of joined property names.
        Relationship r = info.navigationPropertyToRelationship.get("Shop.Customer/Orders");
        assertEquals("Shop.CustomerOrders", r.getName());
        assertEquals(2, r.getDependentRole());
        assertEquals("Shop.Order", r.getDependentEntityType().getQualifiedName());
        // The one association gives exactly one relationship.
        assertEquals(1, info.relationships.size());
    }

    @Test
    public void refusesAMalformedDocument() {
        try {
            // The document is cut off inside a Schema tag, so parsing must throw; fail() catches a
            // parse that returns normally.
            MetadataParser.parseMetadata("<edmx:Edmx Version=\"4.0\"><Schema", "test:$metadata");
            fail();
        } catch (OfflineODataException e) {
            // Parse failures carry a negative error code.
            assertTrue(e.getErrorCode() < 0);
        }
    }

    @Test
    public void tableKeepsColumnsKeysAndVersions() {
        Table table = new Table("T1", "Orders");
        table.addColumn(new Column("ID", 1));
        table.addColumn(new Column("Name", 0));
        table.addKeyColumn("ID");
        // getColumn(0) returns Name, the column constructed with 0, even though ID was added
        // first.
        assertEquals("Name", table.getColumn(0).getName());
        // addKeyColumn names a column already added; getPrimaryKeyColumns returns an iterator,
        // here over that one key.
        assertEquals("ID", table.getPrimaryKeyColumns().next().getName());
        // Only the first setID takes effect: after 7 and then 8, getID still returns 7.
        table.setID(7);
        table.setID(8);
        assertEquals(7, table.getID());
        // With supported version 6, version 4 counts as supported but 1 does not, so the check is
        // neither an exact match nor "anything up to 6".
        table.setSupportedVersion(6);
        assertTrue(table.isSupportedVersion(4));
        assertFalse(table.isSupportedVersion(1));
    }
}
