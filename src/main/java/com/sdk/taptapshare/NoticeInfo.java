/*
 * Immutable pair of a notice title and its page address, both fixed in the constructor and only
 * read afterwards.
 */
package com.sdk.taptapshare;

/**
 * One entry of the notice board: the title listed and the page shown when it is tapped.
 */
public class NoticeInfo {
    private final String title;
    private final String url;

    public NoticeInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
