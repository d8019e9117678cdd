/*
 * Declares the calls an implementing class answers: going back, opening another page by title and
 * URL, moving to feedback, parent-feedback, test-report and paper-analysis screens with the ids
 * they need, reporting the outcome of a feedback submission, and passing a named method's return
 * value back as a string.
 */
package com.zy.cowa;

public interface JsNativeInterface {
    /**
     * 返回上一页
     */
    void goBack();

    /**
     * 打开一个新页面
     */
    void openAnotherWebUrl(String pageTitle, String pageUrl);

    /**
     * 跳转到学生反馈
     */
    void goToFeedback(String teacherNo, String studentNo, String subjectClassId, String lessonNo);

    /**
     * 学生反馈页面提交信息成功
     */
    void didSubmitDataSuccess();

    /**
     * 学生反馈页面提交信息出现异常
     */
    void didSubmitDataFail(int errorCode, String errorMsg);

    /**
     * 跳转到家长反馈
     */
    void goToViewParentFeedback(String formId, String formName, String signInId, String showStudentInfoFlag, long startTime, long endTime);

    /**
     * 跳转到成绩报告单
     */
    void goToStudentTestReport(String teacherNo, String studentNo, String subjectClassId, String lessonNo, String reportId);

    /**
     * 跳转到试卷分析
     */
    void goToStudentPaperAnalysis(String teacherNo, String studentNo, String subjectClassId, String lessonNo, String paperId);

    /**
     * app方法的返回值通知给js
     *
     * @param methodName  方法名
     * @param returnValue 方法返回值
     */
    void onMethodReturnValue(String methodName, String returnValue);
}
