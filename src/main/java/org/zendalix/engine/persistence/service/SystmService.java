/*
 * Service contract for systems, looked up by host or by id.
 */
package org.zendalix.engine.persistence.service;

import java.util.List;

import org.zendalix.common.domain.Systm;
import org.zendalix.engine.persistence.model.SystmEntity;

public interface SystmService {

    List<Systm> getSystmByHost(String host);

    /**
     * Unlike the other getters, this returns the persistence entity rather than the domain object.
     */
    SystmEntity getSystmEntity(Long id);

    Systm getSystm(Long id);

    Systm getSystmAndFillProperties(Long id);

}
