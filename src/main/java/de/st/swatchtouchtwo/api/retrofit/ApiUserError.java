/*
 * A Throwable that carries the parsed error response of a failed API call, so callers can read the
 * server's error description as well as the message.
 */
package de.st.swatchtouchtwo.api.retrofit;

import de.st.swatchtouchtwo.api.model.BaseErrorResponse;

public class ApiUserError extends Throwable{
    BaseErrorResponse mResponse;
    public ApiUserError(BaseErrorResponse obj, String msg){
        super(msg);
        mResponse = obj;
    }
    public ApiUserError(BaseErrorResponse obj, String msg, Throwable th){
        super(msg,th);
        mResponse = obj;
    }
    public String getErrorMessage(){
        return mResponse.getErrorDescription();
    }
}
