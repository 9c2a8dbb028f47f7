package com.melsatia.legendsofruneterra.Builds.DeckCodes;

/**
 * One entry of a deck code: a card code such as "01SI053" and its number of copies.
 */
public class CardCodeAndCount {
    public String cardCode;
    /**
     * getCodeFromDeck needs at least 1; counts above 3 are written as separate entries.
     */
    public int count;

    public CardCodeAndCount(String cardCode, int count) {
        this.cardCode = cardCode;
        this.count = count;
    }
}
