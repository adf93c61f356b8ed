package com.velvatra.casttv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * placeholder until the main screen lands: only hosts container_directory for the system info tabs.
 */
public class DocumentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_placeholder);
    }
}
