package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.client.fota.FotaStarter;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This class is the metadata bus for a fota update.
 *
 * It store all information about the fota, files, target device and so on.
 *
 */
public class FotaUpdate extends BaseCommand<CoreServiceAdapter> {
    /**
     * Each field defaults to the empty string, so its getter never returns null. An automatic
     * update leaves both file names empty.
     */
    private String mBootFileName = "";
    private String mAppFileName = "";
    private String mMacAdress = "";
    private String mVendor = "";
    /**
     * Stays null until setFotaStarter is called. If it is still null when run executes, fotaUpdate
     * receives null.
     */
    private FotaStarter mFotaStarter;


    /**
     * Creates a new automatic fota update.
     *
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     */
    private FotaUpdate(String macAdress, String vendorId){
        if(macAdress!=null)
            this.mMacAdress = macAdress;

        if(vendorId!=null)
            this.mVendor = vendorId;
    }

    /**
     * Creates a new application update.
     *
     * @param appFileName The filename to update application area of the device.
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     */
    private FotaUpdate(String appFileName, String macAdress, String vendorId){
        // Mac address and vendor are set first, then the application file. A null file name leaves
        // the field as the empty string.
        this(macAdress, vendorId);

        if(appFileName!=null)
            this.mAppFileName = appFileName;
    }

    /**
     * Create a new bootloader and application update.
     *
     * @param bootFileName The filename to update boot area of the device.
     * @param appFileName The filename to update application area of the device.
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     */
    private FotaUpdate(String bootFileName, String appFileName, String macAdress, String vendorId){
        // The chain sets mac, vendor and application file before the boot file. Example: a null
        // bootFileName with "app.bin" gives an application-only file set.
        this(appFileName, macAdress, vendorId);

        if(bootFileName!=null)
            this.mBootFileName = bootFileName;
    }


    /**
     * Get file name used for bootloader.
     *
     * @return Return The filename, that used for update boot area of the device.
     */
    public String getBootFileName(){
        return mBootFileName;
    }

    /**
     * Get file name used for application.
     *
     * @return The filename, that used for update application area of the device.
     */
    public String getAppFileName(){
        return mAppFileName;
    }

    /**
     * Get a mac address of target device to update.
     *
     * @return the mac address of target device.
     */
    public String getMacAdress(){
        return mMacAdress;
    }

    /**
     * Get the vendor id of the device.
     *
     * @return The vendor id.
     */
    public String getVendorId() {
        return mVendor;
    }


    /**
     * Factory method that creates a update that programmed full bootloader and application.
     *
     * @param bootFileName The filename to update boot area of the device.
     * @param appFileName The filename to update application area of the device.
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     *
     * @return an full bootloader and application update.
     */
    public static FotaUpdate createManuellFullUpdate(String bootFileName, String appFileName, String macAdress, String vendorId){
        return new FotaUpdate(bootFileName, appFileName, macAdress, vendorId);
    }

    /**
     * Factory method that creates a update that programmed the application.
     *
     * @param appFileName The filename to update application area of the device.
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     *
     * @return an application update.
     */
    public static FotaUpdate createManuellApplicationUpdate(String appFileName, String macAdress, String vendorId){
        return new FotaUpdate(appFileName, macAdress, vendorId);
    }

    /**
     * Factory method that creates an automatic update without file names.
     *
     * @param macAdress The mac adress of target device to update.
     * @param vendorId The vendor id of device.
     *
     * @return an automatic update.
     */
    public static FotaUpdate createAutomaticUpdate(String macAdress, String vendorId){
        return new FotaUpdate(macAdress, vendorId);
    }


    /**
     * Set fota starter object and pass mac address and vendor id to it.
     *
     * @param fotaStarter to set starter object
     *
     */
    public void setFotaStarter(FotaStarter fotaStarter) {
        // fotaStarter must not be null, or the next line throws NullPointerException. The mac
        // address and vendor id are copied into the starter now, so call this after construction.
        this.mFotaStarter = fotaStarter;
        this.mFotaStarter.setMacAdress(mMacAdress);
        this.mFotaStarter.setVendorId(mVendor);
    }


    @Override
    protected void run() {
        getClient().fotaUpdate(mFotaStarter);
    }
}
