/*
 * Mutable holder for a username, password and token, all public.
 */
package app.callbacks;

public final class Credentials {
    public String username;
    public String password;
    public String token;
}
