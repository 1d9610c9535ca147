package com.fenvitro.unified.sdk.api;

/**
 * The arguments the host app gives to {@link FenviTro#init}.
 */
public class InitConfig {

    private final String channel;
    private final boolean debugMode;
    private final Day1Retention day1Retention;

    /**
     * @param channel       The channel reported to Umeng, RangersAppLog and AntiAddiction
     * @param debugMode     Turns on the SDKs' debug logs
     * @param day1Retention An extra Day-1 retention to report, or null
     */
    public InitConfig(String channel, boolean debugMode, Day1Retention day1Retention) {
        this.channel = channel;
        this.debugMode = debugMode;
        this.day1Retention = day1Retention;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Day1Retention getDay1Retention() {
        return day1Retention;
    }
}
