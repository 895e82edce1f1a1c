package de.st.swatchtouchtwo.api.model.manuals;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type safe list for (de)serialization.
 */
public class ManualList extends TypeToken<List<Manual>> { }
