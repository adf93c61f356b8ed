// Stand-in for ML Kit's MlKitException (com.google.mlkit.common): the ML Kit stand-in's error.
package com.google.mlkit.common;

public class MlKitException extends Exception {

    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
