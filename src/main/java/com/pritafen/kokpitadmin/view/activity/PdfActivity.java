/*
 * Downloads a PDF for the "id" extra, saves it as TourFile.pdf in the app's external files
 * directory and shows it in a PDFView, under a toolbar titled with the "surveyName" extra. The
 * download runs only when both write and read storage permissions are held, and each grant
 * restarts the activity so onCreate checks again. The share button sends the saved file through a
 * FileProvider URI. onDestroy cancels a pending download and deletes the file, and getPdf alone
 * decides which document is fetched.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.pritafen.kokpitadmin.MyApplication;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.AccessToken;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.utility.PermissionsUtils;
import com.pritafen.kokpitadmin.utility.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class PdfActivity extends BaseActivity {



    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.loadingContainer)
    View loadingContainer;

    @BindView(R.id.toolbarText)
    TextView toolbarText;

    @BindView(R.id.share)
    ImageView share;

    private String surveyName;

    private String file;
    private int id;
    /**
     * Set when writing starts; share and onDestroy act on it only when it is non-null and the file
     * exists.
     */
    File downloadedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer);

        ButterKnife.bind(this);

        initToolbar();

        // The loading view stays up until the download's result or error arrives.
        loadingContainer.setVisibility(View.VISIBLE);

        PDFView pdfView = findViewById(R.id.pdfView);



        // Only one permission is requested per launch, write before read; the fetch below runs
        // only when both are held.
        if (!PermissionsUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsUtils.requestWriteExternalPermission(this);
        }else if (!PermissionsUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            PermissionsUtils.requestReadExternalPermission(this);
        }
        else{
            // Requires the launching intent to carry an int "id" extra, since getExtras is
            // dereferenced directly.
            id = getIntent().getExtras().getInt("id");

            // The request for this id goes through AccessToken.call, runs on the I/O scheduler and
            // is observed on the main thread. The disk write and view updates in the callbacks
            // therefore run there, and the subscription is kept for onDestroy.
            disposable = AccessToken.call(MyApplication.getContext(), getPdf(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result)-> {

                        loadingContainer.setVisibility(View.GONE);

                        boolean writtenToDisk = writeResponseBodyToDisk(result);
                        if(writtenToDisk){
                            // The viewer loads only a file that was fully written.
                            pdfView.fromFile(downloadedFile).load();
                        }
                        Log.d("PdfActivity2", "file download was a success? " + writtenToDisk);
                    }, e -> {
                        loadingContainer.setVisibility(View.GONE);
                        Toast.makeText(this, R.string.UNKOWN_ERROR, Toast.LENGTH_SHORT).show();
                    });
        }
    }

    /**
     * The report to show: the tour's here, the survey's in PdfActivity2.
     */
    protected Observable<ResponseBody> getPdf(int id) {
        return Api.getInstance().dashboard().getTourPdf(id);
    }

    /**
     * Writes the response body to the downloaded file; returns false on an I/O error.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            // The file name is fixed, so each download overwrites the previous one.
            downloadedFile = new File(getExternalFilesDir(null) + File.separator + "TourFile.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength can be -1 when the length is unknown; it is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("PdfActivity2", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Both streams are closed on every path. An IOException from close reaches the
                // outer catch, so the method returns false even after a full copy.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    Disposable disposable;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request code is handled. On denial the activity stays on the loading
        // screen.
        if(requestCode != PermissionsUtils.REQUEST_CODE) return;

        // A grant restarts the activity with the same intent, so onCreate checks the next
        // permission or starts the download; only the first result is examined.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            finish();
            startActivity(getIntent());
        }
    }

    @OnClick(R.id.share)
    public void share() {
       // Does nothing until a file has been written. The content URI uses the package name plus
       // ".provider" as its authority, and the read grant lets the chosen app open it.
       if(downloadedFile != null && downloadedFile.exists()){
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", downloadedFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share file"));
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Requires the launching intent to carry extras; the "surveyName" extra becomes the
        // toolbar title.
        surveyName = getIntent().getExtras().getString("surveyName");
        toolbar.getMenu().clear();
        toolbarText.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        share.setColorFilter(getResources().getColor(R.color.white));
        toolbarText.setText(surveyName);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21; here it sets the logo color directly
            // after the Tools call.
            Tools.setSystemBarColor(this, R.color.blue_400);
            getWindow().setStatusBarColor(getResources().getColor(R.color.logo));
        }

        Tools.setSystemBarLight(this);
    }


    @Override
    protected void onDestroy() {
        // The download is disposed before the file is deleted, so its callbacks no longer run for
        // this destroyed activity. The saved PDF is removed on every destroy, including the
        // restart after a permission grant.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        super.onDestroy();

        if(downloadedFile != null && downloadedFile.exists()){
            if (downloadedFile.delete()) {
                System.out.println("file Deleted :" + downloadedFile.getPath());
            } else {
                System.out.println("file not Deleted :" + downloadedFile.getPath());
            }
        }
    }

    @Override
    protected boolean actionBarBackButton() {
        return true;
    }

}
