package com.do1.minaim.parent;

import com.do1.minaim.parent.callback.ResultObject;

/**
 * A screen that takes the IM session's replies.
 */
public interface BaseResponse {
    void response(int requestCode, ResultObject result);
}
