/*
 * Checked exception for business-rule failures, created with or without a detail message.
 */
package com.lordalia.xiaoy.data.exception;

public class BusinessException extends Exception {
    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }
}
