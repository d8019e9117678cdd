// Stand-in for the Tencent QQ SDK's UiError: the error passed to IUiListener.onError.
package com.tencent.tauth;

/**
 * Describes a failed QQ request.
 */
public class UiError {
}
