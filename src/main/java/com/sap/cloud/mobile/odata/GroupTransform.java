/*
 * Builds one grouping step for aggregations. The static groupBy or groupByList creates the
 * instance with its grouping paths. aggregate, aggregateList, transform and transformList then
 * append further steps to that same instance and return it, so calls can be chained. The appended
 * steps live in transformValues_, which stays null until addApply runs for the first time.
 * copyMutable builds a new instance from DataValue.cloneMutable of the steps and copyMutable of
 * the paths.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * Describe how data should be grouped
 * for aggregations.
 */
public  class GroupTransform extends TransformValue
{
  public final PropertyPathList getGroupingPaths()
  {
    PropertyPathList result;
    result = CheckProperty.isDefined(this, "groupingPaths", this.groupingPaths_);
    return result;
  }
  public final TransformValueList getTransformValues()
  {
    TransformValueList result;
    result = this.transformValues_;
    return result;
  }
  public static GroupTransform groupBy(PropertyPath ...groupingPaths)
  {
    PropertyPathList temp = new PropertyPathList(groupingPaths.length);
    for (PropertyPath x : groupingPaths) temp.add(x);
    return groupByList(temp);
  }
  /**
   * Starts from a new empty PropertyPathList and appends each given path in order, so the caller's
   * list object is not kept. An empty argument gives a transform with no grouping paths.
   */
  public static GroupTransform groupByList(PropertyPathList groupingPaths)
  {
    GroupTransform result;
    result = _new2(new PropertyPathList());
    int count_ = groupingPaths.length();
    for (int i_ = 0; i_<count_; ++i_)
    {
      PropertyPath x_ = groupingPaths.get(i_);
      result.getGroupingPaths().add(x_);
    }
    return result;
  }
  public GroupTransform aggregate(AggregateValue ...transformValues)
  {
    AggregateValueList temp = new AggregateValueList(transformValues.length);
    for (AggregateValue x : transformValues) temp.add(x);
    return aggregateList(temp);
  }
  /**
   * Changes and returns this instance rather than a new one. Each aggregate is appended after any
   * steps already present.
   */
  public GroupTransform aggregateList(AggregateValueList transformValues)
  {
    GroupTransform result;
    result = this;
    int count_ = transformValues.length();
    for (int i_ = 0; i_<count_; ++i_)
    {
      AggregateValue x_ = transformValues.get(i_);
      result.addApply(x_);
    }
    return result;
  }
  public GroupTransform transform(TransformValue ...transformValues)
  {
    TransformValueList temp = new TransformValueList(transformValues.length);
    for (TransformValue x : transformValues) temp.add(x);
    return transformList(temp);
  }
  public GroupTransform transformList(TransformValueList transformValues)
  {
    GroupTransform result;
    result = this;
    int count_ = transformValues.length();
    for (int i_ = 0; i_<count_; ++i_)
    {
      TransformValue x_ = transformValues.get(i_);
      result.addApply(x_);
    }
    return result;
  }
  public final void setTransformValues(TransformValueList newValue)
  {
    this.transformValues_ = newValue;
  }
  /**
   * The list is created on the first call, so getTransformValues returns null for a transform that
   * never had a step added.
   */
  private GroupTransform addApply(TransformValue value)
  {
    GroupTransform result;
    result = this;
    TransformValueList temp1_ = getTransformValues();
    if (temp1_ == null)
    {
      TransformValueList temp2_ = new TransformValueList();
      temp2_.addThis(value);
      setTransformValues(temp2_);
    }
    else
    {
      temp1_.add(value);
    }
    return result;
  }
  private GroupTransform()
  {
    // nothing to do
  }
  private TransformValueList transformValues_;
  private PropertyPathList groupingPaths_;
  /**
   * A null transformValues skips the setter and leaves the field null, the same state as an
   * instance with no steps.
   */
  private static GroupTransform _new1(TransformValueList transformValues, PropertyPathList groupingPaths)
  {
    GroupTransform result = new GroupTransform();
    if (transformValues != null)
    {
      result.setTransformValues(transformValues);
    }
    result.groupingPaths_ = groupingPaths;
    return result;
  }
  private static GroupTransform _new2(PropertyPathList groupingPaths)
  {
    GroupTransform result = new GroupTransform();
    result.groupingPaths_ = groupingPaths;
    return result;
  }
  @Override
  public DataValue copyMutable()
  {
    GroupTransform result;
    // The null check keeps a transform without steps at null in the copy instead of cloning an
    // absent list.
    result = _new1((getTransformValues() == null ? null : Any_as_data_TransformValueList.cast(DataValue.cloneMutable(getTransformValues()))), Any_as_data_PropertyPathList.cast(getGroupingPaths().copyMutable()));
    return result;
  }
}
