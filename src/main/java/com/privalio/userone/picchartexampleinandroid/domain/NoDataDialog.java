/*
 * Builds and shows a two-button exit prompt from the dialog layout. The constructor stores an
 * activity, but closeapplication builds the Dialog and calls finish on its own activity argument,
 * so those two activities can differ.
 */
package com.privalio.userone.picchartexampleinandroid.domain;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * The prompt shown before the app closes.
 */
public class NoDataDialog {
    private Activity activity;

    public NoDataDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the prompt sized to the given screen: yes finishes the activity, no only closes the
     * prompt.
     */
    public void closeapplication(final Activity activity, int width, int height) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("Exit");
        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
        text.setText("Do you want to close the application?");
        Button prositive = (Button) dialog.findViewById(R.id.prositive);
        prositive.setText("Yes");
        prositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The prompt is dismissed before finish, so it does not outlive the activity's
                // window.
                activity.finish();
            }
        });
        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
        declineButton.setText("No");
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The size is applied after show; width times 9 is taken before dividing by 10, so a 1080
        // by 1920 screen gives a 972 by 640 prompt.
        dialog.getWindow().setLayout(width * 9 / 10, height / 3);
    }
}
