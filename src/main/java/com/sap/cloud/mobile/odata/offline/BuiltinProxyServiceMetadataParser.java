/*
 * Holds the metadata of the built-in OfflineOData service as compact XML text and turns it into a
 * CsdlDocument. The static field `parsed` is built once, during class initialization, by calling
 * parse(). parse() configures a fresh CsdlParser with the `options` flags, parses `rawCsdl`, and
 * stamps a proxy version on the result. `rawCsdl` and `options` are declared above `parsed` and
 * are both constant expressions, so they are ready when parse() runs during class initialization.
 */
package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;

/**
 * This class contains the CSDL of the built-in `OfflineOData` service
 * in XmlC syntax, where element and attribute names and common values are
 * abbreviated by the xmlc-define processing instruction. The parse method
 * below turns it into a CSDL document.
 */
abstract class BuiltinProxyServiceMetadataParser {

    /**
     * The processing instruction at the top maps each short name (such as _0 or $5) to a full
     * element name, attribute name or common value, and the body uses only those short names. Any
     * new abbreviation used in the body must therefore be added to that define list. The schema
     * declares the entity types Error, Event, Request and CustomHeader. The container exposes
     * three entity sets: ErrorArchive, EventLog and RequestQueue. CustomHeader has no entity set
     * of its own and is reached only through the CustomHeaders navigation properties. The
     * generated entity classes look up properties by these exact names, for example
     * getProperty("HeaderID"), so renaming a property here breaks those lookups.
     */
    private static final String rawCsdl =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
        "<?xmlc base=\"36\"?>\n" +
        "<?xmlc-define _0=\"Property\" _1=\"Name\" _2=\"Annotation\" _3=\"String\" _4=\"Term\" _5=\"Type\" _6=\"Nullable\" _7=\"NavigationProperty\" _8=\"EntityType\" _9=\"MaxLength\" _A=\"Key\" _B=\"PropertyRef\" _C=\"EntitySet\" _D=\"EntityContainer\" _E=\"Namespace\" _F=\"Schema\" _G=\"edmx:DataServices\" _H=\"edmx:Edmx\" _I=\"edmx:Reference\" _J=\"edmx:Include\" _K=\"xmlns:edmx\" $0=\"Core.Description\" $1=\"Edm.String\" $2=\"true\" $3=\"false\" $4=\"128\" $5=\"RequestID\" $6=\"Edm.EntityType\" $7=\"Edm.Int64\" $8=\"10\" $9=\"1440\" $A=\"AffectedEntity\" $B=\"Collection(OfflineOData.CustomHeader)\" $C=\"Collection(OfflineOData.Request)\" $D=\"CustomHeaders\" $E=\"CustomTag\" $F=\"DependentRequests\" $G=\"Edm.Int32\" $H=\"HeaderID\" $I=\"ID\" $J=\"OfflineOData\" $K=\"The JSON body sent to the OData backend.\" $L=\"The request URL used when executing the request against the OData backend.\" $M=\"The request identifier.\"?>\n" +
        "<_H _K=\"http://docs.oasis-open.org/odata/ns/edmx\" Version=\"4.0\">" +
        "<_I Uri=\"https://oasis-tcs.github.io/odata-vocabularies/vocabularies/Org.OData.Core.V1.xml\">" +
        "<_J _E=\"Org.OData.Core.V1\" Alias=\"Core\"/>" +
        "</_I>" +
        "<_G>" +
        "<_F xmlns=\"http://docs.oasis-open.org/odata/ns/edm\" _E=\"$J\">" +
        "<_8 _1=\"Error\">" +
        "<_2 _4=\"$0\" _3=\"A built-in Offline OData entity type which stores information about a modification request which failed during an upload operation.\"/>" +
        "<_A>" +
        "<_B _1=\"$5\"/>" +
        "</_A>" +
        "<_0 _1=\"RequestBody\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"$K\"/>" +
        "</_0>" +
        "<_0 _1=\"$5\" _6=\"$3\" _5=\"$7\">" +
        "<_2 _4=\"$0\" _3=\"$M\"/>" +
        "</_0>" +
        "<_0 _1=\"$E\" _6=\"$2\" _9=\"256\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"A customized string that was used to tag the request.\"/>" +
        "</_0>" +
        "<_0 _1=\"Domain\" _6=\"$3\" _9=\"$4\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"Internal domain info.\"/>" +
        "</_0>" +
        "<_0 _1=\"HTTPStatusCode\" _6=\"$2\" _9=\"$4\" _5=\"$G\">" +
        "<_2 _4=\"$0\" _3=\"The HTTP status code returned from the OData backend.\"/>" +
        "</_0>" +
        "<_0 _1=\"Code\" _6=\"$2\" _9=\"$4\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The error code returned in the OData error response from the OData backend.\"/>" +
        "</_0>" +
        "<_0 _1=\"Message\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The error message returned in the OData error response from the OData backend.\"/>" +
        "</_0>" +
        "<_0 _1=\"InnerError\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The inner error returned in the OData error response from the OData backend.\"/>" +
        "</_0>" +
        "<_0 _1=\"RequestMethod\" _6=\"$2\" _9=\"$8\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The HTTP method used for the request.\"/>" +
        "</_0>" +
        "<_0 _1=\"RequestURL\" _6=\"$2\" _9=\"$9\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"$L\"/>" +
        "</_0>" +
        "<_7 _1=\"$A\" _5=\"$6\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which allows navigating from the failed request to the primary entity.  For example, if the failed request was a PATCH request on the entity Customers(101), this navigation property can be used to read the current state of Customers(101) in the Offline store.\"/>" +
        "</_7>" +
        "<_7 _1=\"RequestEntity\" _5=\"$6\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which can be used to directly read and directly modify the failed request in the request queue.  The actual entity type of the returned entity will be dependent on the type of request.  For example, if the failed request was a PATCH request on the entity Customers(101), then the entity returned by this navigation property will have a Customer entity type.  Note that this navigation property differs from AffectedEntity; AffectedEntity returns the CURRENT state of the entity in the Offline Store where as RequestEntity is an typed representation of the request in the request queue itself.\"/>" +
        "</_7>" +
        "<_7 _1=\"$F\" _5=\"$C\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which can be used to list requests that depend on this failed request.\"/>" +
        "</_7>" +
        "<_7 _1=\"$D\" _5=\"$B\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which can be used to list the custom headers attached to this failed request.\"/>" +
        "</_7>" +
        "</_8>" + // end of <_8 _1="Error">
        "<_8 _1=\"Event\">" +
        "<_2 _4=\"$0\" _3=\"A built-in Offline OData entity type which stores information about Offline OData events such as upload and download.\"/>" +
        "<_A>" +
        "<_B _1=\"$I\"/>" +
        "</_A>" +
        "<_0 _1=\"$I\" _6=\"$3\" _5=\"$7\">" +
        "<_2 _4=\"$0\" _3=\"Event identifier.\"/>" +
        "</_0>" +
        "<_0 _1=\"Type\" _6=\"$3\" _9=\"$4\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The event type, such as download or upload.\"/>" +
        "</_0>" +
        "<_0 _1=\"Time\" _6=\"$2\" _5=\"Edm.DateTimeOffset\">" +
        "<_2 _4=\"$0\" _3=\"The date and time of the event.\"/>" +
        "</_0>" +
        "<_0 _1=\"Details\" _6=\"$2\" _9=\"2048\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"Detailed information for the event.  For example, the subset of the defining queries that were used for a download.\"/>" +
        "</_0>" +
        "</_8>" + // end of <_8 _1="Event">
        "<_8 _1=\"Request\">" +
        "<_2 _4=\"$0\" _3=\"A built-in Offline OData entity type which stores information about Offline OData requests to the backend service.\"/>" +
        "<_A>" +
        "<_B _1=\"$5\"/>" +
        "</_A>" +
        "<_0 _1=\"$5\" _6=\"$3\" _5=\"$7\">" +
        "<_2 _4=\"$0\" _3=\"$M\"/>" +
        "</_0>" +
        "<_0 _1=\"Status\" _6=\"$3\" _5=\"$1\" _9=\"32\">" +
        "<_2 _4=\"$0\" _3=\"The status of the request: Unsent, Sent or Failed.\"/>" +
        "</_0>" +
        "<_0 _1=\"Method\" _6=\"$3\" _5=\"$1\" _9=\"$8\">" +
        "<_2 _4=\"$0\" _3=\"The HTTP method of the request.\"/>" +
        "</_0>" +
        "<_0 _1=\"URL\" _9=\"$9\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"$L\"/>" +
        "</_0>" +
        "<_0 _1=\"Body\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"$K\"/>" +
        "</_0>" +
        "<_0 _1=\"$E\" _6=\"$2\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The value of the custom tag field bound to the request.\"/>" +
        "</_0>" +
        "<_7 _1=\"$A\" _5=\"$6\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which allows navigating from the request to the primary entity.  For example, if the request was a PATCH request on the entity Customers(101), this navigation property can be used to read the current state of Customers(101) in the Offline store.\"/>" +
        "</_7>" +
        "<_7 _1=\"$F\" _5=\"$C\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which can be used to list requests that depend on this request.\"/>" +
        "</_7>" +
        "<_7 _1=\"$D\" _5=\"$B\">" +
        "<_2 _4=\"$0\" _3=\"The navigation property which can be used to list the custom headers attached to this request.\"/>" +
        "</_7>" +
        "</_8>" + // end of <_8 _1="Request">
        "<_8 _1=\"CustomHeader\">" +
        "<_2 _4=\"$0\" _3=\"A built-in Offline OData entity type which stores information about Offline OData custom headers.\"/>" +
        "<_A>" +
        "<_B _1=\"$H\"/>" +
        "</_A>" +
        "<_0 _1=\"$H\" _6=\"$3\" _5=\"$G\">" +
        "<_2 _4=\"$0\" _3=\"The custom header identifier.\"/>" +
        "</_0>" +
        "<_0 _1=\"Name\" _6=\"$3\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The name of the custom header.\"/>" +
        "</_0>" +
        "<_0 _1=\"Value\" _6=\"$3\" _5=\"$1\">" +
        "<_2 _4=\"$0\" _3=\"The value of the custom header.\"/>" +
        "</_0>" +
        "</_8>" + // end of <_8 _1="CustomHeader">
        "<_D _1=\"$J\">" +
        "<_C _1=\"ErrorArchive\" _8=\"OfflineOData.Error\"/>" +
        "<_C _1=\"EventLog\" _8=\"OfflineOData.Event\"/>" +
        "<_C _1=\"RequestQueue\" _8=\"OfflineOData.Request\"/>" +
        "</_D>" + // end of <EntityContainer/>
        "</_F>" + // end of <Schema/>
        "</_G>" + // end of <edmx:DataServices/>
        "</_H>";

    /**
     * Flag value passed unchanged to setCsdlOptions in parse(). Its meaning is defined by
     * CsdlParser. It is public so other code can reuse the same value.
     */
    public static final int options = 143617;

    /**
     * Parsed once when the class initializes, and shared by everything that reads this field. An
     * unchecked exception thrown by parse() here would surface as a class initialization failure,
     * not at the caller.
     */
    public static final CsdlDocument parsed = parse();

    /**
     * Builds a new document on every call, unlike the cached `parsed` field. Callers that only
     * need the metadata should read `parsed` to avoid parsing the text again.
     */
    public static CsdlDocument parse() {
        // A new parser per call, so no parser settings or state carry over between calls.
        CsdlParser parser = new CsdlParser();
        // Turns off warning logging for this parse, so any warnings the parser raises on the
        // embedded text are not logged.
        parser.setLogWarnings(false);
        parser.setCsdlOptions(options);
        // The second argument is the service name OfflineOData. It matches the schema Namespace
        // and the EntityContainer Name in `rawCsdl`.
        CsdlDocument doc = parser.parseInProxy(rawCsdl, "OfflineOData");
        // The version is set after parsing and before returning. Both `parsed` and every later
        // result of parse() therefore carry the same proxy version.
        doc.setProxyVersion("24.7.3");
        return doc;
    }
}
