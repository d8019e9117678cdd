package com.zy.cowa.entity;

/**
 * The saved classroom feedback of a one-to-one lesson, filled by AbsModel from the reply of
 * classroomfeedback_app/view. No screen of the first commit reads its values yet, so it declares
 * no fields of its own; keys without a setter are only logged.
 */
public class FeedbackDetailModel extends AbsModel {
}
