/*
 * Two-method contract for views that can be shown and hidden.
 */
package com.zk.taoshiwang.view;

public interface ViewBaseAction {
    public void show();

    public void hide();
}
