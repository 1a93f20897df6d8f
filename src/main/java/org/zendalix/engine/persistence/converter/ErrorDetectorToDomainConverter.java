/*
 * Builds a domain error detector from its row. The id, name and message pattern are copied, and
 * the linked systm row is handed to the systm converter, which brings the systm's whole parent
 * chain along.
 */
package org.zendalix.engine.persistence.converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.zendalix.common.domain.ErrorDetector;
import org.zendalix.common.domain.Systm;
import org.zendalix.engine.persistence.model.ErrorDetectorEntity;
import org.zendalix.engine.persistence.model.SystmEntity;

/**
 * Converts an error detector with its systm. The type parameters name the converted types as the
 * callers declare them.
 */
@Component
public class ErrorDetectorToDomainConverter<A extends ErrorDetectorEntity, B extends ErrorDetector>
        implements SuperConverter<ErrorDetectorEntity, ErrorDetector> {

    @Autowired
    private SystmToDomainConverter<SystmEntity, Systm> systmToDomainConverter;

    @Override
    public ErrorDetector apply(final ErrorDetectorEntity errorDetectorEntity) {
        // Null in, null out; no field is read from a missing row.
        if (errorDetectorEntity == null) {
            return null;
        }
        // The entity's systmEntity becomes the domain field named system.
        return ErrorDetector.builder()
                .id(errorDetectorEntity.getId())
                .name(errorDetectorEntity.getName())
                .messagePattern(errorDetectorEntity.getMessagePattern())
                .system(systmToDomainConverter.convert(errorDetectorEntity.getSystmEntity()))
                .build();
    }
}
