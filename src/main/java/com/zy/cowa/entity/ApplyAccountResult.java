/*
 * Empty class with no fields or methods; it does not extend AbsModel.
 */
package com.zy.cowa.entity;

public class ApplyAccountResult {
}
