/*
 * Holds session state as public static fields shared across the app: the logged-in user, open
 * activities, children, grades, spinner entries, one-to-one models, display data, and the images
 * and audio files gathered while marking homework. These values last until the process ends or
 * other code replaces them.
 */
package com.zy.cowa.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Display;

import com.zy.cowa.entity.Grade;
import com.zy.cowa.entity.OneToOneModel;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy.cowa.entity.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 初始存根数据entity
 */
public class UserInfoCofig {
    /**
     * 登录用户UserInfo
     */
    public static UserInfo userInfo = null;

    /**
     * mainActivity获取其他显示添加activity
     */
    public static List<Activity> activityList = new ArrayList<Activity>();

    /**
     * 登录用户子女
     */
    public static List<UserInfo> childernList = new ArrayList<UserInfo>();

    /**
     * 次星堂/名校私塾模块选择的年级，在登录时初始化使用，用于存储和页面过度时使用
     */
    public static List<Grade> gradeList = new ArrayList<Grade>();

    /**
     * 初始网络动态请求回来的数据
     */
    public static List<SpinnerEntity> sn = new ArrayList<SpinnerEntity>();

    /**
     * 首次加载获取孩子的数据
     */
    public static SpinnerEntity firstQueryEntity;

    /**
     * 教师上课时将oneTwoOnes数据转换成数组
     */
    public static ArrayList<OneToOneModel> listOneToOneModels = new ArrayList<OneToOneModel>();

    /**
     * 当前手机尺寸参数
     */
    public static Display display = null;

    //图片集合
    public static List<Bitmap> bitmaps = null;

    //语音集合
    public static List<File> listFiles = null;

    //临时语音文件
    public static File tempFile = null;

    //临时图片
    public static Bitmap tempBitmap = null;

    //存储老师作业批改的图片和语音的map  key：studentNo
    public static Map<String, List<File>> mapFiles = null;

    /**
     * 清除登录用户信息
     */
    public static void deleteUserInfo() {
        // Clears only the user reference; childernList, gradeList, mapFiles and the other fields
        // keep whatever they held.
        userInfo = null;

    }
}
