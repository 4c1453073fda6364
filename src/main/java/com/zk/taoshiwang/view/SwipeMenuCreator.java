/*
 * Single-method callback invoked with a SwipeMenu instance to act on.
 */
package com.zk.taoshiwang.view;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
