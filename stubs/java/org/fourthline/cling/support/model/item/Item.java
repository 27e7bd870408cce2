/*
 * Stand-in for the UPnP library's content-directory item (the project only holds a reference
 * to one).
 */
package org.fourthline.cling.support.model.item;

public class Item {
}
