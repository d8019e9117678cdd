/*
 * Adds no fields or methods, so all of its state and behavior come from AbsModel.
 */
package com.zy.cowa.entity;

public class LecturePraiseStudentModel extends AbsModel{
}
