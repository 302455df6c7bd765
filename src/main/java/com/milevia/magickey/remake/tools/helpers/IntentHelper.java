/*
 * Holds a single Intent extra key whose text equals its constant's name.
 */
package com.milevia.magickey.remake.tools.helpers;

public enum  IntentHelper {
    INSTANCE;

    public static final String INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA = "INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA";
}
