package org.zendalix.engine.security;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The parts of an HMAC authorization header: {@code ALGORITHM KEY:NONCE:DIGEST}.
 */
@Getter
@AllArgsConstructor
public class AuthHeader {

    private final String algorithm;

    private final String apiKey;

    private final String nonce;

    /** The digest, decoded from Base64. */
    private final byte[] digest;

}
