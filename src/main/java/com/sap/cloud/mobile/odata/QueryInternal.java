package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;

/* Helper functions for evaluating query terms and filters, and for maintaining query flags. */

public abstract class QueryInternal {

	/** Query function call evaluation.
	 * 
	 * @param call
	 * @param passed instance that supports evaluation of property values.
	 * @return result of the function call
	 * 
	 */
	public static DataValue applyFunction(final QueryFunctionCall call, final StructureBase passed) {
		// Every evaluation helper here forwards to one static QueryEvaluator shared by all
		// callers.
		return staticEvaluator.applyFunction(call, passed);
	}

	/** Query operator call evaluation.
	 * 
	 * @param call
	 * @param passed instance that supports evaluation of property values.
	 * @return result of the operator call
	 * 
	 */
	public static DataValue applyOperator(final QueryOperatorCall call, final StructureBase passed) {
		return staticEvaluator.applyOperator(call, passed);
	}

	
	/** Clears flags recursively from query and its expanded queries.
	 * 
	 * @param query
	 * @param mask flags to be cleared
	 */
	public static void clearFlagRecursively(final DataQuery query, final int mask) {
		// Only the bits in mask are cleared. Other flags are kept.
		query.setSystemFlags(query.getSystemFlags() & ~mask);
		// A query with no expand items is treated as having an empty list, so recursion stops
		// there.
		ExpandItemList children = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
		int count = children.length();
		for (int index = 0; index < count; index++) {
			DataQuery childQuery = children.get(index).getQuery();
			// Expand items without a nested query are skipped.
			if (childQuery != null)
				clearFlagRecursively(childQuery, mask);
		}
	}

	/** Evaluates a query value term (or an entire filter expression) to produce an instance of the data model.
	 * 
	 * @param value
	 * @param passed instance that supports evaluation of property values.
	 * @return Result of query/filter evaluation.
	 * 
	 */
	public static DataValue evaluate(final DataValue value, final StructureBase passed) {
		return staticEvaluator.evaluate(value, passed);
	}

	/** Boolean query filter evaluation.
	 * 
	 * @param value
	 * @param passed instance that supports evaluation of property values.
	 * @return Result of query/filter evaluation.
	 * 
	 */
	public static BooleanValue evaluateBoolean(final DataValue value, final StructureBase passed) {
		return staticEvaluator.evaluateBoolean(value, passed);
	}

	/**<p>Evaluates a query path term on the passed instance to obtain a result value.</p>
	 * 
	 * @param path
	 * @param passed
	 * @return Result of path evaluation.
	 * 
	 */
	public static DataValue evaluatePath(final DataPath path, final StructureBase passed) {
		return staticEvaluator.evaluatePath(path, passed);
	}

	/**
	 * String query filter.
	 * 
	 * @param value
	 * @param passed instance that supports evaluation of property values.
	 * @return Result of query/filter evaluation.
	 * 
	 */
	public static StringValue evaluateString(final DataValue value, final StructureBase passed) {
		return staticEvaluator.evaluateString(value, passed);
	}

	/**Collects the names of the properties, functions and operators referenced by a query term
	 * and adds them to the given sets of names.
	 * 
	 * @param values
	 * @param functions optional
	 * @param operators optional
	 * @param term
	 * 
	 */
	public static void getReferenced(final StringSet values,
																		final StringSet functions,
																		final StringSet operators,
																		final DataValue term) {
		// A null term, including a null call argument, adds nothing.
		if (term != null) {
			if (term instanceof Property) {
				Property property = (Property)term;
				// values is required. Unlike functions and operators it is not checked for null,
				// so a null set fails here.
				values.add(property.getName());
			}
			else if (term instanceof DataPath) {
				DataPath path = (DataPath)term;
				// The full path is recorded, and recursing into the parent path records each
				// ancestor path as well.
				values.add(path.toString());
				getReferenced(values, functions, operators, path.getParentPath());
			}
			else if (term instanceof QueryFilter) {
				QueryFilter filter = (QueryFilter)term;
				getReferenced(values, functions, operators, filter.getValue());
			}
			else if (term instanceof QueryFunctionCall) {
				QueryFunctionCall call = (QueryFunctionCall)term;
				if (functions != null)
					functions.add(call.getQueryFunction().getName());
				// The arguments are read with nulls allowed. Any null argument is skipped by the
				// null check at the top of the next call.
				DataValueListWithNulls list = call.getCallArguments().withNulls();
				int count = list.length();
				for (int index = 0; index < count; index++) {
					DataValue arg = list.get(index);
					getReferenced(values, functions, operators, arg);
				}
			}
			else if (term instanceof QueryOperatorCall) {
				QueryOperatorCall call = (QueryOperatorCall)term;
				if (operators != null)
					operators.add(call.getQueryOperator().getName());
				DataValueListWithNulls list = call.getCallArguments().withNulls();
				int count = list.length();
				for (int index = 0; index < count; index++) {
					DataValue arg = list.get(index);
					getReferenced(values, functions, operators, arg);
				}
			}
		}
	}

	/**
	 * Tests that a query filter only refers to key or immutable properties and it does not call the function 'now'.
	 * 
	 * @param type
	 * @param filter
	 * @return whether the filter is immutable, i.e., whether it does not refer to a mutable property or the current date and time.
	 * 
	 */
	public static boolean immutableFilter(final EntityType type, final QueryFilter filter) {
		if (filter != null) {
			StringSet values = new StringSet();
			StringSet functions = new StringSet();
			getReferenced(values, functions, null, filter);
			// A call to "now" makes the result depend on the current time, so such a filter is
			// never immutable.
			if (functions.has("now"))
				return false;
			StringList paths = values.values();
			int count = paths.length();
			for (int index = 0; index < count; index++) {
				// Every collected name, paths included, is looked up on the entity type. A name
				// that does not resolve there is treated as mutable.
				Property property = findProperty(type, paths.get(index));
				if (property == null || (!property.isKey() && !property.isImmutable()))
					return false;
			}
		}
		// A null filter counts as immutable.
		return true;
	}

	/** Returns whether an instance passes an optional query filter.
	 * 
	 * @param filter An optional query filter.
	 * @param passed
	 * @return True if there is no filter or the filter evaluates to true for the instance.
	 * 
	 */
	public static boolean matchFilter(final QueryFilter filter, final StructureBase passed) {
		if (filter != null) {
			DataValue result = evaluate(filter, passed);
			// A null evaluation result counts as "no match" rather than an error.
			if (result == null)
				return false;
			else if (result instanceof BooleanValue)
				return BooleanValue.unwrap((BooleanValue)result);
			else
				throw DataQueryException.withMessage(CharBuffer.join2(CharBuffer.join2("Result of query filter has data type '",
																						 ObjectFunction.toString(result.getDataType())), "', which cannot be converted to type 'boolean'."));
		}
		return true;
	}

	/* Sets flags recursively on query and its expanded queries. */
	public static void setFlagRecursively(final DataQuery query, final int mask) {
		// Only the bits in mask are set. Existing flags are kept.
		query.setSystemFlags(query.getSystemFlags() | mask);
		ExpandItemList children = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
		int count = children.length();
		for (int index = 0; index < count; index++) {
			DataQuery childQuery = children.get(index).getQuery();
			if (childQuery != null)
				setFlagRecursively(childQuery, mask);
		}
	}

	private static QueryEvaluator staticEvaluator = new QueryEvaluator();

	private static Property findProperty(final EntityType type, final String name) {
		try {
			return type.getProperty(name);
		}
		catch (com.sap.cloud.mobile.odata.core.UndefinedException missing) {
			return null;
		}
	}

	/* Compute a sparse index map if OData query supports limiting properties. */
	public static SparseIndexMap sparseIndexMap(final DataQuery query) {
		// null is returned unless the query asks for a sparse array, does not select everything
		// and has select items.
		if (query.getSparseArray() && !query.getAllSelected() && query.getSelectItems() != null) {
			EntitySet entitySet = query.getEntitySet();
			EntityKey entityKey = query.getEntityKey();
			// Only queries over an entity set that name no entity key and no property path get a
			// map.
			if (entitySet != null && entityKey == null && query.getPropertyPath() == null) {
				/* Navigation properties from the expand items come first, followed by structural properties from the select items. */
				EntityType entityType = entitySet.getEntityType();
				ExpandItemList expands = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
				SelectItemList selects = Default_empty_SelectItemList.ifNull(query.getSelectItems());
				// Two passes are made. The first counts the slots and the second assigns them.
				// Both must use the same tests, or n and count will disagree.
				int count = 0;
				int length = expands.length();
				for (int index = 0; index < length; index++) {
					Property property = expands.get(index).toProperty();
					if (property != null && property.isNavigation())
						count++;
				}
				length = selects.length();
				for (int index = 0; index < length; index++) {
					Property property = selects.get(index).toProperty();
					if (property != null && property.isStructural())
						count++;
				}
				int size = entityType.getPropertyList().length();
				// count is the number of dense slots, and size is the number of properties on the
				// entity type. For example, 2 navigation expands and 3 structural selects give
				// count 5. The expands map to slots 0 and 1, and the selects to 2, 3 and 4.
				SparseIndexMap indexMap = new SparseIndexMap(count, size);
				int n = 0;
				length = expands.length();
				for (int index = 0; index < length; index++) {
					Property property = expands.get(index).toProperty();
					if (property != null && property.isNavigation())
						indexMap.set(property.getId(), n++);
				}
				length = selects.length();
				for (int index = 0; index < length; index++) {
					Property property = selects.get(index).toProperty();
					if (property != null && property.isStructural())
						indexMap.set(property.getId(), n++);
				}
				return indexMap;
			}
		}
		return null;
	}

}
