/*
 * Shows the user's exam career as a list backed by a semicolon-separated text file on external
 * storage, and lets the user add, edit and delete exams. onCreate reads the file into esamiList,
 * sums all credits and a credit-weighted grade average, stores the total, the average and the
 * average scaled to 110 in the default SharedPreferences, asks the app widgets to refresh, and
 * binds the exams to the ListView. The floating button opens an add dialog that appends one line.
 * A long click on a row opens a menu whose edit and delete choices show dialogs prepared by
 * showEditDialog and showRemoveDialog, which rewrite the whole file. Each save or delete starts
 * this activity again with FLAG_ACTIVITY_CLEAR_TOP so the list is rebuilt from the file, and the
 * checkbox fields are shared by the add and edit dialogs.
 */
package com.zalratix.uniboapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class VotiActivity extends AppCompatActivity {
	private final Context context = this;
	private View coordinatorLayoutView;
	private Toolbar toolbar;
	/**
	 * Filled only while onCreate reads the file; afterwards it is only read, to build the adapter
	 * rows.
	 */
	private ArrayList<Esame> esamiList = new ArrayList<Esame>();
	private ListView listView;
    /**
     * votoEs belongs to the add dialog and votoEsameMod to the edit dialog; each is set from the
     * checkboxes or the grade field when Save is pressed and read by the same handler right after.
     */
    private String votoEs, votoEsameMod;
	private FloatingActionButton fab;
	private Snackbar snackbar;
    private Dialog editDialog, firstDialog;
	/**
	 * Both the add dialog and showEditDialog assign these fields when they build their views, so
	 * any listener reading them acts on whichever dialog assigned them last; a long click rebuilds
	 * the edit dialog each time.
	 */
	private CheckBox checkLode, checkIdoneo;
	/**
	 * totaleNum is the sum of grade times credits and creditiNum the credits of the exams that
	 * enter the average; exams marked ID add to neither.
	 */
	private double totaleNum = 0, creditiNum = 0;
	private SharedPreferences sp;
    /**
     * Credits of every exam read from the file, ID exams included.
     */
    private int creditiTot;
	/**
	 * Built by showRemoveDialog during a long click and shown from the menu's delete entry.
	 */
	private AlertDialogWrapper.Builder removeDialog;
	public ListView getListView() {
		return listView;
	}
    private boolean mHidden = false;
    /**
     * Any value works as long as onRequestPermissionsResult matches the same constant.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voti);

        coordinatorLayoutView = findViewById(R.id.coordinatorLayout);

        // The permission request is asynchronous, so the file read below runs before the user
        // answers it.
        externalWriteRequest();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		ArrayList<HashMap<String, String>> database = new ArrayList<HashMap<String, String>>();

		// leggo i dati dal file
		File sd = Environment.getExternalStorageDirectory();
        // The same file in the root of external storage is read here and rewritten by the add,
        // edit and remove handlers.
        File file = new File(sd, "DatabaseEsamiUnibApp.txt");
        try (FileReader fr = new FileReader(file);
             BufferedReader buffer = new BufferedReader(fr)) {

            String line;
            while ((line = buffer.readLine()) != null) {
                // A line with fewer than four fields throws NoSuchElementException, and a
                // non-integer credit throws NumberFormatException. Both land in the catch below,
                // so exams read before that line are kept, the rest of the file is skipped and
                // the reader is still closed.
                StringTokenizer st = new StringTokenizer(line, ";\n");
                //c'è almeno un esame quindi esamiList diventa non vuota
                String nomeEsame = st.nextToken().trim();
                String data = st.nextToken().trim();
                String voto = st.nextToken().trim();
                String crediti = st.nextToken().trim();

                Esame es = new Esame(nomeEsame, data, voto, crediti);
                esamiList.add(es); //aggiungo esame alla lista di esami
                // Credits are added before the grade is looked at, so ID exams and grades left out
                // of the average still count toward the total.
                creditiTot += Integer.parseInt(crediti); //totale crediti aggiornati

                // Worked example: 28 with 6 CFU, 30L with 9 CFU and ID with 3 CFU give totaleNum
                // 168 + 270 = 438, creditiNum 15 and creditiTot 18.
                if (!voto.equals("ID")) { //calcolo media voti
                    if (voto.equals("30L")) {
                        totaleNum += (30 * Double.parseDouble(crediti));
                        creditiNum += Double.parseDouble(crediti);
                    } else if (Double.parseDouble(voto) >= 18 && Double.parseDouble(voto) <= 33) {
                        totaleNum += (Double.parseDouble(voto) * Double.parseDouble(crediti));
                        creditiNum += Double.parseDouble(crediti);
                    }
                }

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The placeholder image and text are shown only when no line could be read, including when
        // the file is missing.
        if (esamiList.isEmpty()) {
            ImageView image_noesami = (ImageView) findViewById(R.id.image_noesami);
            TextView text_noesami = (TextView) findViewById(R.id.text_noesami);

            image_noesami.setVisibility(View.VISIBLE);
            text_noesami.setVisibility(View.VISIBLE);
        }

        // SharedPreferences
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString("credititotali", creditiTot + "");
        // Continuing the example: mediaP is 438 / 15 = 29.2 and baseL is 29.2 / 30 * 110 =
        // 107.066..., the average projected onto the 110 scale.
        double mediaP = totaleNum / creditiNum;
        double baseL = ((mediaP / 30) * 110);
        // Math.rint(x * 100) / 100 rounds to two decimals: 107.0666 becomes 10707 / 100 = 107.07.
        // All three values are stored as strings.
        spEditor.putString("media", Math.rint(mediaP * 100) / 100 + "");
        spEditor.putString("base", Math.rint(baseL * 100) / 100 + "");
        // commit writes synchronously, so the values are stored before the widget broadcast below
        // is sent.
        spEditor.commit();

        // Update Widgets
        Intent intent = new Intent(this, MyWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), MyWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

		// The map keys must match the from array below; crediti gets a " CFU" suffix, which
		// showEditDialog later strips from the row text.
		for (Esame es : esamiList) {
			HashMap<String, String> esamiMap = new HashMap<String, String>();
			esamiMap.put("nomeEsame", es.getNomeEsame());
			esamiMap.put("data", es.getData());
			esamiMap.put("voto", es.getVoto());
			esamiMap.put("crediti", es.getCrediti() + " CFU");
			database.add(esamiMap);
		}

		String[] from = { "nomeEsame", "data", "voto", "crediti" };
		// Keys in from are bound to the view ids in the same order, so the two arrays must stay
		// aligned.
		SimpleAdapter adapter = new SimpleAdapter(context, database,
				R.layout.esame_layout_new, from, new int[] {
						R.id.textEsame, R.id.textData, R.id.textVoto,
						R.id.textCrediti });

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        // Builds a fresh add dialog on every click; its views are captured by the inner listeners,
        // while the checkboxes go into the shared fields.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_aggiungiesame);

                final EditText inputEsame = (EditText) dialog
                        .findViewById(R.id.inputEsame);
                final EditText inputData = (EditText) dialog
                        .findViewById(R.id.inputData);
                final EditText inputVoto = (EditText) dialog
                        .findViewById(R.id.inputVoto);
                final EditText inputCrediti = (EditText) dialog
                        .findViewById(R.id.inputCrediti);
                Button buttonDialog = (Button) dialog
                        .findViewById(R.id.buttonSalva);
                checkLode = (CheckBox) dialog.findViewById(R.id.checkLode);
                checkIdoneo = (CheckBox) dialog.findViewById(R.id.checkIdoneo);
                // Checking one checkbox clears the other, keeping Lode and Idoneo mutually
                // exclusive; unchecking one leaves the other as it is.
                checkLode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLode.isChecked()) {
                            checkIdoneo.setChecked(false);
                            votoEs = "31";
                        }
                    }
                });
                checkIdoneo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkIdoneo.isChecked()) {
                            checkLode.setChecked(false);
                        }
                    }
                });

                buttonDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Esame esame = null;
                        String nomeEs = inputEsame.getText().toString().trim();
                        String dataEs = inputData.getText().toString().trim();

                        // The checkboxes win over the typed grade: Lode stores "30L", Idoneo
                        // stores "ID", and the text field is read only when both are clear.
                        if (!checkLode.isChecked() && !checkIdoneo.isChecked())
                            votoEs = inputVoto.getText().toString().trim();
                        else {
                            if (checkLode.isChecked())
                                votoEs = "30L";
                            if (checkIdoneo.isChecked())
                                votoEs = "ID";
                        }

                        String creditiEs = inputCrediti.getText().toString().trim();

                        if (!checkLode.isChecked() && !checkIdoneo.isChecked()) {
                            // A typed grade is accepted only between 18 and 30. Higher marks come
                            // only from the "30L" checkbox. A grade that is not a number leaves
                            // esame null.
                            try {
                                if (!nomeEs.equals("") && nomeEs != null
                                        && !dataEs.equals("") && dataEs != null
                                        && !votoEs.equals("") && votoEs != null
                                        && Double.parseDouble(votoEs) >= 18
                                        && Double.parseDouble(votoEs) <= 30
                                        && !creditiEs.equals("") && creditiEs != null)
                                    esame = new Esame(nomeEs, dataEs, votoEs, creditiEs);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!nomeEs.equals("") && nomeEs != null
                                    && !dataEs.equals("") && dataEs != null
                                    && !votoEs.equals("") && votoEs != null
                                    && !creditiEs.equals("") && creditiEs != null)
                                esame = new Esame(nomeEs, dataEs, votoEs, creditiEs);
                        }

                        // The file is opened for append even when esame is null; then nothing is
                        // written and the Snackbar explains why.
                        try {
                            // appendo nuovo esame al file
                            FileWriter fw = new FileWriter(file, true);
                            BufferedWriter bw = new BufferedWriter(fw);

                            if (esame != null)
                                bw.write(esame.toString() + "\n");
                            else {
                                snackbar = Snackbar.make(coordinatorLayoutView, "Impossibile aggiungere l'esame perchè alcuni dati non sono corretti.", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }

                            bw.close();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Starting this activity again makes onCreate read the file again, so the
                        // new exam and the updated totals and widgets appear.
                        Intent intent = new Intent(getApplicationContext(),
                                VotiActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                Button buttonDialogAnnulla = (Button) dialog
                        .findViewById(R.id.buttonAnnulla);
                buttonDialogAnnulla.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // The window size is set after show() so the dialog spans the screen width and
                // wraps its height.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

		// A long click builds a small menu dialog for the pressed row and prepares the edit and
		// remove dialogs for that row.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view,
										   int position, long id) {
                firstDialog = new Dialog(context);
                firstDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                firstDialog.setContentView(R.layout.dialog_menuesame);

                TextView modifica = (TextView) firstDialog.findViewById(R.id.textView13);
                TextView elimina = (TextView) firstDialog.findViewById(R.id.textView14);

                // The exam is read back from the row's TextViews, not from esamiList, so cfuEsame
                // still carries the " CFU" suffix.
                TextView esa = (TextView) view.findViewById(R.id.textEsame);
                String nomeEsame = esa.getText().toString();
                TextView dat = (TextView) view.findViewById(R.id.textData);
                String dataEsame = dat.getText().toString();
                TextView vot = (TextView) view.findViewById(R.id.textVoto);
                String votoEsame = vot.getText().toString();
                TextView cfu = (TextView) view.findViewById(R.id.textCrediti);
                String cfuEsame = cfu.getText().toString();

                // Both dialogs are built now and kept in fields; the menu entries below only show
                // them, so these calls must run before either entry can be clicked.
                showEditDialog(nomeEsame, dataEsame, votoEsame, cfuEsame);
                showRemoveDialog(nomeEsame);

                modifica.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstDialog.dismiss();
                        editDialog.show();
                        editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });

                elimina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstDialog.dismiss();
                        removeDialog.show();
                    }
                });

                firstDialog.show();

				return false;
			}
		});
	}

	/**
	 * Builds the edit dialog prefilled with the row's values and wires its Save button to rewrite
	 * the matching file line; nomeEsame is the old name used to find that line.
	 */
	private void showEditDialog(String nomeEsame, String dataEsame,
                                String votoEsame, String cfuEsame) {
        editDialog = new Dialog(context);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.dialog_modificaesame);

        checkLode = (CheckBox) editDialog.findViewById(R.id.checkLode);
        checkIdoneo = (CheckBox) editDialog.findViewById(R.id.checkIdoneo);
        Button buttonDialog = (Button) editDialog.findViewById(R.id.buttonSalva);
        EditText inputEsame = (EditText) editDialog.findViewById(R.id.inputEsame);
        inputEsame.setText(nomeEsame);
        EditText inputData = (EditText) editDialog.findViewById(R.id.inputData);
        inputData.setText(dataEsame);
        EditText inputVoto = (EditText) editDialog.findViewById(R.id.inputVoto);
        // The grade is shown through the checkboxes for "30L" and "ID" and in the text field
        // otherwise, mirroring how Save turns them back into a string.
        if (votoEsame.equals("30L"))
            checkLode.setChecked(true);
        if (votoEsame.equals("ID"))
            checkIdoneo.setChecked(true);
        if (!votoEsame.equals("30L") && !votoEsame.equals("ID"))
            inputVoto.setText(votoEsame);
        EditText inputCrediti = (EditText) editDialog.findViewById(R.id.inputCrediti);
        // Strips the last three characters, the "CFU" added for the row: "6 CFU" has length 5,
        // substring(0, 2) gives "6 ", and the trim leaves "6".
        String cfu = cfuEsame.substring(0, cfuEsame.length() - 3);
        inputCrediti.setText(cfu.trim());

        checkLode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLode.isChecked()) {
                    checkIdoneo.setChecked(false);
                    votoEsameMod = "31";
                }
            }
        });
        checkIdoneo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIdoneo.isChecked())
                    checkLode.setChecked(false);
            }
        });

        // Validates the fields with the same rules as the add dialog, then rewrites the file with
        // the matching line replaced.
        buttonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Esame esame = null;
                String nomeEsameMod = inputEsame.getText().toString().trim();
                String dataEsameMod = inputData.getText().toString().trim();
                if (!checkLode.isChecked() && !checkIdoneo.isChecked())
                    votoEsameMod = inputVoto.getText().toString().trim();
                else {
                    if (checkLode.isChecked())
                        votoEsameMod = "30L";
                    if (checkIdoneo.isChecked())
                        votoEsameMod = "ID";
                }
                String creditiEsameMod = inputCrediti.getText().toString().trim();
                if (!checkLode.isChecked() && !checkIdoneo.isChecked()) {
                    try {
                        if (!nomeEsameMod.equals("") && nomeEsameMod != null
                                && !dataEsameMod.equals("") && dataEsameMod != null
                                && !votoEsameMod.equals("") && votoEsameMod != null
                                && Double.parseDouble(votoEsameMod) >= 18
                                && Double.parseDouble(votoEsameMod) <= 30
                                && !creditiEsameMod.equals("") && creditiEsameMod != null)
                            esame = new Esame(nomeEsameMod, dataEsameMod,
                                    votoEsameMod, creditiEsameMod);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!nomeEsameMod.equals("") && nomeEsameMod != null
                            && !dataEsameMod.equals("") && dataEsameMod != null
                            && !votoEsameMod.equals("") && votoEsameMod != null
                            && !creditiEsameMod.equals("") && creditiEsameMod != null)
                        esame = new Esame(nomeEsameMod, dataEsameMod,
                                votoEsameMod, creditiEsameMod);
                }

                File sd = Environment.getExternalStorageDirectory();
                File file = new File(sd, "DatabaseEsamiUnibApp.txt");

                try {
                    // The whole file is read into memory and written back afterwards, since a line
                    // in the middle cannot be replaced in place.
                    BufferedReader in = new BufferedReader(new FileReader(file));
                    StringBuilder sb = new StringBuilder();
                    String linea = in.readLine();

                    while (linea != null) {
                        // A line is this exam when its name field is the old name: the " ;" that
                        // ends the field keeps "Analisi 2" from matching "Analisi".
                        if (!linea.startsWith(nomeEsame + " ;")) {
                            sb.append(linea + "\n");
                        } else {
                            // Every line whose name field matches is replaced by the same new
                            // exam; if no line matches, the file is written back unchanged.
                            if (esame != null) {
                                sb.append(esame.toString() + "\n");
                            } else {
                                sb.append(linea + "\n");
                                snackbar = Snackbar.make(coordinatorLayoutView, "Impossibile modificare l'esame perchè alcuni dati non sono corretti.", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                        linea = in.readLine();
                    }
                    in.close();

                    // append=false truncates the file before the rebuilt content is written, so sb
                    // must hold every line to keep.
                    FileWriter writer = new FileWriter(file, false);
                    BufferedWriter bufferwr = new BufferedWriter(writer);
                    bufferwr.write(sb.toString());

                    bufferwr.close();
                    writer.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Starting this activity again makes onCreate reload the edited file and recompute
                // the totals.
                Intent intent = new Intent(getApplicationContext(), VotiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                editDialog.dismiss();
            }
        });

        Button editDialogAnnulla = (Button) editDialog.findViewById(R.id.buttonAnnulla);
        editDialogAnnulla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
    }

	/**
	 * Prepares, but does not show, a confirmation dialog; riga is the exam name taken from the
	 * long-pressed row.
	 */
	private void showRemoveDialog(final String riga) {
        removeDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("Vuoi eliminare questo esame?")
                .setMessage(R.string.remove_esame_dialog)
                .setNegativeButton(R.string.undo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.nice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File sd = Environment.getExternalStorageDirectory();
                            File file = new File(sd, "DatabaseEsamiUnibApp.txt");
                            BufferedReader in = new BufferedReader(new FileReader(file));
                            StringBuilder sb = new StringBuilder();
                            String linea = in.readLine();
                            while (linea != null) {
                                // Only the first field is compared, after trimming, so every line
                                // with that exam name is dropped, not just the pressed row.
                                StringTokenizer st = new StringTokenizer(linea, ";");
                                if (!st.nextToken().trim().equals(riga)) {
                                    sb.append(linea + "\n");
                                }
                                linea = in.readLine();
                            }
                            in.close();

                            // The file is truncated and rewritten with the lines kept in sb.
                            FileWriter writer = new FileWriter(file, false);
                            BufferedWriter bufferwr = new BufferedWriter(writer);
                            bufferwr.write(sb.toString());
                            bufferwr.close();
                            writer.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Starting this activity again rebuilds the list without the removed exam.
                        Intent intent = new Intent(getApplicationContext(), VotiActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.dismiss();

                        snackbar = Snackbar.make(coordinatorLayoutView, "Esame rimosso dalla carriera.", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of calling the default
     * handler.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE at run time on Android 6.0 and later; on older versions the
     * permission is granted at install and nothing happens.
     */
    public void externalWriteRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permessoScrittura = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permessoScrittura != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns false both before the first request
                // and after the user chose not to be asked again; then the explanation dialog is
                // shown and its OK button makes the request, otherwise the request is made
                // directly.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMessageOKCancel("UnibApp si appoggia a dei file per poter salvare e mantenere i tuoi esami e le tasse universitarie. " +
                                    "Per poter far funzionare l'app devi acconsentire alla richiesta di poter accedere ai file e ai contenuti multimediali sul dispositivo.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            });
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            }
        }
    }

    /**
     * Only reports the outcome in a Snackbar; the exam list is not reloaded here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults is empty when the request is interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "Il permesso WRITE_EXTERNAL è stato concesso", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "Il permesso WRITE_EXTERNAL è stato negato", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The negative button has no listener, so it just closes the dialog and no permission request
     * is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.nice, okListener)
                .setNegativeButton(R.string.undo, null).create().show();
    }
}
