/*
 * Checks how log file systms get their settings from their ancestors. A root group holds the host,
 * header pattern settings, log level, log path and maintenance window. A log file two levels below
 * is expected to report them all. getSystmByHost finds log files whose host is set on an ancestor
 * or on themselves, and it fails when a chain has no log path. getSystmAndFillProperties returns
 * the inherited values, while getSystm leaves them unset on the log file.
 */
package org.zendalix.engine.persistence.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.zendalix.common.contants.LogLevelEnum;
import org.zendalix.common.contants.SystemTypeEnum;
import org.zendalix.common.domain.Systm;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.EngineTest;
import org.zendalix.engine.persistence.model.SystmEntity;
import org.zendalix.engine.persistence.repository.SystmEntityRepository;
import org.zendalix.engine.persistence.service.SystmService;

public class RepositorySystmServiceTest extends EngineTest {

    @Autowired
    private SystmService systmService;

    @Autowired
    private SystmEntityRepository systmEntityRepository;

    /** A root with every setting on the host, a group below it and a log file below that. */
    private SystmEntity logFileBelowGroup(final String host) {
        // Only the root has settings, so every value the log file reports must come from two
        // levels up.
        final SystmEntity root = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.GROUP)
            .host(host).logHeaderPatternEnabled(true).logHeaderPattern("^(\\S+) (\\w+)").logLevel(LogLevelEnum.ERROR)
            .logPath("/var/log/db").maintenanceWindow("Sun 02:00-04:00").build());
        // The group in the middle sets nothing, so the expected settings have to pass through a
        // systm that has none.
        final SystmEntity group = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.GROUP).parent(root).build());
        return systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.LOG_FILE).parent(group).build());
    }

    /**
     * Compares each setting with what logFileBelowGroup stored on the root; the maintenance window
     * is compared through its definition text.
     */
    private void assertInherited(final Systm systm, final String host) {
        assertEquals(host, systm.getHost());
        assertEquals(true, systm.getLogHeaderPatternEnabled());
        assertEquals("^(\\S+) (\\w+)", systm.getLogHeaderPattern());
        assertEquals(LogLevelEnum.ERROR, systm.getLogLevel());
        assertEquals("/var/log/db", systm.getLogPath());
        assertEquals("Sun 02:00-04:00", systm.getMaintenanceWindow().getDefinition());
    }

    @Test
    public void getSystmByHostGivesDirectAndNestedLogFilesWithInheritedSettings() {
        final SystmEntity nested = logFileBelowGroup("db-host");
        // This log file sets its own host and has no parent, and it sets no header pattern.
        final SystmEntity direct = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.LOG_FILE)
            .host("db-host").logHeaderPatternEnabled(false).logPath("/var/log/app.log").build());

        // The results are keyed by id so that each log file can be checked whatever the list
        // order. Collectors.toMap would also throw on a duplicate id.
        final Map<Long, Systm> logFiles = systmService.getSystmByHost("db-host").stream()
            .collect(Collectors.toMap(Systm::getId, Function.identity()));

        // Two entries are expected: the nested log file, whose host comes from its root, and the
        // direct one. The groups that share the host are not returned.
        assertEquals(2, logFiles.size());
        assertInherited(logFiles.get(nested.getId()), "db-host");
        final Systm directLogFile = logFiles.get(direct.getId());
        assertEquals("/var/log/app.log", directLogFile.getLogPath());
        // With no parent there is nothing to inherit, so the header pattern it never set stays
        // null.
        assertNull(directLogFile.getLogHeaderPattern());
    }

    @Test
    public void aLogFileWithoutLogPathInItsChainFails() {
        // The root provides the host but no log path, and the log file below it sets none either.
        final SystmEntity root = systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.GROUP)
            .host("no-path-host").logHeaderPatternEnabled(false).build());
        systmEntityRepository.save(SystmEntity.builder().type(SystemTypeEnum.LOG_FILE).parent(root).build());
        try {
            systmService.getSystmByHost("no-path-host");
            fail("no log path is defined");
        } catch (final ReactionRuntimeException e) {
            // The whole lookup by host fails; the log file without a path is not simply skipped.
            assertEquals("The LogPath value is not defined!", e.getMessage());
        }
    }

    @Test
    public void getSystmAndFillPropertiesWorksOutsideATransaction() {
        final SystmEntity logFile = logFileBelowGroup("fill-host");

        // Called without any transaction around it, the service still returns every inherited
        // value.
        assertInherited(systmService.getSystmAndFillProperties(logFile.getId()), "fill-host");
        // An unknown id gives null here, unlike the error detector search, which throws on an
        // unknown systm.
        assertNull(systmService.getSystmAndFillProperties(-1L));

        final Systm unfilled = systmService.getSystm(logFile.getId());
        // getSystm does not fill inherited values on the log file, yet its parents can be reached,
        // and the stored path sits two levels up.
        assertNull(unfilled.getLogPath());
        assertEquals("/var/log/db", unfilled.getParent().getParent().getLogPath());
    }
}
