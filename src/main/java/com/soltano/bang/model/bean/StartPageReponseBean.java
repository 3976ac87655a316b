/*
 * Describes the startup data as three nested levels: the response, page data with an ip string,
 * and an advertisement with id, title, picture and link. Each level's toString calls the next
 * one's, so printing the response prints the whole tree, and a missing level prints as "null".
 */
package com.soltano.bang.model.bean;

/**
 * 启动信息获取的响应对象
 */
public class StartPageReponseBean extends BaseResponseBean {
    public StartPageBean res;

    @Override
    public String toString() {
        return "StartPageReponseBean{" +
                "res=" + res +
                '}';
    }

    public class StartPageBean {
        public String ip;
        public Advertisement ad;

        @Override
        public String toString() {
            return "StartPageBean{" +
                    "ip='" + ip + '\'' +
                    ", ad=" + ad +
                    '}';
        }

        public class Advertisement {
            public String id;
            public String title;
            public String pic;
            public String url;

            @Override
            public String toString() {
                return "Advertisement{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", pic='" + pic + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
