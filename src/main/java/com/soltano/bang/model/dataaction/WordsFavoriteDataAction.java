/*
 * Declares one call that loads the favorite word list for a user.
 */
package com.soltano.bang.model.dataaction;

public interface WordsFavoriteDataAction {

    /**
     * 获取列表数据
     */
    public void getCollectionList(String userNumber);
}
