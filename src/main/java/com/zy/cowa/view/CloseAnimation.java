/*
 * Abstract base whose closeMenuAnimation does nothing unless a subclass overrides it.
 */
package com.zy.cowa.view;

public abstract class CloseAnimation {
	public void closeMenuAnimation() {
		
	}
}
