/*
 * Starts the app with launch(), prints the simple name of the activity it returns, then walks its
 * view tree depth first from the decor view, printing each visible view whose id is above
 * 0x7f000000 together with its text.
 */
package com.evnenor.scanpro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The start: runs the app from its launcher against the backend stand-in and prints the screen. */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view returns here, so none of its children are printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = "";
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // An empty text falls back to the hint in brackets, and a null hint prints as
                // [null].
                text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            }
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
