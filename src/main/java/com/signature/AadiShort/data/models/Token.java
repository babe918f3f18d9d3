/*
 * Holds the session token that a login returns, plus the registered flag.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;

public class Token implements Serializable {
    public String token;
    /** True when this login created the account. */
    public boolean registered;
}
