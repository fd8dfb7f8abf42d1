// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity
// (com.google.android.gms:play-services-oss-licenses), which no registry here serves.
// It lists the licences that the licence build step writes to res/raw/third_party_license_metadata
// (one "offset:length name" line each) and shows the chosen one's text from
// res/raw/third_party_licenses. Without those resources the list is empty.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        final List<String> names = new ArrayList<>();
        final List<long[]> ranges = new ArrayList<>();
        byte[] metadata = readRaw("third_party_license_metadata");
        if (metadata != null) {
            for (String line : new String(metadata, StandardCharsets.UTF_8).split("\n")) {
                int space = line.indexOf(' ');
                int colon = line.indexOf(':');
                if (space < 0 || colon < 0 || colon > space) {
                    continue;
                }
                try {
                    ranges.add(new long[]{Long.parseLong(line.substring(0, colon)), Long.parseLong(line.substring(colon + 1, space))});
                    names.add(line.substring(space + 1).trim());
                } catch (NumberFormatException ignored) {
                    // A malformed line is skipped.
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The offsets count bytes of the licence file.
            byte[] licenses = readRaw("third_party_licenses");
            long[] range = ranges.get(position);
            String text = licenses != null && range[0] + range[1] <= licenses.length
                    ? new String(licenses, (int) range[0], (int) range[1], StandardCharsets.UTF_8) : "";
            // The chosen licence shows in a dialog in this stub, while the real library opens a
            // separate licence screen.
            new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).show();
        });
        setContentView(list);
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
