/*
 * Factory contract whose single method returns a new holder of the given type.
 */
package com.milevia.magickey.view.banner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
