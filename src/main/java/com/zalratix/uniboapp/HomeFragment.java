/*
 * Home screen fragment that fills a profile header, a website card and an average box from the
 * default SharedPreferences, and wires each card to open its own activity. Views are looked up
 * through the hosting activity in onActivityCreated, so they exist only after onCreateView has
 * inflated the layout. A stored image URI is decoded and passed through scaleCenterCrop and then
 * getRoundedShape, giving first a square and then a circle. Tapping the picture starts an image
 * picker on the activity. Saving the website dialog writes preferences and restarts MainActivity,
 * so the screen is rebuilt from the new values.
 */
package com.zalratix.uniboapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeFragment extends Fragment {


    private TextView nome;
    private TextView corso;
    private TextView matricola;
    private ImageView imageUtente;
    /**
     * Request code sent with the picker intents; since startActivityForResult is called on
     * getActivity(), the result is delivered to the activity rather than to this fragment.
     */
    private int PICK_IMAGE_REQUEST=1;
    private Button button;
    private TextView sitoWeb;
    private TextView letteraSito;
    private TextView media;
    private TextView base;
    private RelativeLayout mediaHome;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        // Inflates without attaching to the container; the fragment attaches it, and
        // onActivityCreated then finds the child views through the activity.
        return inflater.inflate(R.layout.fragment_home , container, false );
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("UnibApp");

        //utente
        nome=(TextView)getActivity().findViewById(R.id.textNome);
        corso=(TextView)getActivity().findViewById(R.id.textCorso);
        matricola=(TextView)getActivity().findViewById(R.id.textMatricola);
        imageUtente=(ImageView)getActivity().findViewById(R.id.imageViewUtente);
        imageUtente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 it uses ACTION_GET_CONTENT wrapped in a chooser; from API 19 on it
                // uses ACTION_OPEN_DOCUMENT limited to openable image documents.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");

                    getActivity().startActivityForResult(intent, PICK_IMAGE_REQUEST);
                }
            }
        });
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The literal "null" default marks that no picture was saved; both it and an empty string
        // fall back to the bundled placeholder drawable.
        String stringUri=sp.getString("uri","null");
        if(stringUri.equals("null") || stringUri.equals("")){

            imageUtente.setImageResource(R.drawable.image_utente);

        }
        else {

            Uri uri=null;
            try {
                uri=Uri.parse(stringUri);
                // Any exception from parsing or decoding is caught and printed, so the view keeps
                // whatever image it already had.
                Bitmap bitmap=MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                // Cropping to a square first lets the circle cover the whole picture; for example,
                // 400x300 becomes 300x300 before rounding.
                Bitmap cropBitmap=scaleCenterCrop(bitmap);
                Bitmap circleBitmap=getRoundedShape(cropBitmap);
                imageUtente.setImageBitmap(circleBitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // Missing preferences show placeholder labels, for example "Nome Cognome" when neither
        // name is saved.
        String nomeCognome=sp.getString("nome","Nome")+" "+sp.getString("cognome","Cognome");
        nome.setText(nomeCognome);
        corso.setText(sp.getString("corso","Corso di laurea"));
        matricola.setText(sp.getString("matricola","Numero di matricola"));

        // Each card starts a separate activity with no extras, so the target screens get no data
        // from this fragment.
        CardView cardView=(CardView)getActivity().findViewById(R.id.cardunibo);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),UniboActivity.class));
            }
        });

        CardView cardstudenti=(CardView)getActivity().findViewById(R.id.cardstudenti);
        cardstudenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),StudentiOnlineActivity.class));
            }
        });

        CardView cardorario=(CardView)getActivity().findViewById(R.id.cardorario);
        cardorario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),OrarioActivity.class));
            }
        });

        CardView cardcarriera=(CardView)getActivity().findViewById(R.id.cardcarriera);
        cardcarriera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),VotiActivity.class));
            }
        });

        CardView sito=(CardView)getActivity().findViewById(R.id.cardsito);
        sito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SitoActivity.class));
            }
        });

        CardView cardEmail=(CardView)getActivity().findViewById(R.id.cardemail);
        cardEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),EmailActivity.class));
            }
        });

        CardView stats=(CardView)getActivity().findViewById(R.id.cardmedia);
        stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),StatisticheActivity.class));
            }
        });



        sitoWeb=(TextView)getActivity().findViewById(R.id.textView9);
        // Without a saved title the card shows a prompt to add a site.
        String titolo=sp.getString("titolo","Aggiungi un sito web");
        sitoWeb.setText(titolo);

        letteraSito=(TextView)getActivity().findViewById(R.id.sitoLetter);
        // The badge shows the title's first character, so "Unibo" gives "U"; a title saved as
        // empty shows "A" instead.
        if(titolo==null || titolo.equals(""))
            letteraSito.setText("A");
        else
            letteraSito.setText(""+titolo.charAt(0));

        button=(Button)getActivity().findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog=new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_aggiungisito);

                final EditText inputTitolo=(EditText)dialog.findViewById(R.id.editTextTitolo);
                final EditText inputUrl=(EditText)dialog.findViewById(R.id.editTextUrl);

                // The dialog is prefilled with the saved title and URL, so editing starts from the
                // current values.
                inputTitolo.setText(sp.getString("titolo",""));
                inputUrl.setText(sp.getString("url",""));

                Button buttonDialog=(Button)dialog.findViewById(R.id.buttonSalva);
                buttonDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreferences.Editor spEditor=sp.edit();

                        // Input is trimmed before storing, so a title made only of spaces is saved
                        // as "" and later gets the "A" badge.
                        spEditor.putString("titolo",inputTitolo.getText().toString().trim());
                        spEditor.putString("url",inputUrl.getText().toString().trim());
                        // apply() writes asynchronously, but the in-memory preferences are updated
                        // at once, so the restarted screen reads the new values.
                        spEditor.apply();

                        // Rather than refreshing this fragment's views, it restarts MainActivity
                        // with CLEAR_TOP so the home screen is rebuilt from the saved preferences.
                        Intent intent=new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        dialog.dismiss();


                    }
                });

                Button buttonDialogAnnulla=(Button)dialog.findViewById(R.id.buttonAnnulla);
                buttonDialogAnnulla.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });


                dialog.show();
                // Sizing is set after show(), stretching the dialog to full width while its height
                // wraps the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        this.media=(TextView)getActivity().findViewById(R.id.textMedia);
        this.base=(TextView)getActivity().findViewById(R.id.textBase);

        // Average and base are stored as strings; "00" is shown until values are saved.
        media.setText(sp.getString("media","00"));
        base.setText(sp.getString("base","00"));

        mediaHome=(RelativeLayout)getActivity().findViewById(R.id.mediaHome);
        // The average box is visible by default; GONE removes it from layout rather than leaving
        // an empty gap.
        boolean visible=sp.getBoolean("visible",true);

        if(visible)
            mediaHome.setVisibility(View.VISIBLE);
        else
            mediaHome.setVisibility(View.GONE);

    }




    /**
     * Makes a square of side min(width, height) and paints an opaque circle of radius side/2
     * centred in it, then draws the source through SRC_IN so only pixels inside the circle remain.
     * For 300x300 input the circle is centred at (150,150) with radius 150. The radius uses
     * integer division, so an odd side of 301 gives 150.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth;
        int targetHeight;
        if(scaleBitmapImage.getWidth()>scaleBitmapImage.getHeight()){

            targetWidth = scaleBitmapImage.getHeight();
            targetHeight = scaleBitmapImage.getHeight();

        }
        else{

            targetWidth = scaleBitmapImage.getWidth();
            targetHeight = scaleBitmapImage.getWidth();}

        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect rect;

            // Source and destination rects are the same full-size rect, so the bitmap is copied
            // without scaling and anything past the square target is clipped.
            rect = new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight());


        float r, r2;
        if(scaleBitmapImage.getWidth()>=scaleBitmapImage.getHeight()){

            r=scaleBitmapImage.getHeight()/2;
            r2=r;

        }else{

            r=scaleBitmapImage.getWidth()/2;
            r2=r;}

        paint.setAntiAlias(true);
        // Clearing to fully transparent keeps the corners outside the circle transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawCircle(r, r2, r, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, which is inside
        // the circle drawn just before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmapImage, rect, rect, paint);

        return targetBitmap;

    }

    /**
     * Produces a square of side min(width, height) holding the centred part of the source. For
     * 400x300: the side is 300, scaleX = 0.75 and scaleY = 1.0, so scale = 1 and the image keeps
     * its size. left = (300 - 400) / 2 = -50 and top = 0, so 50 pixels are cut from each side.
     */
    private Bitmap scaleCenterCrop(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        int xScale ;
        int yScale ;

        if(sourceHeight>sourceWidth){

            xScale = sourceWidth;
            yScale = sourceWidth;
        }

        else{

            xScale = sourceHeight;
            yScale = sourceHeight;
        }

        float scale;

        float scaleX = xScale / (float) sourceWidth;
        float scaleY = yScale / (float) sourceHeight;
        scale = Math.max(scaleX, scaleY);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (xScale - scaledWidth) / 2;
        float top = (yScale - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(xScale, yScale, source.getConfig());
        Canvas canvas = new Canvas(dest);
        // A null source rect draws the whole bitmap into targetRect, and a null paint draws it
        // with default settings.
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;


    }
}
