/*
 * Holds a pair of values of types K and V with setters that return the same instance.
 */
package com.lanroren.fixmaster.model.bean;

/**
 * 二元组变量
 *
 */

public class Tuple<K,V> {
    /**
     * Package-private, so code in the same package can read or write k and v without the
     * accessors.
     */
    K k;
    V v;

    public K getK() {
        return k;
    }

    /**
     * Returns this so calls chain, but as the raw Tuple type: new
     * Tuple<String,Integer>().setK("a").setV(1) yields a raw Tuple that needs a cast to regain its
     * type arguments.
     */
    public Tuple setK(K k) {
        this.k = k;
        return this;
    }

    public V getV() {
        return v;
    }

    public Tuple setV(V v) {
        this.v = v;
        return this;
    }
}
