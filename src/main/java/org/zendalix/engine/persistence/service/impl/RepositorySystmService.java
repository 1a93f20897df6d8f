package org.zendalix.engine.persistence.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.zendalix.common.contants.LogLevelEnum;
import org.zendalix.common.contants.SystemTypeEnum;
import org.zendalix.common.domain.MaintenanceWindow;
import org.zendalix.common.domain.Systm;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.persistence.converter.SystmToDomainConverter;
import org.zendalix.engine.persistence.model.SystmEntity;
import org.zendalix.engine.persistence.repository.SystmEntityRepository;
import org.zendalix.engine.persistence.service.SystmService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service implementation for table SYSTM, using the Spring repository to store and read data.
 */
@Service
public class RepositorySystmService implements SystmService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepositorySystmService.class);

    @Autowired
    private SystmEntityRepository systmEntityRepository;

    @Autowired
    private SystmToDomainConverter<SystmEntity, Systm> converter;

    @Override
    @Transactional
    public List<Systm> getSystmByHost(final String host) {
        // Result holds only LOG_FILE systms: those found directly for the host come first, then
        // LOG_FILE descendants of the host's other systms.
        final List<Systm> systms = converter.convertToList(systmEntityRepository.findByHost(host));
        LOGGER.trace("The following systms were found: \n{}",
            systms.stream().map(Systm::toString).collect(Collectors.joining("\n")));

        // LOG_FILE systms:
        final List<Systm> logFiles = systms.stream().filter(s -> s.getType().equals(SystemTypeEnum.LOG_FILE)).collect(
            Collectors.toList());
        // Fills missing properties from ancestors before they are returned. This may throw if a
        // required value is defined nowhere up the chain.
        fillIfNull(logFiles);
        LOGGER.trace("The following systm are LOG_FILEs: \n{}",
            logFiles.stream().map(Systm::toString).collect(Collectors.joining("\n")));

        // dig the tree level by level to get the root up to all children nodes.
        logFiles.addAll(dig(systms.stream().filter(s -> !s.getType().equals(SystemTypeEnum.LOG_FILE)).collect(
            Collectors.toList())));
        return logFiles;
    }

    @Override
    @Transactional
    public SystmEntity getSystmEntity(final Long systmId) {
        // getOne returns a lazy reference; the row is read on first access, which must happen
        // while this transaction is open.
        return systmEntityRepository.getOne(systmId);
    }

    @Override
    @Transactional
    public Systm getSystm(final Long systmId) {
        return converter.convert(systmEntityRepository.getOne(systmId));
    }

    @Override
    @Transactional
    public Systm getSystmAndFillProperties(final Long systmId) {
        final Systm systm = converter.convert(systmEntityRepository.findOne(systmId));
        if (systm == null) {
            return null;
        }
        fillIfNull(systm);
        return systm;
    }

    /**
     * Digs the systm tree by recursive call and collects all LOG_FILE systm types.
     *
     * @param notLogFiles
     * @return child systm list
     */
    private List<Systm> dig(final List<Systm> notLogFiles) {
        LOGGER.trace("The method 'dig' is called for the following NOT log file systms: \n{}", notLogFiles.stream().map(
            Systm::toString).collect(Collectors.joining("\n")));
        final List<Systm> children = new ArrayList<>();
        // Null or empty input ends the recursion with an empty list. Depth of recursion equals the
        // depth of non-LOG_FILE levels below the starting systms.
        if (notLogFiles != null && notLogFiles.size() > 0) {
            for (final Systm s : notLogFiles) {
                // A SystmEntity holding only the id is enough to query children by parent.
                final List<Systm> childrenSystms = converter.convertToList(
                    systmEntityRepository.findByParent(SystmEntity.builder().id(s.getId()).build()));
                children.addAll(childrenSystms);
            }
            LOGGER.trace(
                "The systm list contains not LOG_FILE Systems only so find all their children and put them in the children list, the children are\n{}",
                children.stream().map(Systm::toString).collect(Collectors.joining("\n")));

            final List<Systm> logFiles = children.stream().filter(s -> s.getType().equals(
                SystemTypeEnum.LOG_FILE)).collect(Collectors.toList());
            fillIfNull(logFiles);
            // LOG_FILE children are collected at this level. Recursion continues only through
            // non-LOG_FILE children, so nothing below a LOG_FILE systm is searched.
            logFiles.addAll(dig(children.stream().filter(s -> !s.getType().equals(SystemTypeEnum.LOG_FILE)).collect(
                Collectors.toList())));

            LOGGER.trace("The method 'dig' returns the following list:\n{}",
                logFiles.stream().map(Systm::toString).collect(Collectors.joining(", ")));
            return logFiles;
        }
        LOGGER.trace("The method 'dig' returns an empty list.");
        return new ArrayList<>();
    }

    private void fillIfNull(final List<Systm> systms) {
        systms.stream().forEach(systm -> fillIfNull(systm));
    }

    /**
     * Order matters: logHeaderPatternEnabled is resolved first, because the pattern and log level
     * checks below depend on it. It starts from the systm's own value and is replaced only when
     * that is null.
     */
    private void fillIfNull(final Systm systm) {
        LOGGER.trace("fillIfNull - systm:\n{}", systm);

        // host
        Boolean logHeaderPatternEnabled = systm.getLogHeaderPatternEnabled();
        // An empty host counts as missing, here and in the parent lookup.
        if (systm.getHost() == null || systm.getHost().length() == 0) {
            systm.setHost(getHostFromParentSystm(systm.getParent()));
        }
        // logHeaderPatternEnabled
        if (systm.getLogHeaderPatternEnabled() == null) {
            logHeaderPatternEnabled = getLogHeaderPatternEnabledFromParentSystm(systm.getParent());
            systm.setLogHeaderPatternEnabled(logHeaderPatternEnabled);
        }
        // LogHeaderPattern
        if (systm.getLogHeaderPattern() == null || systm.getLogHeaderPattern().length() == 0) {
            final String logHeaderPattern = getLogHeaderPatternFromParentSystm(systm.getParent());
            // logHeaderPatternEnabled is non-null here, because inheritance throws when no
            // ancestor defines it. A missing pattern is allowed only when the header pattern is
            // disabled.
            if (logHeaderPatternEnabled && logHeaderPattern == null) {
                throw new ReactionRuntimeException(
                    "The LogHeaderPattern is enabled and LogHeaderPattern value is not defined!");
            }
            systm.setLogHeaderPattern(logHeaderPattern);
        }
        // logLevel
        if (systm.getLogLevel() == null) {
            final LogLevelEnum logLevel = getLogLevelFromParentSystm(systm.getParent());
            // Same rule as the pattern: a log level must be found somewhere when the header
            // pattern is enabled.
            if (logHeaderPatternEnabled && logLevel == null) {
                throw new ReactionRuntimeException(
                    "The LogHeaderPattern is enabled and logLevel value is not defined!");
            }
            systm.setLogLevel(logLevel);
        }
        // logPath
        if (systm.getLogPath() == null || systm.getLogPath().length() == 0) {
            systm.setLogPath(getLogPathFromParentSystm(systm.getParent()));
        }
        // maintenanceWindow
        if (systm.getMaintenanceWindow().isEmpty()) {
            systm.setMaintenanceWindow(getMaintenanceWindowFromParentSystm(systm.getParent()));
        }
    }

    /**
     * Method to get logHeaderPatternEnabled value of any parent systems. Goes up by recursion to search for the value
     * non-null value within the parents of a systm record. If top reached and value not found then it throws exception.
     *
     * @param parent
     * @return
     */
    private Boolean getLogHeaderPatternEnabledFromParentSystm(final Systm parent) {
        // Reaching the root without a value throws, so each systm needs this flag on itself or
        // some ancestor.
        if (parent == null) {
            throw new ReactionRuntimeException("The log header pattern enabled value is not defined!");
        }
        return parent.getLogHeaderPatternEnabled() == null ? getLogHeaderPatternEnabledFromParentSystm(
            parent.getParent()) : parent.getLogHeaderPatternEnabled();
    }

    /**
     * Method to get host value from any parent systems. Goes up by recursion to search for the value non-empty value
     * within the parents of a systm record. If top reached and value not found then it throws exception.
     *
     * @param parent
     * @return host name
     */
    private String getHostFromParentSystm(final Systm parent) {
        if (parent == null) {
            throw new ReactionRuntimeException("The host value is not defined!");
        }
        return parent.getHost() == null || parent.getHost().length() == 0 ? getHostFromParentSystm(
            parent.getParent()) : parent.getHost();
    }

    /**
     * Method to get LogHeaderPattern value from any parent systems. Goes up by recursion to search for the value non-empty
     * value within the parents of a systm record. If top reached and value not found then it returns null.
     *
     * @param parent
     * @return
     */
    private String getLogHeaderPatternFromParentSystm(final Systm parent) {
        // Returns null at the root; fillIfNull decides whether a missing pattern is an error.
        if (parent == null) {
            return null;
        }
        return parent.getLogHeaderPattern() == null || parent.getLogHeaderPattern().length() == 0
            ? getLogHeaderPatternFromParentSystm(parent.getParent()) : parent.getLogHeaderPattern();
    }

    /**
     * Method to get logLevel value from any parent systems. Goes up by recursion to search for the value non-null value
     * within the parents of a systm record. If top reached and value not found then it returns null.
     *
     * @param parent
     * @return
     */
    private LogLevelEnum getLogLevelFromParentSystm(final Systm parent) {
        if (parent == null) {
            return null;
        }
        return parent.getLogLevel() == null ? getLogLevelFromParentSystm(parent.getParent()) : parent.getLogLevel();
    }

    /**
     * Method to get LogPath value from any parent systems. Goes up by recursion to search for the value non-empty value
     * within the parents of a systm record. If top reached and value not found then it throws exception.
     *
     * @param parent
     * @return
     */
    private String getLogPathFromParentSystm(final Systm parent) {
        // Throws at the root, so a log path must exist on the systm or some ancestor.
        if (parent == null) {
            throw new ReactionRuntimeException("The LogPath value is not defined!");
        }
        return parent.getLogPath() == null || parent.getLogPath().length() == 0 ? getLogPathFromParentSystm(
            parent.getParent()) : parent.getLogPath();
    }

    /**
     * Method to get maintenance window value from any parent systems if it is not included in the child. Goes up by
     * recursion to search for a non-empty value within the parents of a systm record. If top reached and value
     * not found then it returns null.
     *
     * @param parent
     * @return
     */
    private MaintenanceWindow getMaintenanceWindowFromParentSystm(final Systm parent) {
        if (parent == null) {
            return null;
        }
        return parent.getMaintenanceWindow().isEmpty() ? getMaintenanceWindowFromParentSystm(
            parent.getParent()) : parent.getMaintenanceWindow();
    }
}
