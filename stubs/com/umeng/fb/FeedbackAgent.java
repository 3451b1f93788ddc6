// Stand-in for Umeng user feedback (FeedbackAgent), which no registry serves: the feedback screen
// is a dialog with a text field, and sent feedback is kept in the local store "umeng_feedback"
// (there is no feedback server to deliver it to).
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /** Reports how many feedback messages are kept; there are no replies to fetch. */
    public void sync() {
        Log.i("FeedbackAgent", "feedback kept: " + store().getInt("count", 0));
    }

    public void startFeedbackActivity() {
        final EditText input = new EditText(context);
        input.setHint("请输入您的意见");
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            int count = store().getInt("count", 0) + 1;
                            store().edit().putString("feedback" + count, text).putInt("count", count).apply();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
