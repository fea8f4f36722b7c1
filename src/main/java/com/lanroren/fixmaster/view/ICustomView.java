/*
 * Two-step contract for custom views: init builds the view, updateUI pushes state into it.
 */
package com.lanroren.fixmaster.view;

public interface ICustomView {
    public abstract void init();

    public abstract void updateUI();
}
