/*
 * Keeps one lazily created instance that stores the logged-in account's response map and the child
 * lists split out of it. setACCOUNT_USER_MAP must come before the getUser_ accessors, which read
 * its "data" entry. It also fills the VIP and classroom lists that getACCOUNT_USER_CHILDREN_MAP
 * later returns by type code.
 */
package com.zy.cowa.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserConfigManager {

    private static UserConfigManager uniqueInstance = null;

    private  UserConfigManager() {

    }
    /**
     * Builds the instance on first call and returns that same one until clearUserConfigManager
     * resets the static reference; every call also prints the instance.
     */
    public static UserConfigManager getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new UserConfigManager();
        }
        System.out.println("uniqueInstance="+uniqueInstance);
        return uniqueInstance;
    }

    /**
     * Nulls the static reference and this instance's maps and lists themselves. The next
     * getInstance builds a fresh object with new empty lists, but a caller still holding the old
     * instance now gets null from its getters.
     */
    public void clearUserConfigManager()
    {
        uniqueInstance=null;
        USERREGIST_MAP=null;
        ACCOUNT_USER_MAP=null;
        USER_ALL_CHILDREN_MAP = null;
        CHILDREN_MAP_VIP = null;
        CHILDREN_MAP_CLASSROOM= null;
    }



    /**
     * 注册参数
     */
    private Map<String, Object> USERREGIST_MAP =new HashMap<String, Object>();

    /**
     * api获取的所有数据
     */
    private Map<String, Object> ACCOUNT_USER_MAP  =null;

    /**
     * 所有孩子列表（包括：次星堂、VIP）
     */
    private List<Map<String, Object>> USER_ALL_CHILDREN_MAP = null;

    /**
     * 次VIP学生列表字段
     */
    private List<Map<String, Object>> CHILDREN_MAP_VIP=new ArrayList<Map<String,Object>>();

    /**
     * 次星堂学生列表字段
     */
    private List<Map<String, Object>> CHILDREN_MAP_CLASSROOM =new ArrayList<Map<String,Object>>();



    /**
     * 学生ID
     */
    public final static String STUDENT_ID_STRING="studentId";

    /**
     * 学生ID
     */
    public final static String STUDENT_UID_STRING="studentId";

    /**
     * 学生No
     */
    public final static String STUDENT_NO_STRING="studentNo";


    /**
     * 班级类型次VIP
     */
    public final static String CHILDREN_TYPE_VIP="2";

    /**
     * 班级类型次星堂
     */
    public final static String CHILDREN_TYPE_CLASSROOM="1";

    public Map<String, Object> getUserregistMap() {
        return USERREGIST_MAP;
    }
    public void setUserregistMap(Map<String, Object> userregistMap) {
        this.USERREGIST_MAP = userregistMap;
    }


    public Map<String, Object> getACCOUNT_USER_MAP() {
        return ACCOUNT_USER_MAP;
    }
    /**
     * 获取用户id(账号编号)
     * @return
     */
    public String getUser_NumberId() {

        // Reads memberID from the "data" map; concatenation turns a missing value into the text
        // "null", and a null account map or a missing "data" entry throws NullPointerException.
        return ((Map<String, Object>) ACCOUNT_USER_MAP.get("data")).get("memberID")+"";
    }
    /**
     * 获取登陆密码
     * @return
     */
    public String getUser_Password() {

        return ((Map<String,Object>)ACCOUNT_USER_MAP.get("data")).get("password")+"";
    }
    /**
     * 获取教师（账号信息）
     * @return
     */
    public Object getUser_memberExtraInfo() {
        // No concatenation here, so a missing entry comes back as null.
        return ((Map<String,Object>)ACCOUNT_USER_MAP.get("data")).get("memberExtraInfo");
    }
    /**
     * 获取所有孩子列表（包括：次星堂、VIP）
     * @return
     */
    public List<Map<String, Object>> getUSER_ALL_CHILDREN_MAP() {
        return USER_ALL_CHILDREN_MAP;
    }
    /**
     * 获取VIP学员
     * @return
     */
    public List<Map<String, Object>> getCHILDREN_VIP_MAP() {
        return CHILDREN_MAP_VIP;
    }
    /**
     * 获取次星堂学员
     * @return
     */
    public List<Map<String, Object>> getCHILDREN_CLASSROOM_MAP() {
        return CHILDREN_MAP_CLASSROOM;
    }
    /**
     * 保存ACCOUNT_USER_DATA_MAP
     * @param ACCOUNT_USER_MAP
     */
    public void setACCOUNT_USER_MAP(Map<String, Object> ACCOUNT_USER_MAP) {
        // Expects data.childMemberProfile.memberProfileDTO to be a list of maps. A child with a
        // non-empty fullName goes to the VIP list if isVip parses as true and to the classroom
        // list if isStms does, so it can land in both. parseBoolean accepts only "true", ignoring
        // case. Both lists are only appended to, so a second call on one instance repeats every
        // child.
        this.ACCOUNT_USER_MAP=ACCOUNT_USER_MAP;

        if(((Map<String,Object>)this.ACCOUNT_USER_MAP.get("data")).get("childMemberProfile")!=null)
        {
            this.USER_ALL_CHILDREN_MAP= (List<Map<String, Object>>) ((Map<String,Object>)((Map<String,Object>)this.ACCOUNT_USER_MAP.get("data")).get("childMemberProfile")).get("memberProfileDTO");
            // USER_ALL_CHILDREN_MAP keeps every entry, including ones skipped below for having no
            // name.
            for (Map<String, Object> mapDTO : USER_ALL_CHILDREN_MAP) {
                if(mapDTO.get("fullName")!=null&&!mapDTO.get("fullName").toString().equals(""))
                {
                    if(Boolean.parseBoolean(mapDTO.get("isVip").toString()))
                        CHILDREN_MAP_VIP.add(mapDTO);

                    if(Boolean.parseBoolean(mapDTO.get("isStms").toString()))
                    {
                        CHILDREN_MAP_CLASSROOM.add(mapDTO);
                        System.out.println("iniiiiiiiiiiiiiiiiiiii=="+ CHILDREN_MAP_CLASSROOM.size());
                    }
                }

            }

        }
    }

    /**
     * 获取学生列表
     * @param childrenType（1次星堂、2次VIP）
     * @return
     */
    public List<Map<String, Object>> getACCOUNT_USER_CHILDREN_MAP(String childrenType) {
        // Returns the live list, not a copy: "1" gives classroom, "2" gives VIP, any other code
        // gives null.
        System.out.println("iniiiiiiiiiiiiiiiiiiii=="+childrenType);
        List<Map<String, Object>> tempList=null;

        if(childrenType.equals(CHILDREN_TYPE_CLASSROOM))
        {
            System.out.println("iniiiiiiiiiiiiiiiiiiii=="+ CHILDREN_MAP_CLASSROOM);
            tempList= CHILDREN_MAP_CLASSROOM;
        }
        else if(childrenType.equals(CHILDREN_TYPE_VIP))
            tempList=CHILDREN_MAP_VIP;

        return tempList;
    }
}
