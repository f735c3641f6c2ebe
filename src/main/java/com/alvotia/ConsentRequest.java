package com.alvotia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvotia.core.AlvotiaLog;
import com.alvotia.core.Services;
import com.alvotia.core.ThreadPools;

import java.util.Map;
import java.util.Set;

/**
 * A privacy consent dialog request. show() opens an AlertDialog on the options' activity; accept
 * stores the options' types as given, deny stores them as denied, and the listener then gets the
 * stored state of those types on the main thread.
 */
@Keep
public class ConsentRequest {

    public ConsentRequest() {}

    public void show(@NonNull final ConsentDialogOptions options, @Nullable final ConsentListener listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showDialog(options, listener);
            }
        });
    }

    private void showDialog(@NonNull final ConsentDialogOptions options, @Nullable final ConsentListener listener) {
        final Set<String> consentTypes = options.getConsentTypes();
        final Context context = options.getContext();
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(options.getTitle())
                    .setMessage(options.getMessage())
                    .setCancelable(false)
                    .setPositiveButton(options.getAcceptText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            answer(consentTypes, true, listener);
                        }
                    })
                    .setNegativeButton(options.getDenyText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            answer(consentTypes, false, listener);
                        }
                    })
                    .create();
            dialog.show();
        } catch (RuntimeException e) {
            // A context that is not a live activity cannot host the dialog.
            AlvotiaLog.warn("Unable to show the consent dialog: " + e.getMessage());
            if (listener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsentResult(new ConsentResult());
                    }
                });
            }
        }
    }

    /** Stores the answer off the main thread, as allowConsentTypes/denyConsentTypes do, then reports. */
    private void answer(final Set<String> consentTypes, final boolean accepted, @Nullable final ConsentListener listener) {
        ThreadPools.getBackgroundPools().execute(new Runnable() {
            @Override
            public void run() {
                if (accepted) {
                    Services.getConsentService().allowTypes(consentTypes);
                } else {
                    Services.getConsentService().denyTypes(consentTypes);
                }
                final Map<String, ConsentState> states = Services.getConsentService().checkTypes(consentTypes);
                if (listener != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConsentResult(new ConsentResult(states));
                        }
                    });
                }
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
