/*
 * Sends the app's API calls to the server. Each public method builds a body with params, which
 * puts the logged-in user's id first and then the given pairs into one map. It then passes that
 * map to post, which turns it into JSON text and hands it to the calling screen's doRequestBody.
 * Nothing is kept between calls: the user id, user type, chosen city and user name are read from
 * Constants at the moment of each call. Every public method ends in post, so how bodies are sent
 * can be changed in that one place.
 */
package cn.com.do1.zxjy.util;

import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.MasterVO;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The API calls of the screens: each posts a JSON body for the logged-in user, and the reply
 * comes back to the screen under requestId.
 */
public class HttpApi {

    /** A body holding the logged-in user's id, then the given key-value pairs. */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is read again on every call, so a login or logout changes only the bodies built
        // after it.
        params.put("userId", Constants.getInstance().getUserId_2());
        // keyValues must alternate key and value and have an even length; with an odd count,
        // keyValues[i + 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A key that is not a String throws ClassCastException. A repeated key keeps its last
            // value, and that includes "userId": params("userId", "42") sends 42 in place of the
            // logged-in id.
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * The map is written to JSON text by JsonUtil.mapString, and the screen's doRequestBody makes
     * the request; requestId travels with it unchanged.
     */
    private static void post(int requestId, BaseActivity activity, String url, Map<String, Object> params) {
        activity.doRequestBody(requestId, url, JsonUtil.mapString(params));
    }

    /** The teacher and member hosts that serve the chosen city. */
    public static void getApiHostAddress(int requestId, BaseActivity activity) {
        // This call goes to AppConfig.HOST_LOOKUP, not to an AppConfig.Method address. When no
        // "select_city" is stored, the body carries an empty city.
        post(requestId, activity, AppConfig.HOST_LOOKUP,
                params("city", Constants.sharedProxy.getString("select_city", "")));
    }

    public static void searchGadgets(int requestId, BaseActivity activity) {
        // Constants.userType is sent as it stands, so the server can answer per user type.
        post(requestId, activity, AppConfig.Method.SEARCH_GADGETS, params("userType", Constants.userType));
    }

    public static void searchMyGadgets(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_MY_GADGETS, params("userType", Constants.userType));
    }

    /** The number of online tests to correct. */
    public static void searchOperationNum(int requestId, BaseActivity activity) {
        // The body holds only userId.
        post(requestId, activity, AppConfig.Method.SEARCH_OPERATION_NUM, params());
    }

    public static void getMessageList(int requestId, BaseActivity activity, int pageIndex, int pageSize) {
        // The role is "teacher" when Constants.userType is 1 and "parent" otherwise, as
        // Tools.getUserTypeName gives it. The page numbers are sent as JSON numbers.
        post(requestId, activity, AppConfig.Method.MESSAGE_APP_LIST_ACTION, params("role",
                Tools.getUserTypeName(), "pageIndex", pageIndex, "pageSize", pageSize));
    }

    public static void getMessageDetail(int requestId, BaseActivity activity, String messageId) {
        post(requestId, activity, AppConfig.Method.MESSAGE_DETAIL, params("messageId", messageId));
    }

    public static void searchNewArticleList(int requestId, BaseActivity activity) {
        // This overload and the next use the same address; this one sends no columnId.
        post(requestId, activity, AppConfig.Method.SEARCH_NEW_ARTICLE, params());
    }

    /** The articles of one column. */
    public static void searchNewArticleList(int requestId, BaseActivity activity, String columnId) {
        // Adds columnId to the body, so the server can limit the reply to that column.
        post(requestId, activity, AppConfig.Method.SEARCH_NEW_ARTICLE, params("columnId", columnId));
    }

    public static void searchColumns(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_COLUMNS, params("userType", Constants.userType));
    }

    /** Follows the column. */
    public static void concernColumn(int requestId, BaseActivity activity, String columnId) {
        // Following and unfollowing use two separate addresses with the same body.
        post(requestId, activity, AppConfig.Method.CONCERN_COLUMN, params("columnId", columnId));
    }

    /** Stops following the column. */
    public static void cancelConcernColumn(int requestId, BaseActivity activity, String columnId) {
        post(requestId, activity, AppConfig.Method.CANCEL_CONCERN_COLUMN, params("columnId", columnId));
    }

    public static void searchAderts(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_ADVERTS, params());
    }

    /** Whether there is news in the topics: data.status 1. */
    public static void checkTopicStatus(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.CHECK_TOPIC_STATUS, params());
    }

    public static void searchNowTopic(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_NOW_TOPIC, params());
    }

    public static void searchJoinInTopic(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_JOIN_IN_TOPIC, params());
    }

    public static void searchRecommondTopic(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_RECOMMEND_TOPIC, params());
    }

    public static void joinTopic(int requestId, BaseActivity activity, String topicId) {
        // Takes topicId, whereas the post actions below take postsId.
        post(requestId, activity, AppConfig.Method.JOIN_TOPIC, params("topicId", topicId));
    }

    /** Joins the topic, or leaves it when already joined. */
    public static void addConcern(int requestId, BaseActivity activity, String topicId) {
        post(requestId, activity, AppConfig.Method.ADD_CONCERN, params("topicId", topicId));
    }

    public static void likeTopic(int requestId, BaseActivity activity, String postsId) {
        // Despite its name, this call sends a postsId, not a topicId.
        post(requestId, activity, AppConfig.Method.INSER_TLIKE, params("postsId", postsId));
    }

    public static void share(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.SHARE, params("postsId", postsId));
    }

    public static void findPostsDetail(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.FIND_POSTS_DETAIL, params("postsId", postsId));
    }

    public static void insertCollect(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.INSERT_COLLECT, params("postsId", postsId));
    }

    public static void cancelCollect(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.CANCEL_COLLECT, params("postsId", postsId));
    }

    public static void insertReport(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.INSERT_REPORT, params("postsId", postsId));
    }

    public static void insertShield(int requestId, BaseActivity activity, String postsId) {
        post(requestId, activity, AppConfig.Method.INSERT_SHIELD, params("postsId", postsId));
    }

    /** Deletes the logged-in user's post. */
    public static void deletePosts(int requestId, BaseActivity activity, String postsId) {
        // The body names only the post; the sender's userId is added by params like every other
        // body.
        post(requestId, activity, AppConfig.Method.DELETE_POSTS, params("postsId", postsId));
    }

    /** The logged-in user's profile. */
    public static void findUserInfo(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.FIND_USER_INFO, params());
    }

    /** Another user's profile, as the logged-in user sees it. */
    public static void findUserInfo(int requestId, BaseActivity activity, String userId) {
        // params first sets both userId and loginUserId to the logged-in id. The next put must
        // come after it, because it replaces userId with the viewed user's id. For example, with
        // self "7" and userId "9", the body is userId 9, loginUserId 7.
        Map<String, Object> params = params("loginUserId", Constants.getInstance().getUserId_2());
        params.put("userId", userId);
        post(requestId, activity, AppConfig.Method.FIND_USER_INFO, params);
    }

    public static void updateNickName(int requestId, BaseActivity activity, String nickname) {
        post(requestId, activity, AppConfig.Method.UPDATE_NICK_NAME, params("nickname", nickname));
    }

    public static void updateLocation(int requestId, BaseActivity activity, String location) {
        post(requestId, activity, AppConfig.Method.UPDATE_LOCATION, params("location", location));
    }

    /** The logged-in user's new picture, a base64 JPEG. */
    public static void updateIcon(int requestId, BaseActivity activity, String jpeg) {
        // The picture text is put into the body exactly as given.
        post(requestId, activity, AppConfig.Method.UPDATE_ICON, params("icon", jpeg));
    }

    /** The name under which the logged-in user sees friendId. */
    public static void updateReName(int requestId, BaseActivity activity, String friendId, String remarkName) {
        post(requestId, activity, AppConfig.Method.UPDATE_RE_NAME, params("friendId", friendId,
                "remarkName", remarkName));
    }

    public static void saveSuggest(int requestId, BaseActivity activity, String mobile, String content) {
        post(requestId, activity, AppConfig.Method.SAVE_SUGGEST, params("mobile", mobile, "content", content));
    }

    public static void searchTeacherUnReads(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_TEACHER_UNREADS, params());
    }

    public static void getNotifyEmail(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.GET_NOTIFY_EMAIL, params());
    }

    public static void setupNotifyEmail(int requestId, BaseActivity activity, String email, String state) {
        // email and state are both sent as strings, unchanged.
        post(requestId, activity, AppConfig.Method.SETUP_NOTIFY_EMAIL, params("email", email, "state", state));
    }

    /** The mails that parents sent to the logged-in headmaster. */
    public static void searchReceivedMails(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_RECEIVED_MAILS, params());
    }

    /** The mails that the logged-in user sent. */
    public static void searchSentMails(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_SENT_MAILS, params());
    }

    /** The headmasters that the logged-in parent can write to. */
    public static void searchHeadmasters(int requestId, BaseActivity activity) {
        post(requestId, activity, AppConfig.Method.SEARCH_HEADMASTERS, params());
    }

    /** A mail from the logged-in parent to each of masters. */
    public static void writeHeadmaster(int requestId, BaseActivity activity, String content,
                                       List<MasterVO.MasterVOItem> masters) {
        // Gson writes the beans to JSON text, which is then parsed into a JSONArray. That way the
        // value put under "headmaster" is a JSONArray object rather than a String.
        JSONArray headmasters;
        try {
            headmasters = new JSONArray(new Gson().toJson(masters));
        } catch (JSONException e) {
            headmasters = new JSONArray();
        }
        // The sender's name comes from Constants at call time; the mail text goes under "body".
        post(requestId, activity, AppConfig.Method.WRITE_HEADMASTER, params("userName",
                Constants.getInstance().getUserName(), "body", content, "headmaster", headmasters));
    }

    public static void getGroup(int requestId, BaseActivity activity, String groupId) {
        post(requestId, activity, AppConfig.Method.GET_GROUP, params("groupId", groupId));
    }

    public static void searchMembers(int requestId, BaseActivity activity, String groupId) {
        post(requestId, activity, AppConfig.Method.SEARCH_MEMBERS, params("groupId", groupId));
    }

    public static void setGroupAdmin(int requestId, BaseActivity activity, String groupId, List<String> userIds) {
        // The ids are put into a JSONArray before the body is built.
        post(requestId, activity, AppConfig.Method.SET_GROUP_ADMIN, params("groupId", groupId,
                "userIds", new JSONArray(userIds)));
    }

    public static void joinInGroup(int requestId, BaseActivity activity, String groupId) {
        post(requestId, activity, AppConfig.Method.JOIN_IN_GROUP, params("groupId", groupId));
    }

    /** The logged-in user's name in the group. */
    public static void updateMemberMemo(int requestId, BaseActivity activity, String groupId, String memo) {
        post(requestId, activity, AppConfig.Method.UPDATE_MEMBER_MEMO, params("groupId", groupId, "memo", memo));
    }

    /** Turns the group's do-not-disturb (its message alerts off) on or off. */
    public static void openGroupTips(int requestId, BaseActivity activity, String groupId, boolean isDnd) {
        // The flag goes as the string "1" when isDnd is true and "0" when it is false.
        post(requestId, activity, AppConfig.Method.OPEN_GROUP_TIPS, params("groupId", groupId,
                "isDnd", isDnd ? "1" : "0"));
    }

    public static void quitGroup(int requestId, BaseActivity activity, String groupId) {
        post(requestId, activity, AppConfig.Method.QUIT_GROUP, params("groupId", groupId));
    }

    /** Takes memberId out of the group. */
    public static void deleteGroupMember(int requestId, BaseActivity activity, String groupId, String memberId) {
        // groupId names the group and memberId the member who is removed.
        post(requestId, activity, AppConfig.Method.DEL_GROUP_MEMBER, params("groupId", groupId,
                "memberId", memberId));
    }

    public static void updateGroupName(int requestId, BaseActivity activity, String groupId, String groupName) {
        post(requestId, activity, AppConfig.Method.UPDATE_GROUP_NAME, params("groupId", groupId,
                "groupName", groupName));
    }
}
