/*
 * Declares collecting a word by integer id with a status, and fetching the collection list.
 */
package com.soltano.bang.model.dataaction;

public interface LearnWordsDataAction {
    /**
     * 收藏单词
     */
    public void collectionWord(int wordId, int status);


    /**
     * 获取当前收藏列表
     */
    public void getcollectionList(int type, String no);
}
