/*
 * Carries the activity items in the order given; getList returns the stored list itself, so
 * changes to it show in the bean, and it is null until setList runs.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 家长中心的活动角标：活动列表
 */
public class ActivityCornerBean {
    private List<CornerItem> list;

    public List<CornerItem> getList() {
        return list;
    }

    public void setList(List<CornerItem> list) {
        this.list = list;
    }

    /**
     * 一个活动：标题、角标图片、点击打开的地址
     */
    public static class CornerItem {
        /**
         * CornerItem has no setters, so the code shown never writes these fields.
         */
        private String id;
        private String title;
        private String image;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
