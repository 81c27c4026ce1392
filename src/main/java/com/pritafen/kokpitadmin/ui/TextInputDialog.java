/*
 * A two-button confirmation dialog whose message and button labels come from the constructor;
 * either button dismisses it and records which one was pressed in isContinueClicked.
 */
package com.pritafen.kokpitadmin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.kokpitadmin.R;

public class TextInputDialog extends Dialog {
    @BindView(R.id.dialogText)
    TextView textDialog;
    @BindView(R.id.yesButton)
    Button left;
    @BindView(R.id.noButton)
    Button right;
    public boolean isContinueClicked = false;

    public TextInputDialog(Context context, String text,String leftButtonText,String rightButtonText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.window_rounded);
        setContentView(R.layout.text_input_dialog);
        ButterKnife.bind(this);
        textDialog.setText(text);
        left.setText(leftButtonText);
        right.setText(rightButtonText);
    }

    @OnClick(R.id.yesButton)
    public void yesClick() {
        // The left (yesButton) choice leaves isContinueClicked false and the right (noButton)
        // choice sets it true, so callers read the flag after dismissal to tell them apart.
        isContinueClicked = false;
        dismiss();
    }

    @OnClick(R.id.noButton)
    public void noButton() {
        isContinueClicked = true;
        dismiss();
    }
}
