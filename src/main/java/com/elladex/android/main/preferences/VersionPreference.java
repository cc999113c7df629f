/*
 * Preference row whose summary reads "Version " plus the app's version name, with a second line
 * "API: " and the API host when the app reports a debug build. The text is computed once, in the
 * constructor.
 */
package com.elladex.android.main.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.preference.CustomPreferenceRow;

public class VersionPreference extends CustomPreferenceRow {

  public VersionPreference(Context context, AttributeSet attrs){
    super(context, attrs);
    EllaDexApplication app = EllaDexApplication.getInstance();
    String version = app.getVersionName();
    String versionString = "Version " + version;
    if (EllaDexApplication.getInstance().isDebug()){
      versionString += "\nAPI: " + EllaDexApplication.getInstance().getAPIHostName();
    }
    setSummary(versionString);
  }
}
