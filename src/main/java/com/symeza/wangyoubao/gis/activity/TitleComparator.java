/*
 * Sorts entry maps by "Title", ignoring case and comparing character by character; when one title
 * is a prefix of the other, the shorter one comes first.
 */
package com.symeza.wangyoubao.gis.activity;

import java.util.Comparator;
import java.util.Map;

/**
 * comparator of sort. By file title.
 */
final class TitleComparator implements Comparator
{
    final AW_BrowserActivity activity;

    TitleComparator(AW_BrowserActivity _a) {
        this.activity = _a;
    }

    @SuppressWarnings("rawtypes")
    public int compare(Object arg0, Object arg1) {
        Map map0 = (Map)arg0;
        Map map1 = (Map)arg1;
        String str0 = (String)map0.get("Title");
        String str1 = (String)map1.get("Title");
        char[] ss_ = str0.toLowerCase().toCharArray();
        char[] ss__ = str1.toLowerCase().toCharArray();
        int n = ss_.length < ss__.length ? ss_.length : ss__.length;
        int zfUp;
        for (int i = 0, j; i < n; i++) {
            j = ss__[i]-ss_[i];
            // When both characters are below 128 the result is lhs minus rhs, so "a" sorts before
            // "b". If either character is 128 or above, the sign flips and that pair sorts in
            // reverse order.
            zfUp = ss__[i] < (char)128 && ss_[i] < (char)128?-1:1;
            if (j != 0) {return j*zfUp;}
        }
        return ss_.length == ss__.length ? 0 : (ss_.length < ss__.length?-1:1);
    }
}
