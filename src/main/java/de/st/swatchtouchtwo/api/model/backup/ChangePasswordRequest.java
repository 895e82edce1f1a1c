/*
 * Request body that carries the old and new passwords.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("OldPassword")
    private String oldPassword;

    @SerializedName("NewPassword")
    private String newPassword;

    /**
     * The arguments come in the order new password, then old. A null argument becomes an empty
     * string, so both keys are written, since Gson skips null fields by default.
     */
    public ChangePasswordRequest(String newPassword, String oldPassword) {
        this.oldPassword = "";
        this.newPassword = "";
        if (newPassword != null) {
            this.newPassword = newPassword;
        }
        if (oldPassword != null) {
            this.oldPassword = oldPassword;
        }
    }
}
