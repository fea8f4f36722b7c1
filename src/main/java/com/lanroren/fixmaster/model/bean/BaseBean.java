package com.lanroren.fixmaster.model.bean;

/**
 * Base of the beans that are checked before they are sent: check() reports whether the bean may
 * go out and leaves the reason in error when it may not.
 */
public class BaseBean {
    protected String error;

    /**
     * Nothing to check here; subclasses override it.
     */
    public boolean check() {
        return true;
    }

    public String getError() {
        return error == null ? "" : error;
    }
}
