/*
 * Shows the verification layout and plays a two-second intro on its image, which grows from
 * nothing to full size while fading in. A handler then schedules a task three seconds after
 * creation, once the animation has ended.
 */
package com.evnenor.scanpro;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class VerificationRequest extends AppCompatActivity {

    private static final long SPLASH_SCREEN_DELAY = 3000;
    ImageView imageVw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);

         imageVw = findViewById(R.id.imageVw);


        // All three properties use the same keyframes: 0 at the start, 1 at the halfway point,
        // then held at 1. With a 2000 ms duration the image reaches full scale and full opacity at
        // 1000 ms and stays there.
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.5f, 1f);
        Keyframe keyframe3 = Keyframe.ofFloat(1f, 1f);

        Keyframe keyframe4 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframe5 = Keyframe.ofFloat(0.5f, 1f);
        Keyframe keyframe6 = Keyframe.ofFloat(1f, 1f);

        Keyframe keyframe7 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframe8 = Keyframe.ofFloat(0.5f, 1f);
        Keyframe keyframe9 = Keyframe.ofFloat(1f, 1f);



        PropertyValuesHolder animationScaleX = PropertyValuesHolder.ofKeyframe("scaleX", keyframe1, keyframe2, keyframe3);

        PropertyValuesHolder animationScaleY = PropertyValuesHolder.ofKeyframe("scaleY", keyframe4, keyframe5, keyframe6);

        PropertyValuesHolder animationAlpha = PropertyValuesHolder.ofKeyframe("alpha", keyframe7, keyframe8, keyframe9);


        // One animator drives all three holders, so scale and alpha stay in step.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageVw, animationScaleX, animationScaleY, animationAlpha);
        animator.setDuration(2000);
        animator.start();

        // Handler() binds to the calling thread's looper, here the main thread. The 3000 ms delay
        // outlasts the 2000 ms animation by one second.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, SPLASH_SCREEN_DELAY);
    }
}
