package com.soltano.bang.presenter.viewaction;

public interface CollegeFeedbackAction {

    void showCities();

    /**
     * submit carries the college name as well as a separate contact.
     */
    void submit(String name, String contact);
}
