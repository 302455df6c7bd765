package com.milevia.magickey.adapter.base;

/**
 * One access record inside a DateRecord group.
 */
public class OneRecord {
}
