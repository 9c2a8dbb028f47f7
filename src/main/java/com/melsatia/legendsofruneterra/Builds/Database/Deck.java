/*
 * Room entity for the table savedDeckM, with one row per saved deck. Each row holds a name, two
 * regions, a background, a code, up to six champion names with a code for the first, six paired
 * int values, card-category counts and a deck type. Every value except id is set once through the
 * constructor and read through getters. Room builds instances from query rows by matching
 * constructor parameters to columns, then fills id through setId, because the constructor takes no
 * id.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "savedDeckM")
public class Deck {
    /**
     * autoGenerate lets SQLite assign the key when a Deck is inserted with id still at its default
     * 0, so new decks never need an id of their own.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String region1;
    private String region2;
    private String background;
    private String code;

    private String champ1;
    private String champ1code;
    private String champ2;
    private String champ3;
    private String champ4;
    private String champ5;
    private String champ6;

    private int champ1c;
    private int champ2c;
    private int champ3c;
    private int champ4c;
    private int champ5c;
    private int champ6c;

    /**
     * These category counts are stored exactly as given; nothing here checks them against the deck
     * code or the champion fields.
     */
    private int countChamp;
    private int countFollowers;
    private int countSpells;

    private String deckType;


    /**
     * Room maps each parameter to a column by matching its name to a field name, so renaming a
     * parameter without its field breaks that mapping.
     */
    public Deck(String name, String region1, String region2, String background, String code, String champ1, String champ1code, String champ2, String champ3, String champ4, String champ5, String champ6, int champ1c, int champ2c, int champ3c, int champ4c, int champ5c, int champ6c, int countChamp, int countFollowers, int countSpells, String deckType) {
        this.name = name;
        this.region1 = region1;
        this.region2 = region2;
        this.background = background;
        this.code = code;
        this.champ1 = champ1;
        this.champ1code = champ1code;
        this.champ2 = champ2;
        this.champ3 = champ3;
        this.champ4 = champ4;
        this.champ5 = champ5;
        this.champ6 = champ6;
        this.champ1c = champ1c;
        this.champ2c = champ2c;
        this.champ3c = champ3c;
        this.champ4c = champ4c;
        this.champ5c = champ5c;
        this.champ6c = champ6c;
        this.countChamp = countChamp;
        this.countFollowers = countFollowers;
        this.countSpells = countSpells;
        this.deckType = deckType;
    }

    /**
     * This is the only setter; Room uses it to put the stored key onto objects it reads back.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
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

    public String getChamp1() {
        return champ1;
    }

    public String getChamp1code() {
        return champ1code;
    }

    public String getChamp2() {
        return champ2;
    }

    public String getChamp3() {
        return champ3;
    }

    public String getChamp4() {
        return champ4;
    }

    public String getChamp5() {
        return champ5;
    }

    public String getChamp6() {
        return champ6;
    }

    public int getChamp1c() {
        return champ1c;
    }

    public int getChamp2c() {
        return champ2c;
    }

    public int getChamp3c() {
        return champ3c;
    }

    public int getChamp4c() {
        return champ4c;
    }

    public int getChamp5c() {
        return champ5c;
    }

    public int getChamp6c() {
        return champ6c;
    }

    public int getCountChamp() {
        return countChamp;
    }

    public int getCountFollowers() {
        return countFollowers;
    }

    public int getCountSpells() {
        return countSpells;
    }

    public String getDeckType() {
        return deckType;
    }
}
