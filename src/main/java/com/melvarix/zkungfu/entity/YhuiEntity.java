/*
 * Holds one promotion: id, title, content, start time, end time and image. The times are kept as
 * strings and are not parsed or ordered here, and id can be set but not read back.
 */
package com.melvarix.zkungfu.entity;

/**
 * 优惠活动
 */
public class YhuiEntity {
    private String id;
    private String title;
    private String content;
    private String starttime;
    private String endtime;
    private String img;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
