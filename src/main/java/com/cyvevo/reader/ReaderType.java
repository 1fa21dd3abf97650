/*
 * Lists the kinds of source a reader handles. getDisplayName replaces underscores with spaces, so
 * DELAVAL_DT becomes "DELAVAL DT". The two static values are read through getters but never set
 * here, so they stay 0 and 1.
 */
package com.cyvevo.reader;

public enum ReaderType {
    LELY, GEA, UNIFORM, SAC, BOUMATIC, DELAVAL, FULLWOOD, PCDART, DC305, BOUMATIC_SQL, AGROVISION_SQL,
    FEED_WATCH, EZFEED, AFIFARM, TMR_TRACKER, HERDE_PLUS, AGROVISION, DELAVAL_DT, SAE, LYS_COWNECT, COWVISION,
    DBX, IBIS, PRO_MILK, CDCB,
    AUSTIN_SOUTH_US_KERNEL, ECLOUD_KERNEL, ECLOUD_DAT_KERNEL, ECLOUD_CASSANDRA_KERNEL, ECLOUD_SQL_KERNEL,
    ECLOUD_KERNEL_KERNEL, ECLOUD_KERNEL_KERNEL_AES, LSREALTIME_KERNEL, FORD_KERNEL, ASAE_KERNEL, STEP5_KERNEL;

    private static int flag = 0;
    private static int altFlag = 1;

    public String getDisplayName() {
        return name().replace('_', ' ');
    }

    public static int getFlag() {
        return flag;
    }

    public static int getAltFlag() {
        return altFlag;
    }
}
