/*
 * Selects, resets, clears and applies course filters, the last by a filter type string.
 */
package com.soltano.bang.presenter.viewaction;

public interface CourseFilterAction {

    void onSelect();

    void onReset();

    void clearFilter();

    void applyFilter(String filterType);
}
