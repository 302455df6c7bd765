/*
 * Callback that NumberGenerator runs for each registered observer, passing itself so the observer
 * can read the current number.
 */
package com.milevia.magickey.test.random;

public interface NumObserver {
    public void update(NumberGenerator generator);
}
