package org.zendalix.engine.persistence.service.impl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.zendalix.common.domain.ErrorDetector;
import org.zendalix.common.domain.Event;
import org.zendalix.common.exception.ReactionExecutionFlowException;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.persistence.converter.ErrorDetectorToDomainConverter;
import org.zendalix.engine.persistence.model.ErrorDetectorEntity;
import org.zendalix.engine.persistence.model.SystmEntity;
import org.zendalix.engine.persistence.repository.ErrorDetectorEntityRepository;
import org.zendalix.engine.persistence.repository.SystmEntityRepository;
import org.zendalix.engine.persistence.service.ErrorDetectorService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service implementation for table ERROR_DETECTOR, using the Spring repository to store and read data.
 * Because the event messages can be detected by multiple regexp patterns, multiple items can be found. If error
 * detectors have been found, the one returned apply to the most specific systm definition from the list
 * given. If multiple error detector records were found, the method picks up that matches the very first systm from the
 * systm id list.
 * <p>
 * Needs to apply to the most specific systm_id: system level that is lower to top:
 * Example: Log Record:
 * ORA-00000 | Oracle Error #0
 * The log record can be assigned to any of the three systems:
 * <p>
 * SystemId=1 | Local Unix                               | Unix OS, doesn't apply to oracle
 * SystemId=2 | Local Standalone Oracle Database DB001   | Oracle Database
 * SystemId=3 | Local RAC Oracle Database DB100          | Oracle Database
 * <p>
 * Only one item from the error detector list must be returned. SystemId=2 and SystemId=3, they are at the same
 * level. The word "most specific" means that if ErrorDetector related to SystemId=2 exists then ErrorDetector records
 * related to SystemId=1 must be dropped.
 */
@Service
public class RepositoryErrorDetectorService implements ErrorDetectorService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepositoryErrorDetectorService.class);

    @Autowired
    private ErrorDetectorEntityRepository errorDetectorEntityRepository;

    @Autowired
    private ErrorDetectorToDomainConverter<ErrorDetectorEntity, ErrorDetector> errorDetectorToDomainConverter;

    @Autowired
    private SystmEntityRepository systmEntityRepository;

    @Override
    @Transactional
    public ErrorDetector search(final Event event) throws ReactionExecutionFlowException {

        // get the event's systm and the list of its parent systems
        final List<Long> systmIds = getSystmsFromLowToTop(event);
        LOGGER.trace("The systmIds after calling the method 'getSystmsFromLowToTop': {}\nThe event is {}",
            systmIds.stream().map(id -> id.toString()).collect(Collectors.joining(", ")), event);
        List<ErrorDetector> errorDetectors = errorDetectorToDomainConverter.convertToList(
            errorDetectorEntityRepository.findBySystmIds(systmIds));

        // order by the most specific systm first
        final Comparator<ErrorDetector> comparator = (ed1, ed2) ->
            Integer.valueOf(systmIds.indexOf(ed1.getSystem().getId()))
                .compareTo(Integer.valueOf(systmIds.indexOf(ed2.getSystem().getId())));
        // Orders detectors by where their systm sits in systmIds, most specific first: with
        // systmIds [3, 2, 1], a detector for systm 2 sorts before one for systm 1. List.sort is
        // stable, so detectors of the same systm keep repository order.
        errorDetectors.sort(comparator);

        // Select only those that their regexp pattern matches with event.message and ignore the other error
        // patterns
        errorDetectors = errorDetectors.stream().filter(
            errorDetector -> Pattern.compile(errorDetector.getMessagePattern()).matcher(event.getMessage()).find()
        ).collect(Collectors.toList());

        // check to see whether the same system id is present more than once in the list and that appears at the very
        // top
        long cnt = 0;
        // Only detectors sharing the first (most specific) systm count as ambiguous. Two matches
        // on systm 2 throw; one match on systm 2 plus two on systm 1 does not, and the systm 2
        // detector wins.
        if (errorDetectors.size() > 1) {
            final ErrorDetector first = errorDetectors.get(0);
            cnt = errorDetectors.stream().filter(
                ed -> ed.getSystem().getId().longValue() == first.getSystem().getId().longValue()).count();
        }
        if (cnt > 1) {
            LOGGER.error(
                "More than one error detector records can handle the incoming event so not sure which one should be used!\nThe error detectors in question:{}\nThe log entry that triggered the event: {}", errorDetectors.stream().map(ed -> ed.getName()).collect(
                Collectors.joining(", ")), event.getMessage());
            // This is an unchecked RuntimeException, not the declared
            // ReactionExecutionFlowException.
            throw new RuntimeException(
                "More than one error detector records can handle the incoming event so not sure which one should be used! Please check the log for details.");
        }

        LOGGER.trace("The error detector found by regexp is:\n{}",
            errorDetectors.stream().map(ErrorDetector::toString).collect(Collectors.joining("\n")), event);

        // return the most specific one, if any
        if (errorDetectors.size() == 0) {
            // Callers get null, not an exception, when no pattern matches the message.
            LOGGER.info("No ErrorDetector record has been found for the incoming event!\n{}", event);
            return null;
        }
        return errorDetectors.get(0);
    }


    @Override
    @Transactional
    public List<ErrorDetector> getErrorDetectorsBySystemdIds(final List<Long> systmIds) {
        return errorDetectorToDomainConverter.convertToList(errorDetectorEntityRepository.findBySystmIds(systmIds));
    }

    @Override
    @Transactional
    public ErrorDetector getErrorDetectorById(final Long id) {
        return errorDetectorToDomainConverter.convert(errorDetectorEntityRepository.findOne(id));
    }

    /**
     * Returns systm id list in a way: the event's systm id first then its parents up to the very top systm id.
     *
     * @param event
     * @return List of System IDs
     */
    private List<Long> getSystmsFromLowToTop(final Event event) {
        // The event's own systm comes first, then each parent in turn, so a list index is a
        // distance from the event's systm. Example: systm 3 with parent 1 gives [3, 1].
        final List<Long> systmIds = new ArrayList<>();
        systmIds.add(event.getSystmId());
        SystmEntity systmEntity = null;
        do {
            // Always looks up the id added last, walking one level up per pass until a systm has
            // no parent.
            systmEntity = systmEntityRepository.findOne(systmIds.get(systmIds.size() - 1));
            if (systmEntity == null) {
                // An unknown id at any level, including the event's own systm, aborts with an
                // unchecked exception.
                throw new ReactionRuntimeException("The system id '" + systmIds
                    .get(systmIds.size() - 1) + "' doesn't exist!");
            }
            if (systmEntity.getParent() != null) {
                systmIds.add(systmEntity.getParent().getId());
            }
        } while (systmEntity.getParent() != null);

        return systmIds;
    }
}
