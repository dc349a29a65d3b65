package com.gardano.memewhatsapp.beans;

/**
 * One meme: its name, the link of its image, and its favourites row id once stored.
 */
public class MemeBean {

    private String id;
    /**
     * Favourites are found and removed by this name. Several rows with one name all go together.
     */
    private String name;
    private String imageLink;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
