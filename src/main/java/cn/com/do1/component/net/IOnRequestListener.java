package cn.com.do1.component.net;

import cn.com.do1.component.parse.ResultObject;

/**
 * Receives the outcome of one request: a successful reply, a reply that reports a failure, or no
 * reply at all.
 */
public interface IOnRequestListener {
    void onExecuteSuccess(ResultObject resultObject);

    void onExecuteFail(ResultObject resultObject);

    void onNetworkError();
}
