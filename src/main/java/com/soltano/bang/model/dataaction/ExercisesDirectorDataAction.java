/*
 * Declares loading exercise data for a user and committing a paper for that user.
 */
package com.soltano.bang.model.dataaction;

public interface ExercisesDirectorDataAction {
    /**
     * 加载数据
     */
    public void obtainData(String userNumber);

    /**
     * 提交练习
     */
    public void commit(String paperId, String userNumber);
}
