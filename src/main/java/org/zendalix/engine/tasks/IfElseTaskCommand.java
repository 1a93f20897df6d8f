package org.zendalix.engine.tasks;

import java.util.Calendar;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.task.InternalIfElseTask;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.common.exception.ReactionExecutionFlowException;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.persistence.service.EventLifeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The executable command object of {@link InternalIfElseTask}.
 * <p>
 * <p>The {@link InternalIfElseTask} object represents the conditional task (the 'if' branch and
 * the 'else' branch) of the execution flow.
 *
 * 
 */
public class IfElseTaskCommand extends SuperNextCommand {

    /** Logger for the class. */
    private static final Logger LOGGER = LoggerFactory.getLogger(IfElseTaskCommand.class);

    /** The conditional task of the command. */
    private InternalIfElseTask internalIfElseTask;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// @Autowired services
    @Autowired
    private EventLifeService eventLifeService;

    /**
     * Creates command object from the {@link InternalIfElseTask} object.
     *
     * @param internalIfElseTask the source object of the if-else command
     */
    public IfElseTaskCommand(InternalIfElseTask internalIfElseTask) {
        this.internalIfElseTask = internalIfElseTask;
    }

    /**
     * The conditional branch is looking for the previously external result and it compares it to the stored value.
     * If the task's "ifValueNumber" flag is set then both values are compared as real numbers.
     * Otherwise, they are compared as strings.
     *
     * @param eventLife the actual eventLife here
     * @throws ReactionExecutionFlowException the eventLife contains an if-else task but an external
     *         command doesn't precede it
     */
    protected void _execute(EventLife eventLife) throws ReactionExecutionFlowException {
        // 1. Internal conditional branch is executed by reaction.
        LOGGER.info("\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n  " +
                        "COMMAND EXECUTION: Executing an if-else command. eventLife: {}\n" +
                        "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"
                , eventLife);

        // 2. Check properties of the command.
        checkCommandProperties();

        // 3. Compare or evaluate the extractedValue.
        EventLife prevEventLife = eventLifeService.getEventLifeByOrderAndEvent(eventLife.getOrder() - 1, eventLife.getEvent());

        // Null means the event has no event life at the order before this one. This fails with the checked
        // exception before anything is saved.
        if (prevEventLife == null) {
            // The API configuration wrong. The if-else command does not have the appropriated configuration.
            // i.e. the previous command is not an external command.
            throw new ReactionExecutionFlowException("The eventLife (" + eventLife.getId() + ") " +
                    "contains an if-else task but an external command doesn't precede it!");
        }

        // --------------------
        // 3.1. Evaluate the matching:
        String value = prevEventLife.getExtractedValue();
        // Evaluation comes before the status update. A conversion or type error leaves this event
        // life unsaved and not FINISHED.
        boolean inIf = evaluate(value);

        // 4. Update the eventLife after executing
        eventLife.setEventDate(Calendar.getInstance());
        // The if-else step itself is FINISHED whichever branch is taken. The branch only decides
        // which command runs next.
        eventLife.setEventStatus(EventStatusEnum.FINISHED);
        eventLife.addToHistory();
        eventLifeService.save(eventLife);

        // --------------------
        // 5. If it is true, it goes to the IF branch and runs the first command there after,
        // otherwise, go to the ELSE branch and runs the first command there.
        if (inIf) {
            LOGGER.debug("It is true: {} {} {}", value, internalIfElseTask.getIfOperation().getMark(), internalIfElseTask.getIfValue());
            // A branch without a first command falls back to next(null), as the other commands do
            // after finishing.
            if (internalIfElseTask.getFirstCommandInIf() != null) {
                next(internalIfElseTask.getFirstCommandInIf().getSuperTask().getId());
            } else {
                next(null);
            }
        } else {
            LOGGER.debug("It NOT is true: {} {} {}", value, internalIfElseTask.getIfOperation().getMark(), internalIfElseTask.getIfValue());
            if (internalIfElseTask.getFirstCommandInElse() != null) {
                next(internalIfElseTask.getFirstCommandInElse().getSuperTask().getId());
            } else {
                next(null);
            }
        }
    }

    /**
     * Null and empty extracted values are both treated as "". With numeric comparison on, "" fails
     * Double.valueOf and raises ReactionRuntimeException.
     */
    private boolean evaluate(String inputValue) {
        String value = inputValue;
        if (value == null || value.length() == 0) {
            // a missing value is evaluated as an empty string
            value = "";
        }
        // Both sides are converted under the same flag, so they normally share a type. For
        // example, "10" against "9.5" gives 10.0 > 9.5 as numbers, but "10" < "9.5" as strings,
        // since '1' sorts before '9'.
        Object convertedValue = convert(value);
        Object convertedIfValue = convert(internalIfElseTask.getIfValue());
        int comparison = compareTo(convertedValue, convertedIfValue);
        // The operation turns the sign of the comparison into the branch decision.
        return internalIfElseTask.getIfOperation().evaluate(comparison);
    }

    private int compareTo(Object convertedValue, Object convertedIfValue) {
        if (convertedValue instanceof Double && convertedIfValue instanceof Double) {
            // Double.compareTo orders NaN above every other value and -0.0 below 0.0.
            return ((Double) convertedValue).compareTo((Double) convertedIfValue);
        } else if (convertedValue instanceof String && convertedIfValue instanceof String) {
            // String.compareTo is case-sensitive and compares UTF-16 code units.
            return ((String) convertedValue).compareTo((String) convertedIfValue);
        }

        // This case is not foreseen.
        LOGGER.error("convertedValue = {}, convertedValue.type = {}", convertedValue, convertedValue.getClass());
        LOGGER.error("convertedIfValue = {}, convertedIfValue.type = {}", convertedIfValue, convertedIfValue.getClass());
        throw new ReactionRuntimeException("The two values have different types!");
    }

    /**
     * Converting methods for comparing and evaluating.
     *
     * @param value the value to be converted
     * @return the value as a Double if the task's if-value is a number, otherwise the value itself
     */
    private Object convert(String value) {
        // A null flag counts as false, so values are then compared as strings.
        if (internalIfElseTask.getIfValueNumber() != null && internalIfElseTask.getIfValueNumber()) {
            try {
                // Double.valueOf accepts surrounding whitespace, exponents such as "1e3", and
                // "NaN".
                return Double.valueOf(value);
            } catch (NumberFormatException nfe) {
                throw new ReactionRuntimeException("The value '" + value + "' has to be a number but it is not!");
            }
        }
        return value;
    }

    private void checkCommandProperties() {
        // The operation and value are checked before the previous event life is looked up.
        if (internalIfElseTask.getIfOperation() == null) {
            throw new ReactionRuntimeException("Operation of the IF-ELSE condition is not defined!");
        }
        // An empty if-value is rejected, so comparing against "" cannot be configured.
        if (internalIfElseTask.getIfValue() == null || internalIfElseTask.getIfValue().length() == 0) {
            throw new ReactionRuntimeException("Value of the IF-ELSE condition is not defined!");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// Getters/setters
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public InternalIfElseTask getInternalIfElseTask() {
        return internalIfElseTask;
    }

    @Override
    public SuperTask getSuperTask() {
        return internalIfElseTask;
    }

    @Override
    public String toString() {
        return "IfElseTaskCommand(internalIfElseTask=" + getInternalIfElseTask() + ")";
    }
}
