/* Stand-in for play-services-oss-licenses, which the registry does not serve (see README). */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Lists the program's third-party notices (raw resource third_party_licenses) under the set title. */
public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String title;

    public static void setActivityTitle(String activityTitle) {
        title = activityTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (title != null) {
            setTitle(title);
        }
        TextView notices = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        notices.setPadding(padding, padding, padding, padding);
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            notices.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            notices.setText(e.getMessage());
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(notices);
        setContentView(scroll);
    }
}
