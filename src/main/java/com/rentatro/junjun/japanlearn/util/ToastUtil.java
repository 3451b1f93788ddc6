/*
 * Shows toasts in two styles: plain text through Toast.makeText, and a centered custom layout with
 * an icon for success, info or failure. The custom ones all go through showToastView, which
 * cancels the previous custom toast held in sLastToast before showing the new one, so rapid calls
 * replace rather than queue; plain toasts never touch it. Overloads taking a resource id resolve
 * the string first, and a null context shows nothing.
 */
package com.rentatro.junjun.japanlearn.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentatro.junjun.japanlearn.R;

public class ToastUtil {
    /**
     * Only the most recent custom toast; read and replaced in showToastView.
     */
    private static Toast sLastToast;

    public static void showMessage(Context context, String message) {
        // Null or empty messages are skipped; the resource-id overload has no such check.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, 1500).show();
        }
    }

    public static void showMessage(Context context, int id) {
        if (context != null)
            Toast.makeText(context, context.getResources().getString(id),
                    1500).show();
    }

    private static void showToastView(Context context, String message,
                                      int imageResouceId) {
        if (context != null) {
            try {
                // Needs the toast_view layout with tvToast and imgToast children; inflation or
                // lookup errors are swallowed by the catch, so nothing is shown.
                View viewToast = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
                TextView tvToast = (TextView) viewToast.findViewById(R.id.tvToast);
                ImageView imgToast = (ImageView) viewToast
                        .findViewById(R.id.imgToast);
                imgToast.setBackgroundResource(imageResouceId);
                tvToast.setText(message);
                Toast myToast = sLastToast;

                if (myToast != null) {
                    // Cancelling first removes a still visible toast so the new one appears at
                    // once.
                    myToast.cancel();
                }

                myToast = new Toast(context);
                sLastToast = myToast;

                myToast.setGravity(Gravity.CENTER, 0, 0);
                myToast.setDuration(1500);
                myToast.setView(viewToast);
                myToast.show();
            } catch (Exception e) {

            }
        }
    }

    public static void showSucessToastView(Context context, int messageResouceId) {
        if (context != null) {
            showSucessToastView(context, context.getString(messageResouceId));
        }
    }

    public static void showSucessToastView(Context context, String message) {
        if (context != null) {
            // The variants differ only in the icon drawable handed to showToastView.
            showToastView(context, message, R.drawable.ic_operation_success);
        }
    }

    public static void showMarkInfoToastView(Context context, String message) {
        if (context != null) {
            showToastView(context, message, R.drawable.ic_operation_markinfo);
        }
    }

    public static void showMarkInfoToastView(Context context, int messageResouceId) {
        if (context != null) {
            showMarkInfoToastView(context, context.getString(messageResouceId));
        }
    }

    public static void showFailedToastView(Context context, String message) {
        if (context != null) {
            showToastView(context, message, R.drawable.ic_operation_failed);
        }
    }

    public static void showFailedToastView(Context context, int messageResouceId) {
        if (context != null) {
            showFailedToastView(context, context.getString(messageResouceId));
        }
    }
}
