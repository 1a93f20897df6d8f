/*
 * Function-based converter from A to B: implementers supply apply, and the default methods reuse
 * it for single values and for lists.
 */
package org.zendalix.engine.persistence.converter;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public interface SuperConverter<A, B> extends Function<A, B> {

    default B convert(final A a) {
        return apply(a);
    }

    default List<B> convertToList(final List<A> aList) {
        // A null list yields null rather than an empty list, while an empty list yields an empty
        // list.
        if (aList == null) {
            return null;
        }
        return aList
                .stream()
                .map(this::apply)
                .collect(Collectors.toList());
    }
}
