// Stand-in for Baidu voice recognition (com.baidu.voicerecognition.android.ui), written from this
// app's callers. There is no microphone or recogniser here: the dialog has a text field standing
// for what is said. Its button hands the text on as the one recognised sentence, ended with the
// full stop a recogniser puts at a sentence's end; an empty field gives no sentence.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {
    private final Bundle params;
    private DialogRecognitionListener listener;
    private final EditText speech;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        super(context);
        this.params = params != null ? params : new Bundle();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        speech = new EditText(context);
        speech.setHint("请说话");
        Button done = new Button(context);
        done.setText("说完了");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSpeech();
            }
        });
        layout.addView(speech);
        layout.addView(done);
        setContentView(layout);
    }

    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    private void finishSpeech() {
        String text = speech.getText().toString().trim();
        ArrayList<String> sentences = new ArrayList<String>();
        if (text.length() > 0) {
            sentences.add(text + "。");
        }
        Bundle results = new Bundle();
        results.putStringArrayList("results_recognition", sentences);
        dismiss();
        if (listener != null) {
            listener.onResults(results);
        }
    }
}
