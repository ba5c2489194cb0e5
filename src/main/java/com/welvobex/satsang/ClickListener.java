package com.welvobex.satsang;

import android.view.View;

/**
 * Clicklistener interface to manage interactivity between RecyclerView and
 * app.
 */

public interface ClickListener {
    /**
     * Called on a single tap of a row. onLongClick is called on a long press.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
