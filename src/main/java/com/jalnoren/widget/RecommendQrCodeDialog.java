package com.jalnoren.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows a recommendation's QR code (a downloaded picture) for scanning with the phone, where the
 * mini program cannot be opened on this device; a tap closes it.
 */
public class RecommendQrCodeDialog extends Dialog {
    private final String path;

    public RecommendQrCodeDialog(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
        setCanceledOnTouchOutside(true);
    }
}
