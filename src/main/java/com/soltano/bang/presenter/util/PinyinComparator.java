/*
 * Orders SortModel items by sortLetters. Every "#" entry goes after all others, and two "#"
 * entries compare equal.
 */
package com.soltano.bang.presenter.util;

import com.soltano.bang.model.bean.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序, "#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        if (other1 || other2) {
            // Both "#" gives 0. Only o1 "#" gives 1, placing it later. Only o2 "#" gives -1.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
