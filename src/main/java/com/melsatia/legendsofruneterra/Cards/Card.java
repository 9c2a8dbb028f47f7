/*
 * Holds one card's attributes as strings and, in the full constructor, derives lowercase resource
 * names for its region, type, rarity and up to three keyword icons and descriptions. The derived
 * fields are computed once there and have only getters, so later calls to setReg, setType,
 * setRarity or setKey leave them unchanged. The no-argument constructor leaves every field null,
 * including the derived ones.
 */
package com.melsatia.legendsofruneterra.Cards;

public class Card {

    /**
     * Related card entries, stored as the same array reference that was passed in.
     */
    private String assocCard[];
    private String image;
    /**
     * Lowercased copy of the region name given to the full constructor.
     */
    private String reg;
    private String atk;
    private String cost;
    private String hp;
    private String desc;
    private String lvldesc;
    private String text;
    private String name;
    private String cardCode;
    private String key[];
    private String rarity;
    private String stype;
    private String type;
    /**
     * Derived icon name such as "ic_lor_north" for a region name "North"; only the full
     * constructor sets it.
     */
    private String region;
    private String typeimage;
    private String rarityimage;
    /**
     * Lowercased keywords from the first three entries of key; a slot without an entry holds an
     * empty string.
     */
    private String key1;
    private String key2;
    private String key3;
    private String key1image;
    private String key2image;
    private String key3image;
    private String key1desc;
    private String key2desc;
    private String key3desc;



    /**
     * Leaves all fields null, so the derived getters return null until a full-constructor instance
     * is used instead.
     */
    public Card() {

    }

    /**
     * The regName, type, rarity and key arguments are dereferenced, so passing null for any of
     * them throws NullPointerException; other arguments are stored as given.
     */
    public Card(String assocCard[], String atk, String cardCode, String cost, String desc, String hp, String image, String key[], String lvldesc, String name, String rarity, String regName, String stype, String text, String type) {
        this.assocCard = assocCard;
        this.image = image;
        // Lowercasing happens here and again for region, so a mixed-case name such as "North"
        // gives reg "north".
        reg = regName.toLowerCase();
        this.atk = atk;
        this.cost = cost;
        this.hp = hp;
        this.desc = desc;
        this.lvldesc = lvldesc;
        this.text = text;
        this.name = name;
        this.cardCode = cardCode;
        this.key = key;
        this.rarity = rarity;
        this.stype = stype;
        this.type = type;
        // Resource names for the region, type and rarity icons
        region = "ic_lor_" + regName.toLowerCase();
        // The type and rarity arguments are lowercased as well, so a rarity of "Rare" gives
        // "ic_lor_rar_rare".
        typeimage = "ic_lor_" + type.toLowerCase();
        rarityimage = "ic_lor_rar_" + rarity.toLowerCase();
        // Up to three keywords; missing ones become empty strings
        if (key.length > 0){
            key1 = key[0].toLowerCase();
        } else {
            key1 = "";
        }

        if (key.length > 1){
            key2 = key[1].toLowerCase();
        } else {
            key2 = "";
        }

        if (key.length > 2){
            key3 = key[2].toLowerCase();
        } else {
            key3 = "";
        }

        // Empty keyword slots still get a name here, made of the bare prefix alone.
        key1image = "ic_lor_key_" + key1;
        key2image = "ic_lor_key_" + key2;
        key3image = "ic_lor_key_" + key3;

        // A keyword "overwhelm" gives "overwhelm_desc"; an empty slot gives the bare suffix.
        key1desc = key1 + "_desc";
        key2desc = key2 + "_desc";
        key3desc = key3 + "_desc";


    }

    public String[] getAssocCard() {
        return assocCard;
    }

    public void setAssocCard(String[] assocCard) {
        this.assocCard = assocCard;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReg() {
        return reg;
    }

    /**
     * Changes only reg; region keeps the value built in the constructor.
     */
    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getAtk() {
        return atk;
    }

    public void setAtk(String atk) {
        this.atk = atk;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLvldesc() {
        return lvldesc;
    }

    public void setLvldesc(String lvldesc) {
        this.lvldesc = lvldesc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String[] getKey() {
        return key;
    }

    /**
     * Replaces the array only; key1 to key3 and their image and description names stay as first
     * derived.
     */
    public void setKey(String[] key) {
        this.key = key;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the icon name built from the region, not the region name itself, which getReg
     * returns.
     */
    public String getRegion() {
        return region;
    }

    public String getTypeimage() {
        return typeimage;
    }

    public String getRarityimage() {
        return rarityimage;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey1image() {
        return key1image;
    }

    public String getKey2image() {
        return key2image;
    }

    public String getKey3image() {
        return key3image;
    }

    public String getKey1desc() {
        return key1desc;
    }

    public String getKey2desc() {
        return key2desc;
    }

    public String getKey3desc() {
        return key3desc;
    }
}
