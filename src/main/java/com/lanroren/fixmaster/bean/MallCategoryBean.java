package com.lanroren.fixmaster.bean;

/**
 * Parts-mall category tree (getGoodsCategoryList), shaped like the repair category tree.
 */
public class MallCategoryBean extends CatBean {
}
