package org.zendalix.engine.security;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.DatatypeConverter;

public class HmacUtil {
    /** The pattern of the authorization header. It is {@code ALGORITHM KEY:NONCE:DIGEST}. */
    private static final Pattern AUTHORIZATION_HEADER_PATTERN = Pattern.compile("^(\\w+) (\\S+):(\\S+):([\\S]+)$");
    
    /**
     * Gets the data from the authorization header of the request.
     *
     * @param request the HttpServletRequest containing the headers
     * @return the metadata of the request (the key and the nonce are never null),
     *         or null if the header is missing or malformed
     */
    public static AuthHeader getAuthHeader(HttpServletRequest request) {
        // getting Authorization header
        String authHeader = request.getHeader("Authorization");
        if (authHeader == null) {
            return null;
        }
        
        // parsing header
        Matcher authHeaderMatcher = AUTHORIZATION_HEADER_PATTERN.matcher(authHeader);
        if (!authHeaderMatcher.matches()) {
            return null;
        }
        
        // getting the data from the header
        String algorithm = authHeaderMatcher.group(1);
        // Group 1 holds only word characters. Groups 2 to 4 hold no whitespace.
        String apiKey = authHeaderMatcher.group(2);
        String nonce = authHeaderMatcher.group(3);
        String receivedDigest = authHeaderMatcher.group(4);
        
        // The digest is sent as Base64 and returned as raw bytes.
        return new AuthHeader(algorithm, apiKey, nonce, DatatypeConverter.parseBase64Binary(receivedDigest));
    }
}
