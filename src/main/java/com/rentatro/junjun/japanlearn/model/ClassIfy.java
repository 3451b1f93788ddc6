package com.rentatro.junjun.japanlearn.model;

/**
 * A row of the classify table: a category whose parent is cid.
 */
public class ClassIfy {
    int id;
    int cid;
    String zh;
    String ja;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }
}
