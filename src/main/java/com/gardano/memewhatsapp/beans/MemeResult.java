/*
 * Holds one scraped listing page: the memes found on it and its pagination links. Both lists stay
 * null until set.
 */
package com.gardano.memewhatsapp.beans;

import java.util.List;

public class MemeResult {

    private List<MemeBean> memes;
    private List<MemePage> pages;

    public List<MemeBean> getMemes() {
        return memes;
    }

    public void setMemes(List<MemeBean> memes) {
        this.memes = memes;
    }

    public List<MemePage> getPages() {
        return pages;
    }

    public void setPages(List<MemePage> pages) {
        this.pages = pages;
    }
}
