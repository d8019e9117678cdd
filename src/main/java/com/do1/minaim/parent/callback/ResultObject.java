package com.do1.minaim.parent.callback;

/**
 * A reply of the IM session: the command it answers and its outcome and data.
 */
public class ResultObject extends cn.com.do1.component.parse.ResultObject {
    private String cmdType;

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }
}
