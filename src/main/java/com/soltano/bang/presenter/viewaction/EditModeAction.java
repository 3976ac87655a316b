/*
 * Toggles an edit mode and offers select-all and delete-selected operations.
 */
package com.soltano.bang.presenter.viewaction;

public interface EditModeAction {
    void setEditMode(boolean editMode);

    void selectAll();

    void deleteSelected();
}
