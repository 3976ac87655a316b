package com.soltano.bang.model;

/**
 * 服务端接口地址。所有地址都取自 DOMAIM，它来自系统属性 kj.server，默认指向本机。
 * 带 %s 的地址用 String.format 填入参数。
 */
public class UrlConstant {

    public static String DOMAIM = System.getProperty("kj.server", "http://127.0.0.1:8686/");
    public static String CDN = DOMAIM + "cdn/";
    public static String KAOYAN_DOWNLOADURL = DOMAIM + "download/kaoyan.apk";

    public String ABOUT = DOMAIM + "h5/about";
    public String BEAN = DOMAIM + "h5/bean";
    public String COURSE_AGREE = DOMAIM + "course/agree";
    public String COURSE_ALL = DOMAIM + "course/all?skip=%s";
    public String COURSE_BUY_DETAIL = DOMAIM + "course/buy/detail?id=%s";
    public String COURSE_DETAIL = DOMAIM + "course/detail?id=%s";
    public String COURSE_FREE = DOMAIM + "course/free";
    public String COURSE_SATISF = DOMAIM + "course/satisf?skip=%s";
    public String EXERCISES_ALL_EXPLAIN = DOMAIM + "exercises/all/explain?title=%s&ids=%s";
    public String EXERCISES_ANSWER_CARD = DOMAIM + "exercises/answer/card?id=%s&type=%s";
    public String EXERCISES_ASET_COMMIT = DOMAIM + "exercises/aset/commit";
    public String EXERCISES_ASET_CONTENT = DOMAIM + "exercises/aset/content?type=%s&id=%s&eid=%s";
    public String EXERCISES_ASET_INDEX = DOMAIM + "exercises/aset/index";
    public String EXERCISES_ASET_LIST = DOMAIM + "exercises/aset/list?id=%s";
    public String EXERCISES_ASET_NOTE = DOMAIM + "exercises/aset/note";
    public String EXERCISES_COLL = DOMAIM + "exercises/coll";
    public String EXERCISES_CONTACT = DOMAIM + "exercises/contact";
    public String EXERCISES_EXPLAIN = DOMAIM + "exercises/explain?id=%s&title=%s";
    public String EXERCISES_HISTORY = DOMAIM + "exercises/history?id=%s";
    public String EXERCISES_HISTORY_DETAIL = DOMAIM + "exercises/history/detail?id=%s";
    public String EXERCISES_HOME = DOMAIM + "exercises/home";
    public String EXERCISES_HOME_COLLECT = DOMAIM + "exercises/home/collect";
    public String EXERCISES_HOME_CORRECT = DOMAIM + "exercises/home/correct";
    public String EXERCISES_INVITE = DOMAIM + "exercises/invite";
    public String EXERCISES_PRO_COMMIT = DOMAIM + "exercises/pro/commit";
    public String EXERCISES_PRO_CONTENT = DOMAIM + "exercises/pro/content?type=%s&eid=%s";
    public String EXERCISES_PRO_INDEX = DOMAIM + "exercises/pro/index?id=%s";
    public String EXERCISES_SEND_INVITE = DOMAIM + "exercises/send/invite";
    public String EXERCISES_WORD_HISTORY = DOMAIM + "exercises/word/history";
    public String FIND_LIST = DOMAIM + "find/list";
    public String HOME_ADVERT = DOMAIM + "home/advert";
    public String ORDER_ADD = DOMAIM + "order/add";
    public String ORDER_ADDRESS = DOMAIM + "order/address";
    public String ORDER_INFO = DOMAIM + "order/info";
    public String PAY_ADD = DOMAIM + "pay/add";
    public String PERSON = DOMAIM + "h5/person";
    public String PHONE_BIND = DOMAIM + "phone/bind";
    public String PHONE_SENDCODE = DOMAIM + "phone/sendcode";
    public String PROTOCOL_AGREE = DOMAIM + "h5/protocol_agree";
    public String PUSH_COUNT = DOMAIM + "push/count";
    public String PUSH_INFO = DOMAIM + "push/info";
    public String SHEET_RADIO_LIST = DOMAIM + "sheet/radio/list";
    public String TOOL_REGION = DOMAIM + "tool/region";
    public String TOOL_REPORT = DOMAIM + "tool/report";
    public String TOOL_SCHOOL = DOMAIM + "tool/school";
    public String TOOL_START = DOMAIM + "tool/start";
    public String TOOL_VERSION = DOMAIM + "tool/version";
    public String TRY = DOMAIM + "h5/try";
    public String USER_AVATAR = DOMAIM + "user/avatar";
    public String USER_CHECK = DOMAIM + "user/check";
    public String USER_COLL_ADD = DOMAIM + "user/coll/add";
    public String USER_COLL_CHECK = DOMAIM + "user/coll/check";
    public String USER_COLL_GETLIST = DOMAIM + "user/coll/getlist";
    public String USER_COLL_INDEX = DOMAIM + "user/coll/index";
    public String USER_COMMENT_ADD = DOMAIM + "user/comment/add";
    public String USER_COMMENT_GETLIST = DOMAIM + "user/comment/getlist";
    public String USER_DEVICE_ADD = DOMAIM + "user/device/add";
    public String USER_LEVEL = DOMAIM + "user/level";
    public String USER_LOGIN = DOMAIM + "user/login";
    public String USER_LOGIN_OPEN = DOMAIM + "user/login/open";
    public String USER_LOGOUT = DOMAIM + "user/logout";
    public String USER_MESSAGE_GET = DOMAIM + "user/message/get";
    public String USER_MESSAGE_SET = DOMAIM + "user/message/set";
    public String USER_PASSWORD = DOMAIM + "user/password";
    public String USER_PROFILE_ADD = DOMAIM + "user/profile/add";
    public String USER_REGISTER = DOMAIM + "user/register";
    public String USER_SCORES = DOMAIM + "user/scores";
    public String USER_SHARE = DOMAIM + "user/share";
    public String USER_SIGN_ADD = DOMAIM + "user/sign/add";
    public String USER_SUPPORT_ADD = DOMAIM + "user/support/add";
    public String WORD_DELETE = DOMAIM + "word/delete";
    public String WORD_DOWN = DOMAIM + "word/down";
    public String WORD_LEARN_ADD = DOMAIM + "word/learn/add";
    public String WORD_LEARN_COUNT = DOMAIM + "word/learn/count";
    public String WORD_LEARN_GETLIST = DOMAIM + "word/learn/getlist";
    public String WORD_PLAN_ADD = DOMAIM + "word/plan/add";
    public String WORD_PLAN_GET = DOMAIM + "word/plan/get";
    public String WORD_VIDEO = DOMAIM + "word/video";
}
