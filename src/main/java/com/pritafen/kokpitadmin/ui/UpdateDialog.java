/*
 * A single-button notice dialog whose text and button label come from the constructor. Pressing
 * the button sets isContinueClicked to true and dismisses the dialog, so a flag still false after
 * dismissal means the dialog closed some other way.
 */
package com.pritafen.kokpitadmin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.kokpitadmin.R;

public class UpdateDialog extends Dialog {
    public boolean isContinueClicked = false;
    @BindView(R.id.dialogText)
    TextView textDialog;
    @BindView(R.id.okBtn)
    TextView okBtn;

    public UpdateDialog(Context context, String text,String buttonText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.window_rounded);
        setContentView(R.layout.update_dialog);
        ButterKnife.bind(this);
        textDialog.setText(text);
        okBtn.setText(buttonText);
    }
    @OnClick(R.id.okBtn)
    public void okButton(){
        isContinueClicked=true;
        dismiss();
    }
}
