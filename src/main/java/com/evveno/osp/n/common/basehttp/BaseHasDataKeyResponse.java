package com.evveno.osp.n.common.basehttp;

/**
 * Reply whose payload sits under the "data" key, beside "code" and "message".
 * BaseRequestObserver reads code and message; "0000" means success.
 */
public class BaseHasDataKeyResponse<T> {
    public String code;
    public String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
