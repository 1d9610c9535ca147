package com.fenvitro.unified.sdk.api;

import java.util.Objects;

/**
 * A Day-1 retention event: "hour" reports between startCount and endCount hours after the first
 * launch, "nature_day" on the day after the first launch.
 */
public class Day1Retention {

    private final String type;
    private final int startCount;
    private final int endCount;

    public Day1Retention(String type, int startCount, int endCount) {
        this.type = type;
        this.startCount = startCount;
        this.endCount = endCount;
    }

    public String getType() {
        return type;
    }

    public int getStartCount() {
        return startCount;
    }

    public int getEndCount() {
        return endCount;
    }

    public boolean isValidType() {
        return "hour".equals(type) || "nature_day".equals(type);
    }

    /**
     * @return The event name, also the key of its reported flag, e.g. day1_retention_hour_6_48
     */
    public String getKey() {
        return "day1_retention_" + type + "_" + startCount + "_" + endCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Day1Retention)) {
            return false;
        }
        Day1Retention that = (Day1Retention) o;
        return startCount == that.startCount && endCount == that.endCount && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, startCount, endCount);
    }

    @Override
    public String toString() {
        return "Day1Retention{type=" + type + ", startCount=" + startCount + ", endCount=" + endCount + "}";
    }
}
