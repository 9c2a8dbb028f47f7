/*
 * Checks the deck-code codec in both directions. Every seeded code must decode to 40 cards and
 * encode back to the same string. A hand-built deck with cards from later sets must round-trip
 * with its order and counts intact. Malformed codes and an unknown faction must raise
 * IllegalArgumentException. Each test calls the static getDeckFromCode and getCodeFromDeck
 * directly and shares no state with the others.
 */
package com.melsatia.legendsofruneterra.Builds.DeckCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoRDeckEncoderTest {
    // The four decks DeckDatabase seeds.
    private static final String[] SEED_CODES = {
            "CEBACAICHEEQCBIOCAOSOKBKGE2TQAQBAEBDCAYBAULCEIYBAIAQKAJB",
            "CEAQOAIFBYICOKBRGU4AEAYBAULCGKQFAEAB2HZJGI3AEAIBAAFQEAIFCQ2A",
            "CEBAEAIABMUQKAICAYNCQLBZAIBQCAQJBQYQKAIAAMIR2JJSAEBQCAASCUWQ",
            "CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA"};

    @Test
    public void seedCodesDecodeToFortyCardsAndEncodeBack() {
        for (String code : SEED_CODES) {
            List<CardCodeAndCount> deck = LoRDeckEncoder.getDeckFromCode(code);
            int cards = 0;
            for (CardCodeAndCount card : deck) {
                cards += card.count;
            }
            // The code is the assertion message, so a failure names the seed that broke.
            assertEquals(code, 40, cards);
            // Strings are compared, not card sets, so encoding the decoded list must reproduce
            // every character, including the order in which the cards are written.
            assertEquals(code, LoRDeckEncoder.getCodeFromDeck(deck));
        }
    }

    @Test
    public void bilgewaterAndTargonCardsNeedVersionTwoAndRoundTrip() {
        List<CardCodeAndCount> deck = new ArrayList<>();
        deck.add(new CardCodeAndCount("02BW022", 3));
        deck.add(new CardCodeAndCount("03MT004", 1));
        // Three cards with three different counts, 3, 1 and 5. The assertions below expect
        // decoding to return them in this same order with these counts.
        deck.add(new CardCodeAndCount("01SI053", 5));
        String code = LoRDeckEncoder.getCodeFromDeck(deck);
        // Byte 0 is 0x12 (format 1, version 2), which Base32 starts as "CI".
        assertTrue(code, code.startsWith("CI"));

        List<CardCodeAndCount> decoded = LoRDeckEncoder.getDeckFromCode(code);
        assertEquals(3, decoded.size());
        assertEquals("02BW022", decoded.get(0).cardCode);
        assertEquals(3, decoded.get(0).count);
        assertEquals("03MT004", decoded.get(1).cardCode);
        assertEquals(1, decoded.get(1).count);
        assertEquals("01SI053", decoded.get(2).cardCode);
        assertEquals(5, decoded.get(2).count);
        assertEquals(code, LoRDeckEncoder.getCodeFromDeck(decoded));
    }

    @Test(expected = IllegalArgumentException.class)
    public void codeWithBadCharacterThrows() {
        // The fourth seed with one character replaced by '!', which is not a Base32 letter.
        LoRDeckEncoder.getDeckFromCode("CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIB!QAA");
    }

    @Test(expected = IllegalArgumentException.class)
    public void truncatedCodeThrows() {
        // The fourth seed without its last four characters, so decoding runs out of data partway
        // through.
        LoRDeckEncoder.getDeckFromCode("CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIB");
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyCodeThrows() {
        LoRDeckEncoder.getDeckFromCode("");
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownFactionCannotBeEncoded() {
        List<CardCodeAndCount> deck = new ArrayList<>();
        // "XX" is not a faction the encoder knows, so it cannot write the card's faction.
        deck.add(new CardCodeAndCount("01XX001", 3));
        LoRDeckEncoder.getCodeFromDeck(deck);
    }
}
