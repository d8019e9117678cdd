/*
 * Holds one lecture of a class as plain Strings, filled by AbsModel.setDatas from JSON keys with
 * the same names. Dates, counts and flags all stay as the text the JSON carried, so callers parse
 * them before doing arithmetic or comparisons.
 */
package com.zy.cowa.entity;

public class ClassLectureModel extends AbsModel {
    ///////////////////////////////////////////////////////////FIELDS///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String classCourseName;
    /**
     * Kept as text; a JSON number 3 is stored as "3".
     */
    private String lectureNumber;
    /**
     * No date parsing happens here; a numeric timestamp in the JSON arrives as its decimal string.
     */
    private String startDate;
    /**
     * Same form as startDate; nothing checks that it falls after startDate.
     */
    private String endDate;
    private String classroomName;
    /**
     * A count held as text, for example "25", so compare it as a number only after parsing.
     */
    private String studentCount;
    /**
     * A JSON boolean true is stored as the string "true", so test it by string comparison, not as
     * a boolean.
     */
    private String isCheckIn;
    /**
     * Text count; nothing here relates it to lectureNumber.
     */
    private String totalLectureCount;

    ///////////////////////////////////////////////////////////INTERFACE///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getClassCourseName() {
        return classCourseName;
    }

    public void setClassCourseName(String classCourseName) {
        this.classCourseName = classCourseName;
    }

    public String getLectureNumber() {
        return lectureNumber;
    }

    public void setLectureNumber(String lectureNumber) {
        this.lectureNumber = lectureNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(String isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public String getTotalLectureCount() {
        return totalLectureCount;
    }

    public void setTotalLectureCount(String totalLectureCount) {
        this.totalLectureCount = totalLectureCount;
    }
}
