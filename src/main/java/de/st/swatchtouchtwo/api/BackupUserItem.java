/*
 * Converts between local user state and a BackendUser for backup. For upload it gathers local
 * achievements and the name of the first highscore account; for restore it adds the stored
 * achievements back and renames the fan account to the linked highscore user.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import de.st.swatchtouchtwo.api.model.backup.BackendUser;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

public class BackupUserItem extends AbstractBackupItemFactory<BackendUser, DbDeviceSettings> {

    public BackupUserItem() {

    }

    public BackupUserItem(BackendUser item) {
        super(item);
    }

    @Override
    protected BackendUser createBackendItem(Context context, DbDeviceSettings item) {
        Account account = AccountHelper.getAccountForType(context, AccountType.HIGSCORE, null);
        BackendUser user = new BackendUser();
        user.setAchivements(DataManager.getInstance().getLocalAchievements());
        if(account != null) {
            user.setLinkedHighScoreUser(account.name);
        }
        return user;
    }


    @Override
    protected DbDeviceSettings createItem() {
        // Without a BackendUser to restore from there is nothing to create; otherwise a fresh
        // DbDeviceSettings is returned.
        if(mItem == null) {
            return null;
        }
        return new DbDeviceSettings();
    }

    @Override
    protected boolean writeItem(DbDeviceSettings item) {
        // The passed item itself is not written
        DataManager.getInstance().addLocalAchievements(mItem.getAchivements());

        // mItem must be non-null here; a null or empty linked user leaves the fan account
        // unchanged.
        if(!TextUtils.isEmpty(mItem.getLinkedHighScoreUser())) {
            FanAccount acc = DataManager.getInstance().getFanAccount();
            acc.resetAccountName(mItem.getLinkedHighScoreUser());
            DataManager.getInstance().updateFanAccount(acc);
        }
        return true;
    }



}
