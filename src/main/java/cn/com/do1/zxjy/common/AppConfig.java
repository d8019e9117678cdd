/*
 * Builds every API address as a host plus a fixed path, and keeps the session cookie. Each nested
 * class fills its public static fields from a host in a setHost method: first from its static
 * block, using the Config hosts as they stand when the class is first used, and again whenever
 * setHosts passes the hosts the lookup returned. The session lives in the app_config preferences
 * as a cookie together with the time it was last stamped. setCookie and touchSession stamp it, and
 * isSessionTimeOut compares that stamp with a 30-minute limit.
 */
package cn.com.do1.zxjy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.cowa.core.Config;

/**
 * Addresses of the school's APIs and the session cookie. Method and FMC lie on the member host,
 * TEA on the teacher host; both hosts come from the host lookup (Constants.setApiHostAddress).
 */
public class AppConfig {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SINA_APP_ID = "YOUR_WEIBO_APP_ID";
    /** The host lookup's own address, which tells the other two. */
    public static final String HOST_LOOKUP = "http://api.school.example/api/app/hosts";
    /** A session is taken as timed out on the server after this long without a reply. */
    private static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    /**
     * Starts at Config.API_HOST_1 as read when AppConfig is first used, and setHosts replaces it;
     * it is a plain static, so a value copied earlier keeps the old host.
     */
    public static String FILE_SERVER_URL = Config.API_HOST_1;

    /**
     * Package-private, so it is reached through Constants.setApiHostAddress. Hosts should have no
     * trailing slash, since every path added begins with one. For member host H, Method.LOGIN
     * becomes H/api/app/login and FMC.USER_LOGIN becomes H/fmc/login; TEA's fields use the teacher
     * host instead. Calling each nested setHost first initializes that class, so its static block
     * runs once with the Config defaults and is then overwritten here.
     */
    static void setHosts(String teaHost, String fmcHost) {
        FILE_SERVER_URL = fmcHost;
        Method.setHost(fmcHost + "/api/app");
        FMC.setHost(fmcHost);
        TEA.setHost(teaHost);
    }

    /** The common (member) API. */
    public static class Method {
        /**
         * These fields are public and not final, and setHost resets them together, so code should
         * read them when sending a request rather than keep a copy from before the host lookup.
         */
        public static String LOGIN;
        public static String VERSION_CHECK;
        public static String VERSION_DOWNLOAD;
        public static String SHARE_URL;
        public static String SHARE_POSTS;
        public static String SEARCH_GADGETS;
        public static String SEARCH_MY_GADGETS;
        public static String SEARCH_OPERATION_NUM;
        public static String MESSAGE_APP_LIST_ACTION;
        public static String MESSAGE_DETAIL;
        public static String SEARCH_NEW_ARTICLE;
        public static String AJAX_LIST_INFORMATION;
        public static String ARTICLE_DETAIL;
        public static String SEARCH_COLUMNS;
        public static String CONCERN_COLUMN;
        public static String CANCEL_CONCERN_COLUMN;
        public static String SEARCH_ADVERTS;
        public static String CHECK_TOPIC_STATUS;
        public static String SEARCH_NOW_TOPIC;
        public static String SEARCH_JOIN_IN_TOPIC;
        public static String SEARCH_RECOMMEND_TOPIC;
        public static String JOIN_TOPIC;
        public static String ADD_CONCERN;
        public static String SHARE;
        public static String SEARCH_TOPIC_PAGE;
        public static String SEARCH_ALL_PAGE_WAP;
        public static String APPLY_TOPIC;
        public static String FIND_POSTS_DETAIL;
        public static String INSERT_COMMENTS;
        public static String INSERT_REPLY;
        public static String SEARCH_NEW_COMMENTS;
        public static String INSER_TLIKE;
        public static String INSERT_COLLECT;
        public static String CANCEL_COLLECT;
        public static String INSERT_REPORT;
        public static String INSERT_SHIELD;
        public static String INSERT_POSTS;
        public static String FIND_USER_INFO;
        public static String UPDATE_NICK_NAME;
        public static String UPDATE_LOCATION;
        public static String UPDATE_RE_NAME;
        public static String UPDATE_ICON;
        public static String RESET_PASSWORD;
        public static String SAVE_SUGGEST;
        public static String AJAX_LIST_COLLECT_ARTICLE;
        public static String SEARCH_COLLECT_POSTS_PAGE_WEB;
        public static String SEARCH_MY_POSTS;
        public static String DELETE_POSTS;
        public static String GET_SMSID;
        public static String VALIDATE_SMSID;
        public static String ACTIVATE_ACCOUNT;
        public static String SEARCH_TEACHER_UNREADS;
        public static String GET_NOTIFY_EMAIL;
        public static String SETUP_NOTIFY_EMAIL;
        public static String WRITE_HEADMASTER;
        public static String SEARCH_RECEIVED_MAILS;
        public static String SEARCH_SENT_MAILS;
        public static String SEARCH_HEADMASTERS;
        public static String ajaxViewSendEmail;
        public static String ajaxViewSendMailTeacher;
        public static String AJAX_SEARCH_BY_ID;
        public static String MAST_ADD_BY_APP;
        public static String AJAX_ADD_BY_APP;
        public static String GET_GROUP;
        public static String SEARCH_MEMBERS;
        public static String SET_GROUP_ADMIN;
        public static String VIEW_MEMBERS;
        public static String SEARCH_GROUPS;
        public static String JOIN_IN_GROUP;
        public static String UPDATE_MEMBER_MEMO;
        public static String OPEN_GROUP_TIPS;
        public static String QUIT_GROUP;
        public static String UPDATE_GROUP_NAME;
        public static String GET_CRE_GROUP_PERMISSION;
        public static String DEL_GROUP_MEMBER;

        static {
            // Runs the first time Method is used, so its addresses are set from the member host in
            // Config before any field is read.
            setHost(Config.API_HOST_1 + "/api/app");
        }

        /**
         * Every address is api plus a fixed path; api already ends in /api/app, as both setHosts
         * and the static block pass it.
         */
        static void setHost(String api) {
            LOGIN = api + "/login";
            VERSION_CHECK = api + "/version/check";
            VERSION_DOWNLOAD = api + "/version/download";
            SHARE_URL = api + "/share/app";
            // Ends with the query key, so the post id is appended straight after it;
            // ARTICLE_DETAIL works the same way with an article id.
            SHARE_POSTS = api + "/share/posts?postsId=";
            SEARCH_GADGETS = api + "/gadgets";
            SEARCH_MY_GADGETS = api + "/gadgets/my";
            SEARCH_OPERATION_NUM = api + "/exam/count";
            MESSAGE_APP_LIST_ACTION = api + "/message/list";
            MESSAGE_DETAIL = api + "/message/detail";
            SEARCH_NEW_ARTICLE = api + "/article/list";
            AJAX_LIST_INFORMATION = api + "/column/all";
            ARTICLE_DETAIL = api + "/article/detail?id=";
            SEARCH_COLUMNS = api + "/column/list";
            CONCERN_COLUMN = api + "/column/concern";
            CANCEL_CONCERN_COLUMN = api + "/column/unconcern";
            SEARCH_ADVERTS = api + "/advert/list";
            CHECK_TOPIC_STATUS = api + "/topic/status";
            SEARCH_NOW_TOPIC = api + "/topic/now";
            SEARCH_JOIN_IN_TOPIC = api + "/topic/joined";
            SEARCH_RECOMMEND_TOPIC = api + "/topic/recommend";
            JOIN_TOPIC = api + "/topic/join";
            ADD_CONCERN = api + "/topic/concern";
            SHARE = api + "/posts/share";
            SEARCH_TOPIC_PAGE = api + "/topic/posts";
            SEARCH_ALL_PAGE_WAP = api + "/topic/search";
            APPLY_TOPIC = api + "/topic/apply";
            FIND_POSTS_DETAIL = api + "/posts/detail";
            INSERT_COMMENTS = api + "/posts/comment";
            INSERT_REPLY = api + "/posts/reply";
            SEARCH_NEW_COMMENTS = api + "/posts/comments/new";
            INSER_TLIKE = api + "/posts/like";
            INSERT_COLLECT = api + "/posts/collect";
            CANCEL_COLLECT = api + "/posts/uncollect";
            INSERT_REPORT = api + "/posts/report";
            INSERT_SHIELD = api + "/posts/shield";
            INSERT_POSTS = api + "/posts/insert";
            FIND_USER_INFO = api + "/user/info";
            UPDATE_NICK_NAME = api + "/user/nickname";
            UPDATE_LOCATION = api + "/user/location";
            UPDATE_RE_NAME = api + "/user/remark";
            UPDATE_ICON = api + "/user/icon";
            RESET_PASSWORD = api + "/user/password";
            SAVE_SUGGEST = api + "/suggest";
            AJAX_LIST_COLLECT_ARTICLE = api + "/collect/articles";
            SEARCH_COLLECT_POSTS_PAGE_WEB = api + "/collect/posts";
            SEARCH_MY_POSTS = api + "/posts/mine";
            DELETE_POSTS = api + "/posts/delete";
            GET_SMSID = api + "/sms/send";
            VALIDATE_SMSID = api + "/sms/validate";
            ACTIVATE_ACCOUNT = api + "/account/activate";
            SEARCH_TEACHER_UNREADS = api + "/mail/unread";
            GET_NOTIFY_EMAIL = api + "/mail/notify";
            SETUP_NOTIFY_EMAIL = api + "/mail/notify/setup";
            WRITE_HEADMASTER = api + "/mail/write";
            SEARCH_RECEIVED_MAILS = api + "/mail/received";
            SEARCH_SENT_MAILS = api + "/mail/sent";
            SEARCH_HEADMASTERS = api + "/mail/headmasters";
            ajaxViewSendEmail = api + "/mail/view/sent";
            ajaxViewSendMailTeacher = api + "/mail/view/received";
            AJAX_SEARCH_BY_ID = api + "/mail/view";
            MAST_ADD_BY_APP = api + "/mail/reply/master";
            AJAX_ADD_BY_APP = api + "/mail/reply";
            GET_GROUP = api + "/group/info";
            SEARCH_MEMBERS = api + "/group/members";
            SET_GROUP_ADMIN = api + "/group/admin";
            VIEW_MEMBERS = api + "/group/members/view";
            SEARCH_GROUPS = api + "/group/search";
            JOIN_IN_GROUP = api + "/group/join";
            UPDATE_MEMBER_MEMO = api + "/group/memo";
            OPEN_GROUP_TIPS = api + "/group/tips";
            QUIT_GROUP = api + "/group/quit";
            UPDATE_GROUP_NAME = api + "/group/name";
            GET_CRE_GROUP_PERMISSION = api + "/group/permission";
            DEL_GROUP_MEMBER = api + "/group/member/delete";
        }
    }

    /** The member centre: its login and pages. */
    public static class FMC {
        public static String USER_LOGIN;
        public static String URL_AUDIOAUTOVIEW;

        static {
            // FMC takes the bare member host, without the /api/app that Method's addresses carry.
            setHost(Config.API_HOST_1);
        }

        static void setHost(String host) {
            USER_LOGIN = host + "/fmc/login";
            URL_AUDIOAUTOVIEW = host + "/fmc/audioVideoView";
        }
    }

    /** The teacher side. */
    public static class TEA {
        public static String USER_LOGIN;
        public static String LOGIN_REDIRECT;
        public static String FAV_LIST;

        static {
            // TEA alone uses Config.API_HOST, the teacher host, taken as it is when TEA is first
            // used.
            setHost(Config.API_HOST);
        }

        static void setHost(String host) {
            // The login path comes from Config.API_LOGIN rather than from a fixed string, unlike
            // the two addresses after it.
            USER_LOGIN = host + Config.API_LOGIN;
            LOGIN_REDIRECT = host + "/api/teacher_app/loginRedirect";
            FAV_LIST = host + "/api/teacher_app/prelesson/favList";
        }
    }

    /**
     * Every AppConfig reads the same app_config file, so the new object that each getInstance call
     * returns sees the cookie that others wrote.
     */
    private final SharedPreferences prefs;

    /**
     * Takes the application context, so an AppConfig built from an activity does not hold that
     * activity.
     */
    private AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    /**
     * Returns an empty string when no cookie is stored, the same value logout stores, so both mean
     * no session.
     */
    public String getCookie() {
        return prefs.getString("cookie", "");
    }

    /** Keeps the session id the server gave; an empty one ends the session. */
    public void setCookie(String cookie) {
        // Stores the cookie and the current time together, so a new session starts its timeout
        // from now; commit writes before returning. An empty cookie is stamped too, but
        // isSessionTimeOut then ignores the time.
        prefs.edit().putString("cookie", cookie).putLong("cookieTime", System.currentTimeMillis()).commit();
    }

    /** Notes that the server answered within the session, which keeps it alive. */
    public void touchSession() {
        // Changes only the timestamp; the cookie stays as it was.
        prefs.edit().putLong("cookieTime", System.currentTimeMillis()).commit();
    }

    /** True when there is a session and the server has not answered within its timeout. */
    public boolean isSessionTimeOut() {
        // With a stamp at time T, a check at T plus 31 minutes gives 1,860,000 ms, above the
        // 1,800,000 limit, so the result is true; at exactly 30 minutes the difference is not
        // greater, so it is false. A cookie with no stored time reads the stamp as 0, so it counts
        // as timed out at once.
        return getCookie().length() > 0
                && System.currentTimeMillis() - prefs.getLong("cookieTime", 0) > SESSION_TIMEOUT;
    }
}
