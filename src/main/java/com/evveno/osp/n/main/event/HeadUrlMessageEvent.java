package com.evveno.osp.n.main.event;

/**
 * Sticky event: the address of the new avatar picture.
 */
public class HeadUrlMessageEvent {
    private String url;

    public HeadUrlMessageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
