/*
 * Shows one book, read from JSON in the intent, with its cover, its title and a download button.
 * The toolbar title is the book's subcategory, and the up arrow acts as back. Tapping the button
 * hands the book's URL and the download icon to the shared download queue, which spins the icon
 * and opens the PDF when it finishes.
 */
package com.welvobex.satsang;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.welvobex.satsang.model.BooksItem;

import java.io.File;

/**
 * Shows the book passed as JSON in the "SERIALIZED_BOOK_OBJECT" extra, with a button that queues
 * its PDF for download.
 */
public class DetailBookActivity extends AppCompatActivity {
    /**
     * The same folder the download queue writes into; it has to exist for the file to be saved
     * there.
     */
    String downloadPath = "/sdcard/WelvoBex/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must hold a serialized BooksItem; the variable is final so that the click
        // listener can read it later.
        final BooksItem book = new Gson().fromJson(getIntent().getStringExtra("SERIALIZED_BOOK_OBJECT"), BooksItem.class);
        getSupportActionBar().setTitle(book.getSubcategory());

        // Picasso loads the cover asynchronously; the view shows nothing until the image arrives.
        Picasso.get().load(book.getThumbnail()).into((ImageView) findViewById(R.id.bookcover));
        ((TextView) findViewById(R.id.booktitle)).setText(book.getTitle());

        final ImageView downloadIcon = (ImageView) findViewById(R.id.bookdownloadicon);
        findViewById(R.id.bookdownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File downloadDir = new File(downloadPath);
                if (!downloadDir.exists()) {
                    // mkdir makes only the last folder of the path, so its parent has to exist
                    // already.
                    downloadDir.mkdir();
                }
                // The icon is passed as the view that turns, so the spin shows on the picture
                // rather than the button.
                ApplicationExtendar.getInstance().addIntoDownloadRequestQueue(book.getUrl(), downloadIcon, MediaType.PDFDocument);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled above; it goes back rather than to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
