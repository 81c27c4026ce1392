/*
 * A rounded, titleless dialog that shows a title, a message and a close button, and can also offer
 * a button that asks the server whether this device is registered. Callers set the texts, colour
 * and check-button visibility through the setters after construction, because the views are bound
 * in the constructor. A check runs the deviceMe request on an IO thread and delivers its result on
 * the main thread. It then hides the loading overlay and reports the outcome in a toast. Its
 * subscription is kept in disposable so onStop can drop it.
 */
package com.pritafen.kokpitadmin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.api.RetrofitException;
import com.pritafen.kokpitadmin.model.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageDialog extends Dialog {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.loadingContainer)
    View loadingContainer;
    @BindView(R.id.checkRegistration)
    Button btnCheckRegistration;
    private Disposable disposable;

    public MessageDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        // The title feature must be removed before setContentView, and ButterKnife can only bind
        // views once the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.window_rounded);
        setContentView(R.layout.error_dialog);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.checkRegistration)
    public void onCheckRegistrationClicked(){
        // The overlay stays visible until either the success or the error callback hides it.
        loadingContainer.setVisibility(View.VISIBLE);
        disposable=Api.getInstance().auth().deviceMe().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    loadingContainer.setVisibility(View.GONE);
                    Toast.makeText(getContext(),getContext().getString(R.string.DEVICE_EXISTS),Toast.LENGTH_SHORT).show();
                },err->{
                    loadingContainer.setVisibility(View.GONE);
                    // A server error body, when present, supplies the toast text; otherwise a
                    // generic unknown-error string is shown.
                    ErrorResponse errorResponse=((RetrofitException) err).errorResponse();
                    if(errorResponse!=null){
                        Toast.makeText(getContext(),errorResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),getContext().getString(R.string.UNKOWN_ERROR),Toast.LENGTH_SHORT).show();

                    }
                });


    }
    /**
     * Called when the dialog is dismissed; a registration check still on its way is dropped.
     */
    @Override
    protected void onStop() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        super.onStop();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setButtonText(String buttonText) {
        btnClose.setText(buttonText);
    }

    public void setBackgroundColor(int backgroundColor) {
        linearlayout.setBackgroundColor(backgroundColor);
    }

    @OnClick(R.id.btnClose)
    public void onButtonClicked() {
        dismiss();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBtnCheckRegistrationVisible(int visible) {
        btnCheckRegistration.setVisibility(visible);
    }
}
