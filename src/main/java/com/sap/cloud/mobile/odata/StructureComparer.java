/*
 * Orders two structures by the sort items of the query given through setQuery. Each item's value
 * expression is evaluated against both structures, the two results are compared by
 * DataComparer.singleton, and the first nonzero result decides. With no query, or a query without
 * sort items, every pair compares equal, so setQuery must be called before sorting.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Comparer;

/**
 * Orders structures by the sort items ($orderby) of a query, evaluating each sort expression
 * against the structures being compared.
 */
abstract class StructureComparer extends Comparer {
    private DataQuery query_;
    private final QueryEvaluator evaluator = new QueryEvaluator();

    public final void setQuery(DataQuery query) {
        query_ = query;
    }

    @Override
    public int compare(Object left, Object right) {
        StructureBase a = (StructureBase) left;
        StructureBase b = (StructureBase) right;
        SortItemList items = query_ == null ? null : query_.getSortItems();
        if (items == null) {
            return 0;
        }
        for (int i = 0, n = items.length(); i < n; i++) {
            SortItem item = items.get(i);
            DataValue va = evaluator.evaluate(item.getValue(), a);
            DataValue vb = evaluator.evaluate(item.getValue(), b);
            int c = DataComparer.singleton.compare(va, vb);
            if (c != 0) {
                // Descending items flip the sign: for values 3 and 5, c is negative, so DESCENDING
                // returns a positive result and 5 sorts first.
                return item.getOrder() == SortOrder.DESCENDING ? -c : c;
            }
        }
        return 0;
    }
}
