/*
 * Posts an empty form to the terms URL when created and puts data.terms into the one text view.
 * Until the reply arrives, or if the request fails or the reply lacks that key, the view keeps its
 * layout text.
 */
package com.evnenor.scanpro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnenor.scanpro.Constants.Urls;
import com.evnenor.scanpro.Helper.ApiRequest;

import java.util.HashMap;

/** Shows the terms and conditions text that the backend gives. */
public class TermsAndConditions extends AppCompatActivity {
    TextView tndctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tndc);
        tndctxt = findViewById(R.id.tndctxt);
        ApiRequest.post(this, Urls.TANDC, new HashMap<>(),
                jsonObject -> tndctxt.setText(jsonObject.getJSONObject("data").getString("terms")));
    }
}
