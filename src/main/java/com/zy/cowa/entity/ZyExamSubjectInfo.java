/*
 * Serializable holder for a list of ZyExamSubjectModel question entries. The list stays null until
 * setObjectiveSubjects is called.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class ZyExamSubjectInfo implements Serializable {
    private List<ZyExamSubjectModel> objectiveSubjects;

    public List<ZyExamSubjectModel> getObjectiveSubjects() {
        return objectiveSubjects;
    }

    public void setObjectiveSubjects(List<ZyExamSubjectModel> objectiveSubjects) {
        this.objectiveSubjects = objectiveSubjects;
    }
}
