// Stands in for the chat SDK: the exception its blocking server calls throw when the server refuses
// or cannot be reached.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }

    public HyphenateException(String message, Throwable cause) {
        super(message, cause);
    }
}
