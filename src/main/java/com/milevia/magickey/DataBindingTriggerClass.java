/*
 * Declares an empty public class with no fields or methods.
 */
package com.milevia.magickey;

public class DataBindingTriggerClass {}
