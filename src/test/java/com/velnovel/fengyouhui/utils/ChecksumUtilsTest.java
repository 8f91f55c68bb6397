/*
 * Pins the output of three ChecksumUtils entry points on hex command strings; each answer is four
 * lowercase hex digits.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChecksumUtilsTest {

    @Test
    public void checkValueMatchesTheDeviceCommands() {
        assertEquals("910e", ChecksumUtils.getChecksum("5aa5010100"));
        assertEquals("91fe", ChecksumUtils.compute("5aa5020100"));
        assertEquals("51af", ChecksumUtils.computeChecksum("5aa5030100"));
        assertEquals("907e", ChecksumUtils.getChecksum("5aa5060101"));
    }
}
