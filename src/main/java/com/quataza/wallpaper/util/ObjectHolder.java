package com.quataza.wallpaper.util;

/**
 * Holds one value that anonymous listeners can replace.
 */
public class ObjectHolder<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
