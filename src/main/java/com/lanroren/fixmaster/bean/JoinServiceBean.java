/*
 * Unlike the read-only list beans, every field here has a setter, so code can build rows itself
 * and change the chosen state after parsing.
 */
package com.lanroren.fixmaster.bean;

/**
 * A service category row on the join screens; selected is 1 when chosen.
 */
public class JoinServiceBean {
    private String cat_id;
    private String cat_name;
    /**
     * An int that is 0, not chosen, when never set; ServiceListBean keeps the same flag as a
     * String "0"/"1", so copying between them needs a conversion.
     */
    private int selected;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
