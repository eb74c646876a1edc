package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mixpanel analytics SDK (the analytics service is out of reach here). One
 * instance per token; track writes the event and its properties to the log.
 */
public class MixpanelAPI {

    public static final String LOG_TAG = "MixpanelAPI";

    private static final Map<String, MixpanelAPI> sInstances = new HashMap<String, MixpanelAPI>();

    private final String mToken;

    private MixpanelAPI(String token) {
        mToken = token;
    }

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = sInstances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI(token);
            sInstances.put(token, instance);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(LOG_TAG, mToken + " track " + eventName + " " + (properties == null ? "{}" : properties.toString()));
    }
}
