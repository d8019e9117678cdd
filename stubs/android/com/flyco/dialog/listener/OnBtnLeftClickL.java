// Stand-in for the flyco dialog library's OnBtnLeftClickL (the library is not served): the click on
// the left button of a NormalDialog.
package com.flyco.dialog.listener;

/**
 * Called when the left button of a NormalDialog is clicked. The dialog stays open; the listener
 * dismisses it when it should close.
 */
public interface OnBtnLeftClickL {
    void onBtnLeftClick();
}
