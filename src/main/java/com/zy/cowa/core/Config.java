/*
 * Holds the app's fixed settings as static fields: server hosts, relative API paths, local storage
 * locations, database table names, paging sizes and a few mutable flags shared by the whole
 * process. Most request constants are paths that begin with "/" and carry no host, so a caller
 * puts one of the host fields in front of them. API_HOST and API_HOST_1 are chosen once, when the
 * class is first initialized, from DefineApplication.serverLocation. The three format strings
 * after the database section are built from API_HOST at that same moment. Those formats take
 * String.format "%s" arguments, while APP_UPDATE_URL and API_GET_NOTICEHTML use braced
 * placeholders that need text replacement.
 */
package com.zy.cowa.core;

import com.zy.cowa.application.DefineApplication;

/**
 * 应用固定参数配置类
 *
 */
public class Config {
    /**
     * 本地数据
     */
    public static final String LOCAL_PATH = "file:///android_asset/";

    /**
     * A relative path with no host, like the API_ paths below; it must be appended to a host
     * string, and because it starts with "/" a host that ends in a slash would produce a double
     * slash.
     */
    public static final String APP_MINI_LBS = "/front/lbs/commitLocation";
    /**
     * 数据库文件名称
     */
    public static final String DB_FILE_NAME = "jiazhang.db";
    /**
     * 所在站点名称
     */
    public static final String API_SELECTCITY_NAME = "city";
    /**
     * 所在站点值
     */
    public static String API_SELECTCITY_VALUE = "广州";
    /**
     * api主机地址
     */
    public static String API_HOST_2 = "http://www.learning.example";

    //协同服务器地址
    public static String API_HOST;

    /**
     * Second server host, left unassigned here and set together with API_HOST in the static block
     * below; both branches of that block set both fields, so the two always point at the same
     * environment.
     */
    public static String API_HOST_1;

    // 根据服务器位置选择测试或正式主机
    static {
        // Runs once, at class initialization, so a later change to
        // DefineApplication.serverLocation does not repeat this choice. Only the value 1 selects
        // the test pair, and any other value, including 0, selects production. Java runs static
        // initializers in source order, and MANUAL_SCORE_FORMAT, COMMUNICATION_FORMAT and
        // TEST_PAPER_ANALYSIS_FORMAT further down concatenate API_HOST. This block must therefore
        // stay above them; moved below, they would be built with the text "null" where the host
        // belongs.
        if (1 == DefineApplication.serverLocation) {
            // Test pair; with serverLocation equal to 1, API_HOST + API_LOGIN gives the test host,
            // then port 8081, then /api/teacher_app/login.
            API_HOST = "http://test.t.school.example:8081";
            API_HOST_1 = "http://t-test.school.example:9090";
        } else {
            // Production pair, used for every serverLocation other than 1; these hosts name no
            // port, so the HTTP default applies.
            API_HOST = "http://t.school.example";
            API_HOST_1 = "http://s.school.example";
        }
    }
    /**
     * api版本名称
     */
    public static final String API_VERSION_NAME = "_v";
    /**
     * api版本
     */
    public static final String API_VERSION_VALUE = "2";
    /**
     * 管理员
     */
    public static final String ADMIN = "admin";
    /**
     * 临时图片保存地址
     */
    public static final String TEMP_IMAGES_LOCATION = "/sdcard/cowa/images/";
    /**
     * app异常文件存放地址
     */
    public static final String APP_EXCEPTION_LOCATION = "/sdcard/cowa/exception/";
    /**
     * app包名
     */
    public static final String APP_PACKAGE_NAME = "com.zy.cowa";
    /**
     * app升级服务地址
     */
    public static final String APP_UPDATE_URL = "/front/appMan/checkUpdate?appsName=zyteacher&clientVersion={clientVersion}";
    /**
     * app是否升级
     */
    public static boolean CHECK_UPGRADE = false;

    /**
     * 应用是否处于后台
     */
    public static boolean isBackground = false;

    /**
     * 页面是否需要刷新
     */
    public static boolean refeshCheckWorkActivity = true;
    /**
     * Like refeshCheckWorkActivity, this is a mutable static flag that starts true; nothing in
     * this class resets it, so any code that reads it is also responsible for changing it.
     */
    public static boolean refeshSubjectsClassActivity = true;
    /**
     * Third refresh flag with the same lifetime: being static, all three keep their values only
     * while the process lives and return to true when the class is loaded again in a new process.
     */
    public static boolean refeshSessionActivity = true;

    /**
     * 屏幕宽度
     */
    public static int SCREENWIDTH;

    /**
     * 分页大小
     */
    public static final int PAGE_SIZE = 20;
    /**
     * A fixed limit of 50, separate from PAGE_SIZE; as static final int compile-time constants,
     * these values are inlined into the classes that use them, so changing one means recompiling
     * those classes as well.
     */
    public static final int QUERY_TOTAL = 50;
    /**
     * A fixed count of 5, kept as a compile-time constant beside the paging values and not derived
     * from PAGE_SIZE or QUERY_TOTAL.
     */
    public static final int DIALOGUE_SIZE = 5;

    /**
     * 初始化通知id
     */
    public static final int INIT_NOTIFICATION_NOTIFY = 10011;


    /**
     * 请求结果状态 网络或服务器异常
     */
    public static final String LReqResultState_NETWORK_EXC = "NETWORK_EXC";
    /**
     * 请求结果状态 解析异常
     */
    public static final String LReqResultState_PARSE_EXC = "PARSE_EXC";


    //---------------------------------------------------微云API--------------------------------------------
    public static final String XUESHENG_URL = "http://www.learning.example/";
    /**
     * Base address that already contains a path segment and has no trailing slash, so a path that
     * starts with "/", such as API_MINI_GETALLAREAANDGROUPDATA, joins it with a single separator;
     * XUESHENG_URL above ends in "/" and would give a double slash with such paths.
     */
    public static final String API_MINI_HOST = "http://app.learning.example/zywx_mini";

    /**
     * 获取所有区域和区域下群组数据
     */
    public static final String API_MINI_GETALLAREAANDGROUPDATA = "/front/member/getBasicInfo";


    //-------------------------------------------微云API--------------------------------------------

    /**
     * api登录 /api/teacher_app/login
     */
    public static final String API_LOGIN = "/api/teacher_app/login";

    //二维码登录
    public static final String API_LOGINBYQRCODE = "/api/teacher_app/loginByQRCode";
    /**
     * 用于刷卡时保存学生设备id等数据 /api/teacher_app/bindStudentDevice
     */
    public static final String API_SAVE_STUDENTDEVICE_ID = "/api/teacher_app/bindStudentDevice";
    /**
     * api 申请账号 /api/teacher_app/receive_account
     */
    public static final String API_APPLY_ACCOUNT = "/api/teacher_app/receive_account";
    /**
     * api 修改密码 /api/teacher_app/modify_password
     */
    public static final String API_MODIFY_PASSWORD = "/api/teacher_app/modify_password";
    /**
     * api 获取课程反馈列表 /teaching/one2one/classroomfeedback_app/index/list
     */
    public static final String API_GET_COURSEFEEDBACK = "/teaching/one2one/classroomfeedback_app/index/list";
    /**
     * api 获取课程反馈明细 /teaching/one2one/classroomfeedback_app/view
     */
    public static final String API_GET_COURSEFEEDBACKDETAIL = "/teaching/one2one/classroomfeedback_app/view";
    /**
     * api 获取续课排行榜 /api/teacher_app/getContinueRank
     */
    public static final String API_GET_CONTINUERANK = "/api/teacher_app/getContinueRank";
    /**
     * api 删除教师图片
     */
    public static final String API_REMOVE_TEACHERIMAGE = "/api/teacher_app/removeTeacherImage";
    /**
     * api 发送图片
     */
    public static final String API_SAVE_TEACHERIMAGE = "/api/teacher_app/saveTeacherImage";
    /**
     * api 获取图库图片列表
     */
    public static final String API_GET_GALLERYIMAGELIST = "/api/teacher_app/getGalleryImageList";


    /**
     * api 获取初始化课程列表
     */
    public static final String API_GET_SCHEDULE_COURSE = "/api/teacher_app/curriculum_grade_course_info";


    /**
     * api 获取课程表课程列表
     */
    public static final String API_GET_SCHEDULE_COURSELIST = "/api/teacher_app/curriculum_course_list";

    /**
     * api 获取课程表信息
     */
    public static final String API_GET_SCHEDULE = "/api/teacher_app/curriculum";

    /**
     * api 获取课程表班级信息
     */
    public static final String API_GET_SCHEDULE_COURSE_CLASS = "/api/teacher_app/curriculum_class_course_info";

    /**
     * api 获取班级学生信息信息
     */
    public static final String API_GET_SCHEDULE_CLASS_STUDENT_INFO = "/api/teacher_app/getClassCourseStudentInfo";

    /**
     * api 获取VIP班级学生信息信息
     */
    public static final String API_GET_SCHEDULE_VIP_STUDENT_INFO = "/api/teacher_app/getVipStudentInfo";

    /**
     * api 获取考勤记录、描红、默写、作业批改记录
     */
    public static final String API_GET_LESSON_LIST = "/api/teacher_app/getMyClassLessonList";

    /**
     * api 获取我的班级列表
     */
    public static final String API_GET_MYCLASS_LIST = "/api/teacher_app/getMyClassList";


    /**
     * api 保存考勤记录、描红、默写、作业批改记录
     */
    public static final String API_SAVE_ATTEND_DATA = "/api/teacher_app/submitAttendanceData";


    /**
     * api 获取区域和期数
     */
    public static final String API_GET_CONTINUECOURSE = "/api/teacher_app/getAreaIdAndPeriods";

    /**
     * api 教师班级列表
     */
    public static final String API_GET_TEACHERCLASSLIST = "/api/teacher_app/getTeacherClassList";

    /*****个人信息发布开始******/
    /**
     * 公告列表
     */
    public static final String API_GET_NOTICELIST = "/api/teacher_app/noticelist";
    /**
     * 公告内容
     */
    public static final String API_GET_NOTICEINFO = "/api/teacher_app/noticeinfo";
    /**
     * 公告html
     */
    public static final String API_GET_NOTICEHTML = "/msg/announcement/view_moblie/{id}";
    /*****个人信息发布结束******/

    //一对一课时列表
    public static final String API_GET_ONETOONE_LESSIONINFO = "/teaching/one2one/coursetime_app/list";
    /**************** 日常课接口start********************/
    //日常课统计信息
    public static final String API_GET_LESSIONINFO_STATIS = "/api/teacher_app/getLessonInfoStatistics";
    //通过日常课接口列表信息
    public static final String API_GET_LESSIONINFO_DETAIL_STATIS = "/api/teacher_app/getLessonInfoDetailStatistics";
    //通过日常课接口学生信息
    public static final String API_GET_LESSON_STUDENT_STATE = "/api/teacher_app/getLessonStudentState";
    /**************** 日常课接口end********************/
    /*****次享堂班级学生报告列表********/
    public static final String API_GET_CLASSSTUDENTREPORT = "/api/teacher_app/remedialClass/getClassStudentReportList";

    /******点击表扬学生列表********/
    public static final String API_GET_LECTUREPRAISESTUDENTLIST = "/api/teacher_app/remedialClassFeedback/getLecturePraiseStudentList";
    /**
     * api 获取评价列表 /api/teacher_app/remedialClass/getEvaluateList
     */
    public static final String API_GET_EVALUATELIST = "/api/teacher_app/remedialClass/getEvaluateList";


    //--------------------------------通过日常课接口抓取班级数据统计------------------------------

    /**
     * api 日常课接口获取次享堂列表 /api/teacher_app/remedialClassFeedback/getLectureList
     */
    public static final String API_GET_LECTURELIST = "/api/teacher_app/remedialClassFeedback/getLectureList";
    /**
     * api 日常课接口获取次享堂班级列表（带次数显示） /api/teacher_app/remedialClassFeedback/getClassListV2
     */
    public static final String API_GET_LECTURECLASSLIST = "/api/teacher_app/remedialClassFeedback/getClassListV2";
    /**
     * api 日常课接口获取次享堂学生反馈列表 /api/teacher_app/remedialClassFeedback/getStudentFeedback
     */
    public static final String API_GET_STUDENTFEEDBACK = "/api/teacher_app/remedialClassFeedback/getStudentFeedback";
    /**
     * api 日常课接口保存次享堂学生反馈列表 /api/teacher_app/remedialClassFeedback/saveStudentFeedback
     */
    public static final String API_SAVE_STUDENTFEEDBACK = "/api/teacher_app/remedialClassFeedback/saveStudentFeedback";
    /**
     * api 日常课接口保存次享堂评价列表 /api/teacher_app/remedialClassFeedback/saveLectureStudentScoreList
     */
    public static final String API_SAVE_LECTURESTUDENTSCORELIST = "/api/teacher_app/remedialClassFeedback/saveLectureStudentScoreList";
    /**
     * api 日常课接口获取次享堂评价列表  /api/teacher_app/remedialClassFeedback/getLectureStudentScoreList
     */
    public static final String API_GET_LECTURESTUDENTSCORELIST = "/api/teacher_app/remedialClassFeedback/getLectureStudentScoreList";
    //重点表扬学生
    public static final String API_GET_LECTURESTUDENTPRAISELIST = "/api/teacher_app/remedialClassFeedback/getLectureStudentPraiseList";
    //获取学生在什么什么获什么奖的信息
    public static final String API_GET_LECTURESTUDENTPRAISE = "/api/teacher_app/remedialClassFeedback/getLectureStudentPraise";
    //基于表扬学生
    public static final String API_SAVE_PRAISEBASEONSTUDENT = "/api/teacher_app/remedialClassFeedback/savePraiseBaseOnStudent";
    //基于奖项表扬学生
    public static final String API_SAVE_PRAISEBASEONAWARD = "/api/teacher_app/remedialClassFeedback/savePraiseBaseOnAward";

    //-------------------------------通过日常课接口抓取班级数据统计------------------------------

    /**
     * 编码格式
     */
    public static final String ENCODE_TYPE = "utf-8";


    /************************************************************** 数据库相关start *******************************************************************/
    public static final String DB_BASE_AREA_TABLE = "BASE_AREA";
    //基础年纪年级表名
    public static final String DB_BASE_GRADE_TABLE = "grade";
    //对过数据表名
    public static final String DB_DIALOGUE_RECORD_TABLE = "dialogue_record";
    /**
     * Table names are plain strings here; renaming one changes which table any SQL built from it
     * refers to, so a database already created under the old name would no longer match.
     */
    public static final String DB_CONTACTS_TABLE = "contacts";
    /************************************************************** 数据库相关end *******************************************************************/
    /**
     * 手动评分地址
     */
    public static final String MANUAL_SCORE_FORMAT = API_HOST + "/teaching/classInfo/manualScore?classNo=%s&lectureNo=%s";

    /**
     * 家校沟通列表
     */
    public static final String COMMUNICATION_FORMAT = API_HOST + "/static/home_school_com/index.html#/app/communicationList?classNo=%s&stmsTeacherNo=%s&teacherName=%s&teacherCategory=%s";

    /**
     * 云教学资源测验试卷分析
     */
    public static final String TEST_PAPER_ANALYSIS_FORMAT = API_HOST + "/teaching/classInfo/mobile/getLectureExamStatisticsReport?classNo=%s&lectureNo=%s&examId=%s";


    /*********************************学生备课******************************************/
    //获取班级列表
    public static final String API_PRELESSON_CLASSLIST = "/api/teacher_app/preparation/getClassList";
    // 获取课程列表
    public static final String API_PRELESSON_STMS_GETRESOURCES = "/api/teacher_app/preparation/stms/getResources";
    //点赞
    public static final String API_PRELESSON_FAVOPT = "/api/teacher_app/attach/favOpt";
    //更新浏览次数
    public static final String API_PRELESSON_UPDATEVIEWCOUNT = "/api/teacher_app/attach/updateViewCount";
    //查看补习订单信息
    public static final String API_GET_ORDERDETAIL = "/api/teacher_app/getOrderDetail";
    //查看补习订单列表
    public static final String API_GET_ORDERLIST = "/api/teacher_app/getOrderList";
    //班级家长列表
    public static final String API_GET_HOMECONNECTION = "/api/teacher_app/class_parent_list";
    //----------------------------续课------------------------------------//
    //续课列表
    public static final String API_GET_CONTINUESTUDY = "/teaching/tutorial/continue_app/list";
    //续课学生列表
    public static final String API_GET_CONTINUESTUDENT = "/teaching/tutorial/continue_app/student/list";
    //---------------------------------------批改系统---------------------------------------//
    //作业批改班级列表
    public static final String API_GET_COR_CLASSLIST = "/api/teacher_app/correct/getClassList";
    //作业批改批次
    public static final String API_GET_COR_LECTURELIST = "/api/teacher_app/correct/getLectureList";
    //作业批改学生列表
    public static final String API_GET_COR_STUDENTLIST = "/api/teacher_app/correct/getStudentList";
    //作业批改学生分析
    public static final String API_GET_COR_ANALYSIS = "/api/teacher_app/correct/getAnalysis";
    //作业批改的评论和分数
    public static final String API_SAVESCORE_COMMENT = "/api/teacher_app/correct/saveScoreComment";
    //作业批改的评论和分数多次按批改
    public static final String API_SAVE_SCORE_COMMENT_FOR_MULTIPLE = "/api/teacher_app/correct/saveScoreCommentV2";

    //金币审核列表
    public static final String API_COIN_EXCHANGE = "/api/teacher_app/correct/showCoinExamineList";
    //金币兑换记录
    public static final String API_COIN_HISTORY = "/api/teacher_app/correct/showCoinExchangeLogList";
    //学生金币排行
    public static final String API_LATEST_ADVANCERS = "/api/teacher_app/correct/showStudentCoinRank";
    //----------------------直点答疑---------------------//
    //处理续课率
    public static final String API_GET_PROCESSCONTINUERATE = "/api/teacher_app/processContinueRate";
    //标准续课率
    public static final String API_GET_STANDARDCONTINUERATE = "/api/teacher_app/standardContinueRate";
    //直点答疑点评
    public static final String API_GET_FBCOURSELIST = "/teaching/one2one/classroomfeedback_app/teacher/course/list";
    /**
     * Shares the /teaching/one2one/classroomfeedback_app prefix with API_GET_FBCOURSELIST and
     * API_POST_COURSEFEEDBACK, so all three are relative to the same host field.
     */
    public static final String API_GET_HISTORYFEEDBACK = "/teaching/one2one/classroomfeedback_app/history/list";
    /**
     * Unlike its neighbours, this path sits under /front and ends in ".do", a route layout that
     * differs from the /teaching and /api paths around it.
     */
    public static final String API_FEEDBACK = "/front/attendance/teacher!submitFeedback.do";
    /**
     * Submission path under the same feedback prefix; the request method and body are chosen by
     * the caller, not by this constant.
     */
    public static final String API_POST_COURSEFEEDBACK = "/teaching/one2one/classroomfeedback_app/submit";
    //-----------------------假日课----------------------//
    //作业批改假日课次 LectureList
    public final static String API_GET_LECTURELISTBYCLASSNO = "/api/teacher_app/getLectureListByCalssNo";
    //获取试题列表
    public final static String API_GET_EXAMSUBJECTS = "/api/courseMaterial_app/getExamSubjects";
    //作业批改假日课[语音类做题模式] 实时显示当前题目item
    public final static String API_GET_COR_EXAMANSWERSUBJECTS = "/api/courseMaterial_app/getExamAnswerSubjects";
    //作业批改假日课[语音类课程]音频播放
    public final static String API_AUDIOAUTOVIEW = "/api/courseMaterial_app/toVideoAudioView";

}
