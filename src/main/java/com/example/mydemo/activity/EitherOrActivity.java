package com.example.mydemo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mydemo.R;

/**
 * Opened by the main screen's third button; it shows its layout.
 */
public class EitherOrActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_either_or);
    }
}
