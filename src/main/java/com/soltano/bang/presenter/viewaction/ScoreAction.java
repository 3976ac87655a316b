/*
 * Sets a min and max range, a label with a count, and a score.
 */
package com.soltano.bang.presenter.viewaction;

public interface ScoreAction {
    void setRange(int min, int max);

    void setLabel(int count, String label);

    void setScore(int score);
}
