/*
 * Checks the HTTP Basic protection of the status endpoints through MockMvc on the full
 * application. A known public key with its private key reaches the status page. A wrong private
 * key, an unknown public key or a missing header each get 401. Every authorized request builds its
 * header with the helper below.
 */
package org.zendalix.engine.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.zendalix.engine.EngineTest;

/**
 * The status page behind the API keys of the shipped credentials file.
 */
public class WebControllerTest extends EngineTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Builds a GET whose Authorization header uses the Basic scheme: the public and private key
     * are joined by a colon, encoded as UTF-8 and then as Base64, so keys a and b give "Basic
     * YTpi".
     */
    private static MockHttpServletRequestBuilder getWithKey(final String path, final String publicKey, final String privateKey) {
        final String credentials = publicKey + ":" + privateKey;
        return get(path).header("Authorization",
            "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void statusRedirectsToTheStatusPageForAKnownKey() throws Exception {
        // /status answers with a 302 to the static page. MockMvc does not follow redirects, so the
        // page is requested a second time with the same header.
        mockMvc.perform(getWithKey("/status", "engine-public-key", "engine-private-key"))
            .andExpect(status().isFound())
            .andExpect(redirectedUrl("/pages/status.html"));
        mockMvc.perform(getWithKey("/pages/status.html", "engine-public-key", "engine-private-key"))
            .andExpect(status().isOk())
            .andExpect(content().string(containsString("The engine is running.")));
    }

    @Test
    public void aWrongPrivateKeyOrAnUnknownPublicKeyIsRefused() throws Exception {
        mockMvc.perform(getWithKey("/status", "engine-public-key", "wrong")).andExpect(status().isUnauthorized());
        mockMvc.perform(getWithKey("/status", "unknown-key", "engine-private-key")).andExpect(status().isUnauthorized());
        // A request with no Authorization header at all is refused with the same status as one
        // with bad keys.
        mockMvc.perform(get("/status")).andExpect(status().isUnauthorized());
    }
}
