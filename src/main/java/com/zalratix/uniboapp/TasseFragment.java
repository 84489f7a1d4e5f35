package com.zalratix.uniboapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * University fees, one "name ;date" line each in DatabaseTasseUnibApp.txt on external storage.
 * Adding a fee asks Tassa_ScheduleClient for a reminder at its date.
 */
public class TasseFragment extends Fragment {

    private Tassa_ScheduleClient scheduleClient;
    private ListView listView;
    private final File file = new File(Environment.getExternalStorageDirectory(), "DatabaseTasseUnibApp.txt");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasse, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Tasse universitarie");

        scheduleClient = new Tassa_ScheduleClient(getActivity());
        listView = (ListView) getActivity().findViewById(R.id.listTasse);
        mostraTasse();

        Button button = (Button) getActivity().findViewById(R.id.buttonAggiungiTassa);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_aggiungitassa);

                final EditText inputTassa = (EditText) dialog.findViewById(R.id.inputTassa);
                final EditText inputData = (EditText) dialog.findViewById(R.id.inputData);

                Button buttonDialog = (Button) dialog.findViewById(R.id.buttonSalva);
                buttonDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nome = inputTassa.getText().toString().trim();
                        String data = inputData.getText().toString().trim();

                        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                        formato.setLenient(false);
                        Date scadenza = null;
                        try {
                            scadenza = formato.parse(data);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (nome.equals("") || scadenza == null) {
                            Toast.makeText(getActivity(), "Impossibile aggiungere la tassa perchè alcuni dati non sono corretti.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            FileWriter fw = new FileWriter(file, true);
                            BufferedWriter bw = new BufferedWriter(fw);
                            bw.write(new Tassa(nome, data).toString() + "\n");
                            bw.close();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A new "id" gives this fee's alarm and notification their own request code.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        sp.edit().putInt("id", sp.getInt("id", 0) + 1).commit();

                        Calendar c = Calendar.getInstance();
                        c.setTime(scadenza);
                        scheduleClient.setAlarmForNotification(c);

                        dialog.dismiss();
                        mostraTasse();
                    }
                });

                Button buttonDialogAnnulla = (Button) dialog.findViewById(R.id.buttonAnnulla);
                buttonDialogAnnulla.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void mostraTasse() {
        ArrayList<HashMap<String, String>> tasse = new ArrayList<HashMap<String, String>>();
        try {
            BufferedReader buffer = new BufferedReader(new FileReader(file));
            String line;
            while ((line = buffer.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line, ";");
                HashMap<String, String> tassa = new HashMap<String, String>();
                tassa.put("nome", st.nextToken().trim());
                tassa.put("data", st.nextToken().trim());
                tasse.add(tassa);
            }
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), tasse, android.R.layout.simple_list_item_2,
                new String[]{"nome", "data"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    // The client binds while the screen is started, as its comments ask.
    @Override
    public void onStart() {
        super.onStart();
        scheduleClient.doBindService();
    }

    @Override
    public void onStop() {
        scheduleClient.doUnbindService();
        super.onStop();
    }
}
