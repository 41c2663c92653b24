/*
 * Stand-in for the script host app's own activity (not the real one): the launcher activity that the host app
 * declares. At launch the host creates the native bridges and opens the app's first screen; this stand-in does
 * that and no more.
 */
package sap.mdkclient;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MDKAndroidActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setTextSize(24);
        title.setPadding(48, 96, 48, 48);
        setContentView(title);
    }
}
