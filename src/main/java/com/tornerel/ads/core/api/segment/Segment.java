package com.tornerel.ads.core.api.segment;

/**
 * The user segment of TorneRel ads; its channel is sent with each tracked event.
 */
public class Segment {

    private String channel;

    public String getChannel() {
        return channel;
    }
}
