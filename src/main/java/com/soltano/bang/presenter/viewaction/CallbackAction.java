package com.soltano.bang.presenter.viewaction;

public interface CallbackAction {

    void showCities();

    /**
     * submit carries the college name as well as a separate contact.
     */
    void submit(String name, String contact);
}
