/*
 * Checks the OData value types by parsing and formatting text, comparing and hashing durations,
 * slicing byte input, turning an entity into JSON and back through a DataContext, reading a delta
 * payload to its end, rejecting bad JSON and reversing password hiding. Most tests build their
 * values from fixed literals. The two that need a service model each get a fresh one from
 * TestMetadata.parse, so the tests share no mutable state.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonException;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;

import org.junit.Test;

public class ODataValuesTest {
    @Test
    public void parsesAndFormatsTypedValues() {
        assertEquals("2024-02-29", LocalDate.parse("2024-02-29").toString());
        assertEquals("P1DT2H", DayTimeDuration.parse("P1DT2H").toString());
        assertEquals("3fa85f64-5717-4562-b3fc-2c963f66afa6", GuidValue.parse("3fa85f64-5717-4562-b3fc-2c963f66afa6").toString());
        GeographyPoint point = GeographyPoint.parseWKT("POINT(10 20)");
        // A point written as WKT and parsed back through the generic parser must format to the
        // same text, so parseAnyWKT has to pick the point type from the text alone.
        assertEquals(point.formatWKT(), GeographyValue.parseAnyWKT(point.formatWKT()).formatWKT());
        // Here the target type is passed in, and the point's own toString text must parse to the
        // same point.
        GeographyValue fromJson = GeographyValue.parseAny(point.toString(), BasicType.GEOGRAPHY_POINT);
        assertEquals(point.formatWKT(), fromJson.formatWKT());
        assertEquals("P5M", YearMonthDuration.parse("P5M").toString());
        // BigDecimal.equals also compares scale, so -1.5e-3, which is -1.5 times ten to the minus
        // three, must come back as -0.0015 with scale 4.
        assertEquals(new java.math.BigDecimal("-0.0015"), com.sap.cloud.mobile.odata.core.SchemaFormat.parseExponentialDecimal("-1.5e-3"));
        // The SRID prefix and the mixed-case collection keyword must be accepted, and the single
        // POINT inside gives a collection of one member.
        assertEquals(1, GeographyCollection.parseWKT("SRID=4326;GeographyCollection(POINT(1 2))", true).getGeographies().length());
        assertEquals(1, GeometryCollection.parseWKT("SRID=4326;GeometryCollection(POINT(1 2))", true).getGeometries().length());
    }

    @Test
    public void comparesHashesAndSlicesValues() {
        // Negative durations order by signed length, so minus two years is less than minus one
        // year.
        assertTrue(YearMonthDuration.parse("-P2Y").lessThan(YearMonthDuration.parse("-P1Y")));
        // Both duration types share one set, so equality and hashing must match across spellings:
        // PT90M and PT1H30M are both 90 minutes, and P12M and P1Y are both 12 months.
        java.util.Set<DataValue> set = new java.util.HashSet<>();
        set.add(DayTimeDuration.parse("PT90M"));
        set.add(YearMonthDuration.parse("P12M"));
        assertTrue(set.contains(DayTimeDuration.parse("PT1H30M")));
        assertTrue(set.contains(YearMonthDuration.parse("P1Y")));
        // Times of day wrap around midnight: 01:00 minus 25 hours is minus 24 hours, a whole day,
        // which lands on 00:00.
        assertEquals(LocalTime.of(0, 0, 0), LocalTime.of(1, 0, 0).plusHours(-25));
        // The expected [2, 3, 4] shows that the two numbers act as a start offset of 2 and a count
        // of 3 over the six bytes.
        assertEquals("[2, 3, 4]", java.util.Arrays.toString(ByteStream.fromBinary(new byte[] {0, 1, 2, 3, 4, 5}, 2, 3).readAndClose()));
    }

    @Test
    public void convertsEntitiesToJsonAndBack() {
        CsdlDocument doc = TestMetadata.parse();
        EntitySet customers = doc.getEntitySet("Customers");
        EntityType customer = customers.getEntityType();
        EntityValue ann = EntityValue.ofType(customer).inSet(customers);
        ann.setDataValue(customer.getProperty("ID"), LongValue.of(1));
        ann.setDataValue(customer.getProperty("Name"), StringValue.of("Ann"));
        ann.setDataValue(customer.getProperty("Born"), LocalDate.of(1990, 5, 17));
        ComplexValue address = ComplexValue.ofType((ComplexType) customer.getProperty("Address").getType());
        address.setDataValue(address.getComplexType().getProperty("City"), StringValue.of("Oslo"));
        ann.setDataValue(customer.getProperty("Address"), address);

        // The entity is written to JSON text and then parsed again, so the checks below see the
        // nested Address as a JSON object.
        String json = ToJSON.entity(ann);
        JsonObject object = JsonElement.parseObject(json);
        assertEquals("Ann", object.getString("Name"));
        assertEquals("Oslo", object.getObject("Address").getString("City"));

        DataContext context = new DataContext(doc);
        // The context is given the expected entity set before JsonValue.toEntityValue reads the
        // object back into a typed entity.
        context.pushExpected(customers);
        EntityValue back = JsonValue.toEntityValue(object, customer, context);
        assertEquals("Ann", back.getDataValue(customer.getProperty("Name")).toString());
        // The Born date must survive the text round trip as an equal LocalDate, not just as equal
        // text.
        assertEquals(LocalDate.of(1990, 5, 17), back.getDataValue(customer.getProperty("Born")));

        JsonArray list = JsonElement.parseArray("[1, \"two\", {\"a\": [true, null]}]");
        assertEquals(3, list.length());
        // Printing drops the spaces of the input, yet keeps the null and the nested array.
        assertEquals("[1,\"two\",{\"a\":[true,null]}]", list.toString());
    }

    @Test
    public void readsADeltaStreamToItsEnd() {
        CsdlDocument doc = TestMetadata.parse();
        EntitySet customers = doc.getEntitySet("Customers");
        DataContext context = new DataContext(doc);
        context.setDataQuery(new DataQuery().from(customers));
        context.pushExpected(customers);
        // The payload holds one changed entity and one deleted-entity entry for Customers(2), and
        // the delta link follows the value array.
        String payload = "{\"@odata.context\":\"$metadata#Customers/$delta\",\"value\":["
            + "{\"ID\":1,\"Name\":\"Ann\"},"
            + "{\"@odata.context\":\"$metadata#Customers/$deletedEntity\",\"id\":\"Customers(2)\"}"
            + "],\"@odata.deltaLink\":\"Customers?$deltatoken=7\"}";
        com.sap.cloud.mobile.odata.json.JsonDeltaStream stream = com.sap.cloud.mobile.odata.json.JsonDeltaStream.fromStream(CharStream.fromString(payload), context);
        int entities = 0;
        // Deleted entries count as items too, so the loop runs twice.
        while (stream.next()) {
            entities++;
        }
        stream.close();
        assertEquals(2, entities);
        // The delta link is read only after the stream has been consumed to its end, and it is
        // still available after close.
        assertEquals("Customers?$deltatoken=7", stream.getDeltaLink());
    }

    @Test(expected = JsonException.class)
    public void refusesMalformedJson() {
        // No value follows the colon, so the parser must throw JsonException.
        JsonElement.parse("{\"a\": }");
    }

    @Test
    public void hidesAndUnhidesAPassword() {
        String hidden = PasswordHiding.hide("s3cret!");
        // The hidden text must carry the "HPS:" prefix, and the message argument prints the text
        // if the check fails.
        assertTrue(hidden, hidden.startsWith("HPS:"));
        assertEquals("s3cret!", PasswordHiding.unhide(hidden));
    }
}
