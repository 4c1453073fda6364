// Stand-in for LitePal's DataSupport: the base of the mapped classes (the app calls none of its members).
package org.litepal.crud;

public class DataSupport {
}
