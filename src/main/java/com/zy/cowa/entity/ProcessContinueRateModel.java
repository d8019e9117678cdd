package com.zy.cowa.entity;

/**
 * @ClassName: ProcessContinueRateModel
 * @Description: 进度续读率
 */
public class ProcessContinueRateModel extends AbsModel {

}
