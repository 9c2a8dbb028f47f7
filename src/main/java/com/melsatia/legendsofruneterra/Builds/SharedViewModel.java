/*
 * Holds deck-builder state as separate LiveData values: deck arrays, card lists, counts by card
 * kind, name, two regions, deck code, champions and a delete identifier. Each setter publishes
 * through setValue, and each getter returns the same holder typed as read-only LiveData. Callers
 * can therefore observe every value but change it only through the setters. As a ViewModel, the
 * values outlive configuration changes for as long as the owner that created it.
 */
package com.melsatia.legendsofruneterra.Builds;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class SharedViewModel extends ViewModel{

    /**
     * Holders start with no value, so observers get nothing until the first setter call. Arrays
     * and lists are stored by reference, so editing one after setting it sends no update.
     */
    private MutableLiveData<String[][]> deck = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CardDeck>> decklist = new MutableLiveData<>();
    private MutableLiveData<String[][]> dataset = new MutableLiveData<>();
    private MutableLiveData<Integer> countAll = new MutableLiveData<>();
    private MutableLiveData<Integer> countChamp = new MutableLiveData<>();
    private MutableLiveData<Integer> countFollowers = new MutableLiveData<>();
    private MutableLiveData<Integer> countSpells = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CardDeck>> examplelist = new MutableLiveData<>();
    private MutableLiveData<String> deckName = new MutableLiveData<>();
    private MutableLiveData<String> regionOne = new MutableLiveData<>();
    private MutableLiveData<String> regionTwo = new MutableLiveData<>();
    private MutableLiveData<String> deckcode = new MutableLiveData<>();
    private MutableLiveData<String[][]> champs = new MutableLiveData<>();
    private MutableLiveData<Integer> deleteDeck = new MutableLiveData<>();

    /**
     * setValue must run on the main thread and notifies active observers synchronously; every
     * setter here shares that rule.
     */
    public void setDeck(String[][] deck)
    {
        this.deck.setValue(deck);
    }

    public void setDeckList(ArrayList<CardDeck> decklist)
    {
        this.decklist.setValue(decklist);
    }

    public void setDataset(String[][] dataset)
    {
        this.dataset.setValue(dataset);
    }

    public void setCountAll(int countAll)
    {
        this.countAll.setValue(countAll);
    }

    public void setCountChamp(int countChamp)
    {
        this.countChamp.setValue(countChamp);
    }

    public void setCountFollowers(int countFollowers)
    {
        this.countFollowers.setValue(countFollowers);
    }

    public void setCountSpells(int countSpells)
    {
        this.countSpells.setValue(countSpells);
    }

    public void setExampleList(ArrayList<CardDeck> examplelist) { this.examplelist.setValue(examplelist); }

    public void setDeckName(String deckName) { this.deckName.setValue(deckName); }

    public void setRegionOne(String regionOne) { this.regionOne.setValue(regionOne); }

    public void setRegionTwo(String regionTwo) { this.regionTwo.setValue(regionTwo); }

    public void setDeckcode(String deckcode) { this.deckcode.setValue(deckcode); }

    public void setChamps(String[][] champs)
    {
        this.champs.setValue(champs);
    }

    /**
     * Setting the same identifier again still notifies observers, since setValue does not compare
     * with the old value.
     */
    public void setDeleteDeck(int identifier)
    {
        this.deleteDeck.setValue(identifier);
    }


    /**
     * Returning the MutableLiveData as LiveData hides setValue from callers; all getters below
     * follow this pattern.
     */
    public LiveData<String[][]> getDeck()
    {
        return deck;
    }

    public LiveData<ArrayList<CardDeck>> getDecklist()
    {
        return decklist;
    }

    public LiveData<String[][]> getDataset()
    {
        return dataset;
    }

    public LiveData<Integer> getCountAll()
    {
        return countAll;
    }

    public LiveData<Integer> getCountChamp()
    {
        return countChamp;
    }

    public LiveData<Integer> getCountFollowers()
    {
        return countFollowers;
    }

    public LiveData<Integer> getCountSpells()
    {
        return countSpells;
    }

    public LiveData<ArrayList<CardDeck>> getExamplelist() { return examplelist; }

    public LiveData<String> getDeckName() { return deckName; }

    public LiveData<String> getRegionOne() { return regionOne; }

    public LiveData<String> getRegionTwo() { return regionTwo; }

    public LiveData<String> getDeckcode() { return deckcode; }

    public LiveData<String[][]> getChamps() { return champs; }

    public LiveData<Integer> getDeleteDeck() { return deleteDeck; }
}
