// Stand-in for bignerdranch expandable-recycler-view (not served): an expandable group item.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
