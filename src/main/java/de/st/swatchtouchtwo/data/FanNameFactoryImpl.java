/*
 * Builds random fan names of the form adjective plus animal plus a digit from two word lists in
 * the app's assets. It prefers animals that start with the same letter as the chosen adjective.
 * The lists are read from the asset files on every call, and missing context or empty lists give
 * an empty name.
 */
package de.st.swatchtouchtwo.data;

import android.content.Context;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class FanNameFactoryImpl implements IFanNameFactory {

    private WeakReference<Context> mContext;

    public FanNameFactoryImpl(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public String createFanName() {
        // The context is checked once here; readFile dereferences the weak reference again without
        // a check.
        Context context = mContext == null ? null : mContext.get();
        if (context == null) {
            Timber.e("context was null! Returned empty fan name");
            return "";
        }
        // Asset file names come from string resources, so the lists can differ per resource
        // configuration.
        List<String> adjective = readFile(context.getString(R.string.fan_name_adjective_file));
        List<String> animals = readFile(context.getString(R.string.fan_name_animals_file));

        // The non-short-circuit | evaluates both sizes, which has no side effect here; either list
        // being empty yields "".
        if (adjective.size() == 0 | animals.size() == 0) {
            Timber.e("No adjectives or animals available to create fan name");
            return "";
        }
        Random random = new Random();
        StringBuilder name = new StringBuilder();

        String chosenAdjective = adjective.get(random.nextInt(adjective.size()));
        // The filter never returns an empty list when animals is non-empty, so the random index
        // below is always valid.
        List<String> filteredAnimals = new AnimalFilter(chosenAdjective).filter(animals);

        name.append(chosenAdjective);
        if(filteredAnimals.size() == 1){
            //a single matching animal is taken directly
            name.append(filteredAnimals.get(0));
        }else{
            name.append(filteredAnimals.get(random.nextInt(filteredAnimals.size())));
        }
        // nextInt(8) gives 0 to 7, so the digit is 1 to 8. Example: adjective "Brave" with animals
        // Bear, Cat, Bison filters to Bear and Bison, giving e.g. "BraveBison3".
        name.append((random.nextInt(8)+1));

        return name.toString();
    }

    private List<String> readFile(String file) {
        List<String> names = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Assets are decoded as UTF-8; if open fails, reader stays null and an empty list is
            // returned.
            reader = new BufferedReader(new InputStreamReader(mContext.get().getAssets().open(file), "UTF-8"));
            String name;
            while ((name = reader.readLine()) != null) {
                if(!name.isEmpty()){
                    // Blank lines are skipped, and apostrophes and commas are stripped from each
                    // word. A line made only of those characters therefore becomes an empty entry.
                    name = name.replace("'","");
                    name = name.replace(",","");
                    names.add(name);
                }
            }
        } catch (IOException e) {
            Timber.e("read %s failed: %s", file, e.getMessage());
        }
        // Closing runs after both success and failure; a read error part way through still returns
        // the words read so far.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Timber.e("close BufferedReader failed: %s", e.getMessage());
            }
        }
        return names;
    }

    private class AnimalFilter implements ItemFilter<String>{

        private String mAdjective = "";

        public AnimalFilter(String adjective){
            if(adjective != null){
                this.mAdjective = adjective;
            }
        }

        @Override
        public List<String> filter(List<String> animals) {
            List<String> filtered = new ArrayList<>();
            //if there is no adjective available every animal is allowed
            if(mAdjective.isEmpty()){
                return animals;
            }
            //only add the animals that begin with the beginning letter of the adjective
            for(String animal : animals) {
                // First letters are compared lower-cased, so "brave" and "Bear" match.
                if (animal.toLowerCase().startsWith(mAdjective.substring(0, 1).toLowerCase())) {
                    filtered.add(animal);
                }
            }
            //if nothing fits return all available animals
            if(filtered.size() == 0){
                return animals;
            }
            return filtered;
        }
    }
}
