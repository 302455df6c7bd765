/*
 * Subject side of an observer pair. Observers sit in a raw list, and notifyObservers calls update
 * on each one in the order it was added, passing the generator. Subclasses must set their number
 * before notifying so that getNumber returns the new value.
 */
package com.milevia.magickey.test.random;

import java.util.ArrayList;

public abstract class NumberGenerator {

    // 建一个ArrayList受体，用来放多个观察对象
    private ArrayList observers = new ArrayList();

    // 把一个观察对象放入受体
    public void addObserver(NumObserver observer) {
        // No duplicate check is made, so an observer added twice is notified twice per draw.
        observers.add(observer);
    }

    // 从受体中删除一个观察对象
    public void delObserver(NumObserver observer) {
        // ArrayList.remove drops only the first matching entry.
        observers.remove(observer);
    }

    // 调用所有加入受体的对象的Update()方法，传递号码变化的信息
    public void notifyObservers() {
        // i表示观察对象
        for (NumObserver i : (ArrayList<NumObserver>) observers) {
            i.update(this);
        }
    }

    // 获取数字的方法可以有不同的实现，这里抽象化
    public abstract int getNumber();

    // 生成随机数的方法也可以有不同的实现，这里也抽象化
    public abstract void generate(int len);

}
