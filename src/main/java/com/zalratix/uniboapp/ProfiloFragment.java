/*
 * Shows an editable profile form (name, surname, course, registration number, email), fills it
 * from the default shared preferences and writes it back when the button is pressed. The fields
 * are bound in onActivityCreated, after onCreateView has inflated the layout, because the lookups
 * go through the activity's view hierarchy. Saving trims each value and stores it under the keys
 * MyWidgetProvider reads. It then asks the widget to redraw and returns to MainActivity.
 */
package com.zalratix.uniboapp;

import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

public class ProfiloFragment extends Fragment {
	
	public static final String SharedPrefName = "Shared";
	
	private EditText edit_nome;
	private EditText edit_cognome;
	private AutoCompleteTextView edit_corso;
	private EditText edit_matricola;
	private EditText edit_email;
	private Button button;
	
	private SharedPreferences sp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_profilo, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getActivity().setTitle("Profilo");
		
		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Views are found through the activity, which works only once this fragment's layout has
		// been attached to it.
		edit_nome = (EditText)getActivity().findViewById(R.id.editText1);
		edit_cognome = (EditText)getActivity().findViewById(R.id.editText2);
		edit_corso = (AutoCompleteTextView)getActivity().findViewById(R.id.editText3);
		
		edit_matricola = (EditText)getActivity().findViewById(R.id.editText4);
		edit_email = (EditText)getActivity().findViewById(R.id.editText7);
		button = (Button) getActivity().findViewById(R.id.button1);
		
		// Course suggestions come from a string array resource and appear as the user types in the
		// course field.
		String[] corsidistudio = getResources().getStringArray(R.array.corsidistudio);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, corsidistudio);
		edit_corso.setAdapter(adapter);

		// A key that was never saved leaves its field empty.
		edit_nome.setText(sp.getString("nome",""));
		edit_cognome.setText(sp.getString("cognome", ""));
		edit_corso.setText(sp.getString("corso", ""));
		edit_matricola.setText(sp.getString("matricola", ""));
		edit_email.setText(sp.getString("email", ""));
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				SharedPreferences.Editor spEditor =sp.edit();
				spEditor.putString("nome", edit_nome.getText().toString().trim());
				spEditor.putString("cognome", edit_cognome.getText().toString().trim());
				spEditor.putString("corso", edit_corso.getText().toString().trim());
				spEditor.putString("matricola", edit_matricola.getText().toString().trim());
				spEditor.putString("email", edit_email.getText().toString().trim());
				
				// apply updates the in-memory preferences at once and writes to disk later, so the
				// widget update sent next already reads the new values.
				spEditor.apply();
				
				//Invia un intent in broadcast per aggiornare il widget
				Intent intentWidget = new Intent(getActivity(),MyWidgetProvider.class);
				intentWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				// The broadcast carries every widget id registered for MyWidgetProvider, so all
				// placed instances are refreshed; with no widget placed, the array is empty.
				int[] ids = AppWidgetManager.getInstance(getActivity().getApplication()).getAppWidgetIds(new ComponentName(getActivity().getApplication(),MyWidgetProvider.class));
				intentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
				getActivity().sendBroadcast(intentWidget);
				
				Intent intent2 = new Intent(getActivity(), MainActivity.class);
				// Closes any activities sitting above an existing MainActivity in the task, so
				// returning from the profile does not keep growing the back stack.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
			}
		});

	}

}
