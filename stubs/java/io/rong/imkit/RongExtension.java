// Stand-in for the RongCloud IM SDK: the chat input bar: a text field and a send button that sends a
// text message to the conversation the activity's rong:// uri names.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Locale;

public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        this(context, null);
    }

    /**
     * The RongCloud RongExtension also offers emoji, voice and plugin panels built from the
     * registered extension modules; in this stub it is only a text field and a send button.
     */
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        final EditText input = new EditText(context);
        input.setHint("请输入消息");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                Uri uri = ((Activity) c).getIntent().getData();
                if (input.getText().length() == 0 || uri == null) {
                    return;
                }
                RongIM.getInstance().sendMessage(Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US)),
                        uri.getQueryParameter("targetId"), TextMessage.obtain(input.getText().toString()), null, null, null);
                input.setText("");
            }
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send);
    }
}
