/*
 * Holds one card's fields as strings and derives, once in the full constructor, the lowercase
 * resource names HandAdapter uses in its detail dialog. Up to three keywords are taken from the
 * key array, with empty strings for any missing, and each gets an icon name and a description
 * name. Derived fields have getters only, so later setter calls on reg, type, rarity or key leave
 * them unchanged.
 */
package com.melsatia.legendsofruneterra.Builds;

public class HandDeck {
    private String[] assocCard;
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

    /**
     * The derived names below are built only by the full constructor.
     */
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
     * 1 marks the card as selected, and HandAdapter then draws it at half alpha.
     */
    private int clicked;
    private int id;

    /**
     * Leaves every field null and clicked and id at 0, and the derived names stay null.
     */
    public HandDeck(){

    }


    /**
     * reg, type, rarity and key must be non-null, since each is lowercased or has its length read;
     * a null one throws NullPointerException.
     */
    public HandDeck(String[] assocCard, String atk, String cardCode, String cost, String desc,
                  String hp, String image, String[] key, String lvldesc, String name,
                  String rarity, String reg, String stype, String text, String type,
                  int clicked, int id) {
        this.assocCard = assocCard;
        this.image = image;
        // Stored lowercased, so getReg returns alpha for Alpha unless setReg later stores another
        // value.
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
        // For example, reg Alpha, type Unit and rarity Common give ic_lor_alpha, ic_lor_unit and
        // ic_lor_rar_common.
        this.region = "ic_lor_" + reg.toLowerCase();
        this.typeimage = "ic_lor_" + type.toLowerCase();
        this.rarityimage = "ic_lor_rar_" + rarity.toLowerCase();

        // Keys past the third are ignored and missing ones become empty strings, and HandAdapter
        // hides a keyword row when its key is empty. For {Fast, Slow} the keys are fast, slow and
        // empty.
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

        // An empty key yields the names ic_lor_key_ and _desc, which the adapter never looks up
        // because it hides that row first.
        this.key1image = "ic_lor_key_" + key1;
        this.key2image = "ic_lor_key_" + key2;
        this.key3image = "ic_lor_key_" + key3;

        this.key1desc = key1 + "_desc";
        this.key2desc = key2 + "_desc";
        this.key3desc = key3 + "_desc";

        this.clicked = clicked;
        this.id = id;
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
     * Stores reg as given, without lowercasing, and region keeps the name built at construction.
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

    public void setClicked(int clicked){
        this.clicked = clicked;
    }

    public int getClicked(){
        return clicked;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }
}
