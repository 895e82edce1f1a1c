package de.st.swatchtouchtwo.api.retrofit;

/**
 * A Throwable with a fixed authorization-denied message that keeps the rejected token for callers
 * to inspect.
 */
public class InvalidTokenException extends Throwable {

    private String token = "";

    public InvalidTokenException(String token){
        super("Authorization has been denied because Token was invalid.");
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
