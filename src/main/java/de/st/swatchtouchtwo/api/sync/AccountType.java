package de.st.swatchtouchtwo.api.sync;

import de.st.swatchtouchtwo.R;

/**
 * The {@link AccountType} specify the available account that the swatch can sync or rely on data.
 */

public enum AccountType {

    /**
     * The ordinal travels in intents as "keyAccountType", so reordering these constants changes
     * which type is decoded.
     */
    HIGSCORE(R.string.account_type_highscore),
    BACKUP(R.string.account_type_sync);

    private int accountTypeRessourceId;

    AccountType(int accountTypeRessourceId) {
        this.accountTypeRessourceId = accountTypeRessourceId;
    }

    public int getAccountTypeRessourceId() {
        return accountTypeRessourceId;
    }

}
