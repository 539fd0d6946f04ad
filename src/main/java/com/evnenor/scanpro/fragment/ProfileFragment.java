/*
 * Profile screen with four cards: three open the reset password, help and terms screens, and the
 * fourth asks for confirmation and then logs out. Each tap first plays the same click animation.
 * Logging out empties the stored user id and role, clears the preference store and a separate "Qr
 * Code Scanner" preference file, closes the hosting activity and opens the login screen.
 */
package com.evnenor.scanpro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evnenor.scanpro.Constants.IConstant;
import com.evnenor.scanpro.Helper.SharedPreferenceManager;
import com.evnenor.scanpro.Login;
import com.evnenor.scanpro.MainActivity;
import com.evnenor.scanpro.NeedHelp;
import com.evnenor.scanpro.R;
import com.evnenor.scanpro.ResetPassword;
import com.evnenor.scanpro.TermsAndConditions;

public class ProfileFragment extends Fragment {

    View mView;
    CardView resetPassword,logout,contact,termsConditions;
    TextView toolbarTittle;
    private SharedPreferenceManager sharedPrefMgr;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.profile_fragment, container, false);

        // Created here but connected only when a logout is confirmed.
        sharedPrefMgr = new SharedPreferenceManager(getContext());

        resetPassword = mView.findViewById(R.id.resetPassword);
        logout = mView.findViewById(R.id.logout);
        contact = mView.findViewById(R.id.contact);
        termsConditions = mView.findViewById(R.id.termsConditions);
        // Right after these lookups the title is set through a cast, so the host must be a
        // MainActivity; any other host throws ClassCastException.
        toolbarTittle = mView.findViewById(R.id.toolbarTittle);

        ((MainActivity) requireActivity()).setToolbarTitle("Profile");

        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The animation is not awaited; the next screen starts at once.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                view.startAnimation(animation);

                Intent i = new Intent(getContext(),ResetPassword.class);
                startActivity(i);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                view.startAnimation(animation);

                Intent i = new Intent(getContext(),NeedHelp.class);
                startActivity(i);
            }
        });

        termsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                view.startAnimation(animation);

                Intent i = new Intent(getContext(),TermsAndConditions.class);
                startActivity(i);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ax_button_click_animation);
                v.startAnimation(animation);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("");
                alert.setMessage("Do you want to logout ?");
                // A null listener makes "No" simply dismiss the dialog.
                alert.setNegativeButton("No", null);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sharedPrefMgr.connectDB();

                        // The id and role are set to empty strings first, then clear() is called
                        // on the same store.
                        sharedPrefMgr.setString(IConstant.uid,"");
                        sharedPrefMgr.setString(IConstant.role,"");

                        sharedPrefMgr.clear();

                        // commit() writes synchronously, so this file is already empty before the
                        // login screen starts.
                        SharedPreferences preferences=getActivity().getSharedPreferences("Qr Code Scanner", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=preferences.edit();

                        editor.clear();
                        editor.commit();

                        // finish() keeps the current activity from staying beneath the login
                        // screen; the fragment's startActivity still launches login.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), Login.class);
                        startActivity(intent);

                    }
                });
                AlertDialog alertDlg = alert.create();
                alertDlg.show();

                // getButton returns the buttons only after show() has built the dialog, so the
                // colours are set after it.
                alertDlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                alertDlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

            }
        });


        return mView;
    }
}
