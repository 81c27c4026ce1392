package com.pritafen.kokpitadmin.view.activity;

import com.pritafen.kokpitadmin.api.Api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * PdfActivity for a survey's report: the same screen, downloading the survey's PDF instead.
 */
public class PdfActivity2 extends PdfActivity {
    @Override
    protected Observable<ResponseBody> getPdf(int id) {
        return Api.getInstance().dashboard().getSurveyPdf(id);
    }
}
