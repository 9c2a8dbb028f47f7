/*
 * Plain data object for one deck document in Firestore. Firestore creates it through the no-arg
 * constructor and setters, and the getter and setter names give the stored field names. The deck
 * list sorts on upvotes and date_created, so the accessors named for them must keep matching those
 * document keys.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class OnlineDeck {
    private String name;
    private String nickname;
    private String description;
    private String userId;
    /**
     * Ordering key for the deck list, used on its own and ahead of date_created.
     */
    private int upvotes;
    private List<String> upvotesUsers;
    /**
     * A null date_created at write time is replaced by the server's time, so the client does not
     * need to set a creation time.
     */
    @ServerTimestamp
    private Date date_created;
    private String deck_code;
    private String deck_type;
    private List<String> regions;
    private List<String> champions;
    private int count_cards;
    private int count_champs;

    public OnlineDeck() {
        // Default constructor required for Firestore deserialization
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpvotes(int upvotes) {
        this.upvotes = upvotes;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list also
     * appear in this object.
     */
    public void setUpvotesUsers(List<String> upvotesUsers) {
        this.upvotesUsers = upvotesUsers;
    }

    public void setDate_created(Date date_created) {
        this.date_created = date_created;
    }

    public void setDeck_code(String deck_code) {
        this.deck_code = deck_code;
    }

    public void setDeck_type(String deck_type) {
        this.deck_type = deck_type;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public void setChampions(List<String> champions) {
        this.champions = champions;
    }

    public void setCount_cards(int count_cards) {
        this.count_cards = count_cards;
    }

    public void setCount_champs(int count_champs) {
        this.count_champs = count_champs;
    }

    /**
     * Takes all 13 properties in the order the fields are declared. Passing null for date_created
     * lets the server timestamp fill it in when the object is written, and the lists are kept as
     * given, like the setters do.
     */
    public OnlineDeck(String name, String nickname, String description, String userId, int upvotes, List<String> upvotesUsers, Date date_created, String deck_code, String deck_type, List<String> regions, List<String> champions, int count_cards, int count_champs) {
        this.name = name;
        this.nickname = nickname;
        this.description = description;
        this.userId = userId;
        this.upvotes = upvotes;
        this.upvotesUsers = upvotesUsers;
        this.date_created = date_created;
        this.deck_code = deck_code;
        this.deck_type = deck_type;
        this.regions = regions;
        this.champions = champions;
        this.count_cards = count_cards;
        this.count_champs = count_champs;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getUserId() {
        return userId;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public List<String> getUpvotesUsers() {
        return upvotesUsers;
    }

    public Date getDate_created() {
        return date_created;
    }

    public String getDeck_code() {
        return deck_code;
    }

    public String getDeck_type() {
        return deck_type;
    }

    public List<String> getRegions() {
        return regions;
    }

    public List<String> getChampions() {
        return champions;
    }

    public int getCount_cards() {
        return count_cards;
    }

    public int getCount_champs() {
        return count_champs;
    }
}
