package org.zendalix.common.domain.task;

import org.zendalix.common.contants.IfOperationEnum;
import org.zendalix.common.domain.SuperCommand;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Compares the value extracted by the step before to the if-value and goes on in the IF or the
 * ELSE branch.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class InternalIfElseTask extends SuperTask {

    private IfOperationEnum ifOperation;

    private String ifValue;

    private Boolean ifValueNumber;

    private SuperCommand firstCommandInIf;

    private SuperCommand firstCommandInElse;

}
