/*
 * Fills a dialog's click handler slot without doing anything; the constructor's kind argument is
 * discarded.
 */
package app.nfc;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(int kind) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // This click listener does nothing.
    }
}
