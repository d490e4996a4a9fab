// Stand-in for the plug-in/push SDK base Application (co.bxvip.sdk), which is not served: a plain Application.
package co.bxvip.sdk;

import android.app.Application;

public abstract class BxRePluginAppLicationMakeImpl extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public abstract void initRePluginYourNeed();

    public abstract void initJPushYouNeed();
}
