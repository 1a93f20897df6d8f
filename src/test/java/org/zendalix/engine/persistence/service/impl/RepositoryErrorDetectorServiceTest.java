/*
 * Checks how an error detector is chosen for an event's message and systm. The systms form a
 * chain: root > database > log file. The root and the database each have a detector, and both
 * match the test message. The test expects the database's detector, the one nearest the log file.
 * Two matches on that same systm fail, an unknown systm id fails, and detectors can also be
 * fetched by a list of systm ids or by their own id.
 */
package org.zendalix.engine.persistence.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.zendalix.common.contants.SystemTypeEnum;
import org.zendalix.common.domain.ErrorDetector;
import org.zendalix.common.domain.Event;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.EngineTest;
import org.zendalix.engine.persistence.model.ErrorDetectorEntity;
import org.zendalix.engine.persistence.model.SystmEntity;
import org.zendalix.engine.persistence.repository.ErrorDetectorEntityRepository;
import org.zendalix.engine.persistence.repository.SystmEntityRepository;
import org.zendalix.engine.persistence.service.ErrorDetectorService;

public class RepositoryErrorDetectorServiceTest extends EngineTest {

    @Autowired
    private ErrorDetectorService errorDetectorService;

    @Autowired
    private SystmEntityRepository systmEntityRepository;

    @Autowired
    private ErrorDetectorEntityRepository errorDetectorEntityRepository;

    private SystmEntity root;

    private SystmEntity database;

    private SystmEntity logFile;

    private ErrorDetectorEntity databaseDetector;

    /** Systms root > database > log file, with an ORA- detector on the root and on the database. */
    @Before
    public void createSystmsAndDetectors() {
        // Each systm is saved before its child, so the child can refer to the stored parent
        // entity.
        root = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.GROUP).build());
        database = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.GROUP).parent(root).build());
        logFile = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.LOG_FILE).parent(database).build());
        // Both patterns match "ORA-00600: internal error". The root's pattern needs digits after
        // the dash, while the database's needs only the prefix. The message alone therefore cannot
        // decide between them; the systm chain must.
        detector("root ORA", "ORA-\\d+", root);
        databaseDetector = detector("database ORA", "ORA-", database);
    }

    private ErrorDetectorEntity detector(final String name, final String pattern, final SystmEntity systm) {
        return errorDetectorEntityRepository.save(ErrorDetectorEntity.builder()
            .name(name).messagePattern(pattern).activated(true).systmEntity(systm).build());
    }

    private Event event(final String message, final Long systmId) {
        return Event.builder().message(message).systmId(systmId).build();
    }

    @Test
    public void searchGivesTheMatchingDetectorOfTheMostSpecificSystm() throws Exception {
        // The event names the log file, which has no detector of its own. The expected match comes
        // from its parent, the database, not from the root further up.
        final ErrorDetector found = errorDetectorService.search(event("ORA-00600: internal error", logFile.getId()));
        assertEquals("database ORA", found.getName());
        assertEquals(database.getId(), found.getSystem().getId());
        // The returned detector carries its systm, and that systm carries its parent, the root.
        assertEquals(root.getId(), found.getSystem().getParent().getId());

        // When no pattern matches, the result is null rather than an exception.
        assertNull(errorDetectorService.search(event("all is fine", logFile.getId())));
    }

    @Test
    public void searchFailsOnTwoMatchesOfTheMostSpecificSystmAndOnAnUnknownSystm() throws Exception {
        // This detector also matches the word "internal", giving two matching detectors on the
        // database.
        detector("database internal", "internal", database);
        try {
            errorDetectorService.search(event("ORA-00600: internal error", logFile.getId()));
            fail("two detectors of the database match");
        } catch (final RuntimeException e) {
            assertTrue(e.getMessage().startsWith("More than one error detector"));
        }
        try {
            // Id -1 names no saved systm, and the error message quotes that id back.
            errorDetectorService.search(event("ORA-00600", -1L));
            fail("the systm does not exist");
        } catch (final ReactionRuntimeException e) {
            assertEquals("The system id '-1' doesn't exist!", e.getMessage());
        }
    }

    @Test
    public void getsDetectorsBySystmIdsAndById() {
        // Of the two ids passed, only the database has a detector, so one detector comes back. The
        // root's detector is left out because the root's id is not in the list.
        final List<ErrorDetector> detectors = errorDetectorService.getErrorDetectorsBySystemdIds(
            Arrays.asList(database.getId(), logFile.getId()));
        assertEquals(1, detectors.size());
        assertEquals(databaseDetector.getId(), detectors.get(0).getId());

        final ErrorDetector byId = errorDetectorService.getErrorDetectorById(databaseDetector.getId());
        // Fetched by its own id, the detector keeps its pattern and its systm.
        assertEquals("ORA-", byId.getMessagePattern());
        assertEquals(database.getId(), byId.getSystem().getId());
    }
}
