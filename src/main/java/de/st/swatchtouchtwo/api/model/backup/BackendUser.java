/*
 * Gson model of a backend user profile, holding identity strings, a linked highscore user name,
 * body measurements, a consent flag and an achievements value. Id has a getter but no setter, so
 * only deserialization fills it. Every other field can be changed through its setter.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

public class BackendUser {

    @SerializedName("Id")
    private String id;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("LinkedHighScoreUser")
    private String linkedHighScoreUser;

    /**
     * A plain int code; no mapping of its values is done here.
     */
    @SerializedName("Gender")
    private int gender;

    @SerializedName("Age")
    private int age;

    @SerializedName("Height")
    private int height;

    @SerializedName("Weight")
    private int weight;

    @SerializedName("Stride")
    private int stride;

    /**
     * Boxed Boolean, so unlike the int fields it stays null when the JSON has no Consent value,
     * and getConsent can then return null.
     */
    @SerializedName("Consent")
    private Boolean consent;

    /**
     * Stored as a long under the key Achivements; it stays 0 when the JSON omits it.
     */
    @SerializedName("Achivements")
    private long achivements;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getLinkedHighScoreUser() {
        return linkedHighScoreUser;
    }

    public long getAchivements() {
        return achivements;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getStride() {
        return stride;
    }

    public Boolean getConsent() {
        return consent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLinkedHighScoreUser(String linkedHighScoreUser) {
        this.linkedHighScoreUser = linkedHighScoreUser;
    }

    public void setAchivements(long achivements) {
        this.achivements = achivements;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setConsent(Boolean consent) {
        this.consent = consent;
    }
}
