/*
 * Extends the shared reply type with res, a single video record that stays null until filled.
 */
package com.soltano.bang.model.bean;

public class WordVideoResponseBean extends BaseResponseBean {
    public WordVideo res;


    /**
     * As a non-static inner class, a WordVideo can only be created through an enclosing
     * WordVideoResponseBean instance.
     */
    public class WordVideo {
        public String id;
        public String title;
        public String img;
        public String ccid;
        public String timers;

        @Override
        public String toString() {
            return "WordVideo{" +
                    "id='" + id + '\'' +
                    ", tile='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", ccid='" + ccid + '\'' +
                    ", timers='" + timers + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WordVideoResponseBean{" +
                "res=" + res +
                '}';
    }
}
