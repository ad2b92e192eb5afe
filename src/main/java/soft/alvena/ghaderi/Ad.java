/*
 * Configures the Adivery SDK with the AID id when the application process starts, before any
 * activity runs.
 */
package soft.alvena.ghaderi;

import android.app.Application;

import com.adivery.sdk.Adivery;

public class Ad extends Application{
    private static final String AID = "YOUR_ADIVERY_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        Adivery.configure((Application)getApplicationContext(),AID);
    }

}
