/*
 * Maps two-letter ISO country codes to an enum and gives each a display name for the current
 * default locale. Lookups by string compare case-insensitively against enum constant names and
 * fall back to Switzerland when nothing matches. Hong Kong and Taiwan carry fixed names in English
 * and both Chinese scripts. Every other code takes its name from the platform locale data when the
 * enum is first initialised.
 */
package de.st.swatchtouchtwo.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Country {

    private static final String TW_IN_ENG = "Chinese Taipei";
    private static final String TW_IN_ZHS = "中华台北";
    private static final String TW_IN_ZHT = "中華台北";

    private static final String HK_IN_ENG = "Hong Kong, China";
    private static final String HK_IN_ZHS = "中国香港";
    private static final String HK_IN_ZHT = "中國香港";

    /**
     * Fallback returned by both lookups; it is a non-final static field, so reassigning it changes
     * what they return.
     */
    private static Code COUNTRY_CODE_SWITHERLAND = Code.CH;

    /**
     * Returns the country code of the phone setting. Returns the code of Switzerland if countrycode is not available
     *
     * @return default ({@link Code}) Code
     */
    public static Code geDefaultCode(){
        // Matches on the country part of the default locale, so a device set to "de_CH" yields CH,
        // and a locale with an empty country yields the fallback.
        String phoneCode = Locale.getDefault().getCountry();
        for(Code code : Code.values()){
            if(code.name().equalsIgnoreCase(phoneCode)){
                return code;
            }
        }
        return COUNTRY_CODE_SWITHERLAND;
    }

    /**
     * Map a string representation to a value of {@link Code}.
     * Similar to Code.valueOf("x") but this method returns the value of Switzerland if no matching entry is found
     * @param countryCode a string containing the ISO 3166 country code
     */
    public static Code toCountryCode(String countryCode){
        // Example: "us", "US" and "Us" all return US; null, an empty string or "XX" return CH.
        for(Code code : Code.values()){
            if(code.name().equalsIgnoreCase(countryCode)){
                return code;
            }
        }
        return COUNTRY_CODE_SWITHERLAND;
    }

    /**
     * @return a list with all supported country codes
     */
    public static List<Code> getAll(){
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(Code.values());
    }

    /**
     * Names come out in enum declaration order, not alphabetically; CountryComparator is available
     * for sorting codes by name.
     */
    public static List<String> getAllCountryNames(){
        Code[] codes = Code.values();
        List<String> names = new ArrayList<>();
        for(int i=0;i<codes.length;i++){
            names.add(codes[i].getDisplayName());
        }
        return names;
    }

    /**
     * Declaration order is the order of values(), getAll and getAllCountryNames, so inserting a
     * constant shifts the position of every later one.
     */
    public enum Code implements Comparable<Code>{

        AF,
        AL,
        DZ,
        AD,
        AO,
        AG,
        AR,
        AM,
        AU,
        AT,
        AZ,
        BS,
        BH,
        BD,
        BB,
        BY,
        BE,
        BZ,
        BJ,
        BT,
        BO,
        BA,
        BW,
        BR,
        BN,
        BG,
        BF,
        BI,
        CV,
        KH,
        CM,
        CA,
        CF,
        TD,
        CL,
        CN,
        CO,
        KM,
        CG,
        CR,
        CI,
        HR,
        CU,
        CY,
        CZ,
        KP,
        CD,
        DK,
        DJ,
        DM,
        DO,
        EC,
        EG,
        SV,
        GQ,
        ER,
        EE,
        ET,
        FJ,
        FI,
        FR,
        GA,
        GM,
        GE,
        DE,
        GH,
        GR,
        GD,
        GT,
        GN,
        GW,
        GY,
        /**
         * Only this entry and TW use the three-name constructor; their names do not come from
         * locale data.
         */
        HK(Country.HK_IN_ZHS,Country.HK_IN_ZHT,Country.HK_IN_ENG),
        HT,
        HN,
        HU,
        IS,
        IN,
        ID,
        IR,
        IQ,
        IE,
        IL,
        IT,
        JM,
        JP,
        JO,
        KZ,
        KE,
        KI,
        KW,
        KG,
        LA,
        LV,
        LB,
        LS,
        LR,
        LY,
        LI,
        LT,
        LU,
        MG,
        MW,
        MY,
        MV,
        ML,
        MT,
        MH,
        MR,
        MU,
        MX,
        FM,
        MC,
        MN,
        ME,
        MA,
        MZ,
        MM,
        NA,
        NR,
        NP,
        NL,
        NZ,
        NI,
        NE,
        NG,
        NO,
        OM,
        PK,
        PW,
        PA,
        PG,
        PY,
        PE,
        PH,
        PL,
        PR,
        PT,
        QA,
        KR,
        MD,
        RO,
        RU,
        RW,
        KN,
        LC,
        VC,
        WS,
        SM,
        ST,
        SA,
        SN,
        RS,
        SC,
        SL,
        SG,
        SK,
        SI,
        SB,
        SO,
        ZA,
        SS,
        ES,
        LK,
        SD,
        SR,
        SZ,
        SE,
        CH,
        SY,
        TJ,
        TH,
        MK,
        TL,
        TG,
        TO,
        TT,
        TN,
        TR,
        TM,
        TV,
        TW(Country.TW_IN_ZHS,Country.TW_IN_ZHT,Country.TW_IN_ENG),
        UG,
        UA,
        AE,
        GB,
        TZ,
        US,
        UY,
        UZ,
        VU,
        VE,
        VN,
        YE,
        ZM,
        ZW;

        /**
         * Field initialisers run before either constructor body, so every code first gets the
         * platform name. Because getDisplayCountry uses the default locale at that moment, these
         * names stay fixed when the device locale later changes.
         */
        private String zhsTranslation = new Locale("",name()).getDisplayCountry();
        private String zhtTranslation = new Locale("",name()).getDisplayCountry();
        private String defaultTranslation = new Locale("",name()).getDisplayCountry();

        Code(){}

        /**
         * Overwrites the three initialised names with the given simplified Chinese, traditional
         * Chinese and default text.
         */
        Code(String zhs,String zht,String def){
            this.zhsTranslation = zhs;
            this.zhtTranslation = zht;
            this.defaultTranslation = def;
        }

        private String getZhsTranslation() {
            return zhsTranslation;
        }

        private String getZhtTranslation() {
            return zhtTranslation;
        }

        private String getDefaultTranslation() {
            return defaultTranslation;
        }

        /**
         * Returns the translated name of a country for the devices default locale
         *
         * @return translated country name
         */
        public String getDisplayName(){
            // The choice is made on the locale's country, not its language:
            // Locale.SIMPLIFIED_CHINESE has country "CN" and TRADITIONAL_CHINESE has "TW". Thus a
            // device whose default locale has country CN gets the simplified name whatever its
            // language.
            String locale = Locale.getDefault().getCountry();
            if(locale.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry())){
                return getZhsTranslation();
            }else if(locale.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getCountry())){
                return getZhtTranslation();
            }else{
                return getDefaultTranslation();
            }
        }
    }


}
