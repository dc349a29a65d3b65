package com.gardano.memewhatsapp.beans;

/**
 * One entry of the page bar: its link, the text shown, and whether it is the page on screen.
 */
public class MemePage {

    private String link;
    private String page;
    /**
     * This is true only for the entry whose class is exactly "page-item current". The page bar
     * shows that entry as text, not as a button.
     */
    private boolean current;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
