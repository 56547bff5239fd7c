/*
 * Shows a microphone button that launches the system speech recogniser for a free-form phrase.
 * When recognition succeeds, it passes the top result and the host activity to
 * MapUtils.openNearBy. The request is started from the Fragment itself, so the reply comes back to
 * this Fragment's onActivityResult and is matched there by its request code.
 */
package com.dratara.route.maps.directions.guide.voice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.utils.MapUtils;

import java.util.ArrayList;

/**
 * A Fragment that takes a spoken place through the speech recogniser and opens a maps search for
 * it.
 */
public class VoiceActivity extends Fragment {
    /**
     * Identifies the recogniser's reply in onActivityResult. Results with any other request code
     * are ignored there.
     */
    private static final int SPEECH_INPUT_CODE = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        view.findViewById(R.id.mic).setOnClickListener(v -> beginListening());
        return view;
    }

    private void beginListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.ask_me));
        // If no installed app handles speech recognition, startActivityForResult throws
        // ActivityNotFoundException, and a long toast is shown instead.
        try {
            startActivityForResult(intent, SPEECH_INPUT_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.speech_not_supported, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition, a result other than OK, or a missing result Intent does
        // nothing.
        if (requestCode == SPEECH_INPUT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recogniser lists its guesses most likely first, so only entry 0 is used. An
            // empty or missing list does nothing.
            if (result != null && !result.isEmpty()) {
                MapUtils.openNearBy(getActivity(), result.get(0));
            }
        }
    }
}
