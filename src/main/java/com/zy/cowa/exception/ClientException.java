/*
 * Unchecked exception for client-side errors, built from either a message or a cause.
 */
package com.zy.cowa.exception;

/**
 * 客户端异常
 *
 */
public class ClientException extends RuntimeException {
    public ClientException(String msg) {
        super(msg);
    }

    public ClientException(Throwable throwable) {
        super(throwable);
    }
}
