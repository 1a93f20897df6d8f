/*
 * Boots the whole application on the test database and expects the context to hold exactly nine
 * JPA repository beans.
 */
package org.zendalix.engine;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;

public class EngineApplicationTest extends EngineTest {

    @Autowired
    private List<JpaRepository<?, ?>> repositories;

    @Test
    public void startsWithEveryRepository() {
        // Spring gathers every JpaRepository bean into the list, so each repository added or
        // removed changes this count.
        assertEquals(9, repositories.size());
    }
}
