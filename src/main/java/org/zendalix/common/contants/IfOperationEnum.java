package org.zendalix.common.contants;

import java.util.function.IntPredicate;

/**
 * The operation of an if-else task: it turns the sign of "value compared to the if-value" into
 * true or false.
 */
public enum IfOperationEnum {
    EQUALS("==", c -> c == 0),
    NOT_EQUALS("!=", c -> c != 0),
    GREATER_THAN(">", c -> c > 0),
    GREATER_THAN_OR_EQUALS(">=", c -> c >= 0),
    LESS_THAN("<", c -> c < 0),
    LESS_THAN_OR_EQUALS("<=", c -> c <= 0);

    private final String mark;

    private final IntPredicate predicate;

    IfOperationEnum(final String mark, final IntPredicate predicate) {
        this.mark = mark;
        this.predicate = predicate;
    }

    public String getMark() {
        return mark;
    }

    public boolean evaluate(final int comparison) {
        return predicate.test(comparison);
    }
}
