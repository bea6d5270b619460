/*
 * Holds an authorization key, its type, an expiry time kept as a string, and a status flag.
 */
package com.pelvatro.christian_community.models.christian_community_models;

public class AuthTokenResponse {
    public String authorization_key, authorization_type, authorization_expires_time;
    public boolean status;

    public String getAuthorization_key() {
        return authorization_key;
    }

    public boolean isStatus() {
        return status;
    }

    public String getAuthorization_type() {
        return authorization_type;
    }

    public String getAuthorization_expires_time() {
        return authorization_expires_time;
    }

    /**
     * Returns the same field as getAuthorization_key, so the two getters can never disagree.
     */
    public String getToken() {
        return authorization_key;
    }
}
