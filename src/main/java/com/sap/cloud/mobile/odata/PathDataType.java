package com.sap.cloud.mobile.odata;

/**
 * This class contains the path data type values.
 */
abstract class PathDataType {
/**
 * The annotation path data type.
 */
public static final DataType ANNOTATION_PATH = DataType.newType(58, "AnnotationPath");
/**
 * The dynamic path data type.
 */
public static final DataType DYNAMIC_PATH = DataType.newType(62, "DynamicPath");
/**
 * The navigation path data type.
 */
public static final DataType NAVIGATION_PATH = DataType.newType(60, "NavigationPath");
/**
 * The data path data type.
 */
public static final DataType PATH = DataType.newType(56, "DataPath");
/**
 * The path expression data type.
 */
public static final DataType PATH_EXPRESSION = DataType.newType(57, "PathExpression");
/**
 * The resource path data type.
 */
public static final DataType RESOURCE_PATH = DataType.newType(64, "ResourcePath");
/**
 * The property path data type.
 */
public static final DataType PROPERTY_PATH = DataType.newType(61, "PropertyPath");
/**
 * The structural path data type.
 */
public static final DataType STRUCTURAL_PATH = DataType.newType(59, "StructuralPath");
/**
 * The target path data type.
 */
public static final DataType TARGET_PATH = DataType.newType(63, "TargetPath");
}
