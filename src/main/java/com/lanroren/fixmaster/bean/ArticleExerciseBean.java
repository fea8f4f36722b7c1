/*
 * Holds one parsed list of articles, each with a title, add time, file path and link. The class
 * has no setters or constructors, so its fields get values only through reflection-based parsing
 * such as Gson's, and the home ticker type reuses it unchanged.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Article list of one category (getArticleList); file_url is relative to /maintainMall/.
 */
public class ArticleExerciseBean {

    /**
     * Stays null unless parsing sets it, so callers check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String add_time;
        private String file_url;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getLink() {
            return link;
        }
    }
}
