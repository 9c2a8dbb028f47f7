/*
 * Holds a saved deck's name, two regions, background and code, set once by the constructor and
 * read through getters.
 */
package com.melsatia.legendsofruneterra.Builds;

public class NewDeck {
    private String name, region1, region2, background, code;

    private int champ1c, champ2c, champ3c, champ4c, champ5c, champ6c, countChamp, countSpells, countFollowers;
    private String champ1, champ2, champ3, champ4, champ5, champ6;

    private String[] cards;

    /**
     * Values are stored as given, with no lowercasing and none of the derived names HandDeck
     * builds.
     */
    public NewDeck(String name, String region1, String region2, String background, String code){
        this.name = name;
        this.region1 = region1;
        this.region2 = region2;
        this.background = background;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getRegion1() {
        return region1;
    }

    public String getRegion2() {
        return region2;
    }

    public String getBackground() {
        return background;
    }

    public String getCode() {
        return code;
    }
}
