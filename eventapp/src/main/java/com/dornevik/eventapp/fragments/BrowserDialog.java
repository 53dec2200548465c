package com.dornevik.eventapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Dialog that runs a web connect flow (e.g. connecting Facebook or Twitter to the timing service).
 * The flow ends by loading a page with a {@code resultcode} (and optional {@code data}) query parameter,
 * which is handed to the {@link DialogResultListener}; closing the dialog before that reports {@link #RESULT_CANCELLED}.
 * (The connect pages' side is not in the code: this contract is inferred from the result codes the callers handle.)
 */
public class BrowserDialog extends Dialog {

    public static final int RESULT_CANCELLED = 721077;

    public interface DialogResultListener {
        void onDialogResult(int resultCode, String connectionData);
    }

    private final String url;
    private DialogResultListener dialogResultListener;
    private boolean resultReported;

    public BrowserDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
        setOnCancelListener(dialog -> report(RESULT_CANCELLED, null));
    }

    public void setDialogResultListener(DialogResultListener dialogResultListener) {
        this.dialogResultListener = dialogResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                String resultCode = Uri.parse(loadingUrl).getQueryParameter("resultcode");
                if (resultCode == null) {
                    return false;
                }
                report(Integer.parseInt(resultCode), Uri.parse(loadingUrl).getQueryParameter("data"));
                return true;
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    private void report(int resultCode, String connectionData) {
        if (!resultReported && dialogResultListener != null) {
            resultReported = true;
            dialogResultListener.onDialogResult(resultCode, connectionData);
        }
    }
}
