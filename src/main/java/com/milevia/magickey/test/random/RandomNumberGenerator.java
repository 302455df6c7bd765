/*
 * Draws 50 random numbers below a given bound and notifies all observers after each draw.
 */
package com.milevia.magickey.test.random;

import java.util.Random;

public class RandomNumberGenerator extends NumberGenerator {

    // 随机值
    private int number;

    // 用来随机生成一个号码
    private Random random = new Random();

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public void generate(int len) {
        // The loop always makes 50 draws, whatever len is.
        for (int i = 0; i < 50; i++) {
            // The result lies in 0..len-1. Random.nextInt throws IllegalArgumentException when len
            // is 0 or negative.
            number = random.nextInt(len);
            // 当获得一个随机值之后，通知观察对象变化
            notifyObservers();
        }

    }

}
