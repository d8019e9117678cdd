/*
 * Maps homework-analysis answer states to display colours and sorts question types by their
 * Chinese type labels.
 */
package com.zy.cowa.core;

import android.graphics.Color;

import com.zy.cowa.utility.StringUtil;

/**
 * 作业分析 配置信息
 */

public class QtConfig {
    //批阅状态：0:未批阅；1:正确；2:错误；3:正确（作废）
    public static final int CT_UN_CORRECT = 0;

    /**
     * 正确
     */
    public static final int CT_DONE_CORRECT = 1;
    /**
     * 错误
     */
    public static final int CT_ERROR_ANSWER = 2;

    /**
     * 正确(作废)
     */
    public static final int CT_RIGHT_ANSWER = 3;

    // 完成批改列表
    public static final int TYPE_DONE_CORRECT = 0;
    // 单个试题分析
    public static final int TYPE_PER_ANALYZE = 1;
    // 全部试题分析
    public static final int TYPE_ALL_ANALYZE = 2;
    // 课前分析
    public static final int TYPE_PRELESSON_ANALYZE = 3;

    /**
     * Unknown states keep the starting "#7fe2fc", which parseColor reads the same as the "#7FE2FC"
     * used for states 1 and 3, so an unrecognised state is drawn like a correct answer. For
     * example, state 2 picks "#FF9191", which becomes an opaque ARGB int.
     */
    public static int getColorByState(int state) {
        String color = "#7fe2fc";
        switch (state) {
            case CT_UN_CORRECT:
                color = "#E6E6E6";
                break;
            case CT_DONE_CORRECT:
            case CT_RIGHT_ANSWER:
                color = "#7FE2FC";
                break;
            case CT_ERROR_ANSWER:
                color = "#FF9191";
                break;
        }
        return Color.parseColor(color);
    }

    //播放录音service
    public final static String QT_PLAY_SERVICE_ACTION = "com.zy.cowa.service.PlayMp3Service";

    // 试题类型（口语题），以包含"口语"判断
    // * 批改试题类型（选择、判断、口语题、填空题）以中文标识的类型
    public final static String QT_TYPE_RECORDER = "口语";

    public final static String QT_TYPE_SINGLECHOICE = "单选题";

    public final static String QT_TYPE_MULTIPLECHOICE = "多选题";

    public final static String QT_TYPE_JUDGE = "判断";

    // 客观填空题
    public final static String QT_TYPE_SUBJECTIVE = "客观填空题";

    // 填空题
    public final static String QT_TYPE_SUBJECTIVE_PHOTO = "填空题";

    /**
     * 判断是否为主观题
     */
    public static boolean isSubjectiveQt(String type) {
        // The recorder label is matched with contains, so any type text that holds it counts. The
        // photo label needs an exact match, so QT_TYPE_SUBJECTIVE, which ends with the same
        // characters, returns false. The emptiness check runs first.
        return !StringUtil.isEmpty(type) &&
                (type.contains(QtConfig.QT_TYPE_RECORDER) ||
                        type.equals(QtConfig.QT_TYPE_SUBJECTIVE_PHOTO));
    }
}
