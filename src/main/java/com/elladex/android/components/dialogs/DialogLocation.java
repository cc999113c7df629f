/*
 * Lists country names in a dialog and passes the picked one to the hosting EditProfileActivity
 * through setLocation. getLocations puts three fixed countries first, then every other distinct,
 * non-blank country name from the device's available locales, sorted, all named in gbLocale.
 */
package com.elladex.android.components.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.account.signup.EditProfileActivity;
import com.elladex.backend.utils.FormattingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressLint("NewApi")
public class DialogLocation extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		CharSequence[] location = getLocations();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.signup_field_hint_location).setItems(location, new DialogInterface.OnClickListener() {
			           // The host activity must be an EditProfileActivity. The chosen string is
			           // taken from the list adapter at the tapped position.
			           public void onClick(DialogInterface dialog, int which) {
			        	   ((EditProfileActivity) DialogLocation.this.getActivity()).setLocation((String)((AlertDialog)dialog).getListView().getAdapter().getItem(which));
			           }
			    });
		
		return builder.create();
	}
	
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private CharSequence[] getLocations(){
		
		ArrayList<String> topCountries = new ArrayList<String>();
		topCountries.add(Locale.UK.getDisplayCountry(FormattingUtils.gbLocale));
		topCountries.add(Locale.US.getDisplayCountry(FormattingUtils.gbLocale));
		// Unlike the two entries above, this name is a fixed string, not looked up through
		// gbLocale.
		topCountries.add("India");
		
		Locale[] locales = Locale.getAvailableLocales();
		
		ArrayList<String> countries = new ArrayList<String>();
		for (Locale locale : locales) {
			  String country = locale.getDisplayCountry(FormattingUtils.gbLocale);
			  // Skips locales with no country, which give a blank name. It also skips names
			  // already listed, including the three top entries, because many locales share a
			  // country.
			  if (country.trim().length()>0 && !topCountries.contains(country) && !countries.contains(country)) {
			    countries.add(country);
			  }
		}
		
		// Sorts by plain String order, not locale collation, and only the tail after the fixed top
		// three.
		Collections.sort(countries);
		topCountries.addAll(countries);
		
	    return topCountries.toArray(new String[topCountries.size()]);
	}
}
