/*
 * Checks LGImgCompressor.sampleSize: 4000×3000 against 480×800 gives 2, because halving leaves
 * 2000×1500 while quartering leaves 750, under 800.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LGImgCompressorTest {

    @Test
    public void sampleSizeKeepsThePictureAtLeastAsLargeAsTheTarget() {
        assertEquals(2, LGImgCompressor.sampleSize(4000, 3000, 480, 800));
        assertEquals(8, LGImgCompressor.sampleSize(4000, 6400, 480, 800));
        assertEquals(1, LGImgCompressor.sampleSize(400, 600, 480, 800));
    }
}
