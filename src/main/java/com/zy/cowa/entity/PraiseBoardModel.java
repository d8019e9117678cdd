/*
 * Groups the praise entries shown under one board header: an int board code, its display name, and
 * the list of PraiseModel entries for that board.
 */
package com.zy.cowa.entity;

import java.util.List;

/**
 * 
 * @ClassName: PraiseBoardModel 
 * @Description: 一个表头，对应情况 （课堂小测）>(进步标兵) (表现优秀>标兵)
 */
public class PraiseBoardModel extends AbsModel{

	private int praiseBoard;
	private String praiseBoardName;// 进步标兵(表现优秀 ,标兵)
	
	/**
	 * The getter returns this same list reference, so changes a caller makes to it show up in this
	 * model; it is null until setLisPraiseModels is called.
	 */
	private List<PraiseModel> lisPraiseModels;
	

	public int getPraiseBoard() {
		return praiseBoard;
	}

	public void setPraiseBoard(int praiseBoard) {
		this.praiseBoard = praiseBoard;
	}

	public String getPraiseBoardName() {
		return praiseBoardName;
	}

	public void setPraiseBoardName(String praiseBoardName) {
		this.praiseBoardName = praiseBoardName;
	}

	public List<PraiseModel> getLisPraiseModels() {
		return lisPraiseModels;
	}

	public void setLisPraiseModels(List<PraiseModel> lisPraiseModels) {
		this.lisPraiseModels = lisPraiseModels;
	}

	

}
