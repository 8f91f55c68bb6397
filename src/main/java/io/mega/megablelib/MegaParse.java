/*
 * Calls two native parsers from the megaparse library and copies their results into the MegaPrBean
 * and MegaSpoPrBean types callers use. Each convert method returns null when the native call does.
 * Otherwise it builds a new bean field by field, renaming some fields and swapping null arrays for
 * empty ones, so callers can read lengths without null checks. If the library cannot be loaded,
 * the first use of the class throws UnsatisfiedLinkError and later uses fail with
 * NoClassDefFoundError.
 */
package io.mega.megablelib;

import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

class MegaParse {
    // Loads the native 'megaparse' library when the class is initialized.
    static {
        System.loadLibrary("megaparse");
    }

    private static int parseVersion = 8;

    /**
     * Implemented in native code and marked deprecated, yet convertHrRange below still calls it.
     */
    @Deprecated
    static native ParsedPrBean parseHrRange(
            byte[] data, int availableSize, int expectedSize, int params);

    @Deprecated
    static native ParsedSpoPrBean parseSpoHr(byte[] data, int binStartSec);

    /**
     * Arguments go to parseHrRange by position: stage as data, startStopMin as availableSize,
     * another as expectedSize and version as params.
     */
    public static MegaPrBean convertHrRange(byte[] stage, int startStopMin, int another, int version) {
        ParsedPrBean prBean = MegaParse.parseHrRange(stage, startStopMin, another, version);
        if (prBean == null) {
            return null;
        }

        MegaPrBean megaPrBean = new MegaPrBean();
        megaPrBean.startAt = prBean.timeStart;
        // endAt comes from the bin stop second, not from a separate end field.
        megaPrBean.endAt = prBean.binStopSec;
        megaPrBean.duration = prBean.duration;
        // A null prArr or handOffArr becomes an empty array of the same element type.
        megaPrBean.prArr = prBean.prArr != null ? prBean.prArr : new short[0];
        megaPrBean.avgPr = prBean.prAvg;
        megaPrBean.maxPr = prBean.prMax;
        megaPrBean.minPr = prBean.prMin;
        megaPrBean.handOffArr = prBean.handOffArr != null ? prBean.handOffArr : new int[0];

        return megaPrBean;
    }

    /**
     * startStopMin is passed as the native binStartSec argument.
     */
    public static MegaSpoPrBean convertSpoHr(byte[] stage, int startStopMin) {
        ParsedSpoPrBean parsedBean = MegaParse.parseSpoHr(stage, startStopMin);
        if (parsedBean == null) {
            return null;
        }
        MegaSpoPrBean prBean = new MegaSpoPrBean();
        // startAt comes from timeStart, while binStartSec is copied separately below.
        prBean.startAt = parsedBean.timeStart;

        // endAt and binStopSec receive the same source value.
        prBean.endAt = parsedBean.binStopSec;
        prBean.binStartSec = parsedBean.binStartSec;
        prBean.binStopSec = parsedBean.binStopSec;
        prBean.startPos = parsedBean.startPos;
        prBean.endPos = parsedBean.endPos;
        prBean.duration = parsedBean.duration;

        prBean.prArr = parsedBean.prArr != null ? parsedBean.prArr : new short[0];
        prBean.avgPr = parsedBean.prAvg;
        prBean.maxPr = parsedBean.prMax;
        prBean.minPr = parsedBean.prMin;
        // stageArr is filled from the native statusArr field.
        prBean.stageArr = parsedBean.statusArr != null ? parsedBean.statusArr : new byte[0];
        prBean.handOffArr = parsedBean.handOffArr != null ? parsedBean.handOffArr : new int[0];

        // A NaN downIndex is skipped, so the field keeps the value a new MegaSpoPrBean starts
        // with.
        if (!Float.isNaN(parsedBean.downIndex)) {
            prBean.downIndex = parsedBean.downIndex;
        }
        prBean.downTimes = parsedBean.downTimes;
        prBean.downIndexW = parsedBean.downIndexW;
        prBean.maxDownDuration = parsedBean.maxDownDuration;
        // From here on the names change: spo2Min becomes minO2, spo2Avg becomes avgO2, each
        // spo2LessNTime becomes secondsUnderN and each spo2LessNTimePercent becomes shareUnderN,
        // for N from 60 to 100.
        prBean.minO2 = parsedBean.spo2Min;
        prBean.avgO2 = parsedBean.spo2Avg;
        prBean.secondsUnder60 = parsedBean.spo2Less60Time;
        prBean.secondsUnder65 = parsedBean.spo2Less65Time;
        prBean.secondsUnder70 = parsedBean.spo2Less70Time;
        prBean.secondsUnder75 = parsedBean.spo2Less75Time;
        prBean.secondsUnder80 = parsedBean.spo2Less80Time;
        prBean.secondsUnder85 = parsedBean.spo2Less85Time;
        prBean.secondsUnder90 = parsedBean.spo2Less90Time;
        prBean.secondsUnder95 = parsedBean.spo2Less95Time;
        prBean.secondsUnder100 = parsedBean.spo2Less100Time;
        prBean.shareUnder60 = parsedBean.spo2Less60TimePercent;
        prBean.shareUnder65 = parsedBean.spo2Less65TimePercent;
        prBean.shareUnder70 = parsedBean.spo2Less70TimePercent;
        prBean.shareUnder75 = parsedBean.spo2Less75TimePercent;
        prBean.shareUnder80 = parsedBean.spo2Less80TimePercent;
        prBean.shareUnder85 = parsedBean.spo2Less85TimePercent;
        prBean.shareUnder90 = parsedBean.spo2Less90TimePercent;
        prBean.shareUnder95 = parsedBean.spo2Less95TimePercent;
        prBean.shareUnder100 = parsedBean.spo2Less100TimePercent;
        // Minute totals are copied with renames such as REMMinutes to remMinutes,
        // lightSleepMinutes to lightMinutes and FallSMinutes to fallSMinutes.
        prBean.wakeMinutes = parsedBean.wakeMinutes;
        prBean.remMinutes = parsedBean.REMMinutes;
        prBean.lightMinutes = parsedBean.lightSleepMinutes;
        prBean.deepMinutes = parsedBean.deepSleepMinutes;
        prBean.sleepMinutes = parsedBean.sleepMinutes;
        prBean.wakeInSMinutes = parsedBean.wakeInSMinutes;
        prBean.fallSMinutes = parsedBean.FallSMinutes;

        // The 4-suffixed down fields are copied under identical names, with no NaN check.
        prBean.downTimes4 = parsedBean.downTimes4;
        prBean.downIndex4 = parsedBean.downIndex4;
        prBean.downIndexW4 = parsedBean.downIndexW4;
        prBean.maxDownDuration4 = parsedBean.maxDownDuration4;

        // The ODI3 and ODI4 blocks copy same-named fields one to one. Each has counts and percents
        // per Less threshold, then per duration bucket ending in Longer60s.
        prBean.ODI3Less100Cnt = parsedBean.ODI3Less100Cnt;
        prBean.ODI3Less95Cnt = parsedBean.ODI3Less95Cnt;
        prBean.ODI3Less90Cnt = parsedBean.ODI3Less90Cnt;
        prBean.ODI3Less85Cnt = parsedBean.ODI3Less85Cnt;
        prBean.ODI3Less80Cnt = parsedBean.ODI3Less80Cnt;
        prBean.ODI3Less75Cnt = parsedBean.ODI3Less75Cnt;
        prBean.ODI3Less70Cnt = parsedBean.ODI3Less70Cnt;
        prBean.ODI3Less65Cnt = parsedBean.ODI3Less65Cnt;
        prBean.ODI3Less60Cnt = parsedBean.ODI3Less60Cnt;

        prBean.ODI3Less100Percent = parsedBean.ODI3Less100Percent;
        prBean.ODI3Less95Percent = parsedBean.ODI3Less95Percent;
        prBean.ODI3Less90Percent = parsedBean.ODI3Less90Percent;
        prBean.ODI3Less85Percent = parsedBean.ODI3Less85Percent;
        prBean.ODI3Less80Percent = parsedBean.ODI3Less80Percent;
        prBean.ODI3Less75Percent = parsedBean.ODI3Less75Percent;
        prBean.ODI3Less70Percent = parsedBean.ODI3Less70Percent;
        prBean.ODI3Less65Percent = parsedBean.ODI3Less65Percent;
        prBean.ODI3Less60Percent = parsedBean.ODI3Less60Percent;

        prBean.ODI3Less10sCnt = parsedBean.ODI3Less10sCnt;
        prBean.ODI3Less20sCnt = parsedBean.ODI3Less20sCnt;
        prBean.ODI3Less30sCnt = parsedBean.ODI3Less30sCnt;
        prBean.ODI3Less40sCnt = parsedBean.ODI3Less40sCnt;
        prBean.ODI3Less50sCnt = parsedBean.ODI3Less50sCnt;
        prBean.ODI3Less60sCnt = parsedBean.ODI3Less60sCnt;
        prBean.ODI3Longer60sCnt = parsedBean.ODI3Longer60sCnt;

        prBean.ODI3Less10sPercent = parsedBean.ODI3Less10sPercent;
        prBean.ODI3Less20sPercent = parsedBean.ODI3Less20sPercent;
        prBean.ODI3Less30sPercent = parsedBean.ODI3Less30sPercent;
        prBean.ODI3Less40sPercent = parsedBean.ODI3Less40sPercent;
        prBean.ODI3Less50sPercent = parsedBean.ODI3Less50sPercent;
        prBean.ODI3Less60sPercent = parsedBean.ODI3Less60sPercent;
        prBean.ODI3Longer60sPercent = parsedBean.ODI3Longer60sPercent;

        prBean.ODI4Less100Cnt = parsedBean.ODI4Less100Cnt;
        prBean.ODI4Less95Cnt = parsedBean.ODI4Less95Cnt;
        prBean.ODI4Less90Cnt = parsedBean.ODI4Less90Cnt;
        prBean.ODI4Less85Cnt = parsedBean.ODI4Less85Cnt;
        prBean.ODI4Less80Cnt = parsedBean.ODI4Less80Cnt;
        prBean.ODI4Less75Cnt = parsedBean.ODI4Less75Cnt;
        prBean.ODI4Less70Cnt = parsedBean.ODI4Less70Cnt;
        prBean.ODI4Less65Cnt = parsedBean.ODI4Less65Cnt;
        prBean.ODI4Less60Cnt = parsedBean.ODI4Less60Cnt;

        prBean.ODI4Less100Percent = parsedBean.ODI4Less100Percent;
        prBean.ODI4Less95Percent = parsedBean.ODI4Less95Percent;
        prBean.ODI4Less90Percent = parsedBean.ODI4Less90Percent;
        prBean.ODI4Less85Percent = parsedBean.ODI4Less85Percent;
        prBean.ODI4Less80Percent = parsedBean.ODI4Less80Percent;
        prBean.ODI4Less75Percent = parsedBean.ODI4Less75Percent;
        prBean.ODI4Less70Percent = parsedBean.ODI4Less70Percent;
        prBean.ODI4Less65Percent = parsedBean.ODI4Less65Percent;
        prBean.ODI4Less60Percent = parsedBean.ODI4Less60Percent;

        prBean.ODI4Less10sCnt = parsedBean.ODI4Less10sCnt;
        prBean.ODI4Less20sCnt = parsedBean.ODI4Less20sCnt;
        prBean.ODI4Less30sCnt = parsedBean.ODI4Less30sCnt;
        prBean.ODI4Less40sCnt = parsedBean.ODI4Less40sCnt;
        prBean.ODI4Less50sCnt = parsedBean.ODI4Less50sCnt;
        prBean.ODI4Less60sCnt = parsedBean.ODI4Less60sCnt;
        prBean.ODI4Longer60sCnt = parsedBean.ODI4Longer60sCnt;

        prBean.ODI4Less10sPercent = parsedBean.ODI4Less10sPercent;
        prBean.ODI4Less20sPercent = parsedBean.ODI4Less20sPercent;
        prBean.ODI4Less30sPercent = parsedBean.ODI4Less30sPercent;
        prBean.ODI4Less40sPercent = parsedBean.ODI4Less40sPercent;
        prBean.ODI4Less50sPercent = parsedBean.ODI4Less50sPercent;
        prBean.ODI4Less60sPercent = parsedBean.ODI4Less60sPercent;
        prBean.ODI4Longer60sPercent = parsedBean.ODI4Longer60sPercent;

        // o2Arr always ends up non-null: sized like spoArr, or empty when spoArr is null.
        float[] o2Arr = null;
        if (parsedBean.spoArr != null) {
            o2Arr = new float[parsedBean.spoArr.length];
        } else {
            o2Arr = new float[0];
        }

        if (parsedBean.spoArr != null) {
            for (int i = 0; i < parsedBean.spoArr.length; ++i) {
                // Each raw value is divided by 100, rounded half up to a whole number and stored
                // as float. For example, 9650 gives 96.5 and then 97.0, while 9649 gives 96.0.
                o2Arr[i] = Math.round((double) parsedBean.spoArr[i] / 100.0d);
            }
        }
        prBean.o2Arr = o2Arr;

        // Null event vectors are skipped, so the new bean keeps its own initial value for those
        // fields.
        if (parsedBean.Spo2EvtVect3 != null) {
            prBean.Spo2EvtVect3 = parsedBean.Spo2EvtVect3;
        }

        if (parsedBean.Spo2EvtVect4 != null) {
            prBean.Spo2EvtVect4 = parsedBean.Spo2EvtVect4;
        }

        return prBean;
    }
}
