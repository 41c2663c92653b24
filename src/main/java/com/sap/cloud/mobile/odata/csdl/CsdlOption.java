/*
 * Bit flags for CSDL parsing options, combined with | into one int and tested with &, as
 * CsdlIdentifier does with DISABLE_NAME_VALIDATION. The 28 single flags are distinct powers of two
 * covering bits 0 to 28 except bit 14. IGNORE_ALL_ANNOTATIONS and IGNORE_ALL_REFERENCES are unions
 * of other flags. map looks up each of the 30 constants by its name.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.IntMap;

public abstract class CsdlOption {

    public static final int ALLOW_CASE_CONFLICTS = 1 << 13;

    public static final int ALLOW_INCONSISTENT_NULLABILITY = 1 << 26;

    public static final int ALLOW_UNQUALIFIED_MEMBERS = 1 << 28;

    public static final int CSDL_COMPATIBILITY_CHECK = 1 << 25;

    public static final int DEFAULT_VARIABLE_SCALE = 1 << 15;

    public static final int DEFAULT_VARIABLE_SRID = 1 << 16;

    public static final int DISABLE_FACET_WARNINGS = 1 << 17;

    public static final int DISABLE_LOGGING_OF_ERRORS = 1 << 19;

    public static final int DISABLE_LOGGING_OF_WARNINGS = 1 << 20;

    public static final int DISABLE_NAME_VALIDATION = 1 << 12;

    public static final int EXCLUDE_SERVER_ONLY_ELEMENTS = 1 << 24;

    public static final int FAIL_IF_PROVIDER_INCOMPATIBLE = 1 << 21;

    /**
     * The qualified references point to fields declared further down. Because all of these are
     * constant expressions, they resolve to the final values, here 64 | 128 = 192, not to default
     * zeros.
     */
    public static final int IGNORE_ALL_ANNOTATIONS = CsdlOption.IGNORE_EDM_ANNOTATIONS | CsdlOption.IGNORE_XML_ANNOTATIONS;

    /**
     * Equals 8 | 16 | 32 = 56, so testing against it is true if any one of the three reference
     * flags is set.
     */
    public static final int IGNORE_ALL_REFERENCES = CsdlOption.IGNORE_EXTERNAL_REFERENCES | CsdlOption.IGNORE_INTERNAL_REFERENCES | CsdlOption.IGNORE_STANDARD_REFERENCES;

    public static final int IGNORE_EDM_ANNOTATIONS = 1 << 6;

    public static final int IGNORE_EXTERNAL_REFERENCES = 1 << 3;

    public static final int IGNORE_INTERNAL_REFERENCES = 1 << 4;

    public static final int IGNORE_STANDARD_REFERENCES = 1 << 5;

    public static final int IGNORE_UNDEFINED_TERMS = 1 << 8;

    public static final int IGNORE_XML_ANNOTATIONS = 1 << 7;

    public static final int LOG_WITH_UNQUALIFIED_FILE_NAMES = 1 << 23;

    public static final int PROCESS_MIXED_VERSIONS = 1 << 0;

    public static final int RESOLVE_UNDEFINED_TERMS = 1 << 9;

    public static final int RETAIN_ORIGINAL_TEXT = 1 << 1;

    public static final int RETAIN_RESOLVED_TEXT = 1 << 2;

    public static final int STRICT_FACET_WARNINGS = 1 << 18;

    public static final int SYNTHESIZE_TARGET_SETS = 1 << 27;

    public static final int TRACE_PARSING_OF_ELEMENTS = 1 << 11;

    public static final int WARN_ABOUT_UNDEFINED_TERMS = 1 << 10;

    public static final int WARN_IF_PROVIDER_INCOMPATIBLE = 1 << 22;

    /**
     * Initial capacity 30 matches the number of entries. Composite names map to their combined
     * values, so looking up "IGNORE_ALL_ANNOTATIONS" gives 192.
     */
    public static final IntMap map = new IntMap(30).setThis("ALLOW_CASE_CONFLICTS", ALLOW_CASE_CONFLICTS).setThis("ALLOW_INCONSISTENT_NULLABILITY", ALLOW_INCONSISTENT_NULLABILITY).setThis("ALLOW_UNQUALIFIED_MEMBERS", ALLOW_UNQUALIFIED_MEMBERS).setThis("CSDL_COMPATIBILITY_CHECK", CSDL_COMPATIBILITY_CHECK).setThis("DEFAULT_VARIABLE_SCALE", DEFAULT_VARIABLE_SCALE).setThis("DEFAULT_VARIABLE_SRID", DEFAULT_VARIABLE_SRID).setThis("DISABLE_FACET_WARNINGS", DISABLE_FACET_WARNINGS).setThis("DISABLE_LOGGING_OF_ERRORS", DISABLE_LOGGING_OF_ERRORS).setThis("DISABLE_LOGGING_OF_WARNINGS", DISABLE_LOGGING_OF_WARNINGS).setThis("DISABLE_NAME_VALIDATION", DISABLE_NAME_VALIDATION).setThis("EXCLUDE_SERVER_ONLY_ELEMENTS", EXCLUDE_SERVER_ONLY_ELEMENTS).setThis("FAIL_IF_PROVIDER_INCOMPATIBLE", FAIL_IF_PROVIDER_INCOMPATIBLE).setThis("IGNORE_ALL_ANNOTATIONS", IGNORE_ALL_ANNOTATIONS).setThis("IGNORE_ALL_REFERENCES", IGNORE_ALL_REFERENCES).setThis("IGNORE_EDM_ANNOTATIONS", IGNORE_EDM_ANNOTATIONS).setThis("IGNORE_EXTERNAL_REFERENCES", IGNORE_EXTERNAL_REFERENCES).setThis("IGNORE_INTERNAL_REFERENCES", IGNORE_INTERNAL_REFERENCES).setThis("IGNORE_STANDARD_REFERENCES", IGNORE_STANDARD_REFERENCES).setThis("IGNORE_UNDEFINED_TERMS", IGNORE_UNDEFINED_TERMS).setThis("IGNORE_XML_ANNOTATIONS", IGNORE_XML_ANNOTATIONS).setThis("LOG_WITH_UNQUALIFIED_FILE_NAMES", LOG_WITH_UNQUALIFIED_FILE_NAMES).setThis("PROCESS_MIXED_VERSIONS", PROCESS_MIXED_VERSIONS).setThis("RESOLVE_UNDEFINED_TERMS", RESOLVE_UNDEFINED_TERMS).setThis("RETAIN_ORIGINAL_TEXT", RETAIN_ORIGINAL_TEXT).setThis("RETAIN_RESOLVED_TEXT", RETAIN_RESOLVED_TEXT).setThis("STRICT_FACET_WARNINGS", STRICT_FACET_WARNINGS).setThis("SYNTHESIZE_TARGET_SETS", SYNTHESIZE_TARGET_SETS).setThis("TRACE_PARSING_OF_ELEMENTS", TRACE_PARSING_OF_ELEMENTS).setThis("WARN_ABOUT_UNDEFINED_TERMS", WARN_ABOUT_UNDEFINED_TERMS).setThis("WARN_IF_PROVIDER_INCOMPATIBLE", WARN_IF_PROVIDER_INCOMPATIBLE);

    /**
     * Internal flags form a separate bit space. SYNTHESIZE_NAVIGATION_PROPERTIES has the same
     * value, 1, as PROCESS_MIXED_VERSIONS, so it can be told apart only by which int holds it.
     */
    public abstract static class Internal {

        public static final int SYNTHESIZE_NAVIGATION_PROPERTIES = 1 << 0;

    }

}
