/*
 * Shows a read-only screen with the stored global config as pretty-printed JSON, followed by the
 * stored privacy policy version, all built once in onCreate.
 */
package com.cp.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.util.JsonUtil;

/**
 * Global Config Information Activity.
 */
public class GlobalConfigInfoActivity extends FormActivity
{
    public static Intent createLaunchIntent(Activity callingActivity)
    {
        return new Intent(callingActivity, GlobalConfigInfoActivity.class);
    }

    @Override
    public int getMainLayout()
    {
        return R.layout.global_config_info_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The text reads "GlobalConfig:", then the pretty-printed JSON, a blank line, a line of
        // stars, and "Privacy Policy Version: " followed by the stored value.
        String globalConfigInfo = JsonUtil.prettyPrint(CPNetworkSharedPrefs.getUniNosConfig());
        TextView globalConfigInfoView = (TextView) findViewById(R.id.TextView_globalConfigInfo);

        StringBuilder builder = new StringBuilder();
        builder.append("GlobalConfig:\n");
        builder.append(globalConfigInfo);
        builder.append("\n\n");
        builder.append("*********************\n");
        builder.append("Privacy Policy Version: " + CPNetworkSharedPrefs.getPrivacyPolicyVersion() + "\n");
        // If the layout lacks this view, the text is built but never shown.
        if (globalConfigInfoView != null) {
            globalConfigInfoView.setText(builder.toString());
        }
    }
}
