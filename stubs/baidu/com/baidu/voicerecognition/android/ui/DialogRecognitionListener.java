// Stand-in for Baidu voice recognition (com.baidu.voicerecognition.android.ui), written from this
// app's callers: receives the recognised sentences under "results_recognition".
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    void onResults(Bundle results);
}
