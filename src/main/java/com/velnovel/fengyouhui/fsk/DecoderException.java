/*
 * Unchecked error for rejected FSK readings; it is an IllegalArgumentException, as
 * NumberFormatException is.
 */
package com.velnovel.fengyouhui.fsk;

public class DecoderException extends IllegalArgumentException
{
    public DecoderException(String s)
    {
        super(s);
    }
}
