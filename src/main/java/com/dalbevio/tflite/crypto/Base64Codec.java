/*
 * Converts between raw bytes and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+', '/'
 * with '=' padding. The static initializer fills two lookup tables once. encodeTable maps a 6-bit
 * value to its ASCII character, and decodeTable maps a character code back to its 6-bit value,
 * with -1 for bytes outside the alphabet. Encoding turns each 3-byte group into 4 characters and
 * can insert CRLF every 76 characters. decode first drops every byte that is not in the alphabet
 * or '=', then rebuilds 3 bytes from each group of 4 characters.
 */
package com.dalbevio.tflite.crypto;

public class Base64Codec {
    /**
     * Written between lines by encodeWrapped, and its length is also used to size that output, so
     * the two always agree.
     */
    static final byte[] LINE_BREAK = "\r\n".getBytes();
    /**
     * Indexed directly by a character byte, so only non-negative bytes may be looked up;
     * isBase64Char checks this before any lookup.
     */
    private static byte[] decodeTable = new byte[255];
    private static byte[] encodeTable = new byte[64];

    public Base64Codec() {
    }

    /**
     * Line breaks and other stray bytes are allowed in the input because stripInvalid removes them
     * first.
     */
    public static byte[] decode(byte[] dataToDecode) {
        dataToDecode = stripInvalid(dataToDecode);
        if (dataToDecode.length == 0) {
            return new byte[0];
        } else {
            int numberQuadruple = dataToDecode.length / 4;
            int lastData = dataToDecode.length;

            // Trailing '=' (61) characters are counted off so lastData is the number of real
            // characters; input made only of padding yields an empty array.
            while(dataToDecode[lastData - 1] == 61) {
                --lastData;
                if (lastData == 0) {
                    return new byte[0];
                }
            }

            // Each group of 4 characters gives 3 bytes and each padding character removes one, so
            // the size is lastData minus one per group: "QUI=" gives numberQuadruple 1 and
            // lastData 3, so 2 bytes.
            byte[] decodedData = new byte[lastData - numberQuadruple];
            int parse = 0;

            for(int i = 0; i < numberQuadruple; ++i) {
                int dataIx = i * 4;
                byte third = dataToDecode[dataIx + 2];
                byte fourth = dataToDecode[dataIx + 3];
                byte first = decodeTable[dataToDecode[dataIx]];
                byte second = decodeTable[dataToDecode[dataIx + 1]];
                // Padding is tested on the raw characters before lookup, since '=' has no table
                // value; "xx==" carries one byte and "xxx=" two.
                if (third != 61 && fourth != 61) {
                    third = decodeTable[third];
                    fourth = decodeTable[fourth];
                    // Byte 1 is all 6 bits of first plus the top 2 of second; byte 2 is the low 4
                    // of second plus the top 4 of third; byte 3 is the low 2 of third plus all of
                    // fourth. The cast drops bits shifted above bit 7.
                    decodedData[parse] = (byte)(first << 2 | second >> 4);
                    decodedData[parse + 1] = (byte)((second & 15) << 4 | third >> 2 & 15);
                    decodedData[parse + 2] = (byte)(third << 6 | fourth);
                } else if (third == 61) {
                    decodedData[parse] = (byte)(first << 2 | second >> 4);
                } else if (fourth == 61) {
                    third = decodeTable[third];
                    decodedData[parse] = (byte)(first << 2 | second >> 4);
                    decodedData[parse + 1] = (byte)((second & 15) << 4 | third >> 2 & 15);
                }

                parse += 3;
            }

            return decodedData;
        }
    }

    /**
     * Keeps valid bytes in order in a right-sized copy; empty or fully invalid input gives an
     * empty array.
     */
    static byte[] stripInvalid(byte[] sArray) {
        byte[] tmpArray = new byte[sArray.length];
        int modulo = 0;

        for(int counter = 0; counter < sArray.length; ++counter) {
            if (isBase64Char(sArray[counter])) {
                tmpArray[modulo++] = sArray[counter];
            }
        }

        byte[] retArray = new byte[modulo];
        System.arraycopy(tmpArray, 0, retArray, 0, modulo);
        return retArray;
    }

    public static byte[] encode(byte[] dataToEncode) {
        return encodeWrapped(dataToEncode, false);
    }

    // When shouldWrap is set, a line break follows every 76 output characters.
    public static byte[] encodeWrapped(byte[] dataToEncode, boolean shouldWrap) {
        // Every started 3-byte group becomes 4 characters: 1 byte (remainder 8) gives 4, 3 bytes
        // (remainder 0) give 4, 4 bytes give 8.
        int totalNumberOfBits = dataToEncode.length * 8;
        int totalNumberOfBits6 = totalNumberOfBits / 6;
        int remainder = totalNumberOfBits % 24;
        int lines = 0;
        int unencodedWaste;
        if (remainder != 0) {
            unencodedWaste = totalNumberOfBits6 / 4 + 1;
            unencodedWaste *= 4;
        } else {
            unencodedWaste = totalNumberOfBits6 / 4;
            unencodedWaste *= 4;
        }

        if (shouldWrap) {
            if (LINE_BREAK.length == 0) {
                lines = 0;
            } else {
                // One break is reserved per started 76-character line, the last included: 100
                // characters reserve 2 and empty input none.
                lines = (int)Math.ceil((float)unencodedWaste / 76.0F);
            }

            unencodedWaste += lines * LINE_BREAK.length;
        }

        byte[] dataToBeReturned = new byte[unencodedWaste];
        int totalCounter = 0;
        int sign0 = 0;
        int lastIx = 76;
        int serialLF = 0;

        int serialLFDiv2;
        int currentCounter;
        int valueSixBitsCounter1;
        byte test;
        // Only complete 3-byte groups are handled here; serialLFDiv2 ends at the first leftover
        // group, which the tail code reads.
        for(serialLFDiv2 = serialLF; serialLFDiv2 < totalNumberOfBits / 24; ++serialLFDiv2) {
            currentCounter = serialLFDiv2 * 3;
            valueSixBitsCounter1 = dataToEncode[currentCounter];
            int valueSixBitsCounter2 = dataToEncode[currentCounter + 1];
            test = dataToEncode[currentCounter + 2];
            byte lowBits2 = (byte)(valueSixBitsCounter2 & 15);
            byte lowBits1 = (byte)(valueSixBitsCounter1 & 3);
            int shifted = valueSixBitsCounter1 >> 2;
            // Java bytes are signed, so shifting a negative byte right fills high bits with ones;
            // the XOR clears them within the low 8 bits before the byte cast. For 0xFF, -1 >> 2 is
            // all ones, and the XOR with 192 leaves 0x3F, which is 63.
            if ((valueSixBitsCounter1 & -128) != 0) {
                shifted ^= 192;
            }

            byte sixBits1 = (byte)shifted;
            shifted = valueSixBitsCounter2 >> 4;
            if ((valueSixBitsCounter2 & -128) != 0) {
                shifted ^= 240;
            }

            byte sixBits2 = (byte)shifted;
            shifted = test >> 6;
            if ((test & -128) != 0) {
                shifted ^= 252;
            }

            byte sixBits3 = (byte)shifted;
            dataToBeReturned[totalCounter] = encodeTable[sixBits1];
            dataToBeReturned[totalCounter + 1] = encodeTable[sixBits2 | lowBits1 << 4];
            dataToBeReturned[totalCounter + 2] = encodeTable[sixBits3 | lowBits2 << 2];
            dataToBeReturned[totalCounter + 3] = encodeTable[test & 63];
            totalCounter += 4;
            // lastIx is where the next break belongs: first 76, then 2 + 2*76 = 154, which is 76
            // more characters after the 2-byte break.
            if (shouldWrap && totalCounter == lastIx) {
                System.arraycopy(LINE_BREAK, 0, dataToBeReturned, totalCounter, LINE_BREAK.length);
                sign0++;
                lastIx = LINE_BREAK.length * sign0 + (sign0 + 1) * 76;
                totalCounter += LINE_BREAK.length;
            }
        }

        currentCounter = serialLFDiv2 * 3;
        // One leftover byte (8 bits) becomes two characters plus "==", and two leftover bytes (16
        // bits) become three characters plus "=".
        if (remainder == 8) {
            valueSixBitsCounter1 = dataToEncode[currentCounter];
            test = (byte)(valueSixBitsCounter1 & 3);
            byte sixBitsCurrentCounter1 = (byte)(valueSixBitsCounter1 >> 2);
            if ((valueSixBitsCounter1 & -128) != 0) {
                sixBitsCurrentCounter1 = (byte)(sixBitsCurrentCounter1 ^ 192);
            }

            dataToBeReturned[totalCounter] = encodeTable[sixBitsCurrentCounter1];
            dataToBeReturned[totalCounter + 1] = encodeTable[test << 4];
            dataToBeReturned[totalCounter + 2] = 61;
            dataToBeReturned[totalCounter + 3] = 61;
            totalCounter += 4;
        } else if (remainder == 16) {
            valueSixBitsCounter1 = dataToEncode[currentCounter];
            int valueSixBitsCounter2 = dataToEncode[currentCounter + 1];
            test = (byte)(valueSixBitsCounter2 & 15);
            byte sixBitsCurrentCounter1 = (byte)(valueSixBitsCounter1 & 3);
            int sixBitsCurrentCounter2 = valueSixBitsCounter1 >> 2;
            if ((valueSixBitsCounter1 & -128) != 0) {
                sixBitsCurrentCounter2 ^= 192;
            }

            byte sixBitsCurrentCounter3 = (byte)sixBitsCurrentCounter2;
            sixBitsCurrentCounter2 = valueSixBitsCounter2 >> 4;
            if ((valueSixBitsCounter2 & -128) != 0) {
                sixBitsCurrentCounter2 ^= 240;
            }

            byte sixBitsCurrentCounter4 = (byte)sixBitsCurrentCounter2;
            dataToBeReturned[totalCounter] = encodeTable[sixBitsCurrentCounter3];
            dataToBeReturned[totalCounter + 1] = encodeTable[sixBitsCurrentCounter4 | sixBitsCurrentCounter1 << 4];
            dataToBeReturned[totalCounter + 2] = encodeTable[test << 2];
            dataToBeReturned[totalCounter + 3] = 61;
            totalCounter += 4;
        }

        // Writes the last line's CRLF at the array's end when the loop did not. For example, 3
        // input bytes give 4 characters and then CRLF, while 57 bytes end with the break the loop
        // already wrote.
        if (shouldWrap && sign0 < lines) {
            System.arraycopy(LINE_BREAK, 0, dataToBeReturned, dataToBeReturned.length - LINE_BREAK.length, LINE_BREAK.length);
        }

        return dataToBeReturned;
    }

    private static boolean isBase64Char(byte octect) {
        // The sign test runs before the lookup, so bytes above 127, which are negative in Java,
        // are rejected without indexing the table.
        return octect == 61 || octect >= 0 && decodeTable[octect] != -1;
    }

    static {
        int i;
        // Every entry starts invalid, so any byte not set below is rejected by isBase64Char and
        // stripped by decode.
        for(i = 0; i < 255; ++i) {
            decodeTable[i] = -1;
        }

        for(i = 90; i >= 65; --i) {
            decodeTable[i] = (byte)(i - 65);
        }

        for(i = 122; i >= 97; --i) {
            decodeTable[i] = (byte)(i - 97 + 26);
        }

        for(i = 57; i >= 48; --i) {
            decodeTable[i] = (byte)(i - 48 + 52);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        for(i = 0; i <= 25; ++i) {
            encodeTable[i] = (byte)(65 + i);
        }

        for(i = 26; i <= 51; ++i) {
            encodeTable[i] = (byte)(97 + i - 26);
        }

        for(i = 52; i <= 61; ++i) {
            encodeTable[i] = (byte)(48 + i - 52);
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
}
