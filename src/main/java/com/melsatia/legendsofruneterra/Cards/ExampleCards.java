/*
 * Bundles nineteen values passed in one constructor call: six int image values, eight int text
 * values and five strings. The constructor stores each argument in its matching field, and each
 * field has a getter that returns it unchanged. The class has no setters, so an instance's values
 * stay as constructed.
 */
package com.melsatia.legendsofruneterra.Cards;

public class ExampleCards {

    /**
     * Image values numbered 1 to 6, each returned by the getter with the same number.
     */
    private int mImageResource;
    private int mImageResource2;
    private int mImageResource3;
    private int mImageResource4;
    private int mImageResource5;
    private int mImageResource6;
    /**
     * Text values 1 to 8 are ints, unlike texts 9 to 13, which are strings.
     */
    private int mText1;
    private int mText2;
    private int mText3;
    private int mText4;
    private int mText5;
    private int mText6;
    private int mText7;
    private int mText8;
    /**
     * String texts, including text13, which the constructor takes as its second argument.
     */
    private String mText9;
    private String mText10;
    private String mText11;
    private String mText12;
    private String mText13;

    /**
     * Arguments interleave images and texts: image1, text13, image2, text1, image3, text2, image4,
     * text3, image5, text4, text5, image6, text6, text7, text8, then text9 to text12, so callers
     * must follow this order rather than the numbering.
     */
    public ExampleCards(int imageResource, String text13, int imageResource2, int text1, int imageResource3, int text2, int imageResource4, int text3,
                        int imageResource5, int text4, int text5, int imageResource6, int text6, int text7, int text8, String text9, String text10, String text11,
                        String text12) {
        mImageResource = imageResource;
        mImageResource2 = imageResource2;
        mImageResource3 = imageResource3;
        mImageResource4 = imageResource4;
        mImageResource5 = imageResource5;
        mImageResource6 = imageResource6;
        mText1 = text1;
        mText2 = text2;
        mText3 = text3;
        mText4 = text4;
        mText5 = text5;
        mText6 = text6;
        mText7 = text7;
        mText8 = text8;
        mText9 = text9;
        mText10 = text10;
        mText11 = text11;
        mText12 = text12;
        mText13 = text13;
    }
    public int getImageResource() {
        return mImageResource;
    }
    public int getImageResource2() {
        return mImageResource2;
    }
    public int getImageResource3() {
        return mImageResource3;
    }
    public int getImageResource4() {
        return mImageResource4;
    }
    public int getImageResource5() {
        return mImageResource5;
    }
    public int getImageResource6() {
        return mImageResource6;
    }
    public int getText1() {
        return mText1;
    }
    public int getText2() {
        return mText2;
    }
    public int getText3() {
        return mText3;
    }
    public int getText4() {
        return mText4;
    }
    public int getText5() {
        return mText5;
    }
    public int getText6() {
        return mText6;
    }
    public int getText7() {
        return mText7;
    }
    public int getText8() {
        return mText8;
    }

    public String getText9() {
        return mText9;
    }

    public String getText10() {
        return mText10;
    }

    public String getText11() {
        return mText11;
    }

    public String getText12() {
        return mText12;
    }
    /**
     * Returns the string from the constructor's second argument.
     */
    public String getText13() {
        return mText13;
    }


}
