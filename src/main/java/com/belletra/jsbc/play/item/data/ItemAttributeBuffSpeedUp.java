package com.belletra.jsbc.play.item.data;

/**
 * Speed-up attributes (items 4 and 9): the duration; how much faster the car goes is BuffSpeed's.
 */
public class ItemAttributeBuffSpeedUp extends ItemAttributeBuff {
}
