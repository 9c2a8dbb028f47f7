/*
 * Holds one card as the deck builder uses it: its raw fields, resource names worked out from them,
 * and a copy count. All derivation happens once in the constructor, so each getter just returns a
 * stored value. count is the only field with a setter.
 */
package com.melsatia.legendsofruneterra.Builds;

/**
 * Card model for the deck builder: a card's fields plus its copy count in the deck. Resource
 * names are derived once, in the constructor, the same way as in Card and HandDeck.
 */
public class CardDeck {
    private String[] assocCard;
    private String imageFull;
    private String image;
    private String reg;
    private String atk;
    private String cost;
    private String hp;
    private String desc;
    private String lvldesc;
    private String text;
    private String name;
    private String cardCode;
    private String[] key;
    private String rarity;
    private String stype;
    private String type;

    private String region;
    private String typeimage;
    private String rarityimage;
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
     * Copies of this card in the deck; set at construction and changed only through setCount.
     */
    private int count;

    /**
     * imageFull is the full-art image URL (an asset's fullAbsolutePath); image is the card image
     * (gameAbsolutePath). reg, type, rarity and key must be non-null.
     */
    public CardDeck(String[] assocCard, String imageFull, String atk, String cardCode, String cost,
                    String desc, String hp, String image, String[] key, String lvldesc,
                    String name, String rarity, String reg, String stype, String text,
                    String type, int count) {
        this.assocCard = assocCard;
        this.imageFull = imageFull;
        this.image = image;
        // reg is stored lowercased, while rarity and type keep their case and only the names
        // derived from them are lowercased.
        this.reg = reg.toLowerCase();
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
        // For example reg "ABC", type "Unit" and rarity "Common" give "ic_lor_abc", "ic_lor_unit"
        // and "ic_lor_rar_common".
        this.region = "ic_lor_" + reg.toLowerCase();
        this.typeimage = "ic_lor_" + type.toLowerCase();
        this.rarityimage = "ic_lor_rar_" + rarity.toLowerCase();

        // Only the first three keywords are kept, and missing ones become "".
        if(key.length > 0){
            this.key1 = key[0].toLowerCase();
        }else{
            this.key1 = "";
        }
        if(key.length > 1){
            this.key2 = key[1].toLowerCase();
        }else{
            this.key2 = "";
        }
        if(key.length > 2){
            this.key3 = key[2].toLowerCase();
        }else{
            this.key3 = "";
        }

        // An empty keyword still gets a name: key {"Elusive"} gives key1image "ic_lor_key_elusive"
        // but key2image and key3image are both "ic_lor_key_".
        this.key1image = "ic_lor_key_" + key1;
        this.key2image = "ic_lor_key_" + key2;
        this.key3image = "ic_lor_key_" + key3;

        // Likewise "elusive_desc" for that key1, and plain "_desc" for each missing keyword.
        this.key1desc = key1 + "_desc";
        this.key2desc = key2 + "_desc";
        this.key3desc = key3 + "_desc";

        this.count = count;
    }

    public String[] getAssocCard() {
        return assocCard;
    }

    public String getImageFull() {
        return imageFull;
    }

    public String getImage() {
        return image;
    }

    public String getReg() {
        return reg;
    }

    public String getAtk() {
        return atk;
    }

    public String getCost() {
        return cost;
    }

    public String getHp() {
        return hp;
    }

    public String getDesc() {
        return desc;
    }

    public String getLvldesc() {
        return lvldesc;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getCardCode() {
        return cardCode;
    }

    /**
     * Returns the array itself, not a copy; key1 to key3 and their names, already derived from it,
     * do not follow later changes.
     */
    public String[] getKey() {
        return key;
    }

    public String getRarity() {
        return rarity;
    }

    public String getStype() {
        return stype;
    }

    public String getType() {
        return type;
    }

    public String getRegion() {
        return region;
    }

    public String getTypeimage(){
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

    /**
     * No range check: any int, zero or negative included, is stored.
     */
    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return count;
    }
}
