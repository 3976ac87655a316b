/*
 * Adds or saves favorites by id strings, or toggles with no arguments.
 */
package com.soltano.bang.presenter.viewaction;

public interface FavoriteAction {
    void addFavorite(String id);

    void toggleFavorite();

    void saveFavorite(String id, String id1);
}
