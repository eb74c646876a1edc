/*
 * Wraps one Mixpanel API object in a static singleton. initInstance must run before getInstance or
 * any Event.track, because track reads sInstance directly. Events gather string properties in a
 * JSONObject and send them under their name. enableForegroundTracking counts started activities to
 * tell when the whole app comes to the front.
 */
package solberel.mole.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics wrapper: one instance over the analytics SDK, made by initInstance.
 */
public class Mixpanel
{
	public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

	private static Mixpanel sInstance;

	private final MixpanelAPI mApi;

	private Mixpanel(Context context)
	{
		mApi = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
	}

	public static void initInstance(Context context)
	{
		// Each call makes a new wrapper and replaces the one held before.
		sInstance = new Mixpanel(context);
	}

	public static Mixpanel getInstance()
	{
		return sInstance;
	}

	/**
	 * Tracks "App foreground" each time the count of started activities rises from zero.
	 */
	public void enableForegroundTracking(Application application)
	{
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			// Shared by every activity of the application, since one callback object is registered
			// for all of them.
			private int mStartedActivities = 0;

			@Override
			public void onActivityStarted(Activity activity)
			{
				// Post-increment tests the old count: starting A takes it from 0 to 1 and tracks;
				// starting B before A stops takes it from 1 to 2 and does not.
				if (mStartedActivities++ == 0)
				{
					new Event("App foreground").track();
				}
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
				mStartedActivities--;
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
			}

			@Override
			public void onActivityResumed(Activity activity)
			{
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		});
	}

	/**
	 * One analytics event. Only the properties that were set are sent.
	 */
	public static class Event
	{
		private final String mName;
		private final JSONObject mProperties = new JSONObject();

		public Event(String name)
		{
			mName = name;
		}

		public Event setType(String type)
		{
			return put("type", type);
		}

		public Event setValue(String value)
		{
			return put("value", value);
		}

		public Event setInfo(String info)
		{
			return put("info", info);
		}

		private Event put(String key, String value)
		{
			try
			{
				mProperties.put(key, value);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Returning this lets calls chain, as in new Event(name).setType(t).track().
			return this;
		}

		public void track()
		{
			sInstance.mApi.track(mName, mProperties);
		}
	}
}
