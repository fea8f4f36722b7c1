package com.lanroren.fixmaster.bean;

/**
 * The category path picked so far (ids and names of level 1 and 2).
 */
public class CatParamsBean {
    private String lev1;
    private String lev2;
    private String name1;
    private String name2;
    private String name2copy;

    public void setLev1(String lev1) {
        this.lev1 = lev1;
    }

    public void setLev2(String lev2) {
        this.lev2 = lev2;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setName2copy(String name2copy) {
        this.name2copy = name2copy;
    }
}
