/*
 * Converts between a list of card codes with counts and a deck-code string. getDeckFromCode
 * Base32-decodes the string, checks the header byte and lets ByteReader walk the varints section
 * by section, rebuilding each card code with toCardCode. getCodeFromDeck validates every entry
 * first, then writes the same sections in the same order, grouping cards by their four-character
 * set-and-faction prefix and sorting so one deck always yields one string. factionOf, setOf and
 * numberOf take codes apart; writeVarint and ByteReader.readVarint are the two halves of the
 * number format.
 */
package com.melsatia.legendsofruneterra.Builds.DeckCodes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deck codes: Base32 (RFC 4648 alphabet, no padding) of bytes. Byte 0 holds the format (1) in its
 * high 4 bits and the version in its low 4. Then, for 3, 2 and 1 copies in that order, the number
 * of groups, and for each group (the cards of one set and faction) its size, set, faction and the
 * card numbers. Cards with more than 3 copies follow as count, set, faction, number. All numbers
 * after byte 0 are varints. Anything that cannot be read or written throws
 * IllegalArgumentException.
 */
public class LoRDeckEncoder {
    /**
     * Shifted into the high nibble of the header byte; only this value is accepted on decode.
     */
    private static final int FORMAT = 1;
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    // Faction codes by id; ids 7 and 8 are unused.
    private static final String[] FACTIONS = {"DE", "FR", "IO", "NX", "PZ", "SI", "BW", null, null, "MT"};

    public static List<CardCodeAndCount> getDeckFromCode(String code) {
        byte[] bytes = base32Decode(code);
        // Masking with 0xFF before the shift avoids sign extension; header 0x12 gives format 1,
        // version 2.
        int format = (bytes[0] & 0xFF) >> 4;
        int version = bytes[0] & 0x0F;
        if (format != FORMAT || version < 1 || version > 2) {
            throw new IllegalArgumentException("Unknown deck code format " + format + " version " + version);
        }
        ByteReader in = new ByteReader(bytes);
        List<CardCodeAndCount> deck = new ArrayList<>();
        // Copies run 3, 2, 1 to match the order getCodeFromDeck writes them.
        for (int copies = 3; copies >= 1; copies--) {
            int groups = in.readVarint();
            for (int g = 0; g < groups; g++) {
                int size = in.readVarint();
                int set = in.readVarint();
                int faction = in.readVarint();
                for (int i = 0; i < size; i++) {
                    deck.add(new CardCodeAndCount(toCardCode(set, faction, in.readVarint()), copies));
                }
            }
        }
        // Whatever remains after the three sections is read as count, set, faction, number up to
        // the last byte; a partial entry ends in the reader's exception.
        while (in.hasMore()) {
            int count = in.readVarint();
            int set = in.readVarint();
            int faction = in.readVarint();
            deck.add(new CardCodeAndCount(toCardCode(set, faction, in.readVarint()), count));
        }
        return deck;
    }

    public static String getCodeFromDeck(List<CardCodeAndCount> deck) {
        int version = 1;
        for (CardCodeAndCount card : deck) {
            // factionOf runs on every code before any byte is written, so a bad code throws before
            // output starts and setOf and numberOf below only ever see checked codes.
            int faction = factionOf(card.cardCode);
            if (card.count < 1) {
                throw new IllegalArgumentException("Bad count " + card.count + " for " + card.cardCode);
            }
            // Bilgewater and Targon came with version 2.
            if (faction == 6 || faction == 9) {
                version = 2;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Version 1 gives header 0x11 and version 2 gives 0x12; an empty deck becomes this byte
        // followed by three zero group counts.
        out.write(FORMAT << 4 | version);
        for (int copies = 3; copies >= 1; copies--) {
            // Cards of one set and faction share the first four characters of their code.
            Map<String, List<String>> byGroup = new LinkedHashMap<>();
            for (CardCodeAndCount card : deck) {
                if (card.count == copies) {
                    // The prefix holds set and faction, e.g. "01SI" from "01SI053".
                    String group = card.cardCode.substring(0, 4);
                    if (!byGroup.containsKey(group)) {
                        byGroup.put(group, new ArrayList<String>());
                    }
                    byGroup.get(group).add(card.cardCode);
                }
            }
            List<List<String>> groups = new ArrayList<>(byGroup.values());
            for (List<String> group : groups) {
                // Codes in a group sort as strings; with fixed-width numbers that is numeric
                // order.
                Collections.sort(group);
            }
            // Groups go smallest first, ties broken by their smallest code, so the output does not
            // depend on the order of the input list.
            Collections.sort(groups, new Comparator<List<String>>() {
                public int compare(List<String> a, List<String> b) {
                    if (a.size() != b.size()) {
                        return a.size() - b.size();
                    }
                    return a.get(0).compareTo(b.get(0));
                }
            });
            writeVarint(out, groups.size());
            for (List<String> group : groups) {
                String first = group.get(0);
                writeVarint(out, group.size());
                // Set and faction are written once per group, taken from its first code since
                // every member shares them.
                writeVarint(out, setOf(first));
                writeVarint(out, factionOf(first));
                for (String cardCode : group) {
                    writeVarint(out, numberOf(cardCode));
                }
            }
        }
        List<CardCodeAndCount> more = new ArrayList<>();
        for (CardCodeAndCount card : deck) {
            // Counts above 3 have no group section; each such card is written on its own, in code
            // order.
            if (card.count > 3) {
                more.add(card);
            }
        }
        Collections.sort(more, new Comparator<CardCodeAndCount>() {
            public int compare(CardCodeAndCount a, CardCodeAndCount b) {
                return a.cardCode.compareTo(b.cardCode);
            }
        });
        for (CardCodeAndCount card : more) {
            writeVarint(out, card.count);
            writeVarint(out, setOf(card.cardCode));
            writeVarint(out, factionOf(card.cardCode));
            writeVarint(out, numberOf(card.cardCode));
        }
        return base32Encode(out.toByteArray());
    }

    private static String toCardCode(int set, int faction, int number) {
        // The bounds match the two-digit set and three-digit number; the faction id must point at
        // a listed, non-null entry.
        if (set > 99 || number > 999 || faction >= FACTIONS.length || FACTIONS[faction] == null) {
            throw new IllegalArgumentException("No card code for set " + set + ", faction " + faction + ", number " + number);
        }
        // Set 1, faction 5, number 53 gives "01SI053".
        return String.format("%02d%s%03d", set, FACTIONS[faction], number);
    }

    /** Checks the whole card code (2-digit set, faction, 3-digit number) and returns its faction id. */
    private static int factionOf(String cardCode) {
        if (cardCode != null && cardCode.length() == 7 && isDigits(cardCode.substring(0, 2))
                && isDigits(cardCode.substring(4))) {
            String faction = cardCode.substring(2, 4);
            for (int i = 0; i < FACTIONS.length; i++) {
                // null entries never match, so ids 7 and 8 are never returned.
                if (faction.equals(FACTIONS[i])) {
                    return i;
                }
            }
        }
        throw new IllegalArgumentException("Bad card code " + cardCode);
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static int setOf(String cardCode) {
        return Integer.parseInt(cardCode.substring(0, 2));
    }

    private static int numberOf(String cardCode) {
        return Integer.parseInt(cardCode.substring(4));
    }

    /**
     * Seven bits per byte, low bits first, high bit set while more follow: 300 becomes 0xAC then
     * 0x02.
     */
    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while (value >= 0x80) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static String base32Encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            // buffer holds only bits not yet emitted, at most 12 after adding a byte, so the int
            // cannot overflow.
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            while (bits >= 5) {
                bits -= 5;
                sb.append(BASE32.charAt((buffer >> bits) & 31));
            }
            // Keeps just the low bits still waiting to be emitted.
            buffer &= (1 << bits) - 1;
        }
        if (bits > 0) {
            // Leftover bits are padded with zeros on the right: the single header byte 0x11
            // encodes as "CE".
            sb.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    private static byte[] base32Decode(String code) {
        // Without padding, 1, 3 or 6 characters past a multiple of 8 cannot end on a whole byte.
        int rest = code == null ? 0 : code.length() % 8;
        if (code == null || code.isEmpty() || rest == 1 || rest == 3 || rest == 6) {
            throw new IllegalArgumentException("Bad deck code length");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < code.length(); i++) {
            // Only the upper-case letters and digits 2 to 7 of the alphabet are accepted; lower
            // case is rejected.
            int value = BASE32.indexOf(code.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Bad character in deck code: " + code.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            // Five new bits can complete at most one byte, so an if is enough; bits left at the
            // end are padding and are dropped, and "CE" decodes back to 0x11.
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xFF);
            }
            buffer &= (1 << bits) - 1;
        }
        return out.toByteArray();
    }

    private static class ByteReader {
        private final byte[] bytes;
        private int pos = 1; // after the format and version byte

        ByteReader(byte[] bytes) {
            this.bytes = bytes;
        }

        boolean hasMore() {
            return pos < bytes.length;
        }

        int readVarint() {
            int value = 0;
            // At most four bytes, 28 bits, are read; a fourth byte that still has its high bit set
            // is reported as too long. 0xAC 0x02 gives 44 + 2×128 = 300.
            for (int shift = 0; shift < 28; shift += 7) {
                if (pos >= bytes.length) {
                    throw new IllegalArgumentException("Deck code ends too early");
                }
                int b = bytes[pos++] & 0xFF;
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Number too long in deck code");
        }
    }
}
