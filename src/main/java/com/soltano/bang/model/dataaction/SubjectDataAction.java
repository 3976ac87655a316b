/*
 * Declares loading an answer card by exam id, loading an answer, committing an answer and
 * collecting a question.
 */
package com.soltano.bang.model.dataaction;

public interface SubjectDataAction {
    /**
     * 获取答题卡数据
     */
    public void getAnswerCardData(String examId);

    /**
     * 加载数据
     */
    public void getAnswer(String subjectId);

    /**
     * 执行提交
     */
    public void commit(String subjectId, String answer, String eId, String type);

    /**
     * 执行题目收藏
     */
    public void doCollect(String subjectId, String collect);
}
