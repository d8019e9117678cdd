package com.zy.cowa.entity;

/**
 * An attachment of a subjective test question (the student's or the teacher's), held in the
 * lists of SubjectiveSubjectModel and filled by AbsModel. Nothing reads an attachment's values,
 * so it declares no fields of its own.
 */
public class AttachModel extends AbsModel {
}
