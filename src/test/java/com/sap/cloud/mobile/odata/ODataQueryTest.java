/*
 * Tests query formatting, parsing and evaluation against the shared test metadata. A query built
 * in code is formatted as a URL, parsed back, and must format to the same URL again. Entity ids
 * format as the set name with the key in parentheses and parse back to the key. A filter missing
 * its right operand must be refused. Filters, a percent-encoded literal with a character outside
 * the BMP, and comparison of a number with an enum property are evaluated against in-memory
 * entities. It also covers moving a DataPath under a new parent and the expand items that
 * aggregate expressions need.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.Test;

public class ODataQueryTest {
    /**
     * Parsed when each test instance is created; JUnit makes a new instance for every test method,
     * so tests do not share model objects.
     */
    private final CsdlDocument doc = TestMetadata.parse();
    private final EntitySet customers = doc.getEntitySet("Customers");
    private final EntityType customer = customers.getEntityType();

    @Test
    public void formatsAQueryAsAUrlAndParsesItBack() {
        Property name = customer.getProperty("Name");
        DataQuery query = new DataQuery().from(customers).select(name)
            .expand(customer.getProperty("Orders"))
            .filter(QueryOperator.equal(name, StringValue.of("Ann")))
            .orderBy(name).top(2).skip(1).inlineCount();
        String url = QueryFormatter.format(query, new DataContext(doc));
        assertTrue(url, url.startsWith("Customers?"));
        // Either encoded or raw spaces are accepted, so the test does not fix which form the
        // formatter uses.
        assertTrue(url, url.contains("$filter=Name%20eq%20'Ann'") || url.contains("$filter=Name eq 'Ann'"));
        assertTrue(url, url.contains("$top=2") && url.contains("$skip=1") && url.contains("$orderby=Name"));

        DataQuery parsed = new QueryParser(new DataContext(doc)).parseURL(url);
        assertEquals(customers, parsed.getEntitySet());
        assertEquals(Integer.valueOf(2), parsed.getTopCount());
        // Formatting the parsed query must reproduce the URL exactly, so parse and format invert
        // each other for this query.
        assertEquals(url, QueryFormatter.format(parsed, new DataContext(doc)));
    }

    @Test
    public void formatsAndParsesEntityIds() {
        EntityValue ann = EntityValue.ofType(customer).inSet(customers);
        ann.setDataValue(customer.getProperty("ID"), LongValue.of(7));
        // Marked as not new before its id is formatted; key 7 then gives "Customers(7)".
        ann.setNew(false);
        String id = QueryFormatter.formatEntityID(ann, new DataContext(doc));
        assertEquals("Customers(7)", id);
        EntityValue parsed = QueryParser.parseEntityID(id, new DataContext(doc));
        assertEquals(LongValue.of(7), parsed.getDataValue(customer.getProperty("ID")));
    }

    @Test
    public void refusesAMalformedFilter() {
        try {
            // The filter stops after "eq" with no right operand.
            new QueryParser(new DataContext(doc)).parseURL("Customers?$filter=Name eq");
            fail("expected DataQueryException");
        } catch (DataQueryException expected) {
            // the parser reports the bad expression
        }
    }

    @Test
    public void evaluatesFilterAndSearchAgainstAnEntity() {
        EntityValue ann = EntityValue.ofType(customer).inSet(customers);
        ann.setDataValue(customer.getProperty("ID"), LongValue.of(1));
        ann.setDataValue(customer.getProperty("Name"), StringValue.of("Ann Lee"));
        // "Ann Lee" starts with "Ann" and ID 1 is less than 5, so both sides of the "and" hold.
        DataQuery query = new QueryParser(new DataContext(doc)).parseURL("Customers?$filter=startswith(Name,'Ann') and ID lt 5");
        assertTrue(new QueryEvaluator().evaluateBoolean(query.getQueryFilter(), ann).getValue());
        DataQuery other = new QueryParser(new DataContext(doc)).parseURL("Customers?$filter=ID gt 5");
        // ID 1 is not greater than 5, so this filter must evaluate to false.
        assertTrue(!new QueryEvaluator().evaluateBoolean(other.getQueryFilter(), ann).getValue());

        // A number compared with an enum property compares with the member's value.
        EntitySet orders = doc.getEntitySet("Orders");
        EntityValue order = EntityValue.ofType(orders.getEntityType()).inSet(orders);
        Property status = orders.getEntityType().getProperty("Status");
        order.setDataValue(status, doc.getEnumType("Shop.Status").getMember("Closed"));
        // The status is set to the member Closed, so comparing 1 with it must be true: Closed's
        // value in the test metadata is 1.
        assertTrue(new QueryEvaluator().evaluateBoolean(QueryOperator.equal(IntValue.of(1), status), order).getValue());

        // A group after an operator, followed by another word, is ANDed with that word.
        DataQuery search = new QueryParser(new DataContext(doc)).parseURL("Customers?$search=ann OR (lee kim) bo");
        String text = search.getSearchExpression().urlString();
        // Only checks that "kim" and "bo" both survive in the formatted search, not how the terms
        // are grouped.
        assertTrue(text, text.contains("kim") && text.contains("bo"));
    }

    @Test
    public void decodesAPercentEncodedFilterWithACharacterOutsideTheBmp() {
        EntityValue zoe = EntityValue.ofType(customer).inSet(customers);
        // The name ends in a surrogate pair, one code point outside the BMP that takes two Java
        // chars.
        zoe.setDataValue(customer.getProperty("Name"), StringValue.of("Zo\u00eb \uD83D\uDE00"));
        // Spaces are percent-encoded while the non-ASCII characters stay raw, so the decoder must
        // turn %20 into spaces without breaking the surrogate pair.
        String url = "Customers?$filter=Name%20eq%20'Zo\u00eb%20\uD83D\uDE00'";
        DataQuery query = new QueryParser(new DataContext(doc)).parseURL(url);
        assertTrue(url, new QueryEvaluator().evaluateBoolean(query.getQueryFilter(), zoe).getValue());
    }

    @Test
    public void placesAWholeChildPathUnderANewParent() {
        Property address = customer.getProperty("Address");
        DataPath city = DataPath.of(address).path(((ComplexType) address.getType()).getProperty("City"));
        // withParent puts the whole Address/City path under Customers in a new path.
        DataPath moved = city.withParent(DataPath.from(customers));
        assertEquals("Customers/Address/City", moved.toString());
        // The original path still reads "Address/City".
        assertEquals("Address/City", city.toString());
    }

    @Test
    public void resolvesEachAggregateExpressionAgainstTheQueriedType() {
        EntityType order = doc.getEntitySet("Orders").getEntityType();
        AggregateExpressionList expressions = new AggregateExpressionList();
        // The sum over Amount is reached through the Orders navigation, while the max over Name
        // applies to the customer directly.
        expressions.add(AggregateExpression.createWithNavigationPath(order.getProperty("Amount"),
            AggregateMethod.custom("sum"), "Total", customer.getProperty("Orders")));
        expressions.add(AggregateExpression.create(customer.getProperty("Name"), AggregateMethod.custom("max"), "Last"));
        DataQuery query = new DataQuery().from(customers).aggregate(AggregateValue.createWithExpressionList(expressions));
        query.adjustItems();
        // Only the expression reached through the Orders navigation calls for an expand, so
        // adjustItems must yield exactly 1 expand item.
        assertEquals(1, query.getExpandItems().length());
    }
}
