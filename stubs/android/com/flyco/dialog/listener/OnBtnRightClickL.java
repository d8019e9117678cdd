// Stand-in for the flyco dialog library's OnBtnRightClickL (the library is not served): the click on
// the right button of a NormalDialog.
package com.flyco.dialog.listener;

/**
 * Called when the right button of a NormalDialog is clicked. The dialog stays open; the listener
 * dismisses it when it should close.
 */
public interface OnBtnRightClickL {
    void onBtnRightClick();
}
