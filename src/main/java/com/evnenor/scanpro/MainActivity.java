/*
 * Hosts the main screens in one container. Each bottom navigation tap sets the toolbar text to the
 * item's title and swaps a newly created fragment into mainContainer. Dashboard is shown on a
 * fresh start, and fragments can replace the title through setToolbarTitle.
 */
package com.evnenor.scanpro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evnenor.scanpro.fragment.Dashboard;
import com.evnenor.scanpro.fragment.ProfileFragment;
import com.evnenor.scanpro.fragment.QrCodeScan;
import com.evnenor.scanpro.fragment.ScanById;
import com.evnenor.scanpro.fragment.Transactions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    TextView toolbarTittle;
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        toolbarTittle = findViewById(R.id.toolbarTittle);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // The item's own title is shown until the fragment sets one of its own.
            setToolbarTitle(item.getTitle().toString());
            // An id that matches none of the branches still sets the title and returns true, and
            // the current fragment stays in place.
            int itemId = item.getItemId();
            if (itemId == R.id.action_home) {
                showFragment(new Dashboard());
            } else if (itemId == R.id.action_scan) {
                showFragment(new QrCodeScan());
            } else if (itemId == R.id.h_idscan) {
                showFragment(new ScanById());
            } else if (itemId == R.id.action_transactions) {
                showFragment(new Transactions());
            } else if (itemId == R.id.action_profile) {
                showFragment(new ProfileFragment());
            }
            return true;
        });

        // On recreation the fragment manager restores the fragment that was showing, so the
        // default Dashboard is added only on a fresh start.
        if (savedInstanceState == null) {
            setToolbarTitle("Home");
            showFragment(new Dashboard());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is already in the container, so only one of these
        // screens is shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
    }

    public void setToolbarTitle(String title) {
        toolbarTittle.setText(title);
    }
}
