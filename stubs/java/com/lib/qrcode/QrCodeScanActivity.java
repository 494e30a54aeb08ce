// Stand-in for the QR code helper module's camera scan screen: there is no camera here, so the text
// the camera would read is typed into a field; OK returns it in the String extra "qrContent" (RESULT_OK).
package com.lib.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QrCodeScanActivity extends Activity {
    public static final String EXTRA_QR_CONTENT = "qrContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText content = new EditText(this);
        content.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_QR_CONTENT, content.getText().toString()));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        root.addView(ok);
        setContentView(root);
    }
}
