/*
 * Carries a text message with an isResource flag; the message can be replaced through setMessage,
 * while the flag is fixed at construction.
 */
package com.xy51.libcommon.entity.eventbus;

public class MessageEvent {

    private String message;
    private boolean isResource;

    /**
     * isResource keeps its default, false.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, boolean isResource) {
        this.message = message;
        this.isResource = isResource;
    }

    public boolean isResource() {
        return isResource;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
