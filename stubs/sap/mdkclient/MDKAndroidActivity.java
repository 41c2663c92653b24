/*
 * Stand-in for the script host app's own activity (not the real one): the launcher activity that the host app
 * declares. At launch the host creates the native bridges and opens the app's first screen; this stand-in does
 * that and no more: it hands the onboarding settings shipped in assets/OnboardingSettings.json to
 * WelcomeScreenBridge.create, calls onLoaded, and prints what the bridge reports back.
 */
package sap.mdkclient;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sap.mdk.client.ui.onboarding.IWelcomeScreenCallback;
import com.sap.mdk.client.ui.onboarding.WelcomeScreenBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MDKAndroidActivity extends AppCompatActivity implements IWelcomeScreenCallback {
    static final String SETTINGS_FILE = "OnboardingSettings.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setTextSize(24);
        title.setPadding(48, 96, 48, 48);
        setContentView(title);

        WelcomeScreenBridge welcomeScreen = new WelcomeScreenBridge(getApplicationContext());
        welcomeScreen.create(readSettings(), this);
        welcomeScreen.onLoaded(this);
    }

    private JSONObject readSettings() {
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    private static void report(String what, Object value) {
        System.out.println("MDKAndroidActivity: " + what + (value != null ? " " + value : ""));
    }

    @Override public void finishedOnboardingWithParams(Map<String, String> data) { report("finishedOnboardingWithParams", data); }
    @Override public void finishedRestoringWithParams(Map<String, String> data) { report("finishedRestoringWithParams", data); }
    @Override public void qrCodeScanComplete(String appUrl) { report("qrCodeScanComplete", appUrl); }
    @Override public void resetClientComplete(boolean success) { report("resetClientComplete", success); }
    @Override public void updateStoredApplicationVersion() { report("updateStoredApplicationVersion", null); }
    @Override public void retryUploadPendingTxns(String onboardedUserId) { report("retryUploadPendingTxns", onboardedUserId); }
    @Override public void setPasscodeTimeout(Integer passcodeTimeout) { report("setPasscodeTimeout", passcodeTimeout); }
    @Override public void resetInitializedOData() { report("resetInitializedOData", null); }
    @Override public void setOnboardingStage(String stage) { report("setOnboardingStage", stage); }
    @Override public void finishedDemoModeForceEula() { report("finishedDemoModeForceEula", null); }
}
