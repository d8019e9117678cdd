package com.zy.cowa.entity;

/**
 * One timetable item of the curriculum reply, filled by AbsModel. No screen reads its values
 * (the timetables read the reply as maps), so it declares no fields of its own.
 */
public class ScheduleModel extends AbsModel {
}
