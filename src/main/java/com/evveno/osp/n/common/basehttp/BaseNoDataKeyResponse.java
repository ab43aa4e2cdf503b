package com.evveno.osp.n.common.basehttp;

/**
 * Reply whose payload sits beside "code" and "message" instead of under a "data" key. No caller
 * reads code or message, so neither is kept.
 */
public class BaseNoDataKeyResponse {
}
