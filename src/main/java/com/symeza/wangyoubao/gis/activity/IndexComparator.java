/*
 * Orders entry maps by their Integer "Index", smallest first, by returning the difference of the
 * two; for example, 3 against 7 gives -4. Both maps must hold an "Index".
 */
package com.symeza.wangyoubao.gis.activity;

import java.util.Comparator;
import java.util.Map;

/**
 * comparator of sort.
 */
final class IndexComparator implements Comparator
{
    final AW_DataImportActivity activity;
    /** Constructor-------- */
    IndexComparator(AW_DataImportActivity a) {
        this.activity = a;
    }
    @SuppressWarnings("rawtypes")
    public int compare(Object lhs, Object rhs)
    {
        Map item1 = (Map) lhs;
        Map item2 = (Map) rhs;
        int index1 = (Integer)item1.get("Index");
        int index2 = (Integer)item2.get("Index");
        return (index1-index2);
    }
}
