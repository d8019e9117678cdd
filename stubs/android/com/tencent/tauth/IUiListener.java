// Stand-in for the Tencent QQ SDK's IUiListener: the outcome of a QQ share.
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
