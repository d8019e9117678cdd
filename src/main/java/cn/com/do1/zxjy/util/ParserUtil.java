/*
 * Turns a reply's data map into beans. Every public method passes the reply and a bean class to
 * one of two helpers. list reads data.list and maps each element through JsonUtil.jsonArray2Beans.
 * bean wraps the whole data map in one JSONObject and maps it through JsonUtil.json2Bean.
 */
package cn.com.do1.zxjy.util;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.AdtopicInfo;
import cn.com.do1.zxjy.bean.Advert;
import cn.com.do1.zxjy.bean.ColumnsRecommendInfo;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.bean.GroupInformationInfo;
import cn.com.do1.zxjy.bean.HadAddTopicInfo;
import cn.com.do1.zxjy.bean.InformationInfo;
import cn.com.do1.zxjy.bean.MessageTipsInfo;
import cn.com.do1.zxjy.bean.NowTopicInfo;
import cn.com.do1.zxjy.bean.PostsVO;
import cn.com.do1.zxjy.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the API's replies into beans: a list reply carries its rows in data.list, a reply of one
 * thing carries it as data itself.
 */
public class ParserUtil {

    private static <T> List<T> list(ResultObject ro, Class<T> cls) {
        // Each call reads the reply's data map again; nothing is cached.
        Object list = ro.getDataMap().get("list");
        // When "list" is absent, null or not a JSONArray (a string, say), the check fails and the
        // method returns a new empty list. Callers can therefore loop over the result without a
        // null check.
        if (list instanceof JSONArray) {
            return JsonUtil.jsonArray2Beans((JSONArray) list, cls);
        }
        return new ArrayList<T>();
    }

    private static <T> T bean(ResultObject ro, Class<T> cls) {
        // The data map's entries become the one bean's fields; this method never reads a "list"
        // key.
        return JsonUtil.json2Bean(new JSONObject(ro.getDataMap()), cls);
    }

    public static List<Gadgets> parseGadgetsList(ResultObject ro) {
        // The helpers above do all the work; each public method only names its bean class.
        return list(ro, Gadgets.class);
    }

    public static List<MessageTipsInfo> parseMessageTipsList(ResultObject ro) {
        return list(ro, MessageTipsInfo.class);
    }

    public static List<InformationInfo> parseArticleList(ResultObject ro) {
        return list(ro, InformationInfo.class);
    }

    public static List<ColumnsRecommendInfo> parseColumnList(ResultObject ro) {
        return list(ro, ColumnsRecommendInfo.class);
    }

    public static List<Advert> parseAdvertList(ResultObject ro) {
        return list(ro, Advert.class);
    }

    public static List<NowTopicInfo> parseNowTopic(ResultObject ro) {
        return list(ro, NowTopicInfo.class);
    }

    public static List<HadAddTopicInfo> parseMyJoinTopic(ResultObject ro) {
        return list(ro, HadAddTopicInfo.class);
    }

    public static List<AdtopicInfo> parseRecommendTopic(ResultObject ro) {
        return list(ro, AdtopicInfo.class);
    }

    public static UserInfo parseUserInfo(ResultObject ro) {
        return bean(ro, UserInfo.class);
    }

    public static PostsVO parsePostsDetail(ResultObject ro) {
        return bean(ro, PostsVO.class);
    }

    public static GroupInformationInfo parseGroupInfo(ResultObject ro) {
        return bean(ro, GroupInformationInfo.class);
    }
}
