package com.lanroren.fixmaster.bean;

/**
 * Home ticker articles (getIndexArticleList): the same article list, of which title and link are
 * shown.
 */
public class ArticleIndexBean extends ArticleExerciseBean {
}
