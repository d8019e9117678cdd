// Stand-in for the flyco dialog library's OnBtnClickL (the library is not served): the click on
// the button of a NormalTipDialog.
package com.flyco.dialog.listener;

/**
 * Called when the button of a NormalTipDialog is clicked. The dialog stays open; the listener
 * dismisses it when it should close.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
