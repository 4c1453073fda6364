/*
 * Declares an empty public class with no fields or methods.
 */
package com.zk.taoshiwang.widget.spiner;

public class SpinerObject {
}
