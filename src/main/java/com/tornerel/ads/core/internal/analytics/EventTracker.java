/*
 * Forwards ad-mediation events to the EventIo tracker. init builds and fires a holder from the
 * Application. track maps an integer code to an event name, flattens the JSON payload into a map,
 * adds the app id, a fixed sdk_ver and the channel, then sends it. Both methods check isEnabled
 * first and swallow all failures.
 */
package com.tornerel.ads.core.internal.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.segment.Segment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventTracker {
    /**
     * Set in init and not read anywhere else in this class.
     */
    private static Context appContext ;

    public static void init(Context context){
        if(!isEnabled()){
            return;
        }
        try {
            appContext = context.getApplicationContext();
            // The cast assumes the application context is an Application. A ClassCastException or
            // any other Throwable is printed, and this call then creates no holder.
            EventIoHolder.createHolder(EventIoConfigFactory.toBuilder((Application) appContext).build()).fire();
        }catch (Throwable error){
            error.printStackTrace();
        }
    }

    public static void track(int key, JSONObject json){
        if(!isEnabled()){
            return;
        }
        // A null json, or a code with no mapped name, sends nothing.
        if(json != null){
            try {
                String eventName = getEventName(key);
                if(!TextUtils.isEmpty(eventName)){
                    Map<String, Object> param = new HashMap<>();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()){
                        String jsonKey = keys.next();
                        Object valueObj = json.opt(jsonKey);
                        // nested objects are flattened into the top level
                        if(valueObj instanceof JSONObject){
                            JSONObject valueJson = (JSONObject) valueObj;
                            Iterator<String> innerKeys = valueJson.keys();
                            while (innerKeys.hasNext()){
                                String innerKey = innerKeys.next();
                                // Only one level is flattened: deeper objects stay as JSONObject
                                // values. An inner key overwrites any same-named key already in
                                // the map, in keys() iteration order. For example,
                                // {"a":1,"x":{"b":2,"a":3}} yields a and b, with a ending as 1 or
                                // 3 depending on that order.
                                param.put(innerKey, valueJson.opt(innerKey));
                            }
                        }else{
                            param.put(jsonKey, valueObj);
                        }
                    }
                    // Added after the payload, so these override payload keys with the same name.
                    // ch is added only when a segment exists and has a non-empty channel.
                    param.put("appid", TorneRelAds.getDefault().getAppId());
                    param.put("sdk_ver", 213);
                    Segment segment = TorneRelAds.getDefault().getSegment();
                    if (segment != null) {
                        String channel = segment.getChannel();
                        if (!TextUtils.isEmpty(channel)) {
                            param.put("ch", channel);
                        }
                    }
                    EventIoHolder.getHolder().trackEvent(eventName, param);
                }
            }catch (Exception | Error e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes are grouped by thousands: 1000s for app and SDK start-up, 2000s for ad unit and config
     * requests, 3000s for line items and ad display. 3003 and any other unlisted code return ""
     * and are dropped by track.
     */
    private static String getEventName(int key){
        switch (key){
            case 1000:{
                return "med_app_start";
            }
            case 1001:{
                return "med_sdk_init_start";
            }
            case 1002:{
                return "med_sdk_init_end";
            }
            case 2000:{
                return "med_req_adunit_start";
            }
            case 2001:{
                return "med_req_adunit_end";
            }
            case 2002:{
                return "med_req_adconfig_start";
            }
            case 2003:{
                return "med_req_adconfig_end";
            }
            case 3000:{
                return "med_req_lineitem_start";
            }
            case 3001:{
                return "med_req_lineitem_end";
            }
            case 3002:{
                return "med_ad_is_ready";
            }
            case 3004:{
                return "med_ad_call_show";
            }
            case 3005:{
                return "med_ad_imp";
            }
            case 3006:{
                return "med_ad_click";
            }
            case 3007:{
                return "med_ad_skip";
            }
            case 3008:{
                return "med_video_play_start";
            }
            case 3009:{
                return "med_video_play_end";
            }
            case 3010:{
                return "med_reward_result";
            }
            default:{
                return "";
            }
        }
    }

    /**
     * Returns true unconditionally, so the guards in init and track never stop either method.
     */
    private static boolean isEnabled(){
        return true;
    }
}
