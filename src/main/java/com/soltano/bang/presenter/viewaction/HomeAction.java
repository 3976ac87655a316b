package com.soltano.bang.presenter.viewaction;

public interface HomeAction {
    void signIn();

    /**
     * openReport takes no address, so the report page must come from the implementation's state.
     */
    void openReport();

    void openSearch();
}
