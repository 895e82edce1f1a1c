package de.st.swatchtouchtwo.data;

/**
 * Creates the name of a fan
 *
 */
public interface IFanNameFactory {

    /**
     * @return name used in this app
     */
    String createFanName();
}
