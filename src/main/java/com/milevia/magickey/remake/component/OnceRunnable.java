/*
 * Runnable whose run sets its flag on the first call; later calls return at once.
 */
package com.milevia.magickey.remake.component;

public class OnceRunnable implements Runnable {
    boolean run = false;

    @Override
    public void run() {
        if (run) {
            return;
        }

        run = true;
    }
}
