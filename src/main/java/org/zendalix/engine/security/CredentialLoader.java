package org.zendalix.engine.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.Resource;

/**
 * Loads the API keys from a credentials file of {@code publicKey=privateKey} lines.
 */
public class CredentialLoader {

    private final Properties credentials = new Properties();

    public CredentialLoader(final Resource credentialsFile) throws IOException {
        try (InputStream in = credentialsFile.getInputStream()) {
            credentials.load(in);
        }
    }

    /**
     * @return the private key of the public key, or null when the public key is unknown
     */
    public String getPrivateKey(final String publicKey) {
        return credentials.getProperty(publicKey);
    }
}
