package com.rentatro.junjun.japanlearn.model;

import java.io.Serializable;

/**
 * A guide topic: heading and text, plus the badge background picked for the list.
 */
public class GuideModel implements Serializable {
    String title;
    String content;
    int imgRes;

    public GuideModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
