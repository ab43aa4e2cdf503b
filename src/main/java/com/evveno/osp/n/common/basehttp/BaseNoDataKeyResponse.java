package com.evveno.osp.n.common.basehttp;

/**
 * Reply whose payload sits beside "code" and "message" instead of under a "data" key.
 */
public class BaseNoDataKeyResponse {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
