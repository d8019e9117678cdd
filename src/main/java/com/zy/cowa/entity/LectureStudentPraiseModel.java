package com.zy.cowa.entity;

import java.util.List;

/**
 * The praise page of one lecture: its class number and the students with their praises. The header
 * is filled by AbsModel; the student list is set by the parser.
 */
public class LectureStudentPraiseModel extends AbsModel {
    private String classNo;
    private List<PraiseStudentModel> lectureStudentPraiseDTOList;

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public List<PraiseStudentModel> getLectureStudentPraiseDTOList() {
        return lectureStudentPraiseDTOList;
    }

    public void setLectureStudentPraiseDTOList(List<PraiseStudentModel> lectureStudentPraiseDTOList) {
        this.lectureStudentPraiseDTOList = lectureStudentPraiseDTOList;
    }
}
