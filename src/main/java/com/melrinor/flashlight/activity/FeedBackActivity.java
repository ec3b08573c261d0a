/*
 * Collects a feedback message and hands it to a chooser of apps that accept a plain-text
 * ACTION_SEND, with the feedback title as the subject. send trims the text first, so a blank or
 * whitespace-only message only shows a toast.
 */
package com.melrinor.flashlight.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bright.flashlight.free.R;

import app.ads.BaseActivity;

/**
 * Feedback screen: the user writes a message and sends it with a mail or messaging app of their
 * choice.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_feedback);
        messageText = (EditText) findViewById(R.id.flash_feedback_text);
        // A click on this view closes the screen without sending.
        findViewById(R.id.dh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.flash_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String message = messageText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.flash_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.flash_feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            // The screen closes only once the chooser has started; if no app can take the intent,
            // the catch below shows a toast and the typed text stays for another try.
            startActivity(Intent.createChooser(intent, getString(R.string.flash_feedback_send)));
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.flash_feedback_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
