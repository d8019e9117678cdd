package com.zy.cowa.entity;

//家长连接
public class ConnectionParentModel extends AbsModel {
}
