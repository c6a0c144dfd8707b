/*
 * Token record with text forms, position and frame fields, pitches and boolean flags; the token
 * type is kept as an enum and read or written as an int.
 */
package com.alroren.audiosdk.structures;

import com.alroren.audiosdk.enums.SAMICoreTokenType;

public class TokenInfo2 {
    public SAMICoreTokenType tokenType;
    public String text;
    public String word;
    public String lemma;
    public String phoneme;
    public String prefix;
    public String suffix;
    public int startMs;
    public int index;
    public int durationFrames;
    public String language;
    public String translation;
    public int startFrame;
    public int endFrame;
    public int[] pitches;
    public String voice;
    public boolean isPunct;
    public boolean isStressed;
    public boolean isSpace;
    public boolean isEnd;
    public boolean isLast;
    
    /**
     * A null tokenType reports the TOKEN_TO_B value instead of failing, so callers still get a
     * number.
     */
    public int getTokenTypeValue() { 
        return tokenType != null ? tokenType.getValue() : SAMICoreTokenType.TOKEN_TO_B.getValue();
    }
    public void setTokenType(int value) { this.tokenType = SAMICoreTokenType.fromInt(value); }
}
