/*
 * Abstract base for cross-module navigation and user lookups, where every method is a do-nothing
 * default. A subclass overrides only the entry points it supports, so callers can invoke any
 * method on an IOperator without checking which ones are implemented. Navigation methods take a
 * Context plus a target string, and most also take an int step.
 */
package com.zy.common;

import android.content.Context;

import java.util.Map;

/**
 * Un-overridden skip methods silently do nothing, so a missing override shows up as a tap with no
 * effect.
 */
public abstract class IOperator {

	/**
	 * 
	 * <br/>描              述：跳转到课前，并传入关键参数
	 */
	public void skipPreLesson(Context ctx, String appPackageName){

	};
	
	/**
	 * 
	 * <br/>描              述：跳转到离班留言页，并传入关键参数
	 */
	public void skipLeaveChild(Context ctx, String appPackageName,int step){

	};
	
	/**
	 * 
	 * <br/>描              述：跳转到一对一，并传入关键参数
	 */
	public void skipOneToOne(Context ctx, String appPackageName,int step){

	};
	
	/**
	 * 
	 * <br/>描              述：跳转到更换班级申请页，并传入关键参数
	 */
	public void skipExchangeClass(Context ctx, String appPackageName,int step){

	};
	
	/**
	 * 
	 * <br/>描              述：跳转到课堂反馈页，并传入关键参数
	 */
	public void skipClassroomFeedback(Context ctx, String appPackageName,int step){

	};
	
	/**
	 * 
	 * 描              述：跳转到订单页，并传入关键参数
	 */
	public void skipMyOrders(Context ctx, String appPackageName){
		
	}
	/**
	 * 
	 * 描              述：跳转到运营页
	 */
	public void skipOperationViewMain(Context ctx){
		
	}
	
	/**
	 * 获取vipnumberid
	 */
	public String getVipTeacherNo(){
		// Default is null, so callers must null-check unless the subclass returns a non-null
		// value.
		return null;
	}
	
	/**
	 * 获取usernumberid
	 */
	public String getUserNumberId(){
		// Default is null.
		return null;
	}
	
	/**
	 * 
	 * 描              述：首选用户配置管理
	 */
	public void prefUserConfigManager(Context ctx, String key, String symbol, Map<String, Object> map){
		
	}
	
	/**
	 * 
	 * 描              述：跳转到课程体系，并传入关键参数
	 */
	public void skipCourseSubject(Context ctx, String appPackageName, int step){
		
	}
	
	/**
	 * 
	 * 描              述：跳转到班级辅助页，并传入关键参数
	 */
	public void skipClassAssist(Context ctx, String appPackageName, int step){
		
	}
	/**
	 * 
	 * 描              述：跳转到选修课页，并传入关键参数
	 */
	public void skipElectiveCourse(Context ctx, String appPackageName, int step){
		
	}
}
