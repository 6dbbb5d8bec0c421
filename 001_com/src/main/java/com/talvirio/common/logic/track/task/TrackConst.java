/*
 * Holds the event names that TrackPageNunberUtil passes to UploadTask; each value equals its
 * constant name without the NO_ prefix.
 */
package com.talvirio.common.logic.track.task;

/**
 * Package-private, so only classes in this package can reach these names.
 */
class TrackConst {

    /**
     * Constants ending in _1 and _2 come in pairs, and a boolean argument in TrackPageNunberUtil
     * picks one of them, true giving _1.
     */
    public final static String NO_0000_0_0_1 = "0000_0_0_1";
    public final static String NO_0000_0_0_2 = "0000_0_0_2";
    public final static String NO_0000_1_0_0 = "0000_1_0_0";
    public final static String NO_0000_1_0_3 = "0000_1_0_3";
    public final static String NO_0000_2_0_0 = "0000_2_0_0";
    public final static String NO_0000_3_0 = "0000_3_0";
    public final static String NO_0000_4_0 = "0000_4_0";
    public final static String NO_0000_5_1_1 = "0000_5_1_1";
    public final static String NO_0000_5_1_2 = "0000_5_1_2";


    /**
     * Names in one group share their first segment, for example 0001.
     */
    public final static String NO_0001_0_0_1 = "0001_0_0_1";
    public final static String NO_0001_0_0_2 = "0001_0_0_2";
    public final static String NO_0001_1_1_1 = "0001_1_1_1";
    public final static String NO_0001_1_1_2 = "0001_1_1_2";
    public final static String NO_0001_2_0 = "0001_2_0";
    public final static String NO_0001_3_1_1 = "0001_3_1_1";
    public final static String NO_0001_3_1_2 = "0001_3_1_2";
    public final static String NO_0001_4_1_1 = "0001_4_1_1";
    public final static String NO_0001_4_1_2 = "0001_4_1_2";
    public final static String NO_0001_5_1_1 = "0001_5_1_1";
    public final static String NO_0001_5_1_2 = "0001_5_1_2";
    public final static String NO_0001_6_0 = "0001_6_0";
    public final static String NO_0001_7_1 = "0001_7_1";
    public final static String NO_0001_8_1_1 = "0001_8_1_1";
    public final static String NO_0001_8_1_2 = "0001_8_1_2";

    public final static String NO_0001_9_0 = "0001_9_0";
    public final static String NO_0001_10_1 = "0001_10_1";
    public final static String NO_0001_11_0_1 = "0001_11_0_1";
    public final static String NO_0001_11_0_2 = "0001_11_0_2";
    public final static String NO_0001_12_0 = "0001_12_0";

    /**
     * These two codes tell the plain and the in-center customer-service clicks apart.
     */
    public final static String NO_0002_0_1 = "0002_0_1";
    public final static String NO_0002_1_1 = "0002_1_1";

    public final static String NO_0003_0_1 = "0003_0_1";

    /**
     * Chosen by logMergeLoginEvent: true sends 0004_0_0_1 and false sends 0004_0_0_2.
     */
    public final static String NO_0004_0_0_1 = "0004_0_0_1";
    public final static String NO_0004_0_0_2 = "0004_0_0_2";


}
