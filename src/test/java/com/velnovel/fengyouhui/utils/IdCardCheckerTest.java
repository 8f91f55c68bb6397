/*
 * Validates an identity number through IdCardChecker and reads back its corrected form, birth date
 * and gender code. It also checks the error codes for a wrong check character, an impossible date
 * and a short input.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardCheckerTest {

    @Test
    public void checkCharacterLengthAndBirthDateAreChecked() {
        IdCardChecker checker = new IdCardChecker("11010519491231002x");
        assertEquals(IdCardChecker.VALID, checker.validate());
        // The trailing lowercase x comes back upper-cased.
        assertEquals("11010519491231002X", checker.correctedId());
        assertEquals("1949-12-31", checker.year() + "-" + checker.month() + "-" + checker.day());
        assertEquals("2", checker.genderCode());
        assertEquals("1", new IdCardChecker("440524188001010014").genderCode());

        assertEquals(IdCardChecker.ERROR_CHECK_CODE, new IdCardChecker("110105194912310021").validate());
        // The date part 19490230 is February 30, which fails as a birthday.
        assertEquals(IdCardChecker.ERROR_BIRTHDAY, new IdCardChecker("110105194902300020").validate());
        assertEquals(IdCardChecker.ERROR_LENGTH, new IdCardChecker("1101051949").validate());
    }
}
