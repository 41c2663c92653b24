/*
 * Holds the description of one callable data method, function or action: its names, binding and
 * HTTP method, its parameters, return type and facets, its annotations and a map of overloads.
 * Most members are plain getters and setters. The parameter and return type getters throw through
 * CheckProperty until they have been set. The signature methods read the parameters, return type
 * and nullability to build a text such as "(x:T?)=>void". The annotation map is created on first
 * use, and reads and writes of it go through synchronized helpers.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * Common data method definition.
 **/
public class DataMethod {

/**
 * Name fields start as empty strings rather than null, so their getters return "" until set.
 */
private String localName_ = "";
private String mangledName_ = "";
private String qualifiedName_ = "";
private EntitySet entitySet_;
private String resourcePath_ = "";
private String targetPath_ = "";
private boolean isExtension_ = false;
/**
 * Keyed by name; getOverload searches it, and isOverloaded counts its entries.
 */
private DataMethodMap overloadMap_ = new DataMethodMap();
private boolean canBeRemoved_ = false;
private boolean isRemoved_ = false;
private int sourceLine_ = 0;
/**
 * Starts null and is only touched through get_annotations and set_annotations; getAnnotations
 * fills it on first use.
 */
private AnnotationMap _annotations_;
private AnnotationMap returnAnnotations_ = new AnnotationMap();
private boolean isImported_ = false;
/**
 * Unlike the name fields, this stays null until setHttpMethod is called.
 */
private String httpMethod_;
private boolean isFunction_ = false;
private boolean isAction_ = false;
private boolean isBound_ = false;
private boolean isComposable_ = false;
private String unboundMethod_;
/**
 * There is no default: getParameters and getSignatureForParameters throw until setParameters is
 * called.
 */
private ParameterList parameters_;
/**
 * There is no default: getReturnType and both signature methods that use it throw until
 * setReturnType is called.
 */
private DataType returnType_;
private DataMethodMetrics metrics_ = new DataMethodMetrics();
/**
 * Defaults to true, unlike the other flags.
 */
private boolean isUnicode_ = true;
private int minLength_ = 0;
private int maxLength_ = 0;
private int precision_ = 0;
private int scale_ = 0;
private int srid_ = 0;
private boolean isNullable_ = false;
public Annotation getAnnotation(String annotationName) { return getAnnotations().getRequiredForCaller(annotationName, this); }
public AnnotationList getAnnotationList() { return getAnnotations().values(); }
public AnnotationMap getAnnotationMap() { return getAnnotations(); }
/**
 * Creates and stores an empty map the first time it is called, so callers never get null from
 * here.
 */
public AnnotationMap getAnnotations() { AnnotationMap v; if ((v = get_annotations()) == null) set_annotations(v = new AnnotationMap()); return v; }
public final boolean getCanBeRemoved() { return canBeRemoved_; }
public final EntitySet getEntitySet() { return entitySet_; }
/**
 * Fixed length needs both bounds equal and nonzero: min=max=10 gives true, min=2,max=10 gives
 * false, and the defaults min=max=0 give false.
 */
public boolean getFixedLength() { int min = getMinLength(); return (min == getMaxLength() && min != 0); }
public final String getHttpMethod() { return httpMethod_; }
public String getImportedName() { return getResourcePath(); }
public final String getLocalName() { return localName_; }
public final String getMangledName() { return mangledName_; }
public final int getMaxLength() { return maxLength_; }
public final DataMethodMetrics getMetrics() { return metrics_; }
public final int getMinLength() { return minLength_; }
public String getName() { return getQualifiedName(); }
/**
 * Scans the overload entries in order and returns the first whose key equals name. It never
 * returns null and throws UndefinedException naming the missing overload.
 */
public DataMethod getOverload(String name) { DataMethodMap.EntryList entries = getOverloadMap().entries(); for (int i = 0, n = entries.length(); i < n; ++i) { DataMethodMap.Entry e1 = entries.get(i);   String ename = e1.getKey();   DataMethod em = e1.getValue(); if (StringOperator.equal(name, ename)) return em; }  throw UndefinedException.withMessage(CharBuffer.join2("Undefined overload: ", name)); }
public final DataMethodMap getOverloadMap() { return overloadMap_; }
public final ParameterList getParameters() { return CheckProperty.isDefined(this, "parameters",parameters_); }
public final int getPrecision() { return precision_; }
public final String getQualifiedName() { return qualifiedName_; }
public final String getResourcePath() { return resourcePath_; }
public final AnnotationMap getReturnAnnotations() { return returnAnnotations_; }
public final DataType getReturnType() { return CheckProperty.isDefined(this, "returnType",returnType_); }
public final int getScale() { return scale_; }
/**
 * Builds "(name:Type,...)" with no separator before the first parameter, and gives "()" when there
 * are none. A nullable list parameter is written with its item type name and "?*"; any other
 * parameter uses its own type name, plus "?" if nullable. Example: x nullable of a type named T
 * and y a nullable list of T give "(x:T?,y:T?*)".
 */
public String getSignatureForParameters() { CharBuffer buf = new CharBuffer(); String sep = ""; ParameterList parms = getParameters(); buf.add('('); for (int i = 0, n = parms.length(); i < n; ++i) { Parameter p = parms.get(i); buf.append(sep); buf.append(p.getName()); buf.append(":"); if (p.getType().isList() && p.isNullable()) { buf.append(p.getType().getItemType().getName()); buf.append("?*"); } else { buf.append(p.getType().getName()); if (p.isNullable()) buf.append("?"); } sep = ","; } buf.add(')'); return buf.toString(); }
/**
 * Same rules as for parameters, but nullability comes from this method's own flag. A return type
 * of DataType.unknown is written as "void" whatever the flag is.
 */
public String getSignatureForReturnType() { CharBuffer buf = new CharBuffer(); if (getReturnType() == DataType.unknown) buf.append("void"); else if (getReturnType().isList() && this.isNullable()) { buf.append(getReturnType().getItemType().getName()); buf.append("?*"); } else { buf.append(getReturnType().getName()); if (this.isNullable()) buf.append("?"); } return buf.toString(); }
public final int getSourceLine() { return sourceLine_; }
public final int getSrid() { return srid_; }
public final String getTargetPath() { return targetPath_; }
/**
 * Example: one nullable parameter x of a type named T and an unknown return type give
 * "(x:T?)=>void".
 */
public String getTypeSignature() { return CharBuffer.join3(getSignatureForParameters(), "=>", getSignatureForReturnType()); }
public final String getUnboundMethod() { return unboundMethod_; }
private final AnnotationMap get_annotations() { synchronized (this) { return _annotations_; } }
public final boolean isAction() { return isAction_; }
public final boolean isBound() { return isBound_; }
public final boolean isComposable() { return isComposable_; }
public final boolean isExtension() { return isExtension_; }
public final boolean isFunction() { return isFunction_; }
public final boolean isImported() { return isImported_; }
public final boolean isNullable() { return isNullable_; }
/**
 * True only for two or more entries, so an empty or one-entry map is not overloaded.
 */
public boolean isOverloaded() { return getOverloadMap().size() > 1; }
public final boolean isRemoved() { return isRemoved_; }
public final boolean isUnicode() { return isUnicode_; }
public final void setAction(boolean newValue) { this.isAction_ = newValue; }
public final void setBound(boolean newValue) { this.isBound_ = newValue; }
public final void setCanBeRemoved(boolean newValue) { this.canBeRemoved_ = newValue; }
public final void setComposable(boolean newValue) { this.isComposable_ = newValue; }
public final void setEntitySet(EntitySet newValue) { this.entitySet_ = newValue; }
public final void setExtension(boolean newValue) { this.isExtension_ = newValue; }
public final void setFunction(boolean newValue) { this.isFunction_ = newValue; }
public final void setHttpMethod(String newValue) { this.httpMethod_ = newValue; }
public final void setImported(boolean newValue) { this.isImported_ = newValue; }
public final void setLocalName(String newValue) { this.localName_ = newValue; }
public final void setMangledName(String newValue) { this.mangledName_ = newValue; }
public final void setMaxLength(int newValue) { this.maxLength_ = newValue; }
public final void setMinLength(int newValue) { this.minLength_ = newValue; }
public final void setNullable(boolean newValue) { this.isNullable_ = newValue; }
public final void setParameters(ParameterList newValue) { this.parameters_ = newValue; }
public final void setPrecision(int newValue) { this.precision_ = newValue; }
public final void setQualifiedName(String newValue) { this.qualifiedName_ = newValue; }
public final void setRemoved(boolean newValue) { this.isRemoved_ = newValue; }
public final void setResourcePath(String newValue) { this.resourcePath_ = newValue; }
public final void setReturnType(DataType newValue) { this.returnType_ = newValue; }
public final void setScale(int newValue) { this.scale_ = newValue; }
public final void setSourceLine(int newValue) { this.sourceLine_ = newValue; }
public final void setSrid(int newValue) { this.srid_ = newValue; }
public final void setTargetPath(String newValue) { this.targetPath_ = newValue; }
public final void setUnboundMethod(String newValue) { this.unboundMethod_ = newValue; }
public final void setUnicode(boolean newValue) { this.isUnicode_ = newValue; }
private final void set_annotations(AnnotationMap newValue) { synchronized (this) { this._annotations_ = newValue; } }
@Override
public String toString() {
// Only the type tag and getName(), which is the qualified name, are rendered.
AnyMap m = new AnyMap(); m.set("@type", StringValue.of("DataMethod")); m.set("name", StringValue.of(getName()));
return m.toString();
}

}
