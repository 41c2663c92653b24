/*
 * Builds a CsdlDocument from metadata XML in a fixed sequence of passes over all Schema elements:
 * record aliases, declare types and terms, declare V2 associations, parse properties, complete
 * inheritance and keys, define functions and actions, then build entity containers. Each pass only
 * looks up names that earlier passes registered, so the passes must keep this order. The passes
 * share the document being built, the alias table, the type-to-element and base-name maps, and a
 * list of navigation bindings. The binding targets are resolved last, once every container exists,
 * and parse clears all of this state before it starts.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.Annotation;
import com.sap.cloud.mobile.odata.AnnotationMap;
import com.sap.cloud.mobile.odata.AnnotationTerm;
import com.sap.cloud.mobile.odata.BasicType;
import com.sap.cloud.mobile.odata.BooleanValue;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.ComplexTypeList;
import com.sap.cloud.mobile.odata.DataException;
import com.sap.cloud.mobile.odata.DataInternal;
import com.sap.cloud.mobile.odata.DataMethod;
import com.sap.cloud.mobile.odata.DataSchema;
import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.DoubleValue;
import com.sap.cloud.mobile.odata.EntityContainer;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityTypeList;
import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.EnumValue;
import com.sap.cloud.mobile.odata.EnumValueList;
import com.sap.cloud.mobile.odata.EnumValueMap;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.Parameter;
import com.sap.cloud.mobile.odata.ParameterList;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.PropertyMap;
import com.sap.cloud.mobile.odata.SimpleType;
import com.sap.cloud.mobile.odata.StreamProperty;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.xml.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a CSDL document (OData V4 "$metadata", or V2/V3 with associations) into a
 * CsdlDocument: schemas with entity, complex, enum and type definitions, entity containers
 * with entity sets, singletons, navigation bindings and function/action imports, and the
 * annotations written inline on model elements.
 */
public class CsdlParser {
    /**
     * Bit flags from CsdlOption, tested with a bitwise AND; a value of 0 turns on no option. Only
     * the flags for disabling warning logs and for ignoring annotations are read here.
     */
    private int csdlOptions_;
    /**
     * Warnings are logged only while this stays true and the disable-logging flag is also clear in
     * csdlOptions_.
     */
    private boolean logWarnings_ = true;
    private String origin_ = "";
    /**
     * The document of the current parse; parse replaces it with a new one each time it is called.
     */
    private CsdlDocument document;
    /**
     * Maps each schema Alias to its Namespace. It is filled in the first pass, so qualify can
     * rewrite aliased names even when they appear before the schema that declares the alias.
     */
    private final Map<String, String> aliases = new HashMap<>();
    /**
     * Kept in insertion order, so defineTypes and completeTypes visit structured types in document
     * order. It also maps each type back to its element, so Key refs and error line numbers can be
     * found later.
     */
    private final Map<StructureType, XmlElement> typeElements = new LinkedHashMap<>();
    /**
     * BaseType names, already alias-qualified, are recorded at declaration time and looked up only
     * in completeType, after every type in every schema has been declared.
     */
    private final Map<StructureType, String> baseTypeNames = new HashMap<>();
    /**
     * Each entry is {source EntitySet, Path, NavigationPropertyBinding element, Target}. Targets
     * are resolved only after all containers are defined, so a binding may point at a set declared
     * later.
     */
    private final List<Object[]> bindings = new ArrayList<>();
    private final List<Object[]> legacyNavigation = new ArrayList<>();

    public CsdlParser() {
    }

    public final int getCsdlOptions() {
        return csdlOptions_;
    }

    /**
     * Sets the CsdlOption flags for parsing.
     */
    public final void setCsdlOptions(int value) {
        csdlOptions_ = value;
    }

    public final void setLogWarnings(boolean value) {
        logWarnings_ = value;
    }

    /**
     * Returns an exception for a problem in the document at `element` (with origin and line).
     */
    public DataException errorWithElement(XmlElement element, String message) {
        return DataException.withMessage("Invalid metadata (" + origin_ + ", line " + element.getLineNumber() + "): " + message);
    }

    /**
     * Logs a warning about the document (unless warnings are turned off).
     */
    public void warn(String message) {
        // Both switches have to allow logging: the setter flag and the absence of
        // DISABLE_LOGGING_OF_WARNINGS.
        if (logWarnings_ && (csdlOptions_ & CsdlOption.DISABLE_LOGGING_OF_WARNINGS) == 0) {
            LoggerFactory.getLogger("sap.xs.odata.csdl").warn(origin_ + ": " + message);
        }
    }

    /**
     * Parses the metadata document `text` from `origin` (a URL or file name used in messages).
     *
     * @throws DataException if the document is not valid CSDL.
     */
    public CsdlDocument parse(String origin, String text) {
        // All per-parse state is reset, so one parser can read several documents without aliases,
        // types or bindings from an earlier one leaking in.
        origin_ = origin;
        aliases.clear();
        typeElements.clear();
        baseTypeNames.clear();
        bindings.clear();
        legacyNavigation.clear();
        document = new CsdlDocument();
        document.setOrigin(origin);
        XmlElement root = XmlElement.parse(text);
        // Only the local name is compared, so the root element may carry any namespace prefix.
        if (!root.getLocalName().equals("Edmx")) {
            throw errorWithElement(root, "Expected an Edmx document element, found " + root.getLocalName() + ".");
        }
        XmlElement services = root.getFirstChild("DataServices");
        if (services == null) {
            throw errorWithElement(root, "Missing DataServices element.");
        }
        // Version choice: an Edmx Version of exactly "4.01" gives V401, and any other value
        // starting with "4" gives V4. Otherwise the DataServiceVersion of DataServices decides,
        // with a value starting with "3" giving V3 and anything else, including a missing
        // attribute, giving V2. For example, Version "1.0" with DataServiceVersion "2.0" gives V2.
        String version = root.getAttribute("Version");
        int versionCode = DataVersion.ODATA_V4;
        if (version != null && version.startsWith("4")) {
            versionCode = version.equals("4.01") ? DataVersion.ODATA_V401 : DataVersion.ODATA_V4;
        } else {
            String dsv = services.getAttribute("DataServiceVersion");
            versionCode = dsv != null && dsv.startsWith("3") ? DataVersion.ODATA_V3 : DataVersion.ODATA_V2;
        }
        // The version is set before any type is declared, because edmType maps Edm.Time by version
        // when TypeDefinition and EnumType underlying types are resolved.
        document.setVersionCode(versionCode);
        List<XmlElement> schemas = children(services, "Schema");
        // The first pass only validates namespaces and records aliases, so every later pass can
        // already expand aliases from any schema.
        for (XmlElement schema : schemas) {
            String namespace = required(schema, "Namespace");
            CsdlIdentifier.checkNamespace(this, schema, "Namespace", namespace);
            String alias = schema.getAttribute("Alias");
            if (alias != null) {
                aliases.put(alias, namespace);
            }
        }
        // Every type in every schema is declared before any property is parsed, because a property
        // may name a type from another schema or from further down.
        for (XmlElement schema : schemas) {
            declareTypes(schema);
        }
        // Associations must exist before defineTypes, because parseNavigationProperty looks up the
        // Relationship of a V2 navigation property in the association map.
        for (XmlElement schema : schemas) {
            declareAssociations(schema);
        }
        // defineTypes goes over all recorded types on each call but handles only those whose
        // element belongs to this schema, so each type's properties are parsed once.
        for (XmlElement schema : schemas) {
            defineTypes(schema);
        }
        // Runs once, after all properties are parsed, because a derived type copies the finished
        // property list and keys of its base.
        completeTypes();
        // Methods come after types because their parameter and return types are resolved, and
        // before containers because FunctionImport and ActionImport look methods up by qualified
        // name.
        for (XmlElement schema : schemas) {
            defineMethods(schema);
        }
        // Containers come last: their entity sets need the entity types, and bindLegacy reads the
        // navigation property lists that completeType builds.
        for (XmlElement schema : schemas) {
            for (XmlElement container : children(schema, "EntityContainer")) {
                defineContainer(schema, container);
            }
        }
        // Deferred bindings: the path in slot 1 is bound on the source set to the target found by
        // findSet from slot 3, and slot 2 supplies the line for errors.
        for (Object[] binding : bindings) {
            EntitySet source = (EntitySet) binding[0];
            XmlElement element = (XmlElement) binding[2];
            EntitySet target = findSet((String) binding[3], element);
            source.getPathBindings().set((String) binding[1], target);
        }
        return document;
    }

    /**
     * Parses metadata of a service run in a proxy; `serviceName` names it in messages.
     */
    public CsdlDocument parseInProxy(String text, String serviceName) {
        // The serviceName takes the place of the origin in messages, and the abbreviations are
        // expanded before XML parsing, so the parser only ever sees full names.
        return parse(serviceName, expandXmlcDefine(text));
    }

    /**
     * Metadata built into a proxy may be abbreviated by a leading `xmlc-define` processing
     * instruction: it defines short names (`_0`, `_1`...) for element and attribute names and
     * (`$0`, `$1`...) for whole attribute values. Returns the text with the abbreviations expanded.
     */
    private static String expandXmlcDefine(String text) {
        // Text without the processing instruction is returned unchanged.
        int start = text.indexOf("<?xmlc-define");
        if (start < 0) {
            return text;
        }
        int end = text.indexOf("?>", start);
        java.util.Map<String, String> names = new java.util.HashMap<>();
        // Definitions are name="value" pairs inside the instruction whose names start with "_" or
        // "$".
        java.util.regex.Matcher d = java.util.regex.Pattern.compile("([_$][0-9A-Za-z]+)=\"([^\"]*)\"").matcher(text.substring(start, end));
        while (d.find()) {
            names.put(d.group(1), d.group(2));
        }
        // The first alternative matches "_" names after "<", whitespace or "/" and before
        // whitespace, ">", "=" or "/", which are element and attribute names. The second matches
        // "$" names that make up a whole quoted attribute value. Only the text after "?>" is
        // searched, and the instruction itself is dropped from the output.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<=[<\\s/])_[0-9A-Za-z]+(?=[\\s>=/])|(?<==\")\\$[0-9A-Za-z]+(?=\")").matcher(text.substring(end + 2));
        // For example, with _0="EntityType", _1="Name" and $0="Customer", the text <_0 _1="$0"/>
        // becomes <EntityType Name="Customer"/>.
        StringBuffer out = new StringBuffer(text.substring(0, start));
        while (m.find()) {
            // A short name with no definition is written back as it was.
            String full = names.get(m.group());
            // quoteReplacement is needed because appendReplacement would otherwise treat "$" and
            // "\" in an expanded name as group references or escapes.
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(full == null ? m.group() : full));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Registers a DataSchema under its namespace. Entity, complex and enum types go into both the
     * document maps and the schema maps under "Namespace.Name", while type definitions and terms
     * go only into the document.
     */
    private void declareTypes(XmlElement schemaElement) {
        String namespace = schemaElement.getAttribute("Namespace");
        DataSchema schema = new DataSchema();
        schema.setNamespace(namespace);
        schema.setAlias(schemaElement.getAttribute("Alias"));
        document.getDataSchemas().set(namespace, schema);
        for (XmlElement e : schemaElement.getChildElements()) {
            String name = e.getAttribute("Name");
            switch (e.getLocalName()) {
                case "EntityType": {
                    checkName(e, name);
                    EntityType type = new EntityType();
                    initStructure(type, namespace, name, e);
                    // The key list starts empty here, so completeType can append inherited keys
                    // first and then the type's own PropertyRef keys.
                    type.setKeyProperties(new PropertyList());
                    document.getEntityTypes().set(type.getQualifiedName(), type);
                    schema.getEntityTypes().put(type.getQualifiedName(), type);
                    break;
                }
                case "ComplexType": {
                    checkName(e, name);
                    ComplexType type = new ComplexType();
                    initStructure(type, namespace, name, e);
                    document.getComplexTypes().set(type.getQualifiedName(), type);
                    schema.getComplexTypes().set(type.getQualifiedName(), type);
                    break;
                }
                case "EnumType": {
                    checkName(e, name);
                    document.getEnumTypes().set(namespace + "." + name, parseEnumType(e, namespace, name));
                    schema.getEnumTypes().set(namespace + "." + name, document.getEnumTypes().get(namespace + "." + name));
                    break;
                }
                case "TypeDefinition": {
                    checkName(e, name);
                    SimpleType type = new SimpleType();
                    type.setLocalName(name);
                    type.setQualifiedName(namespace + "." + name);
                    // The underlying type must be an Edm primitive or abstract name that edmType
                    // knows, such as "Edm.String". Any other name, including a type this document
                    // defines, is rejected.
                    DataType underlying = CsdlDocument.edmType(required(e, "UnderlyingType"), document.getVersionCode());
                    if (underlying == null) {
                        throw errorWithElement(e, "Invalid UnderlyingType \"" + e.getAttribute("UnderlyingType") + "\".");
                    }
                    type.setDerivedFrom(underlying);
                    document.getSimpleTypes().set(type.getQualifiedName(), type);
                    break;
                }
                case "Term": {
                    AnnotationTerm term = new AnnotationTerm();
                    term.setName(name);
                    term.setQualifiedName(namespace + "." + name);
                    term.setAppliesTo(e.getAttribute("AppliesTo"));
                    document.getAnnotationTerms().set(term.getQualifiedName(), term);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only the literal "true" sets Abstract or OpenType. The empty property lists are working
     * storage for defineTypes and are replaced in completeType.
     */
    private void initStructure(StructureType type, String namespace, String name, XmlElement e) {
        type.setLocalName(name);
        type.setQualifiedName(namespace + "." + name);
        type.setSourceLine(e.getLineNumber());
        type.setAbstract("true".equals(e.getAttribute("Abstract")));
        type.setOpenType("true".equals(e.getAttribute("OpenType")));
        type.setPropertyList(new PropertyList());
        type.setPropertyMap(new PropertyMap());
        type.setStructuralProperties(new PropertyList());
        type.setNavigationProperties(new PropertyList());
        type.setComplexProperties(new PropertyList());
        type.setStreamProperties(new PropertyList());
        type.setCollectionProperties(new PropertyList());
        typeElements.put(type, e);
        String base = e.getAttribute("BaseType");
        if (base != null) {
            // The base name is alias-qualified now but resolved only in completeType, once all
            // types exist.
            baseTypeNames.put(type, qualify(base));
        }
    }

    private EnumType parseEnumType(XmlElement e, String namespace, String name) {
        EnumType type = new EnumType();
        type.setLocalName(name);
        type.setQualifiedName(namespace + "." + name);
        type.setFlags("true".equals(e.getAttribute("IsFlags")));
        String underlying = e.getAttribute("UnderlyingType");
        // A missing UnderlyingType defaults to BasicType.INT. A given one must be an Edm name that
        // edmType knows.
        DataType base = underlying == null ? BasicType.INT : CsdlDocument.edmType(underlying, document.getVersionCode());
        if (base == null) {
            throw errorWithElement(e, "Invalid UnderlyingType \"" + underlying + "\".");
        }
        type.setDerivedFrom(base);
        EnumValueMap members = new EnumValueMap();
        EnumValueList list = new EnumValueList();
        // A member without a Value takes the previous value plus one, starting at 1 for flags
        // enums and at 0 otherwise. For example, a plain enum with members A, B Value="5" and C
        // gives 0, 5, 6, and a flags enum with A and B gives 1 and 2.
        long next = type.isFlags() ? 1 : 0;
        for (XmlElement m : children(e, "Member")) {
            String memberName = required(m, "Name");
            String value = m.getAttribute("Value");
            long number;
            try {
                number = value == null ? next : Long.parseLong(value);
            } catch (NumberFormatException x) {
                throw errorWithElement(m, "Invalid enum member value \"" + value + "\".");
            }
            next = number + 1;
            EnumValue member = new EnumValue(number, memberName, type);
            members.add(member);
            list.add(member);
        }
        type.setMemberMap(members);
        type.setMemberList(list);
        return type;
    }

    /**
     * Reads each V2 Association with exactly two End elements. The multiplicity "*" marks an end
     * as many and "0..1" marks it as optional; any other value, such as "1", sets neither.
     */
    private void declareAssociations(XmlElement schemaElement) {
        String namespace = schemaElement.getAttribute("Namespace");
        for (XmlElement e : children(schemaElement, "Association")) {
            LegacyAssociation a = new LegacyAssociation();
            String name = required(e, "Name");
            a.setLocalName(name);
            a.setQualifiedName(namespace + "." + name);
            List<XmlElement> ends = children(e, "End");
            if (ends.size() != 2) {
                throw errorWithElement(e, "Association " + name + " must have two ends.");
            }
            XmlElement first = ends.get(0);
            XmlElement second = ends.get(1);
            a.setFirstRole(required(first, "Role"));
            a.setFirstType(qualify(required(first, "Type")));
            a.setFirstMany("*".equals(first.getAttribute("Multiplicity")));
            a.setFirstZero("0..1".equals(first.getAttribute("Multiplicity")));
            a.setFirstDelete(onDelete(first));
            a.setSecondRole(required(second, "Role"));
            a.setSecondType(qualify(required(second, "Type")));
            a.setSecondMany("*".equals(second.getAttribute("Multiplicity")));
            a.setSecondZero("0..1".equals(second.getAttribute("Multiplicity")));
            a.setSecondDelete(onDelete(second));
            StringMap constraints = new StringMap();
            XmlElement rc = e.getFirstChild("ReferentialConstraint");
            if (rc != null) {
                XmlElement principal = rc.getFirstChild("Principal");
                XmlElement dependent = rc.getFirstChild("Dependent");
                if (principal != null && dependent != null) {
                    a.setPrincipalRole(principal.getAttribute("Role"));
                    a.setDependentRole(dependent.getAttribute("Role"));
                    List<XmlElement> pRefs = children(principal, "PropertyRef");
                    List<XmlElement> dRefs = children(dependent, "PropertyRef");
                    // Dependent and principal PropertyRefs are paired by position into a
                    // dependent-to-principal map. If one side has more refs, the extras are
                    // ignored.
                    for (int i = 0; i < pRefs.size() && i < dRefs.size(); i++) {
                        constraints.set(dRefs.get(i).getAttribute("Name"), pRefs.get(i).getAttribute("Name"));
                    }
                }
            }
            a.setReferentialConstraints(constraints);
            document.getAssociations().set(a.getQualifiedName(), a);
        }
    }

    private static int onDelete(XmlElement end) {
        XmlElement d = end.getFirstChild("OnDelete");
        // The result is 1 for an OnDelete with Action="Cascade" and 0 in every other case,
        // including when OnDelete is absent.
        return d != null && "Cascade".equals(d.getAttribute("Action")) ? 1 : 0;
    }

    private void defineTypes(XmlElement schemaElement) {
        for (Map.Entry<StructureType, XmlElement> entry : typeElements.entrySet()) {
            StructureType type = entry.getKey();
            XmlElement e = entry.getValue();
            if (e.getParentElement() != schemaElement) {
                continue;
            }
            // Property and NavigationProperty children are added in document order. Key and
            // Annotation children are handled elsewhere, and any other child is ignored.
            for (XmlElement pe : e.getChildElements()) {
                switch (pe.getLocalName()) {
                    case "Property":
                        addProperty(type, parseProperty(type, pe));
                        break;
                    case "NavigationProperty":
                        addProperty(type, parseNavigationProperty(type, pe));
                        break;
                    default:
                        break;
                }
            }
            // HasStream="true" appends a nullable "@media" stream property after the declared
            // properties and marks the type as media.
            if (type instanceof EntityType && "true".equals(e.getAttribute("HasStream"))) {
                EntityType entityType = (EntityType) type;
                StreamProperty media = new StreamProperty();
                media.setName("@media");
                media.setOwningType(type.getQualifiedName());
                media.setType(com.sap.cloud.mobile.odata.StreamDataType.BYTE_STREAM);
                media.setNullable(true);
                entityType.setMedia(true);
                entityType.setMediaProperty(media);
                addProperty(type, media);
            }
            readAnnotations(e, type.getAnnotations());
        }
    }

    private Property parseProperty(StructureType owner, XmlElement pe) {
        String name = required(pe, "Name");
        checkName(pe, name);
        String typeName = required(pe, "Type");
        DataType type = resolve(typeName, pe);
        // A type whose isStream is true, such as Edm.Stream, gets a StreamProperty, so
        // completeType puts it in the stream group.
        Property p = type.isStream() ? new StreamProperty() : new Property();
        p.setName(name);
        p.setOwningType(owner.getQualifiedName());
        p.setType(type);
        // Nullable defaults to true, and only the literal "false" clears it.
        p.setNullable(!"false".equals(pe.getAttribute("Nullable")));
        String maxLength = pe.getAttribute("MaxLength");
        // The special values "max" for MaxLength, "variable" or "floating" for Scale and
        // "variable" for SRID leave the facet unset. Any other text must parse as an int or
        // intAttribute throws.
        if (maxLength != null && !maxLength.equals("max")) {
            p.setMaxLength(intAttribute(pe, "MaxLength"));
        }
        if (pe.getAttribute("Precision") != null) {
            p.setPrecision(intAttribute(pe, "Precision"));
        }
        String scale = pe.getAttribute("Scale");
        if (scale != null && !scale.equals("variable") && !scale.equals("floating")) {
            p.setScale(intAttribute(pe, "Scale"));
        }
        String srid = pe.getAttribute("SRID");
        if (srid != null && !srid.equals("variable")) {
            p.setSrid(intAttribute(pe, "SRID"));
        }
        if ("false".equals(pe.getAttribute("Unicode"))) {
            p.setUnicode(false);
        }
        String defaultValue = pe.getAttribute("DefaultValue");
        if (defaultValue != null) {
            p.setDefaultValue(literal(type, defaultValue, pe));
        }
        readAnnotations(pe, p.getAnnotations());
        return p;
    }

    private Property parseNavigationProperty(StructureType owner, XmlElement pe) {
        String name = required(pe, "Name");
        checkName(pe, name);
        String relationship = pe.getAttribute("Relationship");
        NavigationProperty p;
        // V2 form: the association was registered in an earlier pass. If ToRole does not equal the
        // first role, the second end is taken as the target. The property is a list when the
        // target end is "*", and it is nullable only for a single "0..1" target.
        if (relationship != null) {
            LegacyNavigationProperty legacy = new LegacyNavigationProperty();
            legacy.setRelationship(qualify(relationship));
            legacy.setFromRole(required(pe, "FromRole"));
            legacy.setToRole(required(pe, "ToRole"));
            LegacyAssociation a = document.getAssociations().get(legacy.getRelationship());
            if (a == null) {
                throw errorWithElement(pe, "Undefined association \"" + relationship + "\".");
            }
            boolean toFirst = legacy.getToRole().equals(a.getFirstRole());
            EntityType target = entityType(toFirst ? a.getFirstType() : a.getSecondType(), pe);
            boolean many = toFirst ? a.getFirstMany() : a.getSecondMany();
            legacy.setType(many ? DataType.listOf(target) : target);
            legacy.setNullable(!many && (toFirst ? a.getFirstZero() : a.getSecondZero()));
            legacy.setReferentialConstraints(a.getReferentialConstraints());
            // The delete action comes from the end the property starts at. For example, if Order
            // navigates to Items through the second end, the OnDelete of the first (Order) end
            // applies.
            legacy.setOnDeleteAction(toFirst ? a.getSecondDelete() : a.getFirstDelete());
            p = legacy;
        } else {
            p = new NavigationProperty();
            p.setType(resolve(required(pe, "Type"), pe));
            p.setNullable(!"false".equals(pe.getAttribute("Nullable")));
            String partner = pe.getAttribute("Partner");
            if (partner != null) {
                p.setPartnerPath(partner);
            }
            p.setContainsTarget("true".equals(pe.getAttribute("ContainsTarget")));
            StringMap constraints = new StringMap();
            // V4 constraints map each Property to its ReferencedProperty. Only OnDelete with
            // Action="Cascade" sets an action, as 1.
            for (XmlElement rc : children(pe, "ReferentialConstraint")) {
                constraints.set(required(rc, "Property"), required(rc, "ReferencedProperty"));
            }
            p.setReferentialConstraints(constraints);
            XmlElement onDelete = pe.getFirstChild("OnDelete");
            if (onDelete != null && "Cascade".equals(onDelete.getAttribute("Action"))) {
                p.setOnDeleteAction(1);
            }
        }
        // The name, owner and annotations are set after the branch, so both kinds of navigation
        // property get them.
        p.setName(name);
        p.setOwningType(owner.getQualifiedName());
        readAnnotations(pe, p.getAnnotations());
        return p;
    }

    private static void addProperty(StructureType type, Property p) {
        // The list and the map are updated together, so a lookup by name finds exactly the
        // properties in the list.
        type.getPropertyList().add(p);
        type.getPropertyMap().add(p);
    }

    /**
     * Sets base types (inheriting properties and keys), the property groups, keys and IDs.
     */
    private void completeTypes() {
        // The shared done list makes sure each type is completed once, whether it is reached
        // directly or as the base of another type.
        List<StructureType> done = new ArrayList<>();
        for (StructureType type : typeElements.keySet()) {
            completeType(type, done);
        }
    }

    private void completeType(StructureType type, List<StructureType> done) {
        if (done.contains(type)) {
            return;
        }
        // The type is marked done before its base is completed, which stops the recursion from
        // re-entering a type already on the chain.
        done.add(type);
        XmlElement e = typeElements.get(type);
        String baseName = baseTypeNames.get(type);
        PropertyList own = type.getPropertyList();
        PropertyList all = new PropertyList();
        if (baseName != null) {
            // The base is looked up among types of the same kind. A BaseType naming a type of the
            // other kind, or an unknown name, raises an error.
            StructureType base = type instanceof EntityType
                ? (StructureType) document.getEntityTypes().get(baseName)
                : (StructureType) document.getComplexTypes().get(baseName);
            if (base == null) {
                throw errorWithElement(e, "Undefined BaseType \"" + baseName + "\".");
            }
            // The base is completed first, so its property list and keys already include
            // everything it inherits.
            completeType(base, done);
            if (type instanceof EntityType) {
                EntityType entityType = (EntityType) type;
                EntityType baseEntity = (EntityType) base;
                entityType.setSupertype(baseEntity);
                // Inherited keys go in before the type's own PropertyRef keys are added below.
                entityType.getKeyProperties().addAll(baseEntity.getKeyProperties());
                EntityTypeList subtypes = baseEntity.getSubtypes();
                if (subtypes == null) {
                    subtypes = new EntityTypeList();
                    baseEntity.setSubtypes(subtypes);
                }
                subtypes.add(entityType);
                // A derived type that declares no stream of its own shares its base's media
                // property.
                if (baseEntity.isMedia() && !entityType.isMedia()) {
                    entityType.setMedia(true);
                    entityType.setMediaProperty(baseEntity.getMediaProperty());
                }
            } else {
                ComplexType complexType = (ComplexType) type;
                ComplexType baseComplex = (ComplexType) base;
                DataInternal.setBaseType(complexType, baseComplex);
                ComplexTypeList subtypes = baseComplex.getSubtypes();
                if (subtypes == null) {
                    subtypes = new ComplexTypeList();
                    baseComplex.setSubtypes(subtypes);
                }
                subtypes.add(complexType);
            }
            all.addAll(base.getPropertyList());
        }
        // The full list is the base's full list followed by the type's own properties. For
        // example, base [ID] plus own [Name] gives [ID, Name].
        all.addAll(own);
        PropertyMap map = new PropertyMap();
        PropertyList structural = new PropertyList();
        PropertyList navigation = new PropertyList();
        PropertyList complex = new PropertyList();
        PropertyList streams = new PropertyList();
        PropertyList collections = new PropertyList();
        for (int i = 0, n = all.length(); i < n; i++) {
            Property p = all.get(i);
            map.add(p);
            // Navigation properties go only into the navigation group. Every other property is
            // structural, and it may also land in the complex, stream and collection groups.
            if (p instanceof NavigationProperty) {
                navigation.add(p);
                continue;
            }
            structural.add(p);
            if (p.getType().isComplex()) {
                complex.add(p);
            }
            if (p instanceof StreamProperty) {
                streams.add(p);
            }
            if (p.getType().isList()) {
                collections.add(p);
            }
        }
        type.setPropertyList(all);
        type.setPropertyMap(map);
        type.setStructuralProperties(structural);
        type.setNavigationProperties(navigation);
        type.setComplexProperties(complex);
        type.setStreamProperties(streams);
        type.setCollectionProperties(collections);
        if (type instanceof EntityType) {
            EntityType entityType = (EntityType) type;
            XmlElement key = e.getFirstChild("Key");
            if (key != null) {
                // Key refs are resolved against the full map, so a key may name an inherited
                // property.
                for (XmlElement ref : children(key, "PropertyRef")) {
                    String refName = required(ref, "Name");
                    Property p = map.get(refName);
                    if (p == null) {
                        throw errorWithElement(ref, "Key property \"" + refName + "\" is not a property of " + type.getQualifiedName() + ".");
                    }
                    p.setKey(true);
                    entityType.getKeyProperties().add(p);
                }
            }
            // A non-abstract entity type needs at least one key, either inherited or declared.
            if (entityType.getKeyProperties().length() == 0 && !entityType.isAbstract()) {
                throw errorWithElement(e, "Entity type " + type.getQualifiedName() + " has no key.");
            }
        }
        DataInternal.finishStructureType(type);
    }

    private void defineMethods(XmlElement schemaElement) {
        String namespace = schemaElement.getAttribute("Namespace");
        for (XmlElement e : schemaElement.getChildElements()) {
            // The element name decides the kind: Function gives a function and Action gives an
            // action, and the two flags are always opposite. Other elements are skipped.
            boolean isFunction = e.getLocalName().equals("Function");
            if (!isFunction && !e.getLocalName().equals("Action")) {
                continue;
            }
            String name = required(e, "Name");
            DataMethod method = new DataMethod();
            method.setLocalName(name);
            method.setQualifiedName(namespace + "." + name);
            method.setFunction(isFunction);
            method.setAction(!isFunction);
            method.setBound("true".equals(e.getAttribute("IsBound")));
            method.setComposable("true".equals(e.getAttribute("IsComposable")));
            method.setSourceLine(e.getLineNumber());
            method.setParameters(parameters(e));
            XmlElement returnType = e.getFirstChild("ReturnType");
            if (returnType != null) {
                method.setReturnType(resolve(required(returnType, "Type"), returnType));
                method.setNullable(!"false".equals(returnType.getAttribute("Nullable")));
            }
            // Overload rule: the first method with a qualified name is stored, and a later one
            // replaces it only if it is unbound. For example, a bound method followed by an
            // unbound one keeps the unbound one, and two bound methods keep the first.
            if (!document.getDataMethods().has(method.getQualifiedName()) || !method.isBound()) {
                document.getDataMethods().set(method.getQualifiedName(), method);
            }
        }
    }

    private ParameterList parameters(XmlElement e) {
        ParameterList result = new ParameterList();
        // Parameters keep document order, and each needs a Name and a Type.
        for (XmlElement pe : children(e, "Parameter")) {
            Parameter p = new Parameter();
            p.setName(required(pe, "Name"));
            p.setType(resolve(required(pe, "Type"), pe));
            p.setNullable(!"false".equals(pe.getAttribute("Nullable")));
            result.add(p);
        }
        return result;
    }

    private void defineContainer(XmlElement schemaElement, XmlElement e) {
        String namespace = schemaElement.getAttribute("Namespace");
        String name = required(e, "Name");
        EntityContainer container = new EntityContainer();
        container.setLocalName(name);
        container.setQualifiedName(namespace + "." + name);
        container.setSourceLine(e.getLineNumber());
        // IsDefaultEntityContainer defaults to true, and only "false" clears it.
        container.setDefault(!"false".equals(e.getAttribute("IsDefaultEntityContainer")));
        document.getEntityContainers().set(container.getQualifiedName(), container);
        DataSchema schema = document.getDataSchemas().get(namespace);
        for (XmlElement se : e.getChildElements()) {
            String kind = se.getLocalName();
            if (kind.equals("EntitySet") || kind.equals("Singleton")) {
                boolean singleton = kind.equals("Singleton");
                String setName = required(se, "Name");
                checkName(se, setName);
                // An EntitySet names its type in EntityType and a Singleton in Type, and the name
                // must resolve to an entity type.
                EntityType type = entityType(qualify(required(se, singleton ? "Type" : "EntityType")), se);
                EntitySet set = new EntitySet();
                set.setLocalName(setName);
                // Qualified names join the container and the set with "/", for example
                // "Ns.Container/Orders".
                set.setQualifiedName(container.getQualifiedName() + "/" + setName);
                set.setTargetPath(container.getQualifiedName() + "/" + setName);
                set.setEntityType(type);
                set.setResourcePath(setName);
                set.setSingleton(singleton);
                set.setSourceLine(se.getLineNumber());
                set.setTable(setName);
                readAnnotations(se, set.getAnnotations());
                if (singleton) {
                    container.getSingletons().set(setName, set);
                    document.getSingletons().set(set.getQualifiedName(), set);
                    // A set's local name always overwrites the lookup entry, so a later container
                    // wins. The entity-type key is set only for the first set of that type, and
                    // resolveEntity uses it for entities that have no set.
                    document.getLookupSingletons().set(setName, set);
                    if (!document.getLookupSingletons().has(type.getQualifiedName())) {
                        document.getLookupSingletons().set(type.getQualifiedName(), set);
                    }
                } else {
                    container.getEntitySets().set(setName, set);
                    document.getEntitySets().set(set.getQualifiedName(), set);
                    document.getLookupSets().set(setName, set);
                    if (!document.getLookupSets().has(type.getQualifiedName())) {
                        document.getLookupSets().set(type.getQualifiedName(), set);
                    }
                    // Database tables are recorded only for entity sets, under the set name.
                    document.getDatabaseTables().set(setName, set);
                }
                if (schema != null) {
                    schema.getEntitySets().set(set.getQualifiedName(), set);
                    schema.getLookupSets().set(setName, set);
                }
                DataInternal.createEntitySetMetrics(set);
                for (XmlElement b : children(se, "NavigationPropertyBinding")) {
                    // Bindings are only queued here, because their targets may lie in a container
                    // not yet read.
                    bindings.add(new Object[]{set, required(b, "Path"), b, required(b, "Target")});
                }
            } else if (kind.equals("FunctionImport") || kind.equals("ActionImport")) {
                String importName = required(se, "Name");
                String target = se.getAttribute(kind.equals("FunctionImport") ? "Function" : "Action");
                DataMethod method;
                // V4 imports point at an existing method by qualified name, and the method object
                // is shared. V2 imports without that attribute build a method named
                // "Container/Import", which is an action only when HttpMethod or m:HttpMethod is
                // "POST".
                if (target != null) {
                    method = document.getDataMethods().get(qualify(target));
                    if (method == null) {
                        throw errorWithElement(se, "Undefined " + (kind.equals("FunctionImport") ? "function" : "action") + " \"" + target + "\".");
                    }
                } else {
                    method = new DataMethod();
                    method.setLocalName(importName);
                    method.setQualifiedName(container.getQualifiedName() + "/" + importName);
                    method.setFunction(!"POST".equals(se.getAttribute("HttpMethod")) && !"POST".equals(se.getAttribute("m:HttpMethod")));
                    method.setAction(!method.isFunction());
                    method.setParameters(parameters(se));
                    String returnType = se.getAttribute("ReturnType");
                    if (returnType != null) {
                        method.setReturnType(resolve(returnType, se));
                    }
                }
                method.setImported(true);
                container.getDataMethods().set(importName, method);
                document.getLookupMethods().set(importName, method);
            }
        }
        // V2 association sets are skipped without error when they do not have two ends, when the
        // association is unknown, or when an end's set is not in this container.
        for (XmlElement se : children(e, "AssociationSet")) {
            List<XmlElement> ends = children(se, "End");
            if (ends.size() != 2) {
                continue;
            }
            LegacyAssociation a = document.getAssociations().get(qualify(required(se, "Association")));
            if (a == null) {
                continue;
            }
            EntitySet firstSet = container.getEntitySets().get(required(ends.get(0), "EntitySet"));
            EntitySet secondSet = container.getEntitySets().get(required(ends.get(1), "EntitySet"));
            if (firstSet == null || secondSet == null) {
                continue;
            }
            // Ends are matched to roles by the Role of the first End. Each set is then bound,
            // through its navigation properties, to the set at the other role.
            boolean firstIsFirstRole = a.getFirstRole().equals(ends.get(0).getAttribute("Role"));
            EntitySet setOfFirstRole = firstIsFirstRole ? firstSet : secondSet;
            EntitySet setOfSecondRole = firstIsFirstRole ? secondSet : firstSet;
            bindLegacy(setOfFirstRole, a, a.getSecondRole(), setOfSecondRole);
            bindLegacy(setOfSecondRole, a, a.getFirstRole(), setOfFirstRole);
        }
    }

    /**
     * Binds every legacy navigation property of the source type, inherited ones included, whose
     * association and ToRole match, using the property name as the path.
     */
    private static void bindLegacy(EntitySet source, LegacyAssociation a, String toRole, EntitySet target) {
        PropertyList navigation = source.getEntityType().getNavigationProperties();
        for (int i = 0, n = navigation.length(); i < n; i++) {
            Property p = navigation.get(i);
            if (p instanceof LegacyNavigationProperty) {
                LegacyNavigationProperty lp = (LegacyNavigationProperty) p;
                if (a.getQualifiedName().equals(lp.getRelationship()) && toRole.equals(lp.getToRole())) {
                    source.getPathBindings().set(lp.getName(), target);
                }
            }
        }
    }

    private EntitySet findSet(String target, XmlElement element) {
        String name = target;
        // Only the text after the last "/" is used. For example, "Ns.Container/Orders" looks up
        // "Orders", first among entity sets and then among singletons, whatever container the text
        // names.
        int slash = target.lastIndexOf('/');
        if (slash != -1) {
            name = target.substring(slash + 1);
        }
        EntitySet set = document.getLookupSets().get(name);
        if (set == null) {
            set = document.getLookupSingletons().get(name);
        }
        if (set == null) {
            throw errorWithElement(element, "Undefined binding target \"" + target + "\".");
        }
        return set;
    }

    private void readAnnotations(XmlElement e, AnnotationMap annotations) {
        // With IGNORE_EDM_ANNOTATIONS set, annotations are skipped on every element.
        if ((csdlOptions_ & CsdlOption.IGNORE_EDM_ANNOTATIONS) != 0) {
            return;
        }
        for (XmlElement ae : children(e, "Annotation")) {
            String termName = qualify(required(ae, "Term"));
            AnnotationTerm term = document.getAnnotationTerms().get(termName);
            // An undeclared term gets a new term object that is not added to the document. Its
            // name is the part after the last dot, so "Core.Description" gives "Description".
            if (term == null) {
                term = new AnnotationTerm();
                term.setQualifiedName(termName);
                int dot = termName.lastIndexOf('.');
                term.setName(dot == -1 ? termName : termName.substring(dot + 1));
            }
            Annotation annotation = new Annotation();
            annotation.setTerm(term);
            annotation.setQualifier(ae.getAttribute("Qualifier"));
            DataValue value = annotationValue(ae);
            // Without an inline value the annotation has no explicit value, though it is still
            // added.
            if (value != null) {
                annotation.setExplicitValue(value);
            }
            annotations.add(annotation);
        }
    }

    private static DataValue annotationValue(XmlElement ae) {
        // The first attribute present wins, in the order String, Bool, Int, Decimal, Float,
        // EnumMember, Path. After that come String or Bool child elements, and null is returned if
        // none is found. A malformed number raises the exception of the Java parse method used.
        String text = ae.getAttribute("String");
        if (text != null) return StringValue.of(text);
        text = ae.getAttribute("Bool");
        // Only the exact text "true" gives true, and every other text gives false.
        if (text != null) return BooleanValue.of("true".equals(text));
        text = ae.getAttribute("Int");
        if (text != null) return LongValue.of(Long.parseLong(text));
        text = ae.getAttribute("Decimal");
        if (text != null) return DecimalValue.of(new java.math.BigDecimal(text));
        text = ae.getAttribute("Float");
        if (text != null) return DoubleValue.of(Double.parseDouble(text));
        text = ae.getAttribute("EnumMember");
        if (text != null) return StringValue.of(text);
        text = ae.getAttribute("Path");
        if (text != null) return StringValue.of(text);
        XmlElement child = ae.getFirstChild("String");
        if (child != null) return StringValue.of(child.getTextContent());
        child = ae.getFirstChild("Bool");
        if (child != null) return BooleanValue.of("true".equals(child.getTextContent().trim()));
        return null;
    }

    private DataValue literal(DataType type, String text, XmlElement e) {
        try {
            // Only string, boolean, int, long, decimal and double defaults are converted. Any
            // other type code is warned about and gives null.
            switch (type.getCode()) {
                case DataType.STRING: return StringValue.of(text);
                case DataType.BOOLEAN: return BooleanValue.of("true".equals(text));
                case DataType.INT: return IntValue.of(Integer.parseInt(text));
                case DataType.LONG: return LongValue.of(Long.parseLong(text));
                case DataType.DECIMAL: return DecimalValue.of(new java.math.BigDecimal(text));
                case DataType.DOUBLE: return DoubleValue.of(Double.parseDouble(text));
                default:
                    warn("DefaultValue of type " + type.getName() + " is not used: " + text);
                    return null;
            }
        } catch (NumberFormatException x) {
            // For example, "3000000000" for an int property overflows Integer.parseInt and is
            // reported here as an invalid DefaultValue.
            throw errorWithElement(e, "Invalid DefaultValue \"" + text + "\".");
        }
    }

    private DataType resolve(String typeName, XmlElement e) {
        String name = typeName;
        boolean collection = false;
        // For example, "Collection(self.Addr)" with alias self for "My.Ns" is stripped to
        // "self.Addr", qualified to "My.Ns.Addr", resolved, and wrapped as a list. The error text
        // shows the name as written.
        if (name.startsWith("Collection(") && name.endsWith(")")) {
            collection = true;
            name = name.substring(11, name.length() - 1);
        }
        DataType type = document.resolveType(qualify(name));
        if (type == null) {
            throw errorWithElement(e, "Undefined type \"" + typeName + "\".");
        }
        return collection ? DataType.listOf(type) : type;
    }

    private EntityType entityType(String name, XmlElement e) {
        // The name must already be qualified, because no alias expansion happens here.
        EntityType type = document.getEntityTypes().get(name);
        if (type == null) {
            throw errorWithElement(e, "Undefined entity type \"" + name + "\".");
        }
        return type;
    }

    /**
     * Replaces a namespace alias at the start of a qualified name by the namespace.
     */
    private String qualify(String name) {
        // The alias is everything before the last dot. For example, with self mapped to "My.Ns",
        // "self.Customer" becomes "My.Ns.Customer", while names with no dot or with an unknown
        // prefix are returned unchanged.
        int dot = name.lastIndexOf('.');
        if (dot != -1) {
            String ns = aliases.get(name.substring(0, dot));
            if (ns != null) {
                return ns + name.substring(dot);
            }
        }
        return name;
    }

    private void checkName(XmlElement e, String name) {
        if (name == null) {
            throw errorWithElement(e, "Missing Name attribute in " + e.getLocalName() + ".");
        }
        CsdlIdentifier.check(this, e, "Name", name);
    }

    private String required(XmlElement e, String attribute) {
        String value = e.getAttribute(attribute);
        // Only an absent attribute counts as missing, so an empty value is returned as it is.
        if (value == null) {
            throw errorWithElement(e, "Missing " + attribute + " attribute in " + e.getLocalName() + ".");
        }
        return value;
    }

    private int intAttribute(XmlElement e, String attribute) {
        try {
            // Callers call this only once the attribute is present. Text that is not an int or is
            // out of int range is reported with its value.
            return Integer.parseInt(e.getAttribute(attribute));
        } catch (NumberFormatException x) {
            throw errorWithElement(e, "Invalid " + attribute + " \"" + e.getAttribute(attribute) + "\".");
        }
    }

    private static List<XmlElement> children(XmlElement e, String localName) {
        // The children are copied into a list so callers can use size and get by index.
        List<XmlElement> result = new ArrayList<>();
        for (XmlElement c : e.getChildElements(localName)) {
            result.add(c);
        }
        return result;
    }
}
