/*
 * Holds the signed-in user and today's word lists in one eagerly created singleton. The user lives
 * in memory and as the only UserInfoBean row in LitePal, and every save first deletes all existing
 * rows. initWordPlan splits the daily word count into groups in the string-valued stats table.
 * loadGroupWords reads those stats to slice the current group from todayWords, or from allWords in
 * review mode. markGroupReviewed then counts the group and removes its words from allWords.
 */
package com.soltano.bang.presenter.manager;

import android.text.TextUtils;

import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private UserInfoBean userInfo;
    /**
     * A 1-based group number, read from the stored stats by loadGroupWords.
     */
    public int currentGroup;
    public final int planMode = 2;
    public int groupCount = 0;
    /*今日要背*/
    private List<kj_word> todayWords = new ArrayList<>();
    private List<kj_word> todayReviewWords = new ArrayList<>();
    /**
     * The getters return these lists themselves, so a caller's changes show up here and the other
     * way round.
     */
    private List<kj_word> allWords = new ArrayList<kj_word>();
    private List<kj_word> reviewWords = new ArrayList<kj_word>();
    private List<kj_word> currentGroupWords = new ArrayList<kj_word>();
    public int currentGroupSize = 0;
    public String reviewedCount = "0";

    private UserSession() {

    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        Connector.getDatabase();
        LogUtil.log("数据" + this.userInfo.toString());
        // All stored rows are removed and the saved state is cleared, so save() inserts one fresh
        // row and the table holds only this user.
        DataSupport.deleteAll(UserInfoBean.class);
        this.userInfo.clearSavedState();
        this.userInfo.save();
    }

    /**
     * Loads lazily from the database; if no row exists, a new unsaved bean is returned, so the
     * result is never null.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            List<UserInfoBean> allUserInfo = DataSupport.findAll(UserInfoBean.class);
            if (allUserInfo.size() == 0) {
                userInfo = new UserInfoBean();
            } else {
                userInfo = allUserInfo.get(0);
            }
        }
        return userInfo;
    }

    public void clearUser() {
        userInfo = null;
        DataSupport.deleteAll(UserInfoBean.class);
        DBManager.clearDbInfo();
    }

    public void saveUserInfoAndConfig(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        DataSupport.deleteAll(UserInfoBean.class);
        this.userInfo.clearSavedState();
        this.userInfo.save();

        //按等级选择四级或六级的单词表
        if (this.userInfo.getLevel().trim().equals("CET4")) {
            DBManager.KJ_WORD = "kj_word";
            DBManager.WORDSTATS = "wordstats";
        } else {
            DBManager.KJ_WORD = "kj_word6";
            DBManager.WORDSTATS = "wordstats6";
        }
    }

    public void replaceUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        DataSupport.deleteAll(UserInfoBean.class);
        if (this.userInfo.isSaved()) {
            this.userInfo.delete();
        }
        this.userInfo.save();
    }

    public void setPhone(String phone) {
        // This changes only the in-memory bean and saves nothing; it throws if userInfo has not
        // been set or loaded yet.
        userInfo.phone = phone;
    }

    public List<kj_word> getTodayWords() {
        return todayWords;
    }

    public List<kj_word> getTodayReviewWords() {
        return todayReviewWords;
    }

    public void setTodayWords(List<kj_word> todayWords) {
        LogUtil.log("今日要学单词数量" + todayWords.size());
        LogUtil.log("今日要学单词个数" + todayWords.toString());
        this.todayWords = todayWords;
    }

    public List<kj_word> getReviewWords() {
        return reviewWords;
    }

    public void setReviewWords(List<kj_word> reviewWords) {
        this.reviewWords = reviewWords;
    }

    public List<kj_word> getAllWords() {
        return allWords;
    }

    public void replaceAllWords(List<kj_word> allWords) {
        // Clearing and refilling keeps the same list object, so lists already handed out by
        // getAllWords see the new words; passing that same list in empties it.
        this.allWords.clear();
        for (int i = 0; i < allWords.size(); i++) {

        }
        this.allWords.addAll(allWords);
    }

    public void loadGroupWords() {
        //当前组
        currentGroup = Integer.valueOf(WordStatsTableManager.getWordStats("currentgroup"));
        LogUtil.log("第几组" + currentGroup);
        //一共有几组
        groupCount = Integer.parseInt(WordStatsTableManager.getWordStats("groupcount"));
        LogUtil.log("共几组" + groupCount);
        //每组单词数
        currentGroupSize = WordStats.NUMBER;
        LogUtil.log("当前组的单词数" + currentGroupSize);
        //根据当前组，得到哪些单词
        currentGroupWords.clear();
        // Learning mode slices todayWords by group: with NUMBER 10, group 3 of 3 and
        // lastgroupcount 4, indices 20 to 23 are taken. A list that is too short throws
        // IndexOutOfBoundsException.
        if (WordStats.ISREVIEW == 0) {
            if (currentGroup == groupCount && !TextUtils.isEmpty(WordStatsTableManager.getWordStats("lastgroupcount")) && Integer.parseInt(WordStatsTableManager.getWordStats("lastgroupcount")) > 0) {
                currentGroupSize = Integer.parseInt(WordStatsTableManager.getWordStats("lastgroupcount"));
                for (int i = WordStats.NUMBER * (currentGroup - 1); i < WordStats.NUMBER * (currentGroup - 1) + currentGroupSize; i++) {
                    currentGroupWords.add(todayWords.get(i));
                }
            } else {
                for (int i = WordStats.NUMBER * (currentGroup - 1); i < WordStats.NUMBER * currentGroup; i++) {
                    currentGroupWords.add(todayWords.get(i));
                }
            }
        } else {
            // Review mode always starts at index 0 of allWords, since markGroupReviewed removes
            // each finished group from that list.
            if (currentGroup == groupCount && !TextUtils.isEmpty(WordStatsTableManager.getWordStats("lastgroupcount")) && Integer.parseInt(WordStatsTableManager.getWordStats("lastgroupcount")) > 0) {
                currentGroupSize = Integer.parseInt(WordStatsTableManager.getWordStats("lastgroupcount"));
                for (int i = 0; i < currentGroupSize; i++) {
                    currentGroupWords.add(allWords.get(i));
                }
            } else {
                for (int i = 0; i < WordStats.NUMBER; i++) {
                    currentGroupWords.add(allWords.get(i));
                }
            }
        }
        for (kj_word word : currentGroupWords) {
            LogUtil.log("id:" + word.id);
        }
        LogUtil.log("当前组单词" + currentGroupWords.size());
        for (kj_word word : todayWords) {
            LogUtil.log("全部id:" + word.id);
        }
    }

    public List<kj_word> getCurrentGroupWords() {
        return currentGroupWords;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void markGroupReviewed(int groupCount) {
        // For example, "5" with a 10-word group becomes "15", and that value is also written to
        // the plan table.
        reviewedCount = String.valueOf(Integer.parseInt(reviewedCount) + currentGroupWords.size());
        WordPlanTableManager.updateWordsPlan("reviewcount", reviewedCount);
        // removeAll drops every element equal to a word of this group, so the next review group
        // starts at the front again.
        allWords.removeAll(currentGroupWords);
    }

    public void clearTodayReviewWords() {
        getTodayReviewWords().clear();
    }

    /**
     * The steps run in order: the old todayrest words get value2 reset to 0, the new daily count
     * is stored and read back to pick random ids, and then groups are derived from
     * everygroupcount. For example, 23 words in groups of 10 give 3 groups with lastgroupcount
     * "3", while 20 words give 2 groups with an empty lastgroupcount.
     */
    public void initWordPlan(int wordCount) {
        WordTableManager.updateWords(WordStatsTableManager.getWordStats("todayrest"), "value2", 0);
        WordStatsTableManager.updateWordsStats("everycount", String.valueOf(wordCount));
        WordTableManager.getRandomIds(Integer.parseInt(WordStatsTableManager.getWordStats("everycount")));
        int totalCount = Integer.parseInt(WordStatsTableManager.getWordStats("everygroupcount"));
        // A count of 0 leaves groupcount and lastgroupcount unchanged, and a stored group size of
        // 0 makes the division throw ArithmeticException.
        if (wordCount > 0) {
            int wordTempCount = wordCount / totalCount;
            if (wordCount % totalCount != 0) {
                wordTempCount = wordTempCount + 1;
                LogUtil.log("共" + wordTempCount + "组");
                LogUtil.log("每组单词数" + totalCount);
                if (wordCount % totalCount > 0) {
                    WordStatsTableManager.updateWordsStats("lastgroupcount", String.valueOf(wordCount % totalCount));
                }
            } else {
                WordStatsTableManager.updateWordsStats("lastgroupcount", "");
            }
            WordStatsTableManager.updateWordsStats("groupcount", String.valueOf(wordTempCount));
        }
        // Each new plan restarts at group 1 and records today's date as lastdate.
        WordStatsTableManager.updateWordsStats("currentgroup", String.valueOf(1));
        WordStatsTableManager.updateWordsStats("currentgroupstate", String.valueOf(1));
        WordStatsTableManager.updateWordsStats("lastdate", DateUtil.formatDate(new Date()));
    }

    /**
     * Expects entries that map an Integer word id to a kj_word. State, curgroup and curcount for
     * every entry are written in one transaction, which setTransactionSuccessful makes final
     * before endTransaction.
     */
    public void updateWordStates(Iterator iterator) {
        Connector.getDatabase().beginTransaction();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int key = (Integer) entry.getKey();
            kj_word word = (kj_word) entry.getValue();
            WordTableManager.updateWords(String.valueOf(key), "value1", word.state);
            WordTableManager.updateWords(String.valueOf(key), "curgroup", word.curgroup);
            WordTableManager.updateWords(String.valueOf(key), "curcount", word.curcount);
        }
        Connector.getDatabase().setTransactionSuccessful();
        Connector.getDatabase().endTransaction();
    }

    /**
     * Counts today's rest words whose value2 is not above 0; for example, 20 words with 7 marked
     * give "13". With no todayrest stat it returns "0".
     */
    public String getTodayRestCount() {
        String todayRestCountStr = "0";
        if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("todayrest"))) {
            List<kj_word> todayRestWords = WordTableManager.getWords(WordStatsTableManager.getWordStats("todayrest"));
            int goneCount = 0;
            for (kj_word word : todayRestWords) {
                goneCount = word.value2 > 0 ? goneCount + 1 : goneCount;
            }
            todayRestCountStr = String.valueOf(todayRestWords.size() - goneCount);
        }
        return todayRestCountStr;
    }

}
