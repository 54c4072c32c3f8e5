/*
 * Stand-in for an obfuscated Guava class, the immutable list (Guava's ImmutableList): u() is the list of one
 * element.
 */
package com.google.common.collect;

import java.util.Collections;
import java.util.List;

public final class e_2 {

    private e_2() {
    }

    public static <E> List<E> u(E element) {
        return Collections.singletonList(element);
    }
}
