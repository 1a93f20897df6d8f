/*
 * Checks how HmacUtil.getAuthHeader splits an Authorization header. The header is the algorithm, a
 * space, then the key, nonce and Base64 digest joined by colons. A missing header, or one without
 * colons, gives null.
 */
package org.zendalix.engine.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HmacUtilTest {

    /**
     * The header is added only when one is given, so passing null tests a request with no
     * Authorization header at all.
     */
    private static AuthHeader authHeader(final String header) {
        final MockHttpServletRequest request = new MockHttpServletRequest();
        if (header != null) {
            request.addHeader("Authorization", header);
        }
        return HmacUtil.getAuthHeader(request);
    }

    @Test
    public void readsTheFourPartsWithTheDigestDecoded() {
        // Cast to a byte, 250 becomes negative, so the Base64 round trip also covers negative byte
        // values.
        final byte[] digest = {1, 2, 3, (byte) 250};
        final AuthHeader authHeader = authHeader("HmacSHA256 key1:nonce1:" + Base64.getEncoder().encodeToString(digest));
        assertEquals("HmacSHA256", authHeader.getAlgorithm());
        assertEquals("key1", authHeader.getApiKey());
        assertEquals("nonce1", authHeader.getNonce());
        assertArrayEquals(digest, authHeader.getDigest());
    }

    @Test
    public void aMissingOrMalformedHeaderGivesNull() {
        assertNull(authHeader(null));
        assertNull(authHeader("HmacSHA256 key1-nonce1-AQID"));
    }
}
