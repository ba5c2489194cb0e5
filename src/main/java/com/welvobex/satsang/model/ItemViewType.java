/*
 * Ordinals follow declaration order: Item is 0 and Group is 1.
 */
package com.welvobex.satsang.model;

public enum ItemViewType {

    Item,
 Group
}
