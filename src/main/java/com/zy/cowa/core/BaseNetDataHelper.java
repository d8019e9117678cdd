/*
 * Wraps the teacher app's server endpoints as static calls. Each public method posts form pairs,
 * or pairs plus files, to a path under Config.API_HOST through NetHelper, then parses the reply as
 * a JSON object carrying a "success" flag, a "msg" text and a "data" payload. The outcome goes
 * into a Result: list payloads become model objects filled by their setDatas(JSONObject) and go
 * into objectList, and single payloads go into object. An empty reply sets the message "网络错误",
 * while any parse or reflection exception is printed and the partly filled Result is returned. The
 * two static formatters are shared by every method that turns epoch milliseconds into text; the
 * login call rewrites static state on UserInfoCofig, and initAllBaseData writes areas and grades
 * through the given BaseDBDataHelper.
 */
package com.zy.cowa.core;

import com.zy.cowa.db.BaseDBDataHelper;
import com.zy.cowa.entity.AbsModel;
import com.zy.cowa.entity.BaseArea;
import com.zy.cowa.entity.CFBAcadFeedbackModel;
import com.zy.cowa.entity.ClassLectureModel;
import com.zy.cowa.entity.ClassModel;
import com.zy.cowa.entity.ClassStudentReportModel;
import com.zy.cowa.entity.ContinueCourseModel;
import com.zy.cowa.entity.ContinueModel;
import com.zy.cowa.entity.ContinuePeriodModel;
import com.zy.cowa.entity.ContinueRateModel;
import com.zy.cowa.entity.ContinueStudentModel;
import com.zy.cowa.entity.ContinueStudyModel;
import com.zy.cowa.entity.CourseFeedbackModel;
import com.zy.cowa.entity.FeedbackCourseModel;
import com.zy.cowa.entity.FeedbackDetailModel;
import com.zy.cowa.entity.FeedbackHistoryModel;
import com.zy.cowa.entity.FreePhotoModel;
import com.zy.cowa.entity.Grade;
import com.zy.cowa.entity.HomeworkClassModel;
import com.zy.cowa.entity.HomeworkDetailModel;
import com.zy.cowa.entity.HomeworkHistoryModel;
import com.zy.cowa.entity.HomeworkModel;
import com.zy.cowa.entity.LectureModel;
import com.zy.cowa.entity.LectureScoreEntryModel;
import com.zy.cowa.entity.LectureStudentPraiseModel;
import com.zy.cowa.entity.LectureStudentScoreModel;
import com.zy.cowa.entity.Lession;
import com.zy.cowa.entity.LoginResult;
import com.zy.cowa.entity.NoticeModel;
import com.zy.cowa.entity.OneToOneModel;
import com.zy.cowa.entity.OrderArrangementModel;
import com.zy.cowa.entity.OrderModel;
import com.zy.cowa.entity.PraiseModel;
import com.zy.cowa.entity.PraiseStudentModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.ScheduleModel;
import com.zy.cowa.entity.Session;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy.cowa.entity.StandardContinueModel;
import com.zy.cowa.entity.Student;
import com.zy.cowa.entity.StudentFeedbackModel;
import com.zy.cowa.entity.SubjectClass;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取网络基础数据的入口工具类
 */

public class BaseNetDataHelper {
    /**
     * Formats epoch milliseconds as hour and minute only, in the device's default time zone; for
     * example, half past nine in the morning becomes "09:30". Used for lesson start and end times.
     */
    private static SimpleDateFormat hm_sf = new SimpleDateFormat("HH:mm");
    /**
     * Puts year, month and day in front of the hour and minute, and is used for the start of a
     * lesson, while the end is shown with hm_sf alone. Both formatters are single static instances
     * shared by all the parsing methods below.
     */
    private static SimpleDateFormat ymdhm_sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Submits attendance by posting the caller's pairs unchanged, and reads only the envelope
     * back. On success the message is left unset; on failure it carries the server's msg, so the
     * message is meaningful only when isSuccess() is false.
     */
    public static Result saveCheckResult(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/submitAttendanceData";
        // The reply body as text. An empty reply, as StringUtil.isEmpty judges it, is reported as
        // the network error message below instead of being parsed, and every method in this class
        // applies the same check.
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                // getBoolean throws when "success" is missing or not a boolean. That jumps to the
                // catch and skips every later step, so the Result keeps the values its constructor
                // gave it.
                result.setSuccess(jsonObject.getBoolean("success"));
                if (!result.isSuccess()) {
                    // 操作失败的情况,请看msg参数；
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                // Exceptions are only printed and the Result is still returned. In this method
                // every exception path leaves the message unset, whether the failure hit "success"
                // or the failure-side "msg".
                e.printStackTrace();
            }
        } else {
            // Set only when NetHelper returned nothing usable. success is not assigned on this
            // path, so the Result's own initial value stands.
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Loads the attendance record of one lesson. Unlike getLessonStudentState, which reads the
     * same student fields with strict getters, this method uses opt getters and isNull checks, so
     * a missing field leaves a default instead of aborting the whole list.
     */
    public static Result getAttendanceHistory(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getAttendanceHistory";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    // optJSONArray returns null when "data" is absent or not an array. The list
                    // is then returned empty.
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    List<Object> studentList = new ArrayList<Object>();
                    for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                        JSONObject studentObject = dataArray.optJSONObject(i);
                        Student student = new Student();
                        // attendState is set only when the key is present and not JSON null. A
                        // student with no recorded state therefore keeps the Student's initial
                        // value rather than the 0 that optInt would supply.
                        if (!studentObject.isNull("attendState")) {
                            student.setAttendState(studentObject.optInt("attendState"));
                        }
                        // optString yields an empty string for a missing key and optInt yields 0,
                        // so answerDevice, checkInState, studentID and studentName never abort the
                        // loop.
                        student.setAnswerDevice(studentObject.optString("answerDevice"));
                        student.setCheckInState(studentObject.optInt("checkInState"));
                        // checkInState is copied into both the real and the temporary field, so
                        // the two start equal and any later difference between them comes from
                        // changes made after loading.
                        student.setTempCheckInState(studentObject.optInt("checkInState"));
                        student.setId(studentObject.optString("studentID"));
                        student.setName(studentObject.optString("studentName"));
                        // mobilePhone, resourceSchoolName and sex are set only when present and
                        // not JSON null; otherwise those fields keep the Student's initial values.
                        if (!studentObject.isNull("mobilePhone")) {
                            student.setPhone(studentObject.optString("mobilePhone"));
                        }
                        if (!studentObject.isNull("resourceSchoolName")) {
                            student.setResourceSchoolName(studentObject.optString("resourceSchoolName"));
                        }
                        if (!studentObject.isNull("sex")) {
                            student.setSex(studentObject.optString("sex"));
                        }
                        studentList.add(student);
                    }

                    result.setObjectList(studentList);
                } else {
                    // optString keeps this failure path from throwing when msg is absent; the
                    // message then becomes empty text.
                    result.setMessage(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Fetches areas with their periods. Each data entry becomes a ContinueCourseModel holding area
     * number, name and id, and its "periods" array becomes a list of ContinuePeriodModel filled by
     * setDatas. All three area keys and the periods array are read with strict getters, so a
     * single area lacking any of them ends the parse.
     */
    public static Result getContinueCourseResult(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getAreaIdAndPeriods";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> continueStyList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ContinueCourseModel model = new ContinueCourseModel();
                        model.setAreaNo(sessionObject.getString("areaNo"));
                        model.setAreaName(sessionObject.getString("areaName"));
                        // getString throws when "aredId" is absent. The catch then leaves
                        // objectList unset for every area, not just this one.
                        model.setAredId(sessionObject.getString("aredId"));
                        JSONArray jsonArray = sessionObject.getJSONArray("periods");
                        List<ContinuePeriodModel> periodModels = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject periodObject = jsonArray.getJSONObject(j);
                            ContinuePeriodModel periodModel = new ContinuePeriodModel();
                            // Each period model reads its own fields from the raw period object;
                            // this method never looks inside it.
                            periodModel.setDatas(periodObject);
                            periodModels.add(periodModel);
                        }

                        model.setPeriods(periodModels);
                        continueStyList.add(model);
                    }

                    // The list is attached only after every area has parsed, so the caller gets
                    // either all areas or none. An empty data array gives an empty list with
                    // success true.
                    result.setObjectList(continueStyList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    //续上学习
    public static Result getContinueStudyResult(List<NameValuePair> pairs) {
        // Builds one ContinueModel rather than a list. setDatas reads the top-level fields of
        // data, and the detailList array becomes ContinueStudyModel entries attached afterwards.
        // The model goes into result.object, not objectList, so callers must read it with
        // getObject().
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/tutorial/continue_app/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    ContinueModel continueModel = new ContinueModel();
                    continueModel.setDatas(dataObject);
                    List<ContinueStudyModel> continueStyList = new ArrayList<ContinueStudyModel>();
                    JSONArray dataArray = dataObject.getJSONArray("detailList");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ContinueStudyModel model = new ContinueStudyModel();
                        model.setDatas(sessionObject);
                        continueStyList.add(model);
                    }
                    continueModel.setContinueStudyModels(continueStyList);
                    // Assigned only after detailList has parsed in full. A failure inside the loop
                    // leaves object unset even though success was already set to true.
                    result.setObject(continueModel);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }
        return result;
    }

    //续上学习--》学生列表
    public static Result getContinueStudentResult(List<NameValuePair> pairs) {
        // Builds the student list for the continuation view. Each data entry becomes a
        // ContinueStudentModel through setDatas, kept in server order, and the list goes into
        // objectList.
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/tutorial/continue_app/student/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> continueStyList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ContinueStudentModel model = new ContinueStudentModel();
                        model.setDatas(sessionObject);
                        continueStyList.add(model);
                    }

                    result.setObjectList(continueStyList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Uses the same reply layout as getStandardContinueResult: a StandardContinueModel built from
     * data, plus its continueRateDetailList as ContinueRateModel entries, returned in
     * result.object. Only the endpoint differs, so a change to the parsing belongs in both
     * methods.
     */
    public static Result getProcessContinueResult(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/processContinueRate";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    StandardContinueModel continueModel = new StandardContinueModel();
                    continueModel.setDatas(dataObject);
                    List<ContinueRateModel> continueStyList = new ArrayList<ContinueRateModel>();
                    // getJSONArray throws when continueRateDetailList is absent, so a data object
                    // without details gives success true and no object.
                    JSONArray dataArray = dataObject.getJSONArray("continueRateDetailList");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ContinueRateModel model = new ContinueRateModel();
                        model.setDatas(sessionObject);
                        continueStyList.add(model);
                    }
                    continueModel.setListContinueRateModels(continueStyList);
                    result.setObject(continueModel);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    //达标视图
    public static Result getStandardContinueResult(List<NameValuePair> pairs) {
        // Reads the reply exactly as getProcessContinueResult does, but against the
        // standardContinueRate endpoint.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/standardContinueRate";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    StandardContinueModel continueModel = new StandardContinueModel();
                    continueModel.setDatas(dataObject);
                    List<ContinueRateModel> continueStyList = new ArrayList<ContinueRateModel>();
                    JSONArray dataArray = dataObject.getJSONArray("continueRateDetailList");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ContinueRateModel model = new ContinueRateModel();
                        model.setDatas(sessionObject);
                        continueStyList.add(model);
                    }
                    continueModel.setListContinueRateModels(continueStyList);
                    result.setObject(continueModel);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }


    /**
     * Returns statistics grouped by grade and category. Each entry becomes a Session whose counts
     * for lessons, lesson time and people are kept as the strings the server sends; no arithmetic
     * is done here.
     */
    public static Result getLessonInfoStatistics(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getLessonInfoStatistics";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> sessionList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        Session session = new Session();
                        // Marks these sessions with fuDao true, while getOneToOneLessonInfo marks
                        // its sessions false, so code receiving Session objects can tell which
                        // list they came from.
                        session.setFuDao(true);
                        session.setCategoryID(sessionObject.getString("categoryID"));
                        session.setCategoryName(sessionObject.getString("categoryName"));
                        session.setGradecode(sessionObject.getString("gradeCode"));
                        session.setGrade(sessionObject.getString("gradeName"));
                        session.setLessionCount(sessionObject.getString("lessonNoCount"));
                        session.setLessionTimeTotal(sessionObject.getString("lessonTimeCount"));
                        session.setPeopleSum(sessionObject.getString("peopleCount"));
                        sessionList.add(session);
                    }

                    result.setObjectList(sessionList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Returns one-to-one course time. Each entry becomes a Session with grade, class type, course
     * time count and course type, and its nested one2OneDetailList is turned into OneToOneModel
     * items on that session.
     */
    public static Result getOneToOneLessonInfo(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/one2one/coursetime_app/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> sessionList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        Session session = new Session();
                        session.setFuDao(false);
                        session.setGrade(sessionObject.getString("gradeName"));
                        session.setClassTypeName(sessionObject.getString("classTypeName"));
                        session.setCourseTimeCount(sessionObject.getString("courseTimeCount"));
                        session.setCourseType(sessionObject.getString("courseType"));
                        // getJSONArray throws if one2OneDetailList is missing, which ends the
                        // parse for all sessions. An empty array gives that session an empty
                        // detail list.
                        JSONArray detailJsonObject = sessionObject.getJSONArray("one2OneDetailList");
                        if (detailJsonObject != null) {
                            ArrayList<OneToOneModel> listOneModels = new ArrayList<OneToOneModel>();
                            int count = detailJsonObject.length();
                            for (int j = 0; j < count; j++) {
                                OneToOneModel oneModel = new OneToOneModel();
                                oneModel.setDatas(detailJsonObject.getJSONObject(j));
                                listOneModels.add(oneModel);
                            }
                            session.setLisToOneModels(listOneModels);
                        }
                        sessionList.add(session);
                    }

                    result.setObjectList(sessionList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Returns the per-training-center breakdown of the lesson statistics. fuDao is not set here,
     * so these sessions keep Session's initial value for it.
     */
    public static Result getLessonInfoDetailStatistics(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getLessonInfoDetailStatistics";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> sessionList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        Session session = new Session();
                        // The training center name is stored through setGrade, so anything
                        // displaying this list reads the center from the grade field.
                        session.setGrade(sessionObject.getString("trainingCenterName"));
                        session.setLessionCount(sessionObject.getString("lessonNoCount"));
                        session.setLessionTimeTotal(sessionObject.getString("lessonTimeCount"));
                        session.setPeopleSum(sessionObject.getString("peopleCount"));
                        sessionList.add(session);
                    }

                    result.setObjectList(sessionList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 获取我的班级的课次列表
     */
    public static Result getMyClassLessonList(List<NameValuePair> pairs) {
        // Lists the lessons of one class. Each entry becomes a Lession named "第" + lessonNo + "讲"
        // (for example, lessonNo "3" gives "第3讲"), with begin and end times formatted from epoch
        // milliseconds.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getMyClassLessonList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);
        Date date = new Date();
        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    List<Object> lessonList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject classObject = dataArray.getJSONObject(i);
                        Lession lession = new Lession();
                        lession.setSubjectsClassID(classObject.getString("subjectsClassID"));
                        lession.setLessonNo(classObject.getString("lessonNo"));
                        lession.setName("第" + classObject.getString("lessonNo") + "讲");
                        // needBindDeviceCount is optional; has() checks only that the key exists,
                        // not that its value is a number.
                        if (classObject.has("needBindDeviceCount"))
                            lession.setNeedBindDeviceCount(classObject.getInt("needBindDeviceCount"));
                        // isFinish is set only when present and not JSON null; otherwise Lession
                        // keeps its initial finished state.
                        if (!classObject.isNull("isFinish")) {
                            lession.setFinish(classObject.getBoolean("isFinish"));
                        }
                        // getLong throws when beginLessonDateTime is missing, so both time keys
                        // are required for every lesson. The value is milliseconds since the epoch
                        // and is passed straight to Date.
                        Long beginLessonTime = classObject.getLong("beginLessonDateTime");
                        if (beginLessonTime != null) {
                            Date begindate = new Date(beginLessonTime);
                            // The begin date keeps the full year-month-day and hour-minute text,
                            // while the begin time keeps only the HH:mm part. The end gets HH:mm
                            // alone.
                            lession.setBeginDate(ymdhm_sf.format(begindate));
                            lession.setBeginTime(hm_sf.format(begindate));
                        }

                        Long endLessonTime = classObject.getLong("endLessonDateTime");
                        if (endLessonTime != null) {
                            Date enddate = new Date(endLessonTime);
                            lession.setEndTime(hm_sf.format(enddate));
                        }
                        lessonList.add(lession);
                    }

                    result.setObjectList(lessonList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 获取我的班级列表
     */
    public static Result getMyClassList(String teacherId, int semesterId, int checkAnswerDevice) {
        // Builds its own pairs from teacherId and semesterId instead of taking them from the
        // caller, and returns one SubjectClass per entry in objectList.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getMyClassList";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("teacherId", teacherId));
        pairs.add(new BasicNameValuePair("semesterId", String.valueOf(semesterId)));
        // checkAnswerDevice is sent only when it is exactly 1. For 0 or any other value, the
        // parameter is left out of the request rather than sent with that value.
        if (checkAnswerDevice == 1) {
            pairs.add(new BasicNameValuePair("checkAnswerDevice", String.valueOf(checkAnswerDevice)));
        }
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {

                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> classList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject classObject = dataArray.getJSONObject(i);
                        SubjectClass subjectClass = new SubjectClass();
                        subjectClass.setId(classObject.getString("subjectsClassID"));
                        subjectClass.setName(classObject.getString("subjectsClassName"));
                        subjectClass.setGrade(classObject.getString("gradeName"));
                        subjectClass.setSchool(classObject.getString("trainingCenterName"));
                        // lastLesson is set only when lessonNo is present and not null. For
                        // example, lessonNo "5" gives "第5讲 ", with a trailing space.
                        if (!classObject.isNull("lessonNo")) {
                            subjectClass.setLastLesson("第" + classObject.getString("lessonNo") + "讲 ");
                        }

                        // The lesson date is built as the begin date and time, then a hyphen, then
                        // the end hour and minute. A lesson from 09:00 to 11:00 therefore reads as
                        // the day followed by "09:00-11:00".
                        String dateStr = "";
                        Long beginLessonDateTime = classObject.getLong("beginLessonDateTime");
                        if (beginLessonDateTime != null) {
                            Date begindate = new Date(beginLessonDateTime);
                            dateStr += ymdhm_sf.format(begindate);
                        }

                        Long endLessonDateTime = classObject.getLong("endLessonDateTime");
                        if (endLessonDateTime != null) {
                            Date enddate = new Date(endLessonDateTime);
                            dateStr += "-";
                            dateStr += hm_sf.format(enddate);
                        }

                        subjectClass.setLessonDate(dateStr);
                        classList.add(subjectClass);
                    }

                    result.setObjectList(classList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 查询班级课次信息和课次学生状态
     */
    public static Result getLessonStudentState(String teacherId) {
        // Gets the current lesson state for one teacher. The reply fills three slots of one
        // Result: object holds the current Lession, object1 holds the next one when the server
        // sends it, and objectList holds the students of the current lesson.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getLessonStudentState";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("teacherId", teacherId));

        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {

                    // data must hold subjectsClass and studentList; getJSONObject and getJSONArray
                    // throw if either is missing, which ends the parse.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject subjectsClass = data.getJSONObject("subjectsClass");

                    Lession lession = new Lession();
                    // canAttendance and attendanceCount come from data itself, not from
                    // subjectsClass, and attendanceCount is stored as the lesson's people number.
                    lession.setCanAttendance(data.getInt("canAttendance"));
                    lession.setPeopleNum(data.getInt("attendanceCount"));
                    lession.setLessonNo(subjectsClass.getString("lessonNo"));
                    lession.setSubjectsClassID(subjectsClass.getString("subjectsClassID"));
                    lession.setName(subjectsClass.getString("subjectsClassName"));
                    lession.setTrainingCenterName(subjectsClass.getString("trainingCenterName"));
                    lession.setClassRoomName(subjectsClass.getString("classRoomName"));

                    // getLong throws when beginLessonTime is missing, ending the parse before the
                    // lesson reaches result.object.
                    Long beginLessonTime = subjectsClass.getLong("beginLessonTime");
                    // isCheckIn and gradeName are optional; each is set only when present and not
                    // JSON null.
                    if (!subjectsClass.isNull("isCheckIn"))
                        lession.setCheckIn(subjectsClass.getBoolean("isCheckIn"));
                    if (!subjectsClass.isNull("gradeName"))
                        lession.setGradeName(subjectsClass.getString("gradeName"));
                    if (beginLessonTime != null) {
                        Date begindate = new Date(beginLessonTime);
                        lession.setBeginTime(hm_sf.format(begindate));
                        lession.setBeginDate(ymdhm_sf.format(begindate));
                        // Besides the two formatted strings, the raw epoch milliseconds are kept
                        // as well. The text alone cannot give them back exactly, because both
                        // patterns drop seconds and milliseconds.
                        lession.setBeginLessonTime(beginLessonTime);
                    }

                    Long endLessonTime = subjectsClass.getLong("endLessonTime");
                    if (endLessonTime != null) {
                        Date enddate = new Date(endLessonTime);
                        lession.setEndTime(hm_sf.format(enddate));
                    }

                    // The current lesson is stored before the next lesson and the students are
                    // parsed. A failure further down therefore still leaves it in result.object
                    // with success true.
                    result.setObject(lession);

                    // isNull covers both a missing key and JSON null. In either case object1 is
                    // not set, so callers must treat an absent next lesson as a normal outcome.
                    if (!data.isNull("nextSubjectsClass")) {
                        Lession nextLession = new Lession();
                        JSONObject nextsubjectsClass = data.getJSONObject("nextSubjectsClass");
                        nextLession.setName(nextsubjectsClass.getString("subjectsClassName"));
                        nextLession.setLessonNo(nextsubjectsClass.getString("lessonNo"));
                        nextLession.setGradeName(nextsubjectsClass.getString("gradeName"));
                        nextLession.setTrainingCenterName(nextsubjectsClass.getString("trainingCenterName"));
                        nextLession.setClassRoomName(nextsubjectsClass.getString("classRoomName"));

                        Long beginNextLessionTime = nextsubjectsClass.getLong("beginLessonTime");
                        if (beginNextLessionTime != null) {
                            Date begindate = new Date(beginNextLessionTime);
                            nextLession.setBeginTime(hm_sf.format(begindate));
                            nextLession.setBeginDate(ymdhm_sf.format(begindate));
                        }

                        Long endNextLessionTime = nextsubjectsClass.getLong("endLessonTime");
                        if (endNextLessionTime != null) {
                            Date enddate = new Date(endNextLessionTime);
                            nextLession.setEndTime(hm_sf.format(enddate));
                        }

                        // This is the only method in this class that fills the second object slot
                        // of Result.
                        result.setObject1(nextLession);
                    }

                    JSONArray studentJSONArray = data.getJSONArray("studentList");

                    List<Object> studentList = new ArrayList<Object>();

                    for (int i = 0; i < studentJSONArray.length(); i++) {
                        JSONObject studentObject = studentJSONArray.getJSONObject(i);

                        Student student = new Student();
                        // Every student field here uses a strict getter, so one student missing
                        // mobilePhone, sex or any other key aborts the whole list and leaves
                        // objectList unset.
                        student.setAttendState(studentObject.getInt("attendState"));
                        student.setCheckInState(studentObject.getInt("checkInState"));
                        student.setTempCheckInState(studentObject.getInt("checkInState"));
                        student.setPhone(studentObject.getString("mobilePhone"));
                        student.setResourceSchoolName(studentObject.getString("resourceSchoolName"));
                        student.setId(studentObject.getString("studentID"));
                        student.setSex(studentObject.getString("sex"));
                        // The name comes from studentFullName here, while getAttendanceHistory
                        // reads studentName for the same Student field.
                        student.setName(studentObject.getString("studentFullName"));
                        studentList.add(student);
                    }

                    result.setObjectList(studentList);

                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }
        return result;
    }

    /**
     * Notices sit one level down, in data.content, and each one is filled into a NoticeModel.
     */
    public static Result getNoticeList(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/noticelist";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("content");
                    List<Object> noticeList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        NoticeModel model = new NoticeModel();
                        model.setDatas(sessionObject);
                        noticeList.add(model);
                    }

                    result.setObjectList(noticeList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Schedule items are read from data.itemList, and each becomes a ScheduleModel through
     * setDatas.
     */
    public static Result getScheduleList(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/curriculum";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("itemList");
                    List<Object> noticeList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ScheduleModel model = new ScheduleModel();
                        model.setDatas(sessionObject);
                        noticeList.add(model);
                    }

                    result.setObjectList(noticeList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Returns one page of orders in objectList; the total row count travels back in the message
     * field.
     */
    public static Result getOrderList(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getOrderList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // On success the message holds totalRowsCount as text, not human-readable
                    // wording. On failure the same field holds msg, so callers must check
                    // isSuccess() before deciding how to read it.
                    result.setMessage(dataJsonObject.getString("totalRowsCount"));
                    JSONArray dataArray = dataJsonObject.getJSONArray("orderList");
                    List<Object> orderList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        OrderModel model = new OrderModel();
                        model.setDatas(sessionObject);
                        orderList.add(model);
                    }

                    result.setObjectList(orderList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Loads order detail: data.order becomes one OrderModel in result.object, and data.arrangement
     * becomes OrderArrangementModel items in objectList.
     */
    public static Result getOrderDetail(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getOrderDetail";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    OrderModel orderModel = new OrderModel();
                    orderModel.setDatas(dataJsonObject.getJSONObject("order"));
                    // Set before the arrangement array is parsed, so a bad arrangement leaves the
                    // order in object with no list.
                    result.setObject(orderModel);

                    JSONArray dataArray = dataJsonObject.getJSONArray("arrangement");
                    List<Object> orderList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        OrderArrangementModel model = new OrderArrangementModel();
                        model.setDatas(sessionObject);
                        orderList.add(model);
                    }

                    result.setObjectList(orderList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }


    // 补录入弹窗
    public static Result getLectureScoreEntry(List<NameValuePair> pairs) {
        // Lists the lectures offered for late score entry, each as a LectureScoreEntryModel in
        // objectList.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/getLectureList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        LectureScoreEntryModel model = new LectureScoreEntryModel();
                        model.setDatas(sessionObject);
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    //  补课反馈成绩列表
    public static Result getLectureStudentScoreList(List<NameValuePair> pairs) {
        // Returns students' scores for a lecture. Each LectureStudentScoreModel also keeps copies
        // of its quiz and homework scores.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/getLectureStudentScoreList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        LectureStudentScoreModel model = new LectureStudentScoreModel();
                        model.setDatas(sessionObject);
                        // The temporary quiz and homework scores start equal to the values
                        // setDatas just read, so these copies must stay after setDatas. If moved
                        // before it, the temporaries would hold the model's initial values.
                        model.setTempClassroomScore(model.getClassroomQuizScore());
                        model.setTempHomeworkScore(model.getHomeworkScore());
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    //  补录入弹窗
    public static Result getStudentFeedback(List<NameValuePair> pairs) {
        // Reads data as one CFBAcadFeedbackModel and returns it in result.object.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/getStudentFeedback";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONObject sessionObject = jsonObject.getJSONObject("data");
                    CFBAcadFeedbackModel model = new CFBAcadFeedbackModel();
                    model.setDatas(sessionObject);
                    result.setObject(model);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * 获取补课讲次表扬学生列表
     */
    public static Result getLecturePraiseStudentList(List<NameValuePair> pairs) {
        // Lists praised students of a lecture as a flat list. Each PraiseStudentModel is filled by
        // setDatas only, unlike getLectureStudentPraiseList, which also reads each student's
        // nested praise list.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/getLecturePraiseStudentList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        PraiseStudentModel model = new PraiseStudentModel();
                        model.setDatas(sessionObject);
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }
        return result;
    }

    /**
     * 获取补课班级学生列表
     */
    public static Result getClassStudentReportList(List<NameValuePair> pairs) {
        // Returns the report rows of a class, each as a ClassStudentReportModel in server order.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClass/getClassStudentReportList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> noticeList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ClassStudentReportModel model = new ClassStudentReportModel();
                        model.setDatas(sessionObject);
                        noticeList.add(model);
                    }

                    result.setObjectList(noticeList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }
        return result;
    }

    /**
     * Loads the course feedback list. Each course entry becomes a CourseFeedbackModel, and its
     * studentCourseFeedBackList becomes StudentFeedbackModel items set through setListStudent.
     */
    public static Result getCourseFeedback(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/one2one/classroomfeedback_app/index/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        CourseFeedbackModel model = new CourseFeedbackModel();
                        model.setDatas(sessionObject);
                        // getJSONArray throws when this key is missing, which ends the parse for
                        // every course. An empty array still attaches an empty student list.
                        JSONArray detailJsonObject = sessionObject.getJSONArray("studentCourseFeedBackList");
                        if (detailJsonObject != null) {
                            ArrayList<StudentFeedbackModel> listOneModels = new ArrayList<StudentFeedbackModel>();
                            int count = detailJsonObject.length();
                            for (int j = 0; j < count; j++) {
                                StudentFeedbackModel studentFeedbackModel = new StudentFeedbackModel();
                                studentFeedbackModel.setDatas(detailJsonObject.getJSONObject(j));
                                listOneModels.add(studentFeedbackModel);
                            }
                            model.setListStudent(listOneModels);
                        }
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Lists the courses a teacher can give feedback on, one FeedbackCourseModel per entry.
     */
    public static Result getFeedbackCourse(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/one2one/classroomfeedback_app/teacher/course/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        FeedbackCourseModel model = new FeedbackCourseModel();
                        model.setDatas(sessionObject);
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Loads feedback history. Each row is filled by setDatas and then takes its status fields from
     * its first student entry.
     */
    public static Result getHistoryFeedback(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/one2one/classroomfeedback_app/history/list";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        FeedbackHistoryModel model = new FeedbackHistoryModel();
                        model.setDatas(sessionObject);
                        // Only the first student entry is read; its feedbackStatus, lessonNo and
                        // optional evaluateStatus are copied onto the history row. An empty
                        // studentCourseFeedBackList leaves those fields unset on that row.
                        JSONArray detailJsonObject = sessionObject.getJSONArray("studentCourseFeedBackList");
                        if (detailJsonObject != null && detailJsonObject.length() > 0) {
                            JSONObject studentJsonObject = detailJsonObject.getJSONObject(0);
                            model.setFeedbackStatus(studentJsonObject.getString("feedbackStatus"));
                            model.setLessonNo(studentJsonObject.getString("lessonNo"));
                            if (studentJsonObject.has("evaluateStatus")) {
                                model.setEvaluateStatus(studentJsonObject.getString("evaluateStatus"));
                            }
                        }
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Returns a single feedback detail in result.object.
     */
    public static Result getFeedbackDetail(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/teaching/one2one/classroomfeedback_app/view";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));

                if (result.isSuccess()) {
                    // optJSONObject returns null when data is missing or not an object. success
                    // then stays true with no object set, so callers must check getObject() for
                    // null.
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        FeedbackDetailModel model = new FeedbackDetailModel();
                        model.setDatas(dataJson);
                        result.setObject(model);
                    }
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Generic submit: url is a path appended to Config.API_HOST, and only success and msg are read
     * back. getString throws if msg is missing, which leaves success set but the message unset.
     */
    public static Result postData(List<NameValuePair> pairs, String url) {

        Result result = new Result();
        String dataString = NetHelper.GetContentFromUrlByPostParams(Config.API_HOST + url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }
        return result;
    }

    /**
     * Parses three levels of nesting: data becomes a LectureStudentPraiseModel, its
     * lectureStudentPraiseDTOList becomes PraiseStudentModel items, and each student's
     * studentPraiseDTOList becomes PraiseModel items.
     */
    public static Result getLectureStudentPraiseList(List<NameValuePair> pairs) {
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/getLectureStudentPraiseList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject sessionObject = jsonObject.getJSONObject("data");
                    LectureStudentPraiseModel model = new LectureStudentPraiseModel();
                    model.setDatas(sessionObject);
                    // getJSONArray throws when lectureStudentPraiseDTOList is missing, so in that
                    // case the model never reaches result.object.
                    JSONArray studentJsonObject = sessionObject.getJSONArray("lectureStudentPraiseDTOList");
                    if (studentJsonObject != null) {
                        ArrayList<PraiseStudentModel> listOneModels = new ArrayList<PraiseStudentModel>();
                        int count = studentJsonObject.length();
                        for (int j = 0; j < count; j++) {
                            JSONObject stuJsonObject = studentJsonObject.getJSONObject(j);
                            PraiseStudentModel studentFeedbackModel = new PraiseStudentModel();
                            studentFeedbackModel.setDatas(stuJsonObject);

                            // The inner praise list is optional. isNull skips both a missing key
                            // and JSON null, and setStudentPraiseDTOList is then never called for
                            // that student.
                            if (!stuJsonObject.isNull("studentPraiseDTOList")) {
                                JSONArray bordJsonObject = stuJsonObject.getJSONArray("studentPraiseDTOList");
                                if (bordJsonObject != null) {
                                    List<PraiseModel> listBordModels = new ArrayList<PraiseModel>();
                                    for (int k = 0; k < bordJsonObject.length(); k++) {
                                        PraiseModel bordModel = new PraiseModel();
                                        bordModel.setDatas(bordJsonObject.getJSONObject(k));
                                        listBordModels.add(bordModel);
                                    }

                                    studentFeedbackModel.setStudentPraiseDTOList(listBordModels);
                                }
                            }

                            listOneModels.add(studentFeedbackModel);
                        }

                        model.setLectureStudentPraiseDTOList(listOneModels);
                    }
                    // Set only after all nested lists are built, so the caller receives either the
                    // fully built model or none.
                    result.setObject(model);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Submits classroom feedback with one file, which NetHelper is asked to send under the form
     * field "fileData". Only success and msg are read back.
     */
    public static Result postAcademyFeedback(List<NameValuePair> pairs, File file) {
        Result result = new Result();
        String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(Config.API_HOST + "/teaching/one2one/classroomfeedback_app/submit"
                , pairs, file, "fileData");

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Posts to the same submit endpoint, with the same file field, as postAcademyFeedback, and
     * reads the reply the same way.
     */
    public static Result postFeedback(List<NameValuePair> pairs, File file) {
        Result result = new Result();
        String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(Config.API_HOST + "/teaching/one2one/classroomfeedback_app/submit"
                , pairs, file, "fileData");

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 本部反馈保存
     */
    public static Result postFudaoFeedback(List<NameValuePair> pairs, List<File> files, File voiceFile) {
        // Saves feedback with photos and an optional voice recording. Files and form names are
        // built as two parallel lists that NetHelper receives separately, so their positions must
        // stay matched.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/remedialClassFeedback/saveStudentFeedback";

        List<String> fileFormNames = new ArrayList<String>();
        List<File> fileList = new ArrayList<File>();
        // Photos are named by position starting at 1, so two photos become file1 and file2. Photos
        // are not checked for existence; only the voice file is.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                fileList.add(files.get(i));
                fileFormNames.add("file" + (i + 1));
            }

            // The voice file goes last, under "record", and only if it exists on disk; two photos
            // plus a voice file give file1, file2, record. The else branch produces the same
            // result when files is null, so then only the voice file can be sent.
            if (voiceFile != null && voiceFile.exists()) {
                fileList.add(voiceFile);
                fileFormNames.add("record");
            }
        } else {
            if (voiceFile != null && voiceFile.exists()) {
                fileList.add(voiceFile);
                fileFormNames.add("record");
            }
        }

        String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(url
                , pairs, fileList, fileFormNames);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 作业批改：老师本期各班当前讲次的作业情况
     */
    public static Result getHomeworkList(List<NameValuePair> pairs) {
        // All four homework queries share getHomeworkModels; each passes its endpoint and the
        // model type that one data entry fills.
        return getHomeworkModels("/api/teacher_app/homework/getHomeworkList", pairs, HomeworkModel.class);
    }

    /**
     * 历史作业：老师本期的班级
     */
    public static Result getHomeworkHistory(List<NameValuePair> pairs) {
        return getHomeworkModels("/api/teacher_app/homework/getHomeworkHistory", pairs, HomeworkHistoryModel.class);
    }

    /**
     * 班级各讲次的作业批改状态
     */
    public static Result getHomeworkClass(List<NameValuePair> pairs) {
        return getHomeworkModels("/api/teacher_app/homework/getHomeworkClass", pairs, HomeworkClassModel.class);
    }

    /**
     * 讲次作业详情：每个学生的作业
     */
    public static Result getHomeworkDetail(List<NameValuePair> pairs) {
        return getHomeworkModels("/api/teacher_app/homework/getHomeworkDetail", pairs, HomeworkDetailModel.class);
    }

    /**
     * The homework lists: "data" is an array, and each entry fills one model of the given type
     * through setDatas.
     */
    private static Result getHomeworkModels(String path, List<NameValuePair> pairs, Class<? extends AbsModel> type) {
        Result result = new Result();
        String url = Config.API_HOST + path;
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> homeworkList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        // newInstance needs an accessible no-argument constructor on the model
                        // type. If it fails, the exception is caught below and objectList stays
                        // unset, though success was already read. Each entry gets a fresh
                        // instance, so entries never share a model.
                        AbsModel model = type.newInstance();
                        model.setDatas(sessionObject);
                        homeworkList.add(model);
                    }
                    result.setObjectList(homeworkList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * 上传作业批改：分数和批改图片
     */
    public static Result postHomeworkCorrect(List<NameValuePair> pairs, List<File> files) {
        // Submits corrected homework photos together with the caller's pairs. There is no voice
        // file here, and a null photo list passes empty name and file lists to NetHelper.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/homework/saveHomeworkCorrect";

        // The photos are named file1, file2 and so on in order; a null list sends none.
        List<String> fileFormNames = new ArrayList<String>();
        List<File> fileList = new ArrayList<File>();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                fileList.add(files.get(i));
                fileFormNames.add("file" + (i + 1));
            }
        }

        String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(url
                , pairs, fileList, fileFormNames);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 上传作业评语
     */
    public static Result postHomeworkRemark(List<NameValuePair> pairs) {
        // Delegates to postData, which prefixes Config.API_HOST to the path and reads back success
        // and msg.
        return postData(pairs, "/api/teacher_app/homework/saveHomeworkRemark");
    }

    /**
     * 获取相册图片列表
     */
    public static Result getGalleryImageList(List<NameValuePair> pairs) {
        // Gallery photos come from data.dataList, and each becomes a FreePhotoModel.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getGalleryImageList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("dataList");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        FreePhotoModel model = new FreePhotoModel();
                        model.setDatas(sessionObject);
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * 根据班级编号获取讲次信息列表
     */
    public static Result getLectureListByCalssNo(List<NameValuePair> pairs) {
        // Lists the lectures of one class, one LectureModel per data entry.
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getLectureListByCalssNo";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    List<Object> feedbackList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        LectureModel model = new LectureModel();
                        model.setDatas(sessionObject);
                        feedbackList.add(model);
                    }
                    result.setObjectList(feedbackList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * 获取教师班级列表
     */
    public static Result getTeacherClassList(List<NameValuePair> pairs) {
        // Lists a teacher's classes with their lectures. Besides objectList, result.object carries
        // the current class course number and current lecture number joined by "@".
        Result result = new Result();
        String url = Config.API_HOST + "/api/teacher_app/getTeacherClassList";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String currentClassCourseNo = dataObject.getString("currentClassCourseNo");
                    String currentLectureNo = dataObject.getString("currentLectureNo");
                    // The two values are joined as text, so "A12" and "5" give "A12@5". Recovering
                    // them means splitting at "@", which works only if neither value contains one.
                    result.setObject(currentClassCourseNo + "@" + currentLectureNo);

                    JSONArray dataArray = dataObject.getJSONArray("dataList");
                    List<Object> classList = new ArrayList<Object>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject sessionObject = dataArray.getJSONObject(i);
                        ClassModel model = new ClassModel();
                        model.setDatas(sessionObject);

                        // Every class must carry lectureList. Its entries become ClassLectureModel
                        // items, attached with setLectureList before the class joins the list.
                        JSONArray lectureArray = sessionObject.getJSONArray("lectureList");
                        List<ClassLectureModel> listClassLectureModels = new ArrayList<ClassLectureModel>();
                        for (int j = 0; j < lectureArray.length(); j++) {
                            JSONObject lectureObject = lectureArray.getJSONObject(j);
                            ClassLectureModel lectureModel = new ClassLectureModel();
                            lectureModel.setDatas(lectureObject);
                            listClassLectureModels.add(lectureModel);
                        }

                        model.setLectureList(listClassLectureModels);
                        classList.add(model);
                    }
                    result.setObjectList(classList);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result.setMessage("网络错误");
        return result;
    }

    /**
     * Uploads the teacher's image under the form field "imgData" and reads back success and msg.
     */
    public static Result saveTeacherImage(List<NameValuePair> pairs, File file) {
        Result result = new Result();
        String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(Config.API_HOST + "/api/teacher_app/saveTeacherImage"
                , pairs, file, "imgData");

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Returns a LoginResult instead of a Result. On success, data fills a UserInfo set on the
     * result; otherwise msg is kept.
     */
    public static LoginResult postApplyAccount(List<NameValuePair> pairs) {
        LoginResult result = new LoginResult();
        String url = Config.API_HOST + "/api/teacher_app/receive_account";
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    UserInfo user = new UserInfo();
                    user.setDatas(data);
                    result.setUser(user);
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }


    /**
     * 通用获取数据接口
     */
    public static Result getResultByPost(String url, List<NameValuePair> pairs) {
        // Like postData, but url is used as given with no Config.API_HOST prefix, so the caller
        // passes a full address.
        Result result = new Result();
        String dataString = NetHelper.GetContentFromUrlByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                result.setMessage(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 通用获取数据接口
     */
    public static Result getMINIResultByPost(String url, List<NameValuePair> pairs) {
        Result result = new Result();
        // Uses NetHelper.GetDataByPostParams rather than GetContentFromUrlByPostParams, and like
        // the other methods treats an empty reply as a network error.
        String dataString = NetHelper.GetDataByPostParams(url, pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                // msg is optional here. When it is missing or JSON null the message stays unset,
                // instead of the parse failing as it would in getResultByPost.
                if (!jsonObject.isNull("msg")) {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * 登录接口
     */
    public static Result getLoginResultByPost(List<NameValuePair> pairs) {
        // Handles login. Besides filling the Result, a successful reply replaces static state on
        // UserInfoCofig: the user, the entries of sn, and firstQueryEntity. A failed or empty
        // reply leaves that state as it was.
        Result result = new Result();
        String dataString = NetHelper.GetDataByPostParams(Config.API_HOST + "/api/teacher_app/login", pairs);

        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                result.setSuccess(jsonObject.getBoolean("success"));
                if (result.isSuccess()) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    UserInfo user = new UserInfo();
                    // The user's fields come from data.teacherInfo, not from data itself.
                    user.setDatas(data.getJSONObject("teacherInfo"));
                    // userInfo is replaced before the semester list is read, so a failure while
                    // reading semesters leaves the new user with sn and firstQueryEntity only
                    // partly rebuilt.
                    UserInfoCofig.userInfo = user;
                    // Clearing sn and resetting firstQueryEntity before the loop keeps entries
                    // from a previous login out of the new state; without this, a second login
                    // would append duplicates.
                    if (!UserInfoCofig.sn.isEmpty())
                        UserInfoCofig.sn.clear();
                    UserInfoCofig.firstQueryEntity = null;

                    // semesterList is optional. Without it, sn stays empty and firstQueryEntity
                    // stays null.
                    if (data.has("semesterList")) {
                        JSONArray stList = data.getJSONArray("semesterList");
                        for (int i = 0; i < stList.length(); i++) {
                            JSONObject semJsonObject = stList.getJSONObject(i);
                            SpinnerEntity snEntity = new SpinnerEntity();
                            snEntity.setItemId(semJsonObject.getInt("semesterID"));
                            // semesterID is read with getInt and semesterName as text, and each
                            // entry becomes one SpinnerEntity added to sn in server order.
                            snEntity.setItemValue(semJsonObject.getString("semesterName"));
                            // When several semesters have isCurrSemester equal to 1, the last one
                            // wins. When none has it, firstQueryEntity stays null.
                            if (semJsonObject.getInt("isCurrSemester") == 1)
                                UserInfoCofig.firstQueryEntity = snEntity;
                            UserInfoCofig.sn.add(snEntity);
                        }
                    }
                } else {
                    result.setMessage(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result.setMessage("网络错误");
        }

        return result;
    }

    /**
     * Downloads areas and grades with a plain request that carries no parameters, and hands them
     * to dbHelper. No success flag is read and nothing is returned; errors are only printed.
     */
    public static void initAllBaseData(BaseDBDataHelper dbHelper) {
        String url = Config.API_HOST + "/front/member/getBasicInfo";
        String dataString = NetHelper.GetContentFromUrl(url);
        if (!StringUtil.isEmpty(dataString)) {
            try {
                JSONObject object = new JSONObject(dataString);

                JSONArray areaJSONList = object.getJSONArray("areaList");
                List<BaseArea> baseArealist = new ArrayList<BaseArea>();
                for (int i = 0; i < areaJSONList.length(); i++) {
                    JSONObject areaObject = areaJSONList.getJSONObject(i);
                    BaseArea baseArea = new BaseArea();
                    String name = areaObject.getString("NAME");
                    // Names of seven or more characters are cut to their first six plus "..", so
                    // an eight-character name becomes six characters and two dots, while a
                    // six-character name is kept whole.
                    if (name.length() >= 7) {
                        baseArea.setName(name.substring(0, 6) + "..");
                    } else {
                        baseArea.setName(name);
                    }

                    baseArea.setId(areaObject.getString("PID"));
                    baseArea.setArea_level(areaObject.getInt("AREA_LEVEL"));
                    // PARENT_ID is set only when present and not JSON null; entries without it
                    // keep BaseArea's initial parent id.
                    if (!areaObject.isNull("PARENT_ID")) {
                        baseArea.setParent_id(areaObject.getString("PARENT_ID"));
                    }

                    baseArealist.add(baseArea);
                }

                // Areas are written before gradeList is parsed. A failure in the grade part
                // therefore leaves the new areas already handed to dbHelper and skips the grade
                // call.
                dbHelper.synchronyBaseAreaData2DB(baseArealist);

                JSONArray gradeJSONList = object.getJSONArray("gradeList");
                List<Grade> gradelist = new ArrayList<Grade>();
                for (int i = 0; i < gradeJSONList.length(); i++) {
                    JSONObject gradeObject = gradeJSONList.getJSONObject(i);
                    Grade grade = new Grade();
                    grade.setGradeName(gradeObject.getString("GRADE_NAME"));
                    grade.setId(gradeObject.getString("PID"));
                    gradelist.add(grade);
                }

                // Grades reach dbHelper only after the whole gradeList has parsed; a grade missing
                // GRADE_NAME or PID stops the loop before this call.
                dbHelper.synchronyGradeData2DB(gradelist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
