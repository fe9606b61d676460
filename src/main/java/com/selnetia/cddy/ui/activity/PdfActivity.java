/*
 * init reads the extras, sets the title and passes the path to showPdf, which fetches the file
 * through mWebApi.download and hands the response body to the PDF view. The request runs off the
 * main thread and its result comes back on the main thread, where the view is touched. The whole
 * file is loaded from memory, with spacing 10 between pages.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Downloads the PDF at the "path" extra and shows it under the title of the "name" extra.
 */
public class PdfActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pdf_view)
    PDFView mPdfView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        tvTitle.setText(name);
        showPdf(path);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * 下载pdf文件并显示
     *
     * @param url 文件的完整地址
     */
    private void showPdf(String url) {
        // subscribeOn moves the request to an io thread; observeOn delivers onNext and onError on
        // the main thread, so the view can be updated there.
        mWebApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read whole into a byte array; an IOException is only
                            // printed and leaves the view empty.
                            byte[] bytes = body.bytes();
                            // mPdfView is set to null when the bindings are unbound, so a response
                            // that arrives after that is dropped.
                            if (mPdfView != null) {
                                mPdfView.fromBytes(bytes)
                                        .spacing(10)
                                        .load();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed download leaves the page empty.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
