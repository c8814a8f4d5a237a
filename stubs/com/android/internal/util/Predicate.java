// Stand-in for the platform's hidden Predicate interface, which Fresco 1.3.0's memory caches take and which Android 15's runtime no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
