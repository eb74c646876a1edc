package solberel.mole;

import android.app.Application;

import solberel.mole.engine.Mixpanel;
import solberel.mole.ui.GooglePlayOutbox;

/**
 * Application subclass, so this onCreate runs once per process before any activity starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize and track android app with Mixpanel
        Mixpanel.initInstance(this);
        Mixpanel.getInstance().enableForegroundTracking(this);

        //init Context for Google Play Game Outbox
        GooglePlayOutbox.sContext = this;
    }
}
