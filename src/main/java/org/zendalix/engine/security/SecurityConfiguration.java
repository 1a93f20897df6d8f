package org.zendalix.engine.security;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.Resource;

/**
 * Registers the API keys of the credentials file as the users of the HTTP Basic authentication:
 * the public key is the user name, the private key the password.
 */
@Configuration
public class SecurityConfiguration {

    @Bean
    public FileBasedUserDetailsService fileBasedUserDetailsService(
            @Value("${engine.credentials-file}") final Resource credentialsFile) throws IOException {
        final FileBasedUserDetailsService userDetailsService = new FileBasedUserDetailsService();
        userDetailsService.setCredentialLoader(new CredentialLoader(credentialsFile));
        return userDetailsService;
    }
}
