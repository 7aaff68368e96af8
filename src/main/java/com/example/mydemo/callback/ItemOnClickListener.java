/*
 * Callback for a click on a list item, passing the clicked view and its position.
 */
package com.example.mydemo.callback;

import android.view.View;

public interface ItemOnClickListener {

    void onClick(View view, int position) ;

}
