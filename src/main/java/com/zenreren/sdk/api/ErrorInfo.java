/*
 * Immutable error value; toString prints the code and then the message, e.g. ErrorInfo(111, "x")
 * prints 111,msg=x.
 */
package com.zenreren.sdk.api;

/**
 * 广告错误：错误码和描述
 */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ",msg=" + message;
    }
}
