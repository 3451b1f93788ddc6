package com.rentatro.junjun.japanlearn.model;

/**
 * A tile of the find tab: its title, icon and the category it opens.
 */
public class MainListItem {
    int id;
    String title;
    int imgResId;
    int category;

    public MainListItem(int id, String title, int imgResId, int category) {
        this.id = id;
        this.title = title;
        this.imgResId = imgResId;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getCategory() {
        return category;
    }
}
