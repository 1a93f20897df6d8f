package org.zendalix.engine.security;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Required;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/** Implementation of UserDetailsService to load credentials from the file. */
public class FileBasedUserDetailsService implements UserDetailsService {
    /** The loader to load credentials from the file. */
    private CredentialLoader credentialLoader;
    
    /**
     * Creates UserDetails from the public key that the user provides in the request.
     *
     * @param publicKey the public key (i.e. put to configuration as user/credential) of the user
     */
    @Override
    public UserDetails loadUserByUsername(String publicKey) throws UsernameNotFoundException {
        // The public key is the username and the stored private key becomes the password of the
        // returned User.
        String privateKey = credentialLoader.getPrivateKey(publicKey);
        // A null private key means the key is unknown, so lookup fails with
        // UsernameNotFoundException.
        if (privateKey == null) {
            throw new UsernameNotFoundException("The user '" + publicKey + "' is invalid!");
        }
        // The user gets no granted authorities.
        return new User(publicKey, privateKey, new ArrayList<>());
    }
    
    /**
     * Marks the loader as mandatory for Spring injection.
     */
    @Required
    public void setCredentialLoader(CredentialLoader credentialLoader) {
        this.credentialLoader = credentialLoader;
    }
    
}
