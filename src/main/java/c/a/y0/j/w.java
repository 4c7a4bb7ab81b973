package c.a.y0.j;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the given list in place with the comparator and returns it.
 */
public final class w<T>
implements c.a.x0.o<List<T>, List<T>> {
    public final Comparator<? super T> m;

    public w(Comparator<? super T> comparator) {
        this.m = comparator;
    }

    @Override
    public List<T> apply(List<T> list) throws Exception {
        // Sorts the caller's list in place and returns that same list, so an unmodifiable list
        // throws instead of being copied.
        Collections.sort(list, this.m);
        return list;
    }
}
