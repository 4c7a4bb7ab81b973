/*
 * Extends b0 with a key fixed at construction, which b() returns unchanged.
 */
package c.a.z0;

import c.a.b0;
import c.a.t0.g_2;

public abstract class b_2<K, T>
extends b0<T> {
    public final K m;

    public b_2(@g_2 K key) {
        this.m = key;
    }

    @g_2
    public K b() {
        return this.m;
    }
}
