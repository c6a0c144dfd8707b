/*
 * Shows a screen where typed text is turned into a code image: the spinner selects one of three
 * generator parameter sets, and the button runs the generator and shows the resulting bitmap.
 * onCreate must bind the view fields and register the listener before onClick can run, because
 * onClick reads those shared fields directly.
 */
package com.alipay.scansdkdemo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.android.glasspay.R;
import com.alipay.ma.encode.InputParameters.Gen0InputParameters;
import com.alipay.ma.encode.InputParameters.Gen3InputParameters;
import com.alipay.ma.encode.InputParameters.LogoBWInputParameters;
import com.alipay.ma.encode.MaGenerator;

public class QRCodeActivity extends Activity implements View.OnClickListener {
    TextView textView;
    Button btnOK;
    ImageView imageView;
    Spinner codeType;

    @Override
    public void onClick(View v) {
        // Only the button with id ok is handled; any other view routed here does nothing.
        if (v.getId() == R.id.ok) {
            String content = textView.getText().toString();
            // An ArrayAdapter reports each item's id as its position, so 0 is the first label ("BW
            // QR(gen0)"), 1 is the second, and any other value falls through to Gen3.
            if (codeType.getSelectedItemId() == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Turning off scaling keeps the icon at its stored pixel size rather than scaling
                // it to the screen density.
                options.inScaled = false;
                Bitmap centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zhi, options);
                Bitmap scanCodeBitmap = MaGenerator.facade(new Gen0InputParameters(600,1,content,4));
                imageView.setImageBitmap(scanCodeBitmap);
            } else if (codeType.getSelectedItemId() == 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                Bitmap centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zhi, options);
                // The logo variant receives the content and the decoded icon, along with the same
                // 600 value used in the first branch.
                Bitmap scanCodeBitmap = MaGenerator.facade(new LogoBWInputParameters(content,centerIcon,1,600,'H'));
                imageView.setImageBitmap(scanCodeBitmap);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                Bitmap centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zhi, options);
                // 生成二维码
                Bitmap scanCodeBitmap = MaGenerator.facade(new Gen3InputParameters(content,centerIcon));
                // Each branch replaces the previously shown image with the bitmap exactly as the
                // generator returned it.
                imageView.setImageBitmap(scanCodeBitmap);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or every lookup returns null and onClick
        // fails.
        setContentView(R.layout.qrcode_activity);
        textView = findViewById(R.id.content);
        btnOK = findViewById(R.id.ok);
        imageView = findViewById(R.id.image_view2);
        codeType = findViewById(R.id.spinner);
        // The order of these labels defines the index mapping used in onClick, so reordering them
        // changes which generator each choice runs.
        ArrayAdapter<String> adapter =new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"BW QR(gen0)", "LOGO QR", "Gen3"});
        codeType.setAdapter(adapter);
        // The listener is registered last, so a click can only arrive once all four fields are
        // set.
        btnOK.setOnClickListener(this);
    }
}
