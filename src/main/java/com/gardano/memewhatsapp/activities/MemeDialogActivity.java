/*
 * Shows one meme as a dialog. The user can add it to or remove it from the favorites table, or
 * hand its cached image file back to the caller. The meme arrives through the static
 * CacheObject.meme field. onCreate opens the data source and picks the favorite button's label by
 * checking whether a row with the meme's name exists. onResume and onPause then open and close the
 * database around the time the dialog is visible. Each click handler sets a result and finishes:
 * RESULT_OK after a favorite change, or result code 10 with the image path extra for publishing.
 */
package com.gardano.memewhatsapp.activities;

import static com.gardano.memewhatsapp.util.AppConstants.EXTRA_TEMP_IMAGE_NAME;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.database.MemesDataSource;
import com.gardano.memewhatsapp.util.CacheObject;

public class MemeDialogActivity extends Activity {


    MemesDataSource dataSource;

    SharedPreferences pref;
    MemeBean meme;

    boolean isFavorite=false;
    protected SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.meme_dialog);

        // The meme comes from a static field, not the intent, so it has to be set before this
        // activity starts; when it is null the dialog finishes at once.
        meme = CacheObject.meme;

        dataSource = new MemesDataSource(this);
        // Opened here because existMeme below runs before onResume would open it.
        dataSource.open();

        if (meme==null)
        {
            finish();
        }else
        {
            TextView memeName = (TextView) findViewById(R.id.memeName);
            memeName.setText(meme.getName());

            ImageView image = (ImageView) findViewById(R.id.memeImage);
            CacheObject.imageLoader(this).DisplayImage(meme.getImageLink(),image);

            // existMeme matches on name only, so the label says "remove" whenever any stored
            // favorite has the same name.
            if (dataSource.existMeme(meme)) {
                isFavorite = true;
                TextView buttonFavorite = (TextView) findViewById(R.id.buttonFavorite);
                buttonFavorite.setText(getString(R.string.txt_context_removefavorite));
            }else
            {
                isFavorite = false;
                TextView buttonFavorite = (TextView) findViewById(R.id.buttonFavorite);
                buttonFavorite.setText(getString(R.string.txt_context_addfavorite));
            }

            // Stretches the dialog window to the full width while its height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    protected void onResume() {
        dataSource.open();
        super.onResume();
    }

    @Override
    protected void onPause() {
        dataSource.close();
        super.onPause();
    }


    public void clickFavorite(View v)
    {
        // isFavorite is set only in onCreate; the handler finishes right after toggling, so the
        // flag never needs updating.
        if (isFavorite)
        {
            dataSource.deleteMeme(meme);
            TextView buttonFavorite = (TextView) findViewById(R.id.buttonFavorite);
            buttonFavorite.setText(getString(R.string.txt_context_addfavorite));
        }else{
            dataSource.createMeme(meme);
            TextView buttonFavorite = (TextView) findViewById(R.id.buttonFavorite);
            buttonFavorite.setText(getString(R.string.txt_context_removefavorite));
        }

        setResult(RESULT_OK);
        finish();

    }

    public void clickPublish(View v)
    {
        Intent output = new Intent();
        output.setType("image/jpg");

        // Path of the file the image loader cached for this URL; it goes back with result code 10
        // so the caller can share the image.
        String path = CacheObject.imageLoader(this).getFilePathByUrl(meme.getImageLink());
        output.putExtra(EXTRA_TEMP_IMAGE_NAME, path);
        setResult(10, output);
        finish();
    }

    public void showMessage(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

}
