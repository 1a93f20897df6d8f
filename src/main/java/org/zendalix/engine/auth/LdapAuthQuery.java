/*
 * Implements AuthQuery, but both lookups throw a RuntimeException on every call, whatever the
 * arguments, so no email list is ever returned.
 */
package org.zendalix.engine.auth;

import java.util.List;

public class LdapAuthQuery implements AuthQuery {
    @Override
    public List<String> getEmailsByPermissionsAndAccesGroups(final List<String> permissions,
                                                             final List<String> accessGroups) {
        throw new RuntimeException("Not implemented yet!");
    }

    @Override
    public List<String> getEmailsByAccesGroups(final List<String> accessGroups) {
        throw new RuntimeException("Not implemented yet!");
    }
}
