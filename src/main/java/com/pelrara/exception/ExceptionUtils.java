/*
 * Factory methods that build plain RuntimeExceptions for callers to throw; api(format, args) goes
 * through String.format, so a bad format string throws while the exception is built.
 */
package com.pelrara.exception;

/**
 * 异常工具，返回由调用方抛出的非受检异常
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static RuntimeException runtime(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException api(String format, Object... args) {
        return new RuntimeException(String.format(format, args));
    }

    public static RuntimeException api(String message, Throwable cause) {
        return new RuntimeException(message, cause);
    }
}
