package com.zalbera.reader.rx;

/**
 * An event on the RxBus: a number saying what happened (see the posters and subscribers of each
 * code) and optional data.
 */
public class RxEvent {

    private final int code;
    private final Object data;

    public RxEvent(int code) {
        this(code, null);
    }

    public RxEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
